/*
 * Runs one RFCOMM connection to a chestbelt on two background threads: ConnectThread creates and
 * connects the socket, then connected hands it to a new ConnectedThread that parses framed packets
 * from its input stream. All results go to the single ChestbeltClientListener. It gets connected
 * once the socket is up, handlePacket for each frame whose checksum matches, and
 * unsupportedChestbeltVersion for old-protocol headers. It gets disconnected for failed attempts,
 * read errors, end of stream or a cancel with message. These callbacks run on the two threads, so
 * set the listener before connect.
 */
package at.pulse7.android.bluetooth;

import static at.pulse7.android.bluetooth.ChestbeltConstants.MSG_BATTERY_STATUS;
import static at.pulse7.android.bluetooth.ChestbeltConstants.MSG_DEVICE_INFO;
import static at.pulse7.android.bluetooth.ChestbeltConstants.MSG_ECG_SAMPLES;
import static at.pulse7.android.bluetooth.ChestbeltConstants.MSG_MAXIMUM_LENGTH;
import static at.pulse7.android.bluetooth.ChestbeltConstants.MSG_R_PEAKS;
import static at.pulse7.android.bluetooth.ChestbeltConstants.STX_FIELD_1B;
import static at.pulse7.android.bluetooth.ChestbeltConstants.STX_FIELD_2B;
import static at.pulse7.android.bluetooth.ChestbeltConstants.STX_FIELD_2B_V3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import at.pulse7.android.beans.bluetooth.ChestbeltClientListener;
import at.pulse7.android.beans.bluetooth.PacketType;
import at.pulse7.android.beans.bluetooth.RawPacket;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Chestbelt {

    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private ChestbeltClientListener chestbeltClientListener;

    /**
     * A pending attempt is cancelled first; closing its socket makes its blocking connect throw,
     * which that thread reports as disconnected.
     */
    public void connect(BluetoothDevice device, boolean useInsecureBluetoothConnection) {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        connectThread = new ConnectThread(device, useInsecureBluetoothConnection);
        connectThread.start();
    }

    /**
     * Runs on the connecting thread. A previous reader is cancelled with a message, so the
     * listener hears disconnected for the old link before connected for the new one.
     */
    private void connected(BluetoothSocket socket) {
        if (connectedThread != null) {
            connectedThread.cancel(true);
            connectedThread = null;
        }

        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        if (chestbeltClientListener != null) {
            chestbeltClientListener.connected();
        }
    }

    /**
     * Only acts on an established connection; a ConnectThread still connecting is left running.
     */
    public void disconnect(boolean withMessage) {
        if (connectedThread != null) {
            connectedThread.cancel(withMessage);
        }
    }

    public void setChestbeltPacketListener(ChestbeltClientListener chestbeltClientListener) {
        this.chestbeltClientListener = chestbeltClientListener;
    }

    private class ConnectedThread extends Thread {

        private BluetoothSocket socket;
        private boolean sendDisconnectOnException = true; // false once the thread has been cancelled

        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            super.run();

            try {
                InputStream inputStream = socket.getInputStream();
                read(inputStream);
            } catch (IOException e) {
                if (chestbeltClientListener != null && sendDisconnectOnException) {
                    chestbeltClientListener.disconnected();
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                if (chestbeltClientListener != null && sendDisconnectOnException) {
                    chestbeltClientListener.disconnected();
                }
            }
        }

        /**
         * The flag is cleared before closing, so the IOException the reading thread then gets is
         * not reported again; withMessage alone decides whether disconnected is sent from here.
         */
        public void cancel(boolean withMessage) {
            if (socket != null) {
                try {
                    sendDisconnectOnException = false;
                    socket.close();
                    if (chestbeltClientListener != null && withMessage) {
                        chestbeltClientListener.disconnected();
                    }
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Scans byte by byte for STX_FIELD_1B, then STX_FIELD_2B (old protocol, reported as
         * unsupported) or STX_FIELD_2B_V3 followed by type, length, checksum and length data
         * bytes. Example: 00 FF 01 02 03 01 02 is a battery frame of length 2 with checksum 03; 01
         * XOR 02 is 03, so a BATTERY_LEVEL packet with data [1, 2] is passed on. Bytes that start
         * no header are skipped, so reading falls back into step at the next header.
         */
        private void read(InputStream inputStream) throws IOException {
            byte[] messageData = new byte[MSG_MAXIMUM_LENGTH];

            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            try {
                int read = 0;
                int dataLength = 0;
                int crc = 0;
                while (true) {
                    // read() returns -1 at end of stream, which ends the loop as a disconnect.
                    read = bufferedInputStream.read();
                    if (read == -1) {
                        throw new IOException("End of stream");
                    }
                    if (read == STX_FIELD_1B) {
                        read = bufferedInputStream.read();
                        if (read == STX_FIELD_2B) {
                            chestbeltClientListener.unsupportedChestbeltVersion();
                            continue;
                        }
                        if (read == STX_FIELD_2B_V3) {
                            boolean unknown = false;
                            read = bufferedInputStream.read();
                            RawPacket rawPacket = new RawPacket();
                            switch (read) {
                                case MSG_DEVICE_INFO:
                                    rawPacket.setType(PacketType.DEVICE_INFO);
                                    dataLength = bufferedInputStream.read();
                                    break;
                                case MSG_BATTERY_STATUS:
                                    rawPacket.setType(PacketType.BATTERY_LEVEL);
                                    dataLength = bufferedInputStream.read();
                                    break;
                                case MSG_ECG_SAMPLES:
                                    rawPacket.setType(PacketType.ECG_V3);
                                    dataLength = bufferedInputStream.read();
                                    break;
                                case MSG_R_PEAKS:
                                    rawPacket.setType(PacketType.BT_HR);
                                    dataLength = bufferedInputStream.read();
                                    break;
                                // An unknown type drops the frame after the type byte; its length,
                                // checksum and data bytes are then scanned as possible header
                                // bytes.
                                default:
                                    rawPacket = new RawPacket();
                                    dataLength = 0;
                                    unknown = true;
                                    break;
                            }
                            // A length above MSG_MAXIMUM_LENGTH skips the frame without reading
                            // its data.
                            if (dataLength > messageData.length) {
                                continue;
                            }
                            int[] readData = new int[dataLength];
                            if (unknown) {
                                continue;
                            }
                            // The checksum byte is kept in signed form, 0xFF becoming -1, matching
                            // the signed value getCRC returns.
                            crc = Integer.valueOf(bufferedInputStream.read()).byteValue();
                            rawPacket.setCrc((byte) crc);
                            byte[] dataBytes = new byte[dataLength];
                            int i = 0;
                            // Each data byte is kept as an unsigned int from 0 to 255 for the
                            // packet and as a signed byte for the checksum.
                            while (i < dataLength) {
                                read = bufferedInputStream.read();
                                messageData[i] = Integer.valueOf(read).byteValue();
                                readData[i] = read;
                                dataBytes[i] = Integer.valueOf(read).byteValue();
                                i += 1;
                            }
                            crc = getCRC(dataBytes);
                            // A mismatch drops the frame silently; its data bytes are already
                            // consumed.
                            if (crc != rawPacket.getCrc()) {
                                continue;
                            }
                            rawPacket.setData(readData);

                            if (chestbeltClientListener != null) {
                                chestbeltClientListener.handlePacket(rawPacket);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw e;
            } catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
        }

        /**
         * XOR of all bytes, 0 for an empty array.
         */
        private byte getCRC(byte[] bytes) {
            byte crc = 0;
            for (int i = 0; i < bytes.length; ++i) {
                crc ^= bytes[i];
            }
            return crc;
        }
    }

    @SuppressLint("MissingPermission")
    private class ConnectThread extends Thread {

        /**
         * Kept in a field so cancel can close the socket while connect blocks.
         */
        private BluetoothSocket mmSocket;
        private BluetoothDevice device;
        private boolean useInsecureSocket;

        public ConnectThread(BluetoothDevice bluetoothDevice, boolean useInsecureBluetoothConnection) {
            this.device = bluetoothDevice;
            this.useInsecureSocket = useInsecureBluetoothConnection;
        }

        @Override
        public void run() {
            super.run();

            BluetoothSocket bluetoothSocket;
            try {
                bluetoothSocket = createBluetoothSocket();
            } catch (Exception e) {
                if (chestbeltClientListener != null) {
                    chestbeltClientListener.disconnected();
                }
                return;
            }
            mmSocket = bluetoothSocket;

            if (mmSocket == null) {
                if (chestbeltClientListener != null) {
                    chestbeltClientListener.disconnected();
                }
                return;
            }

            connectWithBluetoothSocket();
        }

        private void connectWithBluetoothSocket() {
            try {
                // start blocking action connect
                mmSocket.connect();
                // On success the socket passes to connected, which starts reading on a new thread;
                // this thread then ends.
                connected(mmSocket);
            } catch (IOException e) {
                if (chestbeltClientListener != null) {
                    chestbeltClientListener.disconnected();
                }
            } catch (SecurityException e) {
                chestbeltClientListener.permissionExceptionOccurred();
            }
        }

        // Depending on whether insecure bluetooth connection should be used or not, get the corresponding bluetooth socket
        private BluetoothSocket createBluetoothSocket() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            String methodName;
            if (useInsecureSocket) {
                methodName = "createInsecureRfcommSocket";
            } else {
                methodName = "createRfcommSocket";
            }
            // Looked up by reflection on the device's class and called with 1 for its int
            // parameter; any lookup or call failure propagates to run.
            Method m = device.getClass().getMethod(methodName, int.class);
            return (BluetoothSocket) m.invoke(device, 1);
        }

        /**
         * Closes the socket to abort a blocking connect; before run has created the socket it does
         * nothing.
         */
        public void cancel() {
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
