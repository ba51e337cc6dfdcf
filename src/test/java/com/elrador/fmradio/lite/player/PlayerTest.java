/*
 * Drives the app as it is wired together under Robolectric. The connection's static fields are
 * cleared before each test, and bindService is pointed at a service built here. Every MediaPlayer
 * created is captured so its shadow state can be checked. Taps on the list, notification action
 * intents and injected player errors then move the service through its statuses. Each test checks
 * both the status text and the posted notification.
 */
package com.elrador.fmradio.lite.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elrador.fmradio.lite.MainActivity;
import com.elrador.fmradio.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Runs the app as it is joined: MainActivity lists and taps, RadioServiceConnection binds, and
 * RadioService plays through Robolectric's MediaPlayer, which stands in for the stream servers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<RadioService> serviceController;
    private ActivityController<MainActivity> activityController;
    private ShadowMediaPlayer lastPlayer;

    @Before
    public void startApp() throws Exception {
        // The connection is a process-wide singleton; each test starts it afresh with its own app.
        for (String name : new String[] {"instance", "radioService"}) {
            Field field = RadioServiceConnection.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        serviceController = Robolectric.buildService(RadioService.class).create();
        // Robolectric hands this binder to any bindService call for RadioService, so the
        // activity's connection reaches serviceController's instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), serviceController.get().onBind(null));
        // Records the shadow of each MediaPlayer created, so lastPlayer is always the newest one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stopApp() {
        // The activity is torn down first so it unbinds and unregisters before the service is
        // destroyed.
        activityController.pause().stop().destroy();
        serviceController.destroy();
    }

    private ListView stations() {
        return activityController.get().findViewById(R.id.stations);
    }

    private String shownStatus() {
        return ((TextView) activityController.get().findViewById(R.id.status)).getText().toString();
    }

    /** Lets the stand-in player take any stream (a delay of -1 never prepares), then taps a station. */
    private void tap(int position, int preparationDelay) {
        // MediaInfo takes a duration of 3600000 ms (one hour) and a preparation delay; 0 prepares
        // as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, preparationDelay));
        stations().performItemClick(null, position, position);
        // Running the main looper delivers preparation, onPrepared and the EventBus MAIN-thread
        // status update before the test reads the view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Id 555 is the one these tests read the player notification from.
        return shadowOf(manager).getNotification(555);
    }

    private void send(Notification notification, int action) {
        // Pulls the intent out of the action's PendingIntent and delivers it to onStartCommand, as
        // tapping the action would.
        Intent intent = shadowOf(notification.actions[action].actionIntent).getSavedIntent();
        serviceController.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchListsStationsAndShowsStatusOnceBound() {
        assertEquals(83, stations().getAdapter().getCount());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // After a stop and start the connection binds again, and the view shows IDLE because
        // nothing has played.
        activityController.pause().stop().start().resume();
        assertEquals(RadioService.STATUS_IDLE, shownStatus());
    }

    @Test
    public void tapPlaysSecondTapPausesThirdResumes() {
        tap(0, 0);
        assertEquals(RadioService.STATUS_PLAYING, shownStatus());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer.getState());
        tap(0, 0);
        assertEquals(RadioService.STATUS_PAUSED, shownStatus());
        assertEquals(ShadowMediaPlayer.State.PAUSED, lastPlayer.getState());
        tap(0, 0);
        assertEquals(RadioService.STATUS_PLAYING, shownStatus());

        // Kept so the test can check that tapping another station releases the earlier player into
        // END.
        ShadowMediaPlayer first = lastPlayer;
        tap(1, 0);
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer.getState());
    }

    @Test
    public void notificationActionsPauseResumeAndStop() {
        tap(0, 0);
        Notification notification = posted();
        assertEquals("Live Broadcast", notification.extras.getString(Notification.EXTRA_TITLE));
        // Action 0 shows pause while playing and play while paused; action 1 is stop.
        assertEquals(R.drawable.ic_pause_white, notification.actions[0].getIcon().getResId());

        send(notification, 0);
        assertEquals(RadioService.STATUS_PAUSED, shownStatus());
        notification = posted();
        assertEquals(R.drawable.ic_play_white, notification.actions[0].getIcon().getResId());

        send(notification, 0);
        assertEquals(RadioService.STATUS_PLAYING, shownStatus());

        send(posted(), 1);
        assertEquals(RadioService.STATUS_STOPPED, shownStatus());
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer.getState());
        // STOPPED hides the notification, so nothing is posted under the id any more.
        assertNull(posted());
    }

    @Test
    public void streamThatFailsToPrepareEndsInErrorWithoutNotification() {
        // A delay of -1 never prepares, so the status stays LOADING and its notification remains
        // posted.
        tap(0, -1);
        assertEquals(RadioService.STATUS_LOADING, shownStatus());
        assertNotNull(posted());

        // Simulates the stream failing; onError releases the player and ERROR removes the
        // notification.
        lastPlayer.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RadioService.STATUS_ERROR, shownStatus());
        assertNull(posted());
    }
}
