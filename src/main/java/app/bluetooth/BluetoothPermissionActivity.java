/*
 * Places the Bluetooth server and client flows behind runtime permissions on Android S and later,
 * while older versions go straight to the base behaviour. Four result launchers are registered
 * when the activity is constructed. Each grant resumes the flow where it paused, and each denial
 * drops the service reference and shows a toast. The server path checks BLUETOOTH_CONNECT, then
 * BLUETOOTH_ADVERTISE, then requests discoverability; the client path checks BLUETOOTH_CONNECT,
 * then BLUETOOTH_SCAN, then opens the device list.
 */
package app.bluetooth;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import activityresult.ResultCallback;
import activityresult.ResultLauncher;
import contracts.PermissionRequestContract;
import permissions.PermissionHelper;

public class BluetoothPermissionActivity extends BluetoothBaseActivity {
    /**
     * Server path: used for the BLUETOOTH_ADVERTISE request. A grant continues with
     * requestDiscoverable.
     */
    public final ResultLauncher<String> scanPermissionLauncher = registerForActivityResult(new PermissionRequestContract(), new ResultCallback() {
        @Override
        public final void onActivityResult(Object result) {
            boolean isGranted = ((Boolean) result).booleanValue();
            if (isGranted) {
                requestDiscoverable();
            } else {
                // With service null, isConnected reports false and both stopService and the
                // onResume restart in the base do nothing.
                service = null;
                Toast.makeText(activity, "Permission is not granted", Toast.LENGTH_SHORT).show();
            }
        }
    });

    /**
     * Server path: requests BLUETOOTH_CONNECT, and a grant moves on to the advertise check instead
     * of straight to discoverability.
     */
    public final ResultLauncher<String> connectPermissionLauncher = registerForActivityResult(new PermissionRequestContract(), new ResultCallback() {
        @Override
        public final void onActivityResult(Object result) {
            boolean isGranted = ((Boolean) result).booleanValue();
            if (isGranted) {
                ensureAdvertisePermission();
            } else {
                service = null;
                Toast.makeText(activity, "Permission is not granted", Toast.LENGTH_SHORT).show();
            }
        }
    });

    public final ResultLauncher<String> connectPermissionLauncherOnResume;

    /**
     * Client path: once scan is granted, the device list opens.
     */
    public final ResultLauncher<String> clientScanPermissionLauncher;

    public BluetoothPermissionActivity() {
        super();
        clientScanPermissionLauncher = registerForActivityResult(new PermissionRequestContract(), new ResultCallback() {
            @Override
            public final void onActivityResult(Object result) {
                boolean isGranted = ((Boolean) result).booleanValue();
                if (isGranted) {
                    openDeviceList();
                } else {
                    service = null;
                    Toast.makeText(activity, "Permission is not granted", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Client path launcher used by startClientFlow. A grant continues with the scan check.
        connectPermissionLauncherOnResume = registerForActivityResult(new PermissionRequestContract(), new ResultCallback() {
            @Override
            public final void onActivityResult(Object result) {
                boolean isGranted = ((Boolean) result).booleanValue();
                if (isGranted) {
                    // Calling startClientFlow again repeats the checks, so with CONNECT now
                    // granted the flow moves on to BLUETOOTH_SCAN and each prompt asks for one
                    // permission.
                    startClientFlow();
                } else {
                    service = null;
                    Toast.makeText(activity, "Permission is not granted", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public final void startClientFlow() {
        // Below S these runtime Bluetooth permissions are not requested, so the device list opens
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            openDeviceList();
        } else if (PermissionHelper.checkGranted(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            if (PermissionHelper.checkGranted(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                // The base startClientFlow only calls openDeviceList, which shows the waiting
                // dialog and starts the device list with request code 601.
                super.startClientFlow();
            } else {
                clientScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN);
            }
        } else {
            connectPermissionLauncherOnResume.launch(Manifest.permission.BLUETOOTH_CONNECT);
        }

    }

    @Override
    public final void ensureDiscoverable() {
        // Only this branch checks the current scan mode; on S and later ensureAdvertisePermission
        // requests discoverability even if the device is already discoverable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            super.ensureDiscoverable();
        } else if (PermissionHelper.checkGranted(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            ensureAdvertisePermission();
        } else {
            connectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
        }
    }

    /**
     * Reached both directly and from the CONNECT grant callback; a missing ADVERTISE grant goes to
     * scanPermissionLauncher, whose grant calls requestDiscoverable for 300 seconds.
     */
    public final void ensureAdvertisePermission() {
        if (PermissionHelper.checkGranted(this, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED) {
            requestDiscoverable();
        } else scanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_ADVERTISE);
    }
}
