/*
 * Finds a heart-rate chestbelt over Bluetooth Low Energy, connects to it through GATT and passes
 * each heart-rate notification, converted to a packet, to a packet listener. start() checks
 * location and Bluetooth, then scanLeDevice runs a 15-second scan. The scan callback stops
 * scanning at the first device with a matching name and connects on the main thread. The GATT
 * callback reports connection changes to the connection listener, discovers services once
 * connected and turns on notifications for the heart-rate measurement characteristic. The scan
 * timeout, the scan callback and the GATT callback all read or write connectionState to decide
 * whether discovery failed.
 */
package at.pulse7.android.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import at.pulse7.android.beans.bluetooth.ChestbeltConnectionListener;
import at.pulse7.android.beans.bluetooth.ChestbeltPacketListener;
import at.pulse7.android.beans.bluetooth.FlowRawPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.PacketType;
import at.pulse7.android.bluetooth.converter.BTHRPacketConverter;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEChestbeltClient implements ChestbeltClient {

    private final static String LOG_TAG = "BLEChestbeltClient";

    /**
     * Scan timeout in milliseconds, so 15 seconds.
     */
    private static final long SCAN_PERIOD = 15000;

    private Context context;
    /**
     * Created with new Handler() in the constructor, so it is bound to the constructing thread's
     * Looper, and the scan timeout runs on that thread.
     */
    private Handler bluetoothHandler;
    /**
     * Set to true when a scan starts and to false when it stops or times out.
     */
    private boolean isScanning;
    // Device connection state
    private int connectionState = STATE_DISCONNECTED;
    /**
     * These are the only three values ever assigned to connectionState, and DISCONNECTED is also
     * its starting value.
     */
    private final static int STATE_DISCONNECTED = 0;
    private final static int STATE_CONNECTING = 1;
    private final static int STATE_CONNECTED = 2;

    private ChestbeltConnectionListener connectionListener;
    private ChestbeltPacketListener chestbeltPacketListener;


    /* BT, BLE, GATT */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Assigned by the main-thread connect in the scan callback. The GATT callback calls
     * discoverServices and setCharacteristicNotification on this field rather than on its gatt
     * argument.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private BluetoothGattCallback leGattCallback;
    /* BT HR Profile */
    // Service
    private final static UUID UUID_HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    /**
     * The characteristic whose notifications carry the heart-rate data that bthrPacketConverter
     * decodes.
     */
    private final static UUID UUID_HEART_RATE_MEASUREMENT = UUID.fromString("00002A37-0000-1000-8000-00805F9B34FB");
    /**
     * The descriptor that is written with ENABLE_NOTIFICATION_VALUE so the device starts sending
     * measurement notifications.
     */
    private final static UUID UUID_HEART_RATE_DESCRIPTOR_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BTHRPacketConverter bthrPacketConverter;


    /**
     * Must run on a thread that has a Looper, because new Handler() binds to the caller's looper.
     * The callbacks are built before the adapter is fetched, but they only touch it once a scan is
     * running.
     */
    public BLEChestbeltClient(Context context) {
        // Only the application context is kept, so the client does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        this.bluetoothHandler = new Handler();
        this.bthrPacketConverter = new BTHRPacketConverter();
        initCallbacks();

        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = bluetoothManager.getAdapter();
    }


    /**
     * Checks run in order and each can end the call early: location first, then Bluetooth, and
     * only when both pass does scanning begin.
     */
    @Override
    public void start() {
        // need location activation for discovery...
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            // If this query throws, gps_enabled stays false, so on API 23 to 30 the location
            // request path is taken.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // require location activation if SDK > 22 (Marshmellow)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && !gps_enabled) {
            requestLocationActivation();
            return;
        }

        // A missing adapter is handled the same as Bluetooth being off: the listener is asked to
        // turn it on and no scan starts.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            requestBluetoothActivation();
            return;
        }
        scanLeDevice(true);
    }

    @Override
    public void startBluetoothConnection() {

    }


    /**
     * Stops any scan that is running, then disconnects and closes GATT. The bluetoothGatt
     * reference stays assigned here, whereas unregister also sets it to null.
     */
    @Override
    public void disconnect(boolean scooping) {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }

        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
    }

    @Override
    public void setConnectionListener(ChestbeltConnectionListener connectionlistener) {
        this.connectionListener = connectionlistener;
    }

    @Override
    public void setChestbeltPacketListener(ChestbeltPacketListener chestbeltPacketListener) {
        this.chestbeltPacketListener = chestbeltPacketListener;
    }

    /**
     * Closes GATT without calling disconnect() first and clears the reference. If there is no GATT
     * client, it returns at once.
     */
    @Override
    public void unregister(Context context) {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    /**
     * Builds both callbacks once, so the same leScanCallback instance is passed to startLeScan and
     * stopLeScan, which stopping a scan requires.
     */
    private void initCallbacks() {
        leScanCallback =  new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

                Log.d("P7", "onLeScan "+device.getName());
                // The scan is stopped and the state set to CONNECTING before the connect is
                // posted, so the still-pending 15-second timeout finds a state other than
                // DISCONNECTED and reports no failure.
                if (isValidChestbelt(device)) {
                    Log.i(LOG_TAG, "discovered valid chestbelt");
                    scanLeDevice(false);
                    connectionState = STATE_CONNECTING;
                    // connect from the main thread
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(device != null) {
                                // autoConnect is false, so this asks for a direct connection now
                                // rather than waiting for the device to appear.
                                bluetoothGatt = device.connectGatt(context, false, leGattCallback);
                                // A null result returns the state to DISCONNECTED and reports
                                // failed discovery, because no GATT callback will follow.
                                if (bluetoothGatt == null) {
                                    Log.i("P7", "bluetoothGatt == null");
                                    connectionState = STATE_DISCONNECTED;
                                    connectionListener.bluetoothDiscoveryFailed();
                                }
                            }
                        }
                    });
                }
            }
        };

        leGattCallback = new BluetoothGattCallback(){

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                Log.d("P7", "onCharacteristicChanged");
                // Wraps the raw notification bytes as a BT_HR packet so the converter can decode
                // them.
                FlowRawPacket rawPacket = new FlowRawPacket();
                rawPacket.setType(PacketType.BT_HR);
                rawPacket.setData(characteristic.getValue());

                Packet packet = bthrPacketConverter.convert(rawPacket);
                // Packets that the converter cannot turn into a result, or that arrive while no
                // listener is set, are dropped.
                if(packet != null  && chestbeltPacketListener != null) {
                    chestbeltPacketListener.handlePacket(packet);
                }
            }


            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                Log.d("P7", "onConnectionStateChange");
                // Only the connected and disconnected states are handled; any other new state is
                // ignored, and status is not checked.
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.i(LOG_TAG, "device connected");
                        connectionState = STATE_CONNECTED;
                        if(connectionListener != null) {
                            connectionListener.connected();
                        }
                        // Service discovery must finish before the heart-rate characteristic can
                        // be looked up; its result arrives in onServicesDiscovered.
                        bluetoothGatt.discoverServices();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        Log.i(LOG_TAG, "device disconnected");
                        connectionState = STATE_DISCONNECTED;
                        if(connectionListener != null) {
                            connectionListener.disconnected();
                        }
                        break;
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                Log.i("P7", "onServicesDiscovered");
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService service = gatt.getService(UUID_HEART_RATE_SERVICE);
                    // A missing service and a missing characteristic both give null here, and both
                    // end the setup at the warning below.
                    BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID_HEART_RATE_MEASUREMENT);
                    if (characteristic == null) {
                        Log.w(LOG_TAG, "heart rate service or characteristic not found");
                        return;
                    }
                    // Both steps are needed: this enables delivery to onCharacteristicChanged on
                    // the phone, and the descriptor write tells the device to start sending.
                    bluetoothGatt.setCharacteristicNotification(characteristic, true);

                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_HEART_RATE_DESCRIPTOR_NOTIFY);
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bluetoothGatt.writeDescriptor(descriptor);
                } else {
                    Log.w(LOG_TAG, "onServicesDiscovered received: " + status);
                }
            }
        };
    }


    private void requestBluetoothActivation() {
        if (connectionListener != null) {
            connectionListener.requestBluetoothActivation();
        }
    }

    private void requestLocationActivation() {
        if (connectionListener != null) {
            connectionListener.requestLocationActivation();
        }
    }



    /**
     * Matches when the lower-cased name contains either of two substrings. For example, "FLOW-01"
     * becomes "flow-01", which contains "flow", so it matches; a device with no name never
     * matches.
     */
    private boolean isValidChestbelt(BluetoothDevice device) {
        Log.i("P7", "-----> Name:" + device.getName());
        return device.getName() != null && (
                device.getName().toLowerCase().contains("flow") ||
                device.getName().toLowerCase().contains("vitalmonitor nano"));
    }


    /**
     * Starting a scan posts a timeout and starts scanning; stopping ends the scan but leaves that
     * posted timeout in place.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            // When the timeout fires 15 seconds later, it stops the scan, and discovery fails only
            // if no connection is in progress or established by then.
            bluetoothHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScanning = false;
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    if (connectionState == STATE_DISCONNECTED) {
                        connectionListener.bluetoothDiscoveryFailed();
                    }
                }
            }, SCAN_PERIOD);
            if (connectionListener != null) {
                connectionListener.bluetoothDiscoveryStarted();
            }
            isScanning = true;
            // A SecurityException from startLeScan is reported to the listener as a permission
            // problem instead of being thrown out of start().
            try {
                bluetoothAdapter.startLeScan(leScanCallback);
            } catch(SecurityException secException) {
                connectionListener.permissionExceptionOccurred();
            }

        } else {
            isScanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }
}
