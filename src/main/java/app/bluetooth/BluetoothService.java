/*
 * Runs a two-device RFCOMM session on worker threads that report to one Handler. start() cancels
 * any outgoing attempt or open link and runs a secure and an insecure AcceptThread. Whichever
 * AcceptThread or ConnectThread gets a socket first calls connected(), which cancels every other
 * thread, starts a ConnectedThread and enters state 3. The ConnectedThread posts each read to the
 * handler, and write() passes outgoing bytes to it. A failed connect or lost link goes through
 * fail(), which reports it and calls start() to listen again.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Classic Bluetooth (RFCOMM) link between two devices: listens for a peer, connects to one, and
 * hands every read to the handler. States: 0 none, 1 listen, 2 connecting, 3 connected. Handler
 * messages: 4 connected as server, 5 connected as client (data "device_name"), 2 read (arg1
 * length, obj bytes), 3 written, 6 connection lost, 7 connection failed.
 */
public final class BluetoothService {
    private static final String NAME_SECURE = "ChessBluetoothSecure";
    private static final String NAME_INSECURE = "ChessBluetoothInsecure";
    private static final UUID UUID_SECURE = UUID.fromString("6f0c7d4e-2b1a-4d7e-9a35-8c2d1e0b5a71");
    private static final UUID UUID_INSECURE = UUID.fromString("1d9e3b62-7c45-4f08-b6a2-3e5f7a9c0d14");

    public final Handler handler;
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public int state;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    public AcceptThread secureAcceptThread;
    public AcceptThread insecureAcceptThread;

    public BluetoothService(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    /** Listens for a peer (state 1), dropping any attempt or link in progress. */
    public synchronized void start() {
        // Cancelling closes the socket, so the blocked connect or read of that thread throws; its
        // catch block sees it is no longer current and reports nothing.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(1);
        // Accept threads survive restarts; only a null one, at first start or after connected()
        // cleared it, is recreated.
        if (secureAcceptThread == null) {
            secureAcceptThread = new AcceptThread(true);
            secureAcceptThread.start();
        }
        if (insecureAcceptThread == null) {
            insecureAcceptThread = new AcceptThread(false);
            insecureAcceptThread.start();
        }
    }

    /** Sends bytes to the peer; ignored unless connected. */
    public void write(byte[] out) {
        ConnectedThread link;
        synchronized (this) {
            // The link is taken under the lock but written outside it, so a slow socket write does
            // not hold up the synchronized methods.
            if (state != 3) {
                return;
            }
            link = connectedThread;
        }
        link.write(out);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, boolean asServer) {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        // Both listeners close as well, so no second peer can connect during the link; start()
        // recreates them after a loss.
        if (secureAcceptThread != null) {
            secureAcceptThread.cancel();
            secureAcceptThread = null;
        }
        if (insecureAcceptThread != null) {
            insecureAcceptThread.cancel();
            insecureAcceptThread = null;
        }
        // From AcceptThread.run this executes on that accept thread, which cancel() just closed;
        // with state 3 set below, its loop ends after this returns.
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // what is 4 when the peer connected to us and 5 when we connected out; the peer's name
        // goes in the bundle.
        Message msg = handler.obtainMessage(asServer ? 4 : 5);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(3);
    }

    /** Reports a failure (7) or a lost link (6) and listens again. */
    private void fail(int what) {
        handler.obtainMessage(what).sendToTarget();
        start();
    }

    /** Waits for a peer to connect. */
    public final class AcceptThread extends Thread {
        public final BluetoothServerSocket serverSocket;

        /**
         * When listening fails serverSocket stays null and run() exits at once.
         */
        public AcceptThread(boolean secure) {
            BluetoothServerSocket s = null;
            try {
                s = secure ? adapter.listenUsingRfcommWithServiceRecord(NAME_SECURE, UUID_SECURE)
                        : adapter.listenUsingInsecureRfcommWithServiceRecord(NAME_INSECURE, UUID_INSECURE);
            } catch (IOException | SecurityException e) {
                Log.e("BT", "listen failed", e);
            }
            serverSocket = s;
        }

        @Override
        public void run() {
            while (serverSocket != null && state != 3) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    break;
                }
                synchronized (BluetoothService.this) {
                    // In state 2 an incoming socket wins and connected() cancels the outgoing
                    // attempt; once connected, extra sockets are closed.
                    if (state == 1 || state == 2) {
                        connected(socket, socket.getRemoteDevice(), true);
                    } else {
                        try {
                            socket.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }

        public void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /** Connects to a listening peer. */
    public final class ConnectThread extends Thread {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;

        /**
         * A null socket here makes connect() throw a NullPointerException, caught as a failed
         * connection.
         */
        public ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            BluetoothSocket s = null;
            try {
                s = secure ? device.createRfcommSocketToServiceRecord(UUID_SECURE)
                        : device.createInsecureRfcommSocketToServiceRecord(UUID_INSECURE);
            } catch (IOException | SecurityException e) {
                Log.e("BT", "socket failed", e);
            }
            socket = s;
        }

        @Override
        public void run() {
            try {
                adapter.cancelDiscovery();
                socket.connect();
            } catch (IOException | RuntimeException e) {
                cancel();
                synchronized (BluetoothService.this) {
                    // an attempt cancelled by the activity is not reported
                    if (connectThread != this) {
                        return;
                    }
                    connectThread = null;
                }
                fail(7);
                return;
            }
            // Clearing connectThread first stops connected() from cancelling, and so closing, the
            // socket this thread just opened.
            synchronized (BluetoothService.this) {
                connectThread = null;
            }
            connected(socket, device, false);
        }

        public void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /** Reads from and writes to the connected peer. */
    public final class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        private InputStream in;
        private OutputStream out;

        /**
         * If the streams cannot be opened they stay null, and the first read or write throws,
         * caught as a lost link or failed write.
         */
        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                Log.e("BT", "streams failed", e);
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[4096];
            while (true) {
                try {
                    int length = in.read(buffer);
                    // A negative length means the peer closed the stream; it is handled like a
                    // read error.
                    if (length < 0) {
                        throw new IOException("closed");
                    }
                    // The buffer is reused on the next read, so each message gets its own copy; a
                    // 37-byte read posts a 37-byte array with arg1 37.
                    byte[] data = new byte[length];
                    System.arraycopy(buffer, 0, data, 0, length);
                    handler.obtainMessage(2, length, -1, data).sendToTarget();
                } catch (IOException | RuntimeException e) {
                    synchronized (BluetoothService.this) {
                        // a link closed on purpose (stop, new connection) is not reported as lost
                        if (connectedThread != this) {
                            return;
                        }
                    }
                    fail(6);
                    return;
                }
            }
        }

        public void write(byte[] data) {
            try {
                out.write(data);
                // Reported to the handler only after the write returned without an exception.
                handler.obtainMessage(3, -1, -1, data).sendToTarget();
            } catch (IOException | RuntimeException e) {
                Log.e("BT", "write failed", e);
            }
        }

        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
