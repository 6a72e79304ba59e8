/*
 * Finds paired Bluetooth devices whose names match the chestbelt name constants, hands them one at
 * a time to a Chestbelt to connect, and turns the Chestbelt's callbacks into
 * ChestbeltConnectionListener events. Raw packets coming back are routed by type to one of four
 * converters, and each converted packet goes on to the packet listener. The deviceConnected and
 * searchTimeout flags are set by start, connected, disconnect and the discovery-finished receiver.
 * disconnected reads them to choose between reporting a failed search, reporting a lost
 * connection, or retrying with the next device. Set the connection listener before start, and pass
 * unregister the context given to the constructor.
 */
package at.pulse7.android.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import at.pulse7.android.beans.bluetooth.ChestbeltClientListener;
import at.pulse7.android.beans.bluetooth.ChestbeltConnectionListener;
import at.pulse7.android.beans.bluetooth.ChestbeltPacketListener;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RawPacket;
import at.pulse7.android.bluetooth.converter.BTHRPacketConverter;
import at.pulse7.android.bluetooth.converter.BatteryLevelPacketConverter;
import at.pulse7.android.bluetooth.converter.DeviceInfoPacketConverter;
import at.pulse7.android.bluetooth.converter.ECGv3PacketConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BTChestbeltClient implements ChestbeltClient, ChestbeltClientListener {

    /**
     * Default adapter taken in the constructor; it is null on hardware without Bluetooth, which
     * start treats like disabled Bluetooth.
     */
    private BluetoothAdapter bluetoothAdapter = null;

    /**
     * Only connected sets it and only start clears it; in disconnected a true value means an
     * established link was lost, so the listener is told instead of a reconnect being tried.
     */
    private boolean deviceConnected = false; // flag, if device is recently connected

    /**
     * Set when discovery finishes or disconnect is called, cleared by start and connected; while
     * true, disconnected reports bluetoothDiscoveryFailed instead of retrying, which is what ends
     * the retry loop.
     */
    private boolean searchTimeout = false;

    // Create a BroadcastReceiver for ACTION_DISCOVERY_FINISHED
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.d("P7", "--> onReceive() broadcastReceiver");

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // discovery process finished
                searchTimeout = true;
            }
        }
    };

    private int currentDeviceIndex = 0;
    private Chestbelt chestbelt;
    private Context appContext;
    private ChestbeltConnectionListener connectionListener;
    private ChestbeltPacketListener chestbeltPacketListener;
    private BatteryLevelPacketConverter batteryConverter;
    private DeviceInfoPacketConverter deviceInfoConverter;
    private ECGv3PacketConverter ecgV3Converter;
    private BTHRPacketConverter btHrConverter;
    /**
     * Paired devices passing isValidChestbelt, in the order the adapter's bonded set yields them;
     * start fills it and getNextDevice reloads it once every entry has been tried.
     */
    private List<BluetoothDevice> bluetoothDevices;

    /**
     * Registers this object as the Chestbelt's listener so its connection and packet callbacks
     * come back here, and registers the discovery-finished receiver with the given context.
     */
    public BTChestbeltClient(Context context) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        batteryConverter = new BatteryLevelPacketConverter();
        deviceInfoConverter = new DeviceInfoPacketConverter();
        ecgV3Converter = new ECGv3PacketConverter();
        btHrConverter = new BTHRPacketConverter();
        chestbelt = new Chestbelt();
        chestbelt.setChestbeltPacketListener(this);
        appContext = context;
        registerReceiver(context);
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private void registerReceiver(Context context) {
        // register a broadcast receiver to receive discovery finished
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @SuppressLint("MissingPermission")
    private void performConnect() {
        Log.d("P7", "--> performConnect()");
        BluetoothDevice bluetoothDevice = getNextDevice();
        connect(bluetoothDevice);
    }

    @SuppressLint("MissingPermission")
    private BluetoothDevice getNextDevice() {
        Log.d("P7", "getNextDevice index: " + currentDeviceIndex);
        if (bluetoothDevices == null || bluetoothDevices.isEmpty()) {
            Log.d("P7", "list is null");
            return null;
        }

        if (currentDeviceIndex >= bluetoothDevices.size()) {
            Log.d("P7", "getNextDevice update list");
            List<BluetoothDevice> bluetoothDevices = getBluetoothDevices(bluetoothAdapter);
            this.bluetoothDevices = bluetoothDevices;
            currentDeviceIndex = 0;

            if (bluetoothDevices == null || bluetoothDevices.isEmpty()) {
                Log.d("P7", "list is null after update");
                return null;
            }
        }
        BluetoothDevice device = bluetoothDevices.get(currentDeviceIndex);
        currentDeviceIndex++;

        return device;
    }

    @Override
    public void startBluetoothConnection() {
        Log.d("P7", "--> startBluetoothConnection()");
        performConnect();
    }

    /**
     * start searching... non blocking
     */
    @Override
    @SuppressLint("MissingPermission")
    public void start() {
        Log.d("P7", "--> start()");

        // make sure this two values are correctly reset
        deviceConnected = false;
        searchTimeout = false;

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            requestBluetoothActivation();
            return;
        }

        bluetoothDevices = getBluetoothDevices(bluetoothAdapter);
        // Only exactly one matching paired device leads to an automatic connect; none or several
        // are reported to the listener, here without a null check.
        if (bluetoothDevices == null || bluetoothDevices.isEmpty()) {
            // no chestbelt paired
            connectionListener.noChestbeltPaired();
        } else if (bluetoothDevices.size() > 1) {
            connectionListener.multipleChestbeltsConnected();
        } else {
            performConnect();
        }
    }

    /**
     * disconnect from remote device
     *
     * @param withMessage true if we want a disconnect message, false otherwise (no oncancelled message)
     */
    @Override
    public void disconnect(boolean withMessage) {
        // Set first so that, with a connection listener present, the disconnected callback that
        // may follow is reported as a search failure instead of starting a reconnect.
        searchTimeout = true;
        chestbelt.disconnect(withMessage);
    }

    @Override
    public void setConnectionListener(ChestbeltConnectionListener listener) {
        this.connectionListener = listener;
    }

    @Override
    public void setChestbeltPacketListener(ChestbeltPacketListener chestbeltPacketListener) {
        this.chestbeltPacketListener = chestbeltPacketListener;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void unregister(Context context) {
        // Unregister broadcast listeners
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver not registered
            // with this context; that case only logs, so a second call does nothing more.
            context.unregisterReceiver(broadcastReceiver);
            Log.d("P7", "unregister() ok!");
        } catch (IllegalArgumentException e) {
            Log.d("P7", "broadcastReceiver was not registered. ignore.");
        }
    }

    @Override
    public void unsupportedChestbeltVersion() {
        connectionListener.unsupportedChestbeltVersion();
    }

    @Override
    public void handlePacket(RawPacket rawPacket) {
        Packet packet = null;

        switch (rawPacket.getType()) {
            case BATTERY_LEVEL:
                packet = batteryConverter.convert(rawPacket);
                break;
            case DEVICE_INFO:
                packet = deviceInfoConverter.convert(rawPacket);
                break;
            case ECG_V3:
                packet = ecgV3Converter.convert(rawPacket);
                break;
            case BT_HR:
                packet = btHrConverter.convert(rawPacket);
                break;
        }

        if (packet != null && chestbeltPacketListener != null) {
            chestbeltPacketListener.handlePacket(packet);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void disconnected() {
        Log.d("P7", "disconnected");

        if (searchTimeout && connectionListener != null) {
            connectionListener.bluetoothDiscoveryFailed();
        } else if (deviceConnected) {
            // connection failed
            Log.d("P7", "Connection failed > show dialog");
            if (connectionListener != null)
                connectionListener.disconnected();
        }
        // if disconnect occurs recently after connection fail, try to reconnect
        else {
            Log.d("P7", "disconnected > try connect");
            // try to connect
            if (!bluetoothAdapter.isDiscovering()) {
                startDiscovery();
            }
            performConnect();
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void connected() {
        Log.d("P7", "connected");
        deviceConnected = true;
        searchTimeout = false; // make sure this value is correctly reset

        // to improve performance > cancel discovery when connected
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        // notify the listener that connection is established
        if (connectionListener != null) {
            connectionListener.connected();
        }
    }

    @Override
    public void permissionExceptionOccurred() {
        connectionListener.permissionExceptionOccurred();
    }

    @SuppressLint("LongLogTag")
    private void connect(BluetoothDevice bluetoothDevice) {
        boolean useInsecureBluetoothConnection = useInsecureBluetoothConnection();
        chestbelt.connect(bluetoothDevice, useInsecureBluetoothConnection);
    }

    @SuppressLint("MissingPermission")
    private void startDiscovery() {
        Log.d("P7", "startDiscovery");
        bluetoothAdapter.startDiscovery();
        if (connectionListener != null)
            connectionListener.bluetoothDiscoveryStarted();
    }

    /**
     * check if the device model needs an insecure bluetooth socket
     *
     * @return true if an insecure connection should be used, false otherwise
     */
    private boolean useInsecureBluetoothConnection() {
        // Lowercase model fragments separated by semicolons; String.split drops the trailing empty
        // entry, which matters because every model contains the empty string. Example: Build.MODEL
        // GT-P5110 lowercases to gt-p5110, contains the fragment gt-p5110, and the method returns
        // true.
        String modelsWithInsecureSocket = "alcatel;st21i2;racerII;gt-p5100;gt-p5110;HIGHWAY;thl 5000;".toLowerCase();
        modelsWithInsecureSocket = modelsWithInsecureSocket.toLowerCase(Locale.GERMANY);
        String[] models = modelsWithInsecureSocket.split(";");
        String model = Build.MODEL;
        model = model.toLowerCase(Locale.GERMANY);
        for (String _model : models) {
            if (model.contains(_model))
                return true;
        }

        return false;
    }

    private void requestBluetoothActivation() {
        if (connectionListener != null) {
            connectionListener.requestBluetoothActivation();
        }
    }

    @SuppressLint("MissingPermission")
    private List<BluetoothDevice> getBluetoothDevices(BluetoothAdapter bluetoothAdapter) {
        List<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>();

        if (bluetoothAdapter == null)
            return null;

        // get all paired devices
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (pairedDevices == null)
            return null;

        // add pairedevice to the list
        for (BluetoothDevice cur : pairedDevices) {
            if (isValidChestbelt(cur)) {
                bluetoothDevices.add(cur);
            }
        }
        return bluetoothDevices;
    }

    @SuppressLint({"MissingPermission", "LongLogTag"})
    private boolean isValidChestbelt(BluetoothDevice bluetoothDevice) {
        Log.d("P7", "getBluetoothDevice isValidChestbelt name: " + bluetoothDevice.getName());
        return bluetoothDevice.getName() != null && (
                bluetoothDevice.getName().toLowerCase().contains(ChestbeltConstants.CHESTBELT_NAME) ||
                        bluetoothDevice.getName().toLowerCase().contains(ChestbeltConstants.CHESTBELT_NAME_SHORT));
    }
}
