/*
 * Runs one heart-rate measurement with a chest belt for a person named in the launching intent,
 * then turns the recording into a quickcheck and waits for its evaluation. onCreate shows the
 * initialisation fragment and either starts a permission request or goes straight to chest belt
 * selection, which creates a MeasurementClient with this activity as its listener. The client's
 * callbacks are posted to a main-thread Handler and forwarded to whichever fragment is found by
 * tag. When the measurement finishes, a RawQuickcheck is posted on the event bus and a blocking
 * progress dialog stays up until a result or failure event arrives. Those events are only received
 * while the bus registration from onResume is in place.
 */
package at.pulse7.android.ui.quickcheck;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.bluetooth.ChestbeltConnectionListener;
import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.RRPacket;
import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.measurement.ChestbeltType;
import at.pulse7.android.beans.measurement.MeasurementListener;
import at.pulse7.android.beans.measurement.MeasurementPhase;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.measurement.RawMeasurement;
import at.pulse7.android.beans.quickcheck.RawQuickcheck;
import at.pulse7.android.bluetooth.MeasurementClient;
import at.pulse7.android.databinding.ActivityQuickcheckMeasurementBinding;
import at.pulse7.android.event.quickcheck.QuickcheckCreatedEvent;
import at.pulse7.android.event.quickcheck.QuickcheckEvaluationFailedEvent;
import at.pulse7.android.event.quickcheck.QuickcheckResultAvailableEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.MeasurementUtil;
import at.pulse7.android.services.card.CardService;
import at.pulse7.android.services.context.AppContextService;
import at.pulse7.android.services.ui.AlertService;
import at.pulse7.android.ui.measurement.MeasurementFragment;
import at.pulse7.android.ui.measurement.MeasurementInitialisationFragment;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.util.permissions.BluetoothPermissionRequester;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.UUID;

public class QuickcheckMeasurementActivity extends AppCompatActivity implements ChestbeltConnectionListener, MeasurementListener {

	/**
	 * Both tags are used to add fragments and to look them up again when forwarding callbacks, so
	 * each lookup must use the same tag that was given to replaceFragment.
	 */
	private static final String FRAGMENT_INIT_TAG = "MeasurementInitialisationFragment";
	private static final String FRAGMENT_MEASUREMENT_TAG = "MeasurementFragment";
	/**
	 * These request codes are matched in onActivityResult and onRequestPermissionsResult, so they
	 * must stay distinct from each other.
	 */
	private static final int REQUEST_BLUETOOTH_ENABLE = 1;
	private static final int REQUEST_LOCATION_ENABLE = 23525;
	private static final int REQUEST_ACCESS_COARSE_LOCATION = 4567;

	/**
	 * Used as the result code for setResult when the check runs for a vitalcheck, so the calling
	 * activity must compare against this exact value.
	 */
	public static final int QUICKCHECK_RESULT_CLIENTID = 631817988;

	/**
	 * Created without a looper argument, so it uses the looper of the thread that constructs the
	 * activity, which is the main thread; every callback below is posted through it to reach the
	 * UI.
	 */
	private Handler handler = new Handler();
	private MeasurementClient measurementClient;
	/**
	 * Never reassigned in this class, and turned back into the enum with valueOf wherever a
	 * MeasurementType is needed.
	 */
	private String measurementType = MeasurementType.Morning.name();
	private UUID currentMeasurementClientId;
	private AlertService alertService = SL.getAlertService();
	private AppContextService appContextService = SL.getAppContextService();
	private Bus eventBus = SL.getBus();
	private String firstname;
	private String lastname;
	private int age;
	private ChestbeltType chestbeltType;
	private ProgressDialog progressDialog;
	private CardService cardService = SL.getCardService();

	/**
	 * Set while the system permission dialog is open, because that dialog pauses the activity and
	 * onPause would otherwise abort the measurement.
	 */
	private boolean currentlyRequestingPermissions = false;

