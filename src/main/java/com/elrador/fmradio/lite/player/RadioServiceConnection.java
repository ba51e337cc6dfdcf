/*
 * A process-wide singleton that binds to RadioService and forwards commands to it. The binder
 * callback stores the service in a static field, so bind must run and connect before sendCommand
 * is called. bind also posts the service's current status on the default EventBus once a service
 * reference exists.
 */
package com.elrador.fmradio.lite.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

public class RadioServiceConnection {
    private static RadioServiceConnection instance;
    private static RadioService radioService;
    private Context context;
    private boolean bound;

    private ServiceConnection connection =  new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            RadioService.LocalBinder binder = (RadioService.LocalBinder) iBinder;
            radioService = binder.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bound = false;
        }
    };

    private RadioServiceConnection(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static RadioServiceConnection getInstance(Context context) {
        if (instance == null) {
            instance = new RadioServiceConnection(context);
        }
        return instance;
    }

    public void bind() {
        Intent intent = new Intent(context, RadioService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Binding completes asynchronously, so on a first bind radioService is still null here and
        // nothing is posted.
        if (radioService != null) {
            EventBus.getDefault().post(radioService.getStatus());
        }
    }

    public void sendCommand(String url) {
        // Throws NullPointerException if no connection has been made yet.
        radioService.handleCommand(url);
    }

    public void unbind() {
        this.context.unbindService(connection);
    }
}
