/*
 * Works out which runtime permissions Bluetooth scanning and connecting need on the running API
 * level and collects any that are not yet granted. If any are missing, it shows a dialog and
 * requests them only after the user presses OK. The method returns true when that flow was
 * started; the caller must then wait for the permission result with requestBlePermicCode. It
 * returns false when nothing is missing and the caller can continue.
 */
package at.pulse7.android.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import at.pulse7.android.R;
import at.pulse7.android.ui.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPermissionRequester {

    public static boolean requestBluetoothPermissions(Activity activity, int requestBlePermicCode) {
        List<String> permNeeded = new ArrayList<String>();

        // API 23 to 30 grant Bluetooth scanning through location permissions, so coarse location
        // is checked there.
        if(Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 30) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                permNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // API 29 and 30 additionally need fine location.
        if(Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT <= 30) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                permNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // From API 31 on, the Bluetooth permissions BLUETOOTH_CONNECT and BLUETOOTH_SCAN are
        // checked instead of location.
        if(Build.VERSION.SDK_INT >= 31) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED)
                permNeeded.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        if(Build.VERSION.SDK_INT >= 31) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED)
                permNeeded.add(Manifest.permission.BLUETOOTH_SCAN);
        }

        // Every add above requires API 23 or higher, so below 23 the list is empty and this
        // returns false.
        if(Build.VERSION.SDK_INT >= 23 && permNeeded.size() > 0) {
            Log.d("BlePermissionRequester", "Asking for permission");
            String[] permissions = permNeeded.toArray(new String[0]);
            for (String permission : permissions) {
                Log.d("BlePermissionRequester", " - " + permission);
            }
            DialogUtil.showOkDialog(
                activity,
                R.string.measurement_bluetooth_permission,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User pressed OK to close dialog.
                        activity.requestPermissions(permissions, requestBlePermicCode);
                    }
                },
                false
            );
            // Returns as soon as the dialog is shown, before the user has answered either the
            // dialog or the system prompt.
            return true;
        } else {
            Log.d("BlePermissionRequester", "Already have permission! CONTINUE.");
            return false;
        }
    }

}