	private Context context;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityQuickcheckMeasurementBinding activityQuickcheckMeasurementBinding = ActivityQuickcheckMeasurementBinding
				.inflate(getLayoutInflater());
		setContentView(activityQuickcheckMeasurementBinding.getRoot());

		// Keeps the display awake for the whole measurement; onDestroy clears the flag again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		firstname = getIntent().getStringExtra("firstname");
		lastname = getIntent().getStringExtra("lastname");
		// Age falls back to 0 when the launching intent has no "age" extra.
		age = getIntent().getIntExtra("age", 0);
		isForVitalcheck = getIntent().getBooleanExtra("quickcheckIsForVitalcheck", false);
		context = this;

		// Only done on a fresh start; after recreation the fragment manager restores the fragment
		// that was already showing.
		if (savedInstanceState == null) {
			Fragment fragment = MeasurementInitialisationFragment.newInstance(MeasurementType.valueOf(measurementType)); // default is ready/initialisation
			replaceFragment(fragment, FRAGMENT_INIT_TAG);
		}

		// A true result means a permission request was started, so chest belt selection waits
		// until onRequestPermissionsResult reports a grant.
		if(BluetoothPermissionRequester.requestBluetoothPermissions(this,REQUEST_ACCESS_COARSE_LOCATION)){
			currentlyRequestingPermissions = true;
		} else {
			showChestbeltSelection();
		}

