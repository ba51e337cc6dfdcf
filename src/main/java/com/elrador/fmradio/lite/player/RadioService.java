/*
 * Streams one station at a time with MediaPlayer and tracks a status string that moves from IDLE
 * through LOADING, PLAYING, PAUSED, STOPPED or ERROR. Bound clients call handleCommand with a
 * stream address. Notification actions arrive as ACTION_PLAY, ACTION_PAUSE or ACTION_STOP through
 * onStartCommand. Every status change goes through setStatus, which shows or hides
 * PlayerNotification and posts the status on EventBus. releasePlayer must run before a new player
 * is created, so only one player exists at a time.
 */
package com.elrador.fmradio.lite.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays one station's stream at a time with MediaPlayer, posts every status change on EventBus
 * and keeps PlayerNotification in step with it.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final String ACTION_PLAY = "com.elrador.fmradio.lite.player.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.elrador.fmradio.lite.player.ACTION_PAUSE";
    public static final String ACTION_STOP = "com.elrador.fmradio.lite.player.ACTION_STOP";

    public static final String STATUS_IDLE = "PlaybackStatus_IDLE";
    public static final String STATUS_LOADING = "PlaybackStatus_LOADING";
    public static final String STATUS_PLAYING = "PlaybackStatus_PLAYING";
    public static final String STATUS_PAUSED = "PlaybackStatus_PAUSED";
    public static final String STATUS_STOPPED = "PlaybackStatus_STOPPED";
    public static final String STATUS_ERROR = "PlaybackStatus_ERROR";

    private final IBinder binder = new LocalBinder();
    private MediaSessionCompat mediaSession;
    private PlayerNotification notification;
    private MediaPlayer mediaPlayer;
    private String streamUrl;
    /**
     * Stays IDLE until the first command.
     */
    private String status = STATUS_IDLE;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance and released in onDestroy after the player.
        mediaSession = new MediaSessionCompat(this, "RadioService");
        notification = new PlayerNotification(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an unknown action, falls through every branch and does nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            resume();
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
        } else if (ACTION_STOP.equals(action)) {
            stop();
        }
        // The system will not recreate the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        mediaSession.release();
        super.onDestroy();
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A new stream address plays that station; the address already playing pauses, and the
     * address already paused resumes.
     */
    public void handleCommand(String url) {
        // For example, tapping station A while A is PLAYING pauses it, and tapping A again resumes
        // it. Tapping B, or tapping A while it is still LOADING, falls to play and starts a fresh
        // player. A null url throws here.
        if (url.equals(streamUrl) && status.equals(STATUS_PLAYING)) {
            pause();
        } else if (url.equals(streamUrl) && status.equals(STATUS_PAUSED)) {
            resume();
        } else {
            play(url);
        }
    }

    private void play(String url) {
        // releasePlayer clears streamUrl, so the new address must be stored after it.
        releasePlayer();
        streamUrl = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
            // Set only after both calls succeed, so a failed setDataSource never shows LOADING.
            setStatus(STATUS_LOADING);
        } catch (IOException e) {
            // Routes the failure through onError, so it gets the same release and ERROR status as
            // an error the player reports.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void pause() {
        // Does nothing unless a player exists and is PLAYING, so a stray pause while LOADING or
        // STOPPED is ignored.
        if (mediaPlayer != null && status.equals(STATUS_PLAYING)) {
            mediaPlayer.pause();
            setStatus(STATUS_PAUSED);
        }
    }

    private void resume() {
        if (mediaPlayer != null && status.equals(STATUS_PAUSED)) {
            mediaPlayer.start();
            setStatus(STATUS_PLAYING);
        }
    }

    private void stop() {
        releasePlayer();
        setStatus(STATUS_STOPPED);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when there was no player, so the next handleCommand with any address starts
        // a fresh play.
        streamUrl = null;
    }

    private void setStatus(String newStatus) {
        status = newStatus;
        // STOPPED and ERROR remove the notification; IDLE, LOADING, PLAYING and PAUSED show it
        // with the new status.
        if (status.equals(STATUS_STOPPED) || status.equals(STATUS_ERROR)) {
            notification.hideNotification();
        } else {
            notification.showNotification(status);
        }
        EventBus.getDefault().post(status);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setStatus(STATUS_PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        setStatus(STATUS_ERROR);
        // Returning true marks the error handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        return true;
    }
}
