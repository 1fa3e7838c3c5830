package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import elmelio.chess.R;
import elmelio.games.services.bt.BTDeviceListActivity;

import app.dialogs.GameActivity;
import app.ui.dialog.DoubleButtonDialog;
import app.ui.dialog.WaitingDialog;

/**
 * This activity is base for all activities that communicate with Bluetooth connection.
 * <p>It encapsulates logic to work with Bluetooth service. All derived activities should override
 * methods onConnected, onConnectionLost and onMessageReceived.</p>
 */
public class BluetoothBaseActivity extends GameActivity {
	/**
	 * Name of some Bluetooth device to which it connects.
	 */
	public String connectedDeviceName = null;
	
	/**
	 * Representation of current Bluetooth adapter.
	 */
	public BluetoothAdapter bluetoothAdapter = null;

	/**
	 * Bluetooth service object.
	 */
	public BluetoothService service = null;
	
	/**
	 * Field to hold reference to this activity, so that we can access it in handler.
	 * <p>Usually when one tries to access <code>this</code> reference from anonymous class it gives
	 * him access to inner class reference. We need a trick to access outer reference.</p>
	 */
	public final BluetoothBaseActivity activity = this;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and closes every Bluetooth socket the service still holds.
		stopService();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			BluetoothService service = this.service;
			if (service != null) {
				int state;
				// The state is read under the service lock, the same lock that stopService and
				// connectToDevice hold while they change it.
				synchronized (service) {
					state = service.state;
				}
				// 0 is the state stopService leaves behind, so a stopped service is restarted on
				// every resume.
				if (state == 0) {
					this.service.start();
				}
			}
		} catch (Exception exc) {
			Log.e("BT", "Bluetooth exception");
		}
	}
	
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 603 returns from enabling Bluetooth, 601 from the device list, 602 from a
		// connect carrying an address.
		switch (requestCode) {
		// The service is created only on RESULT_OK. On refusal the service field stays as it was.
		case 603:
			//When BluetoothAdapter returns with result
			if (resultCode == Activity.RESULT_OK) {
				//User has just enabled Bluetooth connection, showing two buttons to choose server or client
				DoubleButtonDialog.showTwoButtonDialog(this, R.string.term_notification_header, 
						R.string.term_message_server_or_client, 
						R.string.term_button_server, 
						R.string.term_button_client, 
						new ServerClickListener(this), 
						new ClientClickListener(this));
	            
				//Creating the Bluetooth service
				this.service = new BluetoothService(this.handler);
			} else {
				//If user decided not to enable Bluetooth, just showing some information
				Toast.makeText(this, R.string.term_message_bt_not_enabled, Toast.LENGTH_SHORT).show();
			}
			// Only 603 continues to super.onActivityResult. 601 and 602 return without calling it.
			break;
		case 601: 
			// 601 connects securely; 602 below connects insecurely.
			if (resultCode == Activity.RESULT_OK) {
				//Connecting to the device chosen from the list
				connectToDevice(data, true);
			} else {
				WaitingDialog.dismissWaiting();
			}
			return;
		case 602:
			if (resultCode == Activity.RESULT_OK) {
				//Connecting to server with device address specified
				connectToDevice(data, false);
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Stops Bluetooth service, closing all its sockets.
	 */
	public final void stopService() {
		// Works on a local copy under the service lock, so no thread field can be swapped while it
		// is being closed.
		BluetoothService service = this.service;
		if (service != null) {
			synchronized (service) {
				BluetoothService.ConnectThread connectThread = service.connectThread;
				if (connectThread != null) {
					// Closing the socket interrupts the thread blocked on it. An IOException is
					// ignored so the remaining sockets are still closed.
					try {
						BluetoothSocket socket = connectThread.socket;
						if (socket != null) {
							socket.close();
						}
					} catch (IOException e) {
					}
					// The field is cleared even if close failed.
					service.connectThread = null;
				}
				BluetoothService.ConnectedThread connectedThread = service.connectedThread;
				if (connectedThread != null) {
					try {
						connectedThread.socket.close();
					} catch (IOException e) {
					}
					service.connectedThread = null;
				}
				BluetoothService.AcceptThread secureAcceptThread = service.secureAcceptThread;
				if (secureAcceptThread != null) {
					try {
						BluetoothServerSocket serverSocket = secureAcceptThread.serverSocket;
						if (serverSocket != null) {
							serverSocket.close();
						}
					} catch (IOException e) {
					}
					service.secureAcceptThread = null;
				}
				BluetoothService.AcceptThread insecureAcceptThread = service.insecureAcceptThread;
				if (insecureAcceptThread != null) {
					try {
						BluetoothServerSocket serverSocket = insecureAcceptThread.serverSocket;
						if (serverSocket != null) {
							serverSocket.close();
						}
					} catch (IOException e) {
					}
					service.insecureAcceptThread = null;
				}
				// Setting state 0 last lets onResume start the service again.
				service.setState(0);
			}
		}
	}
	
	/**
	 * Ensures that device will be discoverable. If current scan mode is not
	 * {@link BluetoothAdapter#SCAN_MODE_CONNECTABLE_DISCOVERABLE SCAN_MODE_CONNECTABLE_DISCOVERABLE}
	 * then it requests this mode from the user.
	 */
	public void ensureDiscoverable() {
		int scanMode = this.bluetoothAdapter.getScanMode();
		// Asks the user only when the device is not already connectable and discoverable.
		if (scanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)
			requestDiscoverable();
    }
	
	/**
	 * Indicates whether we are connected to some Bluetooth device.
	 * @return true, if connected, otherwise false.
	 */
	public final boolean isConnected() {
		BluetoothService service = this.service;
		if (service != null) {
			int state;
			synchronized (service) {
				state = service.state;
			}
			// 3 is the only state counted as connected.
			if (state == 3) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Starts client flow.
	 */
	public void startClientFlow() {
		openDeviceList(); 
	}

	/**
	 * Requests Bluetooth device to be discoverable.
	 */
	public final void requestDiscoverable() {
		Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        // Requests 300 seconds of discoverability.
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        this.startActivity(discoverableIntent);
    }
	
	/**
	 * Opens list of found Bluetooth devices.
	 */
	public final void openDeviceList() {
		// The waiting dialog stays up until the handler receives message 4, 5 or 7.
		WaitingDialog.showWaiting(BluetoothBaseActivity.this);
        Intent intent = new Intent(BluetoothBaseActivity.this, BTDeviceListActivity.class);
        // The result comes back to onActivityResult as request 601.
        startActivityForResult(intent, 601);
	}
	
	/**
	 * Connects to the device with the specified address. Device address is encoded in the intent
	 * returned from the list of found devices.
	 * @param intent - intent with device address info.
	 * @param secure - boolean indicating if connection must be secure or not.
	 */
	public final void connectToDevice(Intent intent, boolean secure) {
		// A null intent, as when the list returns without data, is ignored.
		if (intent == null)
			return;
		
		Bundle bundle = intent.getExtras();
        String address = bundle.getString("device_address");
        // An invalid address is only logged; connections and state stay unchanged.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
        	BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(address);
        	BluetoothService service = this.service;
        	// Requires service to be non-null, which happens only after the 603 result.
        	synchronized (service) {
        		//Cancelling a pending connection attempt
        		if (service.state == 2) {
        			BluetoothService.ConnectThread connectThread = service.connectThread;
        			if (connectThread != null) {
        				try {
        					BluetoothSocket socket = connectThread.socket;
        					if (socket != null) {
        						socket.close();
        					}
        				} catch (IOException e) {
        				}
        				service.connectThread = null;
        			}
        		}
        		//Closing the current connection
        		BluetoothService.ConnectedThread connectedThread = service.connectedThread;
        		// Any established connection is closed whatever the state.
        		if (connectedThread != null) {
        			try {
        				connectedThread.socket.close();
        			} catch (IOException e) {
        			}
        			service.connectedThread = null;
        		}
        		service.connectThread = service.new ConnectThread(device, secure);
        		service.connectThread.start();
        		// Set to 2 after start, so a later call sees the pending attempt and can cancel
        		// it.
        		service.setState(2);
        	}
        } else
        	Log.e("BTBaseActivity", "Invalid Bluetooth address received: " + address);
	}
	
	/**
	 * Callback function that is called when connection is established. In this game all
	 * derived activities should implement gameplay here. 
	 */
	public void onConnected() {
		//Default implementation does nothing, derived classes should override this method.
	}
	
	/**
	 * Callback function that is called when connection is lost.
	 */
	public void onConnectionLost() {
		//Default implementation does nothing, derived classes should override this method.
	}
	
	/**
	 * Callback function that is called with messages coming over Bluetooth connection.
	 * @param msgLength - message length.
	 * @param message - message data.
	 */
	public void onMessageReceived(int msgLength, byte[] message) {
		//Default implementation does nothing, derived classes should override this method.
	}
	
	/**
	 * Handler of some Bluetooth related events.
	 */
	public final Handler handler = new MessageHandler();
	
	/**
	 * Handler handles different Bluetooth events.
	 */
	private class MessageHandler extends Handler {
		/**
		 * Handles read, write, connection, connection lost and connection failed messages.
		 */
		@Override
		public final void handleMessage(Message msg) {
			BluetoothBaseActivity activity = BluetoothBaseActivity.this.activity;
			// Message codes: 4 means connected as server, 5 connected as client, 2 read, 3 write
			// (ignored), 7 connect failed, 6 connection lost.
			switch (msg.what) {
			case 4:
				//Server has been started, this message comes to server device
				BluetoothBaseActivity.this.connectedDeviceName = msg.getData().getString("device_name");
				if (activity != null) {
					Toast.makeText(activity, "Connected to client: " + connectedDeviceName, Toast.LENGTH_SHORT).show();
					//Hiding waiting dialog
					WaitingDialog.dismissWaiting();
					
					// onConnected runs only on the server side (4), never for 5.
					onConnected();
				}
				break;
			case 5:
				//Client has connected to the server, this message comes to client device
				BluetoothBaseActivity.this.connectedDeviceName = msg.getData().getString("device_name");
				if (activity != null) {
					Toast.makeText(activity, "Connected to server: " + connectedDeviceName, Toast.LENGTH_SHORT).show();
					//Hiding waiting dialog
					WaitingDialog.dismissWaiting();
				}
				break;
			case 2:
				//Reading message
				byte[] buffer = (byte[]) msg.obj;
				// Only the first arg1 bytes of obj belong to the message.
				onMessageReceived(msg.arg1, buffer);
				break;
			case 3:
				//Writing message
				buffer = (byte[]) msg.obj;
				break;
			case 7:
				if (activity != null) {
					//Showing error message
					Toast.makeText(activity, "Connection failed", Toast.LENGTH_SHORT).show();
					WaitingDialog.dismissWaiting();
				}
				break;
			case 6:
				if (activity != null) {
					Toast.makeText(activity, "Connection lost", Toast.LENGTH_SHORT).show();
					onConnectionLost();
				}
				break;
			}
		}
	}
}