		if(isForVitalcheck){
			this.setTitle(R.string.title_activity_vitalcheck);
		}

	}

	private void showChestbeltSelection() {
		// A stored default belt skips the question; without one, a non-cancelable two-button
		// dialog asks, with the first button choosing VitalmonitorPRO and the second FlowHRV, and
		// both branches end in startMeasurement.
		chestbeltType = MeasurementUtil.getStandardChestbeltType(this);

		if (chestbeltType == null) {
			DialogUtil.showDialog(this, getString(R.string.chestbelt_selection), getString(R.string.vitalmonitor_pro),
					getString(R.string.flow_hrv), new DialogInterface.OnClickListener() {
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
			startMeasurement(chestbeltType);
		}
	}

	private void startMeasurement(ChestbeltType chestbeltType) {
		this.chestbeltType = chestbeltType;
		// A new client is built on each call and this activity registers for measurement
		// callbacks; the id returned by startMeasurement is kept in currentMeasurementClientId.
		measurementClient = new MeasurementClient();
		measurementClient.setMeasurementListener(this);
		currentMeasurementClientId = measurementClient.startMeasurement(this, this, MeasurementType.valueOf(measurementType), chestbeltType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so quickcheck result or failure events are
		// only received while the activity is in the foreground.
		eventBus.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The client is still null if permissions were denied or no chest belt was chosen, so the
		// guard avoids unregistering nothing.
		if (measurementClient != null) {
			measurementClient.unregister(this);
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	// TODO Handle Configuration change... There is a flickering message "quickcheck aborted"
	@Override
	protected void onPause() {
		super.onPause();
		eventBus.unregister(this);

		// The checks run in order: a finishing activity or an open permission dialog never aborts.
		// A paused measurement is stopped only once it has left SEARCHING_DEVICE and
		// INITIALISATION; for example, pausing while still searching leaves the connection attempt
		// running.
		if (isFinishing()) {
			return;
		}

		if (currentlyRequestingPermissions)
			return;

		if (measurementClient != null) {
			if (measurementClient.getMeasurementPhase() != MeasurementPhase.SEARCHING_DEVICE
					&& measurementClient.getMeasurementPhase() != MeasurementPhase.INITIALISATION) {
				measurementClient.stopMeasurement(false);
				handler.post(new Runnable() {
					@Override
					public void run() {
						showAlertMessage(R.string.quickcheck_aborted);
					}
				});
			}
		} else {
			// With no client at all, any pause that gets this far is reported as an aborted
			// quickcheck, and the alert's OK finishes the activity.
			handler.post(new Runnable() {
				@Override
				public void run() {
					showAlertMessage(R.string.quickcheck_aborted);
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// With an active client, back asks for confirmation first; without one, the activity
		// closes at once.
		if (measurementClient != null) {
			attemptStopMeasurement();
		} else {
			super.onBackPressed();
		}
	}

	private void attemptStopMeasurement() {
		DialogUtil.showOkCancelDialog(QuickcheckMeasurementActivity.this, R.string.quickcheck_abort_confirmation,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The client is checked again because the confirmation can also come from
						// the Up button, which reaches this method even when no client exists.
						if (measurementClient != null) {
							measurementClient.stopMeasurement(false);
						}
						QuickcheckMeasurementActivity.this.finish();
					}
				}, null, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button always goes through the confirmation dialog, unlike back, which skips it
		// when there is no client.
		case android.R.id.home:
			attemptStopMeasurement();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void requestBluetoothActivation() {
		Intent requestBluetoothPermissionIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// The user's answer returns in onActivityResult under REQUEST_BLUETOOTH_ENABLE.
		startActivityForResult(requestBluetoothPermissionIntent, REQUEST_BLUETOOTH_ENABLE);
	}

	@Override
	public void requestLocationActivation() {
		DialogUtil.showOkDialog(this, R.string.measurement_enable_location, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent requestLocationPermissionIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// On return from the settings screen, onActivityResult restarts the measurement
				// whatever the user changed there.
				startActivityForResult(requestLocationPermissionIntent, REQUEST_LOCATION_ENABLE);
			}
		}, false);

	}

	@Override
	public void unsupportedChestbeltVersion() {
		// The client is stopped before the dialog is posted; confirming the dialog closes the
		// activity.
		measurementClient.stopMeasurement(false);
		handler.post(new Runnable() {
			@Override
			public void run() {
				alertService.dialog(R.string.old_chestbelt_version, android.R.string.ok,
						new DialogInterface.OnClickListener() {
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
				// The two posts run in order on the same handler, so the initialisation fragment
				// shows "device found" before the delayed switch; the lookup may return null if
				// that fragment is no longer shown.
				final MeasurementInitialisationFragment initFrag = (MeasurementInitialisationFragment) findFragmentByTag(
						FRAGMENT_INIT_TAG);
				if (initFrag != null) {
					initFrag.onDeviceFound();
				}
			}
		});
		// Switch to the measurement fragment after a short delay, so the "device found" state stays visible.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Built with the belt type chosen during selection, and added under
				// FRAGMENT_MEASUREMENT_TAG so the forwarding callbacks below can find it.
				Fragment fragment = MeasurementFragment.newInstance(MeasurementType.valueOf(measurementType),
						chestbeltType);
				replaceFragment(fragment, FRAGMENT_MEASUREMENT_TAG);
			}
		}, 600);
	}

	@Override
	public void disconnected() {
		// Stops the client first, then shows an alert whose OK finishes the activity.
		measurementClient.stopMeasurement(false);
		Log.i("Measurement", "disconnected");

		handler.post(new Runnable() {
			@Override
			public void run() {
				showAlertMessage(R.string.measurement_device_not_connected);
			}
		});
	}

	private void showAlertMessage(int messageId) {
		// Skips the dialog once the activity is finishing; otherwise OK always finishes the
		// activity.
		if (isFinishing())
			return;

		DialogUtil.showOkDialog(QuickcheckMeasurementActivity.this, messageId, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}, false);
	}

	/**
	 * This variant lets the caller decide what OK does instead of always finishing, and it keeps
	 * the same isFinishing guard.
	 */
	private void showAlertMessage(int messageId, DialogInterface.OnClickListener listener) {
		if (isFinishing())
			return;

		DialogUtil.showOkDialog(QuickcheckMeasurementActivity.this, messageId, listener, false);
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
	public void multipleChestbeltsConnected() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				showAlertMessage(R.string.measurement_multiple_chestbelts_connected, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK here retries the Bluetooth connection on the same client while the
						// activity stays open.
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
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Updates that arrive before the delayed switch to the measurement fragment find
				// no fragment under this tag and are dropped.
				MeasurementFragment measurementFragment = (MeasurementFragment) findFragmentByTag(
						FRAGMENT_MEASUREMENT_TAG);
				if (measurementFragment != null) {
					measurementFragment.phaseUpdated(measurementPhase);
				}
			}
		});
	}

	@Override
	public void progressUpdated(final long remainingMillisInPhase, final long phaseDurationInMillis) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MeasurementFragment measurementFragment = (MeasurementFragment) findFragmentByTag(
						FRAGMENT_MEASUREMENT_TAG);
				if (measurementFragment != null) {
					measurementFragment.progressUpdated(remainingMillisInPhase, phaseDurationInMillis);
				}
			}
		});
	}

	@Override
	public void deviceInfoUpdated(String firmwareVersion, String hwVersion, String serialNumber) {
		// Only firmware version and serial number go into the default shared preferences;
		// hwVersion is not stored. apply writes them in the background.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("chestbeltFirmwareVersion", firmwareVersion);
		editor.putString("chestbeltSerialNumber", serialNumber);
		editor.apply();
	}

	@Override
	public void ecgUpdated(final ECGPacket ecgPacket) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MeasurementFragment measurementFragment = (MeasurementFragment) findFragmentByTag(
						FRAGMENT_MEASUREMENT_TAG);
				if (measurementFragment != null) {
					measurementFragment.ecgUpdated(ecgPacket);
				}
			}
		});
	}

	@Override
	public void rrUpdated(final RRPacket rrPacket) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MeasurementFragment measurementFragment = (MeasurementFragment) findFragmentByTag(
						FRAGMENT_MEASUREMENT_TAG);
				if (measurementFragment != null) {
					measurementFragment.rrUpdated(rrPacket);
				}
			}
		});
	}

	/**
	 * Read from the "quickcheckIsForVitalcheck" extra in onCreate, and decides the title, the
	 * progress message and where the result is delivered.
	 */
	private boolean isForVitalcheck;

	@Override
	public void measurementFinished() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The quickcheck is built and posted on the main thread, then a non-cancelable
				// progress dialog blocks the screen until resultAvailable or evaluationFailed
				// dismisses it.
				RawQuickcheck quickcheck = getQuickcheckData();
				eventBus.post(new QuickcheckCreatedEvent(quickcheck));
				progressDialog = new ProgressDialog(QuickcheckMeasurementActivity.this);
				if (isForVitalcheck)
					progressDialog.setMessage(getString(R.string.vitalcheck_evaluation_running));
				else
					progressDialog.setMessage(getString(R.string.quickcheck_evaluation_running));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			private RawQuickcheck getQuickcheckData() {
				// The card depends on the belt: FlowHRV uses the FlowHRV card and any other belt
				// uses the Other card. Client id, timestamp and both RR series come from the
				// client's raw measurement, the name and age from the intent, and the device id
				// from the app context service.
				RawMeasurement rawMeasurement = measurementClient.getRawMeasurement();
				RawQuickcheck quickcheck = new RawQuickcheck();
				CardInfo cardInfo;
				if (chestbeltType.equals(ChestbeltType.FlowHRV)) {
					cardInfo = cardService.getCard(CardType.FlowHRV);
				} else {
					cardInfo = cardService.getCard(CardType.Other);
				}
				quickcheck.setCardCode(cardInfo.getCode());
				quickcheck.setCardId(cardInfo.getId());
				quickcheck.setClientId(rawMeasurement.getClientId());
				quickcheck.setClientTime(rawMeasurement.getTimestamp());
				quickcheck.setFirstName(firstname);
				quickcheck.setLastName(lastname);
				quickcheck.setAge(age);
				quickcheck.setRrValuesResting(rawMeasurement.getRrValuesResting());
				quickcheck.setRrValuesBreathing(rawMeasurement.getRrValuesBreathing());
				quickcheck.setDeviceId(appContextService.getDeviceId());

				return quickcheck;
			}
		});
	}

	@Override
	public void heartBeatReceived(final int noOfReceivedHeartBeats) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MeasurementFragment measurementFragment = (MeasurementFragment) findFragmentByTag(
						FRAGMENT_MEASUREMENT_TAG);
				if (measurementFragment != null) {
					measurementFragment.heartBeatReceived(noOfReceivedHeartBeats);
				}
			}
		});
	}

	@Override
	public void batteryStatusUpdated(int percentage) {
		// we do not support that yet
	}

	@Override
	public void bluetoothDiscoveryStarted() {
		// we don't need to act on this for now
	}

	@Override
	public void bleNotSupported() {
		// Unlike most callbacks, this one shows its dialog directly instead of posting it; OK
		// closes the activity.
		DialogUtil.showOkDialog(this, R.string.ble_not_supported, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}, false);
	}

	private Fragment findFragmentByTag(String tag) {
		return getSupportFragmentManager().findFragmentByTag(tag);
	}

	private void replaceFragment(Fragment fragment, String tag) {
		// Skipped on a finishing activity, so the 600 ms delayed switch posted in connected does
		// not replace fragments in an activity that is closing.
		if (isFinishing())
			return;

		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_BLUETOOTH_ENABLE) {
			if (resultCode == RESULT_OK) {
				// Restarts on the existing client, whose listener was set in startMeasurement,
				// with the same type and belt as before.
				measurementClient.startMeasurement(this, this, MeasurementType.valueOf(measurementType), chestbeltType);
			} else {
				// Refusing Bluetooth shows an alert whose OK finishes the activity.
				showAlertMessage(R.string.measurement_no_bluetooth);
			}
		} else if (requestCode == REQUEST_LOCATION_ENABLE) {
			measurementClient.startMeasurement(this, this, MeasurementType.valueOf(measurementType), chestbeltType);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case REQUEST_ACCESS_COARSE_LOCATION: {
				// The flag is cleared first so later pauses can abort the measurement again. A
				// cancelled request gives empty arrays, and only the first result is checked, so
				// an empty result counts as a denial.
				currentlyRequestingPermissions = false;
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("WWWW","Results came back, permission granted");
					showChestbeltSelection();
				} else {
					Log.d("WWWW","Results came back, PERMISSION NOT GRANTED!");
					// A denial closes the activity through the alert's OK, because the measurement
					// needs the permission.
					showAlertMessage(R.string.measurement_no_bluetooth);
				}
				return;
			}
		}
	}

	@Subscribe
	public void resultAvailable(QuickcheckResultAvailableEvent ev) {
		// The dialog is dismissed only if it exists and is showing, because this event may arrive
		// without one having been shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// For a vitalcheck the client id goes back to the caller as a string extra under
		// QUICKCHECK_RESULT_CLIENTID; otherwise the result screen opens in editable mode. Both
		// paths then finish this activity.
		if (isForVitalcheck) {
			Intent data = new Intent();
			data.putExtra("clientId", ev.getClientId().toString());
			setResult(QUICKCHECK_RESULT_CLIENTID, data);
		} else {
			Intent intent = new Intent(this, QuickcheckResultActivity.class);
			Bundle b = new Bundle();
			b.putString("clientId", ev.getClientId().toString());
			b.putBoolean("editable", true);
			intent.putExtras(b);
			startActivity(intent);
		}
		finish();
	}

	@Subscribe
	public void evaluationFailed(QuickcheckEvaluationFailedEvent evt) {
		// Posted to the handler, then the progress dialog is dismissed if present and a failure
		// alert is shown whose OK finishes the activity.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				DialogUtil.showOkDialog(QuickcheckMeasurementActivity.this, R.string.quickcheck_evaluation_failed,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}, false);
			}
		});

	}

}
