/*
 * Builds the station list from the local database, seeding it first if it is empty. A tapped row's
 * stream address goes to the shared RadioServiceConnection, and the status text shows whatever
 * playback status arrives on EventBus. The connection is bound and the bus registered only between
 * onStart and onStop. The database adapter stays open until onDestroy.
 */
package com.elrador.fmradio.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrador.fmradio.lite.player.RadioServiceConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Lists every station, plays the one tapped through RadioService and shows the playback status.
 */
public class MainActivity extends Activity {
	private BizzleadDbAdapter dbAdapter;
	private RadioServiceConnection serviceConnection;
	private TextView statusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		statusView = findViewById(R.id.status);

		dbAdapter = new BizzleadDbAdapter(this).open();
		ArrayList<DomainRadio> radios = dbAdapter.getRadioDetails();
		// On a first launch the table has no rows, so it is seeded and read again, and the list is
		// never shown empty.
		if (radios.isEmpty()) {
			dbAdapter.InsertRecords();
			radios = dbAdapter.getRadioDetails();
		}
		// radios may be reassigned above, so the lambda below needs this final copy to capture.
		final ArrayList<DomainRadio> stations = radios;
		// Names are added in the same order as stations, so a list position indexes both.
		ArrayList<String> names = new ArrayList<String>();
		for (DomainRadio radio : stations) {
			names.add(radio.getFm_name());
		}

		// The singleton keeps the first context it is given, so it must outlive this activity.
		serviceConnection = RadioServiceConnection.getInstance(getApplicationContext());

		ListView list = findViewById(R.id.stations);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) ->
				serviceConnection.sendCommand(stations.get(position).getFm_ip()));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering here means status events are only received while the activity is visible.
		EventBus.getDefault().register(this);
		serviceConnection.bind();
	}

	@Override
	protected void onStop() {
		// Steps run in the reverse order of onStart, so the bus stays registered until the
		// connection has been released.
		serviceConnection.unbind();
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		dbAdapter.close();
		super.onDestroy();
	}

	/**
	 * Receives any String posted on the default bus, including each status RadioService sets. MAIN
	 * delivery lets the view be touched whichever thread posted it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPlaybackStatus(String status) {
		statusView.setText(status);
	}
}
