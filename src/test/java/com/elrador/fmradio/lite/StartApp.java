package com.elrador.fmradio.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elrador.fmradio.lite.player.RadioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric, the host, and prints what it shows; not a test. The host's
 * part is done here: RadioService's binder is handed to bindService, and every station's stream
 * address is registered with ShadowMediaPlayer, so no station is contacted. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		// Must be registered before the activity is built, because setup runs onStart, which
		// binds.
		RadioService service = Robolectric.buildService(RadioService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, RadioService.class), service.onBind(null));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A second adapter reads the table the activity has just seeded, to collect every stream
		// address.
		BizzleadDbAdapter catalogue = new BizzleadDbAdapter(app).open();
		for (DomainRadio radio : catalogue.getRadioDetails()) {
			// 3600000 ms is one hour. The 0 is the preparation delay, so each stream prepares at
			// once.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.getFm_ip()),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}
		catalogue.close();

		ListView stations = activity.findViewById(R.id.stations);
		System.out.println("stations listed: " + stations.getAdapter().getCount());
		// Both taps hit the first station: the first plays it and the second pauses it.
		for (int tap = 1; tap <= 2; tap++) {
			stations.performItemClick(null, 0, 0);
			// Runs the queued preparation and the EventBus delivery before the status view is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("tap " + tap + " on " + stations.getAdapter().getItem(0) + ": status "
					+ ((TextView) activity.findViewById(R.id.status)).getText());
			// Read under the same id, 555, that PlayerTest uses.
			Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(555);
			System.out.print("  notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / "
					+ notification.extras.getString(Notification.EXTRA_TEXT) + ", actions:");
			for (Notification.Action action : notification.actions) {
				// Action icons are printed by resource name: pause after the first tap and play
				// after the second.
				System.out.print(" " + action.title + " ("
						+ app.getResources().getResourceEntryName(action.getIcon().getResId()) + ")");
			}
			System.out.println();
		}
	}
}
