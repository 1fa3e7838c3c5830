/*
 * Shows a picker of Bluetooth devices. onCreate lists the bonded devices in one ArrayAdapter, then
 * registers a receiver for ACTION_FOUND and starts discovery, so found devices are appended to the
 * same list. Each entry is describe's two-line text, and the click handler recovers the address
 * from that text. onDestroy stops discovery and unregisters the receiver, and a SecurityException
 * from missing permission is caught and ignored at each Bluetooth call.
 */
package elmelio.games.services.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import elmelio.chess.R;

/**
 * Lists the paired devices and the ones found by discovery. A pick returns RESULT_OK with the
 * address in the extra "device_address".
 */
public final class BTDeviceListActivity extends Activity {
    private BluetoothAdapter adapter;
    private ArrayAdapter<String> devices;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                String entry = describe(device);
                // Discovery can report a device more than once, and a bonded device is already
                // listed, so an entry with identical text is added only once.
                if (devices.getPosition(entry) < 0) {
                    devices.add(entry);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        // Preset so that leaving without a pick returns RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        devices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.pairedDevices);
        list.setAdapter(devices);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String entry = devices.getItem(position);
                cancelDiscovery();
                // the address is the last line of the entry
                Intent result = new Intent().putExtra("device_address", entry.substring(entry.lastIndexOf('\n') + 1));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        adapter = BluetoothAdapter.getDefaultAdapter();
        // No Bluetooth adapter: the list stays empty and the receiver is never registered, a case
        // onDestroy tolerates.
        if (adapter == null) {
            return;
        }
        try {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(describe(device));
            }
            // The receiver is registered before startDiscovery, so no found-device broadcast
            // arrives unheard.
            registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            adapter.startDiscovery();
        } catch (SecurityException e) {
            // no Bluetooth permission: only an empty list
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDiscovery();
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // never registered
        }
    }

    private void cancelDiscovery() {
        try {
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
        }
    }

    private static String describe(BluetoothDevice device) {
        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        // Example: an unreadable name and address AA:BB:CC:DD:EE:FF give "?\nAA:BB:CC:DD:EE:FF".
        // The click handler takes the text after the last newline, so the address comes back
        // intact even if a name contains a newline.
        return (name == null ? "?" : name) + "\n" + device.getAddress();
    }
}
