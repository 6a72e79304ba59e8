/*
 * Runs one measurement session with a chest belt. onCreate shows the initialisation fragment and
 * asks for Bluetooth permissions. Once those are settled, the chest belt type comes from the
 * stored default or from a two-option dialog, and a MeasurementClient is started with this
 * activity as its listener. Client callbacks go through PauseHandler to whichever tagged fragment
 * is in the container, and after the device connects a delayed message swaps in
 * MeasurementFragment. A finished measurement is posted on the event bus and handed to
 * MeasurementProtocolActivity; errors and aborts end in an OK dialog that finishes the activity.
 */
package at.pulse7.android.ui.measurement;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.bluetooth.ChestbeltConnectionListener;
import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.RRPacket;
import at.pulse7.android.beans.measurement.ChestbeltType;
import at.pulse7.android.beans.measurement.MeasurementListener;
import at.pulse7.android.beans.measurement.MeasurementPhase;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.measurement.RawMeasurement;
import at.pulse7.android.bluetooth.MeasurementClient;
import at.pulse7.android.common.chestbelt.VitalmonitorProChestbelt;
import at.pulse7.android.databinding.ActivityMeasurementBinding;
import at.pulse7.android.event.measurement.RawMeasurementCreatedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.MeasurementUtil;
import at.pulse7.android.services.chestbelt.ChestbeltService;
import at.pulse7.android.services.ui.AlertService;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.util.permissions.BluetoothPermissionRequester;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeasurementActivity extends AppCompatActivity implements ChestbeltConnectionListener, MeasurementListener {

    /**
     * Request code passed to BluetoothPermissionRequester and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_ACCESS_COARSE_LOCATION = 4567;
    /**
     * This code and the next are matched in onActivityResult: one for the Bluetooth enable prompt,
     * the other for the location settings screen.
     */
    private static final int REQUEST_BLUETOOTH_ENABLE = 1;
    private static final int REQUEST_LOCATION_ENABLE = 97561;

    /**
     * Created along with the activity, so its messages and posted runnables run on that thread's
     * looper; onPause and onResume switch its buffering on and off.
     */
    private PauseHandler handler = new PauseHandler();

    /**
     * Message code that makes PauseHandler swap in MeasurementFragment; connected() sends it with
     * a delay.
     */
    private final static int FRAGMENT_MEASUREMENT_REQUESTED = 2;

    /**
     * Tags under which the two fragments sit in R.id.container; callbacks look fragments up by
     * tag, and looking up the one not currently shown returns null.
     */
    private final static String FRAGMENT_INIT_TAG = "MeasurementInitialisationFragment";
    private final static String FRAGMENT_MEASUREMENT_TAG = "MeasurementFragment";

    private AlertService alertService = SL.getAlertService();
    private ChestbeltService chestbeltService = SL.getChestbeltService();
    private Bus eventBus = SL.getBus();


    /**
     * Null until startMeasurement runs, that is, while permissions are pending or the chest belt
     * dialog is open; onBackPressed, onPause and onDestroy branch on this.
     */
    private MeasurementClient measurementClient;
    private UUID currentMeasurementClientId;
    /**
     * Holds the name of a MeasurementType constant; every use converts it back with valueOf, which
     * throws for a name that is not a constant.
     */
    private String measurementType = MeasurementType.Morning.name();
    private ChestbeltType chestbeltType;
    /**
     * True while the runtime permission request is pending, so a pause caused by the permission
     * prompt is not treated as leaving the measurement.
     */
    private boolean currentlyRequestingPermissions = false;

    private ActivityMeasurementBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMeasurementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // keep screen on during measurement
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        measurementType = getIntent().getStringExtra("measurementType");
        if (measurementType == null) {
            measurementType = MeasurementType.Morning.name();
        }
        // On recreation the fragment manager restores the fragments itself, and a replace here
        // would swap the restored fragment for a new initialisation fragment.
        if (savedInstanceState == null) {
            replaceFragment(MeasurementInitialisationFragment.newInstance(MeasurementType.valueOf(measurementType)), FRAGMENT_INIT_TAG);
        }
        // request permissions at runtime
        if (BluetoothPermissionRequester.requestBluetoothPermissions(this, REQUEST_ACCESS_COARSE_LOCATION)) {
            // permissions request has been made
            currentlyRequestingPermissions = true;
        } else {
            // When no request was made, selection starts at once; otherwise it waits for
            // onRequestPermissionsResult.
            showChestbeltSelection();
        }
    }

    private void showChestbeltSelection() {
        // A stored standard type skips the dialog; null means none is stored, so the user chooses.
        this.chestbeltType = MeasurementUtil.getStandardChestbeltType(this);
        if (this.chestbeltType == null) {
            String title = getString(R.string.chestbelt_selection);
            String optionVPRO = getString(R.string.vitalmonitor_pro);
            String optionFlow = getString(R.string.flow_hrv);

            // Each button sets chestbeltType and starts the measurement; this dialog is the only
            // way into startMeasurement when no type is stored.
            DialogUtil.showDialog(this,
                    title,
                    optionVPRO,
                    optionFlow,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chestbeltType = ChestbeltType.VitalmonitorPRO;
                            startMeasurement(chestbeltType);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chestbeltType = ChestbeltType.FlowHRV;
                            startMeasurement(chestbeltType);
                        }
                    }, false);
        } else {
            startMeasurement(this.chestbeltType);
        }
    }

    private void startMeasurement(ChestbeltType chestbeltType) {
        this.chestbeltType = chestbeltType;
        // A fresh client on each call; the listener is set before startMeasurement runs, and the
        // id it returns is kept in currentMeasurementClientId.
        measurementClient = new MeasurementClient();
        measurementClient.setMeasurementListener(this);
        this.currentMeasurementClientId = (measurementClient).startMeasurement(this, this, MeasurementType.valueOf(measurementType), chestbeltType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors the unregister in onPause, so bus events arrive only while resumed; resume()
        // then replays messages buffered while paused.
        eventBus.register(this);
        handler.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (measurementClient != null) {
            measurementClient.unregister(this);
        }
        // Clears the keep-screen-on flag that onCreate set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is paused here, so a FRAGMENT_MEASUREMENT_REQUESTED message that arrives
        // from now on is buffered rather than committing a fragment transaction in the background.
        eventBus.unregister(this);
        handler.pause();
        // Leaving the screen aborts the session, except when the activity is finishing anyway or
        // the pause comes from the permission prompt.
        if (!isFinishing() && !currentlyRequestingPermissions) {
            if (measurementClient != null) {
                // In the searching and initialisation phases nothing is stopped, so a pause then
                // leaves the session running; any later phase is stopped and reported as aborted.
                if (measurementClient.getMeasurementPhase() != MeasurementPhase.SEARCHING_DEVICE && measurementClient.getMeasurementPhase() != MeasurementPhase.INITIALISATION) {
                    measurementClient.stopMeasurement(false);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showAlertMessage(R.string.measurement_aborted);
                        }
                    });
                }
            } else {
                // With no client yet, for example while the chest belt dialog is open, the session
                // is also reported as aborted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAlertMessage(R.string.measurement_aborted);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Once a client exists, back asks for confirmation instead of leaving directly.
        if (measurementClient != null) {
            attemptStopMeasurement();
        } else {
            super.onBackPressed();
        }
    }

    private void attemptStopMeasurement() {
        // Only the positive button gets a listener here; it stops the client if there is one and
        // finishes the activity.
        DialogUtil.showOkCancelDialog(this, R.string.measurement_abort_confirmation, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (measurementClient != null) {
                    measurementClient.stopMeasurement(false);
                }
                finish();
            }
        }, null, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar's up button goes through the same confirmation as back.
                attemptStopMeasurement();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void requestBluetoothActivation() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer arrives in onActivityResult under REQUEST_BLUETOOTH_ENABLE.
        startActivityForResult(intent, REQUEST_BLUETOOTH_ENABLE);
    }

    @Override
    public void requestLocationActivation() {
        DialogUtil.showOkDialog(this, R.string.measurement_enable_location, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Whatever the user does in settings, onActivityResult restarts the measurement
                // when it sees REQUEST_LOCATION_ENABLE.
                startActivityForResult(intent, REQUEST_LOCATION_ENABLE);
            }
        }, false);
    }

    @Override
    public void unsupportedChestbeltVersion() {
        // The client is stopped before the dialog is posted, and the dialog's OK finishes the
        // activity.
        measurementClient.stopMeasurement(false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                alertService.dialog(R.string.old_chestbelt_version, android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void connected() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Null when the initialisation fragment is no longer in the container, in which
                // case only the delayed swap below follows.
                MeasurementInitialisationFragment fragment = (MeasurementInitialisationFragment) findFragmentByTag(FRAGMENT_INIT_TAG);
                if (fragment != null) {
                    fragment.onDeviceFound();
                }
            }
        });
        // After 600 ms, PauseHandler replaces the initialisation fragment with
        // MeasurementFragment; if the activity is paused by then, the message waits in the buffer
        // until onResume.
        handler.sendEmptyMessageDelayed(FRAGMENT_MEASUREMENT_REQUESTED, 600);
    }

    @Override
    public void disconnected() {
        measurementClient.stopMeasurement(false);
        Log.i("Measurement", "disconnected");
        handler.post(new Runnable() {
            @Override
            public void run() {
                showAlertMessage(R.string.measurement_device_not_connected);
            }
        });
    }

    /**
     * Skipped while finishing, so no dialog opens on a closing activity; the OK button ends the
     * activity, which makes every alert shown through this overload final.
     */
    private void showAlertMessage(int messageResourceId) {
        if (isFinishing()) {
            return;
        }

        DialogUtil.showOkDialog(this, messageResourceId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MeasurementActivity.this.finish();
            }
        }, false);
    }

    /**
     * Same guard, but the caller decides what OK does; multipleChestbeltsConnected uses this to
     * retry instead of finishing.
     */
    private void showAlertMessage(int messageResourceId, DialogInterface.OnClickListener positiveListener) {
        if (isFinishing()) {
            return;
        }

        DialogUtil.showOkDialog(this, messageResourceId, positiveListener, false);
    }

    @Override
    public void bluetoothDiscoveryFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showAlertMessage(R.string.measurement_no_device_found);
            }
        });
    }

    @Override
    public void bluetoothDiscoveryStarted() {
    }

    @Override
    public void multipleChestbeltsConnected() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showAlertMessage(R.string.measurement_multiple_chestbelts_connected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK retries the Bluetooth connection on the existing client instead of
                        // closing the screen.
                        measurementClient.startBluetoothConnection();
                    }
                });
            }
        });
    }

    @Override
    public void noChestbeltPaired() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showAlertMessage(R.string.measurement_no_chestbelt_paired);
            }
        });
    }

    @Override
    public void permissionExceptionOccurred() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showAlertMessage(R.string.measurement_permission_problem);
            }
        });
    }

    @Override
    public void phaseUpdated(final MeasurementPhase measurementPhase) {
        Log.i("Measurement", "phaseUpdated: " + measurementPhase);
        // BREAK is the only phase with a sound cue.
        if (measurementPhase == MeasurementPhase.BREAK) {
            try {
                // MediaPlayer.create returns null when the sound cannot be prepared; the resulting
                // exception lands in the catch, as does any other playback error, so the phase
                // update below still runs.
                MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.waterdrop);
                // No reference to the player is kept, so it releases itself when the sound ends.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(final MediaPlayer mp) {
                        try {
                            mp.reset();
                            mp.release();
                        } catch (Exception e) {
                            // silently ignore
                        }
                    }
                });
                mediaPlayer.start();
            } catch (final Exception e) {
                // silently ignore
            }
        }

        // Phase, progress, ECG, RR and heartbeat updates are all forwarded this way: the fragment
        // is looked up when the runnable runs, and the update is dropped while no
        // MeasurementFragment is attached, for example during the 600 ms after connecting.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MeasurementFragment fragment = (MeasurementFragment) findFragmentByTag(FRAGMENT_MEASUREMENT_TAG);
                if (fragment != null) {
                    fragment.phaseUpdated(measurementPhase);
                }
            }
        });
    }

    @Override
    public void progressUpdated(final long remainingMillisInPhase, final long phaseDurationInMillis) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MeasurementFragment fragment = (MeasurementFragment) findFragmentByTag(FRAGMENT_MEASUREMENT_TAG);
                if (fragment != null) {
                    fragment.progressUpdated(remainingMillisInPhase, phaseDurationInMillis);
                }
            }
        });
    }

    @Override
    public void batteryStatusUpdated(int percent) {
    }

    @Override
    public void deviceInfoUpdated(String firmwareVersion, String model, String seriennummer) {
        // Firmware version and serial number go to the default shared preferences under fixed
        // keys; the model is not stored, and apply writes asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("chestbeltFirmwareVersion", firmwareVersion);
        editor.putString("chestbeltSerialNumber", seriennummer);
        editor.apply();
    }

    @Override
    public void ecgUpdated(final ECGPacket ecgPacket) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MeasurementFragment fragment = (MeasurementFragment) findFragmentByTag(FRAGMENT_MEASUREMENT_TAG);
                if (fragment != null) {
                    fragment.ecgUpdated(ecgPacket);
                }
            }
        });
    }

    @Override
    public void rrUpdated(final RRPacket rrPacket) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MeasurementFragment fragment = (MeasurementFragment) findFragmentByTag(FRAGMENT_MEASUREMENT_TAG);
                if (fragment != null) {
                    fragment.rrUpdated(rrPacket);
                }
            }
        });
    }

    @Override
    public void measurementFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The client still holds the finished measurement at this point.
                RawMeasurement rawMeasurement = measurementClient.getRawMeasurement();

                VitalmonitorProChestbelt vitalmonitorPRO = chestbeltService.getVitalmonitorPro();
                // The ECG version is copied only when VitalmonitorPRO was selected and the chest
                // belt service returns one.
                if (chestbeltType == ChestbeltType.VitalmonitorPRO && vitalmonitorPRO != null) {
                    rawMeasurement.setEcgVersion(vitalmonitorPRO.getEcgVersion());
                }

                // A negative first resting RR timestamp counts as an aborted measurement: nothing
                // is posted, and the alert finishes the activity.
                if (rawMeasurement.getFirstRestingRRTimestamp() < 0) {
                    showAlertMessage(R.string.measurement_aborted);
                    return;
                }

                eventBus.post(new RawMeasurementCreatedEvent(rawMeasurement));

                // start protocol activity
                Intent protocolIntent = new Intent(MeasurementActivity.this, MeasurementProtocolActivity.class);
                protocolIntent.putExtra("clientId", rawMeasurement.getClientId().toString());
                protocolIntent.putExtra("measurementType", rawMeasurement.getType().toString());
                // FORWARD_RESULT hands this activity's result target to the protocol activity, so
                // a result set there reaches whoever started this activity for a result.
                protocolIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(protocolIntent);
                // Finishing takes the measurement screen off the back stack, so back from the
                // protocol does not return here.
                finish();
            }
        });
    }

    @Override
    public void heartBeatReceived(final int missingHeartBeats) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MeasurementFragment fragment = (MeasurementFragment) findFragmentByTag(FRAGMENT_MEASUREMENT_TAG);
                if (fragment != null) {
                    fragment.heartBeatReceived(missingHeartBeats);
                }
            }
        });
    }

    @Override
    public void bleNotSupported() {
        // Unlike the other alerts, this one is neither posted through the handler nor guarded by
        // isFinishing.
        DialogUtil.showOkDialog(this, R.string.ble_not_supported, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MeasurementActivity.this.finish();
            }
        }, false);
    }

    private Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void replaceFragment(Fragment fragment, String tag) {
        if (isFinishing()) {
            return;
        }

        // commit throws once state has been saved, which is why the delayed fragment swap goes
        // through PauseHandler's buffering.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUETOOTH_ENABLE) {
            if (resultCode == RESULT_OK) { //RESULT_OK == -1, RESULT_CANCELLED==0
                // RESULT_OK restarts the same client with the stored type and chest belt; any
                // other result ends in the no-Bluetooth alert, which finishes the activity.
                Log.d("WWWW", "Bluetooth was enabled");
                measurementClient.startMeasurement(this, this, MeasurementType.valueOf(measurementType), chestbeltType);
            } else {
                Log.d("WWWW", "BLUETOOTH WAS NOT ENABLED!");
                showAlertMessage(R.string.measurement_no_bluetooth);
            }
        } else if (requestCode == REQUEST_LOCATION_ENABLE) {
            measurementClient.startMeasurement(this, this, MeasurementType.valueOf(measurementType), chestbeltType);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ACCESS_COARSE_LOCATION: {
                // Cleared first so that later pauses are judged normally again; only the first
                // grant result decides the outcome.
                currentlyRequestingPermissions = false;
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("WWWW", "Results came back, permission granted");
                    showChestbeltSelection();
                } else {
                    Log.d("WWWW", "Results came back, PERMISSION NOT GRANTED!");
                    showAlertMessage(R.string.measurement_no_bluetooth);
                }
            }
        }
    }

    /**
     * Buffers incoming messages while the activity is paused and delivers them again on resume.
     */
    private class PauseHandler extends Handler {

        /**
         * Set by pause and resume; while it is true, handleMessage stores copies instead of
         * processing them.
         */
        private boolean paused = false;

        /**
         * First-in, first-out buffer of copied messages, which resume drains in arrival order.
         */
        private List<Message> messageBuffer = new ArrayList<Message>();

        void pause() {
            paused = true;
        }

        synchronized void resume() {
            paused = false;
            // Each buffered message is sent to this handler again and, with paused now false,
            // reaches processMessage on a later loop pass; for example, a
            // FRAGMENT_MEASUREMENT_REQUESTED buffered during a pause swaps the fragment right
            // after onResume.
            while (messageBuffer.size() > 0) {
                Message message = messageBuffer.get(0);
                messageBuffer.remove(0);
                sendMessage(message);
            }
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            // Runnables given to post are run by Handler.dispatchMessage without calling
            // handleMessage, so only plain messages such as FRAGMENT_MEASUREMENT_REQUESTED are
            // buffered here.
            if (paused) {
                Message message = new Message();
                // The looper recycles msg after handleMessage returns, so a copy is stored rather
                // than the original.
                message.copyFrom(msg);
                messageBuffer.add(message);
            } else {
                processMessage(msg);
            }
        }

        private void processMessage(Message msg) {
            switch (msg.what) {
                case FRAGMENT_MEASUREMENT_REQUESTED:
                    // Reads measurementType and chestbeltType from the activity at the time the
                    // message is processed, not when it was sent.
                    replaceFragment(MeasurementFragment.newInstance(MeasurementType.valueOf(measurementType), chestbeltType), FRAGMENT_MEASUREMENT_TAG);
                    break;
                default:
                    break;
            }
        }

    }

}
