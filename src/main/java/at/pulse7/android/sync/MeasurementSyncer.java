/*
 * Keeps locally recorded measurements in step with a server, driven by events on an Otto bus.
 * Handlers for new raw measurements, saved meta data and discards write to the local database and
 * then post SyncMeasurementsEvent. syncMeasurements takes one pending item per pass and sends one
 * request: create, RR values or meta data in that order, else a server delete, else a reload plus
 * a delayed ECG upload. Success callbacks record progress flags and usually post another
 * SyncMeasurementsEvent, so work advances one request at a time. The uploadInProgress flag is set
 * before a request and cleared in its callbacks, and it is the shared guard against overlapping
 * uploads.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.measurement.MeasurementCreateCommand;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMasterData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.MeasurementState;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.measurement.RawMeasurement;
import at.pulse7.android.beans.measurement.SaveECGCommand;
import at.pulse7.android.beans.measurement.SaveRRValuesCommand;
import at.pulse7.android.bluetooth.ECGHelper;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.achievement.CalculateAchievementStatesEvent;
import at.pulse7.android.event.heartrate.LoadHeartRateLimitsEvent;
import at.pulse7.android.event.measurement.CalculateMeasurementCalibrationEvent;
import at.pulse7.android.event.measurement.LoadMeasurementsEvent;
import at.pulse7.android.event.measurement.LoadMeasurementsFailedEvent;
import at.pulse7.android.event.measurement.MeasurementDiscardedEvent;
import at.pulse7.android.event.measurement.MeasurementMetaDataSavedEvent;
import at.pulse7.android.event.measurement.MeasurementResultsAvailableEvent;
import at.pulse7.android.event.measurement.MeasurementsLoadedEvent;
import at.pulse7.android.event.measurement.RawMeasurementCreatedEvent;
import at.pulse7.android.event.measurement.SyncMeasurementsEvent;
import at.pulse7.android.event.rating.CalculateShowRatingEvent;
import at.pulse7.android.event.stat.LoadStatisticsData;
import at.pulse7.android.prefs.AppConstants;
import at.pulse7.android.prefs.CardUtil;
import at.pulse7.android.rest.measurement.MeasurementService;
import at.pulse7.android.ui.SplashActivity;
import at.pulse7.android.ui.login.SignOutUtil;

import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeasurementSyncer {

	public static final String TAG = "MeasurementSyncer";
	/**
	 * Milliseconds between a successful server delete and the follow-up reload of measurements (10
	 * s).
	 */
	private static final int DELAY_FOR_FIND_MEASUREMENTS_AFTER_DELETE = 10000;
	/**
	 * Starting value of the poll counter in getMeasurementAfterDelay; still-pending states and
	 * failed polls each take one off it.
	 */
	private static final int GET_MEASUREMENT_MAX_RETRIES = 3;
	/**
	 * Used as both the first delay and the period of the status poll, so polls start at 3 s, 6 s,
	 * 9 s after the RR upload.
	 */
	private static final int GET_MEASUREMENT_POLLING_INTERVAL = 3000;
	/**
	 * Wait after an idle sync pass before the next pending ECG file is uploaded (30 s).
	 */
	private static final int ECG_UPLOAD_DELAY = 30000;

	/**
	 * True from just before a server request until its callback has handled the reply;
	 * syncMeasurements does nothing while it is set.
	 */
	private boolean uploadInProgress = false;

	private final Bus eventBus;

	private final Application application;

	private final MeasurementService measurementService;

	public MeasurementSyncer(Bus eventBus, Application application, MeasurementService measurementService) {
		this.eventBus = eventBus;
		this.application = application;
		this.measurementService = measurementService;
		// Registration is what makes the @Subscribe methods below receive events, so the instance
		// is live on the bus as soon as it is constructed.
		this.eventBus.register(this);
	}

	/**
	 * The meta data is only stored locally here; the upload happens later in saveMetaData, when a
	 * sync pass reaches that measurement's meta-data stage.
	 */
	@Subscribe
	public void metaDataSaved(MeasurementMetaDataSavedEvent event) {
		MeasurementMetaDataCommand meta = event.getMetaDataCommand();

		MeasurementDatasource datasource = new MeasurementDatasource(application);
		datasource.open();
		datasource.updateWithMetaData(meta);
		datasource.close();

		this.eventBus.post(new SyncMeasurementsEvent());
	}

	/**
	 * Stores a new measurement and starts a sync pass so it is uploaded.
	 */
	@Subscribe
	public void rawMeasurementCreated(RawMeasurementCreatedEvent event) {
		RawMeasurement rawMeasurement = event.getRawMeasurement();

		MeasurementDatasource datasource = new MeasurementDatasource(application);
		datasource.open();
		datasource.insert(rawMeasurement);

		// Marking the ECG and meta-data stages done up front leaves only the create and RR stages
		// for biofeedback measurements, and the local ECG file is removed at once.
		if (rawMeasurement.getType() == MeasurementType.BioFeedback) {
			// biofeedback measurements upload no ecg and no meta data
			datasource.ecgUploaded(rawMeasurement.getClientId());
			datasource.metaDataUploaded(rawMeasurement.getClientId());
			this.deleteEcgFile(rawMeasurement.getClientId());
		}

		datasource.close();

		this.eventBus.post(new SyncMeasurementsEvent());
	}

	/**
	 * The local record is handled with localDelete before the server call; syncMeasurements also
	 * sends server deletes for records returned by findNextLocalDeletedMeasurements.
	 */
	@Subscribe
	public void measurementDiscarded(MeasurementDiscardedEvent event) {
		MeasurementDatasource datasource = new MeasurementDatasource(application);
		datasource.open();
		datasource.localDelete(event.getClientId());
		datasource.close();

		this.deleteEcgFile(event.getClientId());

		this.deleteMeasurement(event.getClientId());
	}

	/**
	 * Sends the server delete under the upload guard. On success the local row and ECG file are
	 * removed and the reload follows after a delay; on failure only 404 or 403 drop the local row,
	 * so other errors leave it as it is.
	 */
	private void deleteMeasurement(final UUID clientId) {
		this.uploadInProgress = true;
		this.measurementService.delete(clientId, new Callback<ApiResult>() {
			@Override
			public void success(ApiResult t, Response response) {
				forceMeasurementDelete(clientId);

				uploadInProgress = false;
				// Posted after the guard is cleared so the SyncMeasurementsEvent can start the
				// next request right away.
				eventBus.post(new CalculateMeasurementCalibrationEvent());
				eventBus.post(new SyncMeasurementsEvent());
				eventBus.post(new LoadStatisticsData());

				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							// Called directly on the Timer thread instead of posting
							// LoadMeasurementsEvent, and any exception is swallowed so the timer
							// thread does not die with it.
							loadMeasurements(new LoadMeasurementsEvent());
						} catch (Exception e) {
							// ignored
						}
					}
				}, DELAY_FOR_FIND_MEASUREMENTS_AFTER_DELETE);
			}

			@Override
			public void failure(RetrofitError error) {
				if (error.getKind() == RetrofitError.Kind.HTTP) {
					int statusCode = error.getResponse().getStatus();
					// 404 or 403 means the server will not delete this measurement, so the local
					// copy is dropped instead of being retried.
					if (statusCode == 404 || statusCode == 403) {
						forceMeasurementDelete(clientId);
					}
				}

				uploadInProgress = false;
				eventBus.post(new CalculateMeasurementCalibrationEvent());
				eventBus.post(new SyncMeasurementsEvent());
				eventBus.post(new LoadStatisticsData());
			}
		});
	}

	/**
	 * Removes the app-private file named after the client id; a failure is only logged so callers
	 * continue their bookkeeping.
	 */
	private void deleteEcgFile(UUID clientId) {
		try {
			this.application.deleteFile(clientId.toString());
		} catch (Exception e) {
			Log.e(TAG, "deleteEcgFile - FAILED " + e.getMessage());
		}
	}

	/**
	 * Priority per pass: the first sync-pending measurement, else the first locally deleted one,
	 * else a reload plus a delayed ECG upload. Only one item is handled per pass; callbacks that
	 * finish a stage post a new SyncMeasurementsEvent, which drives the next pass.
	 */
	@Subscribe
	public void syncMeasurements(SyncMeasurementsEvent event) {
		// A pass during an upload is dropped, not queued.
		if (this.uploadInProgress) {
			return;
		}

		// Without a network nothing is read or scheduled; pending work waits for the next
		// SyncMeasurementsEvent.
		if (!NetworkUtil.isNetworkAvailable(this.application)) {
			return;
		}

		MeasurementDatasource datasource = new MeasurementDatasource(this.application);
		datasource.open();
		List<RawMeasurement> pendingMeasurements = datasource.findNextSyncPendingMeasurements();
		List<RawMeasurement> localDeletedMeasurements = datasource.findNextLocalDeletedMeasurements();
		datasource.close();

		RawMeasurement rawMeasurement = Iterables.getFirst(pendingMeasurements, null);

		RawMeasurement rawMeasurementToDelete = Iterables.getFirst(localDeletedMeasurements, null);

		// A pending upload wins over a pending delete, so deletes run only once every sync-pending
		// measurement is through.
		if (rawMeasurement != null) {
			triggerCorrectUpload(rawMeasurement);
		} else if (rawMeasurementToDelete != null) {
			deleteMeasurement(rawMeasurementToDelete.getClientId());
		} else {
			// Nothing is pending, so fresh data is requested from the server through the bus;
			// loadMeasurements here is one receiver.
			this.eventBus.post(new LoadMeasurementsEvent());
			
			// upload the next pending ecg file after a delay
			Timer timer = new Timer();
			// Runs once on the Timer's own thread after ECG_UPLOAD_DELAY, so the database read
			// happens off the thread that posted the event.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					MeasurementDatasource datasource = new MeasurementDatasource(application);
					datasource.open();
					List<RawMeasurement> ecgPendingMeasurements = datasource.findNextSyncEcgPendingMeasurements();
					datasource.close();

					// Only one ECG is sent per idle pass; its success callback posts a sync, whose
					// idle path schedules the next one.
					RawMeasurement next = Iterables.getFirst(ecgPendingMeasurements, null);
					if (next != null) {
						// on the main thread, where the guard is read and the callbacks run; while an
						// upload is in progress the ECG waits for a later sync
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (!uploadInProgress) {
									saveECG(next);
								}
							}
						});
					}
				}
			}, ECG_UPLOAD_DELAY);
		}
	}

	@Subscribe
	public void loadMeasurements(LoadMeasurementsEvent event) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.application);

		// Each card code that is present gets its own incremental find; with both null no request
		// is made and no loaded or failed event is posted.
		String vitalmonitorCardCode = CardUtil.getVitalmonitorCardCodeFromPreferences(this.application);
		String flowCardCode = CardUtil.getFlowCardCodeFromPreferences(this.application);

		if (flowCardCode != null) {
			// The stored per-card timestamp is passed as the last-modified bound of the find.
			String flowLastUpdatedTimestamp = CardUtil.getLastUpdatedTimestamp(this.application, flowCardCode);
			this.loadMeasurementsFind(flowCardCode, flowLastUpdatedTimestamp, sp);
		}

		if (vitalmonitorCardCode != null) {
			String vitalFlowLastUpdatedTimestamp = CardUtil.getLastUpdatedTimestamp(this.application, vitalmonitorCardCode);

			this.loadMeasurementsFind(vitalmonitorCardCode, vitalFlowLastUpdatedTimestamp, sp);
		}
	}

	/**
	 * On success the returned measurements are upserted, and the datasource's highest
	 * last-modification date becomes this card's timestamp, so the next find starts from there.
	 * Then follow-up events are posted, along with an optional rating prompt.
	 */
	private void loadMeasurementsFind(final String cardCode, final String lastModifiedTimestamp, final SharedPreferences sp) {
		this.measurementService.find(cardCode, lastModifiedTimestamp, new Callback<List<MeasurementFullData>>() {
			public void success(List<MeasurementFullData> measurements, Response response) {
				MeasurementDatasource datasource = new MeasurementDatasource(application);
				datasource.open();
				datasource.insertOrUpdateMeasurements(measurements);
				// Read after the upsert so the rows just loaded count toward the new timestamp.
				long maxLastModificationDate = datasource.getMaxLastModificationDate();
				datasource.close();

				CardUtil.setLastUpdatedTimestamp(application, cardCode, maxLastModificationDate);

				eventBus.post(new MeasurementsLoadedEvent());
				eventBus.post(new CalculateMeasurementCalibrationEvent());
				eventBus.post(new LoadHeartRateLimitsEvent());

				// check if it is time to show the user the rating-note
				try {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
					Date currentDate = Calendar.getInstance().getTime();
					// With no stored date the default 01.01.2000 is parsed, which lies in the
					// past, so a user with showRating unset gets CalculateShowRatingEvent on the
					// first successful load.
					Date dateToShow = AppConstants.RATING_DATEFORMAT.parse(preferences.getString(
							"requestRatingAfter", "01.01.2000"));

					boolean shouldBeShownPref = preferences.getBoolean("showRating", true);
					if (shouldBeShownPref && dateToShow != null && currentDate.compareTo(dateToShow) >= 0) {
						eventBus.post(new CalculateShowRatingEvent());
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				eventBus.post(new CalculateAchievementStatesEvent(false, false));
			}

			@Override
			public void failure(RetrofitError e) {
				// The card timestamp is left unchanged, so the next load asks for the same range
				// again.
				eventBus.post(new LoadMeasurementsFailedEvent());
			}
		});
	}

	/**
	 * The stages run in a fixed order, create then RR values then meta data, and each call handles
	 * the earliest stage whose server flag is still false; with all three set nothing is sent on
	 * this pass. ECG upload is not a stage here, it runs from the idle path of syncMeasurements.
	 */
	private void triggerCorrectUpload(RawMeasurement rawMeasurement) {
		// check if measurement has been created on the server
		if (!rawMeasurement.getServerCreated()) {
			createMeasurementOnServer(rawMeasurement);
		} else if (!rawMeasurement.getServerRRUploaded()) {
			saveRRValues(rawMeasurement);
		} else if (!rawMeasurement.getServerMetaDataUploaded()) {
			saveMetaData(rawMeasurement);
		}
	}

	/**
	 * Building the command comes before the guard is set, so a missing card code throws, is caught
	 * below, and leaves the guard false with no further event. On success measurementCreated goes
	 * straight on to the RR upload without a new sync pass.
	 */
	private void createMeasurementOnServer(final RawMeasurement rawMeasurement) {
		try {
			MeasurementCreateCommand command = getMeasurementCreateCommand(rawMeasurement);

			this.uploadInProgress = true;
			this.measurementService.create(command, new Callback<MeasurementMasterData>() {
				public void success(MeasurementMasterData data, Response response) {
					measurementCreated(rawMeasurement, data);
				}

				/**
				 * status codes:
				 * 
				 * 409 -> measurement already created
				 * 400 -> remove from db
				 * 460 -> logout
				 * 404 -> remove from db
				 */
				@Override
				public void failure(RetrofitError error) {
					// Network and other non-HTTP failures are only logged; the code then falls
					// through to clear the guard and post a sync, which picks the same measurement
					// again.
					if (error.getKind() != RetrofitError.Kind.HTTP || error.getResponse() == null) {
						Log.e(TAG,
								"createMeasurementOnServer(" + rawMeasurement.getClientId() + ") - FAILED - "
										+ error.getMessage(), error.getCause());
					} else {
						int statusCode = error.getResponse().getStatus();
						// 409 means the server already has the measurement: mark it created
						// locally and continue with the RR values; the return skips the sync post
						// because saveRRValues sets the guard itself.
						if (statusCode == 409) {
							MeasurementDatasource datasource = new MeasurementDatasource(application);
							datasource.open();
							datasource.setSyncCreated(rawMeasurement.getClientId());
							datasource.close();
							saveRRValues(rawMeasurement);
							return;
						} else if (statusCode == 400) {
							forceMeasurementDelete(rawMeasurement.getClientId());
						} else if (statusCode == 460) {
							expiredSubscription(rawMeasurement.getClientId());
							uploadInProgress = false;
							return;
						} else if (statusCode == 404) {
							forceMeasurementDelete(rawMeasurement.getClientId());
						}
					}

					uploadInProgress = false;
					eventBus.post(new SyncMeasurementsEvent());
				}
			});
		} catch (IllegalArgumentException | IllegalStateException e) {
			Log.e(TAG, "Error while creating the measurement: " + e.getMessage(), e);
		}
	}

	/**
	 * deviceId defaults to -1 when not stored. A negative deviceId or an empty card code on the
	 * measurement switches to the vitalmonitor card code from preferences, and an empty result
	 * throws. Example: deviceId 42 and no card code on the measurement sends deviceId 42 with the
	 * stored vitalmonitor code; a missing deviceId sends -1 with that code.
	 */
	private MeasurementCreateCommand getMeasurementCreateCommand(RawMeasurement rawMeasurement) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.application);
		long deviceId = sp.getLong("deviceId", -1);

		String cardCode = rawMeasurement.getCardCode();
		if (deviceId < 0 || Strings.isNullOrEmpty(cardCode)) {
			cardCode = CardUtil.getVitalmonitorCardCodeFromPreferences(this.application);
			if (Strings.isNullOrEmpty(cardCode)) {
				throw new IllegalStateException("can not upload measurement without deviceId/cardcode (" + deviceId
						+ "/" + cardCode + ")");
			}
		}

		MeasurementCreateCommand command = new MeasurementCreateCommand();
		command.setClientTime(rawMeasurement.getTimestamp());
		command.setMeasurementType(rawMeasurement.getType());
		command.setDeviceId(deviceId);
		command.setClientId(rawMeasurement.getClientId());
		command.setCardCode(cardCode);
		command.setEcgVersion(rawMeasurement.getEcgVersion());

		return command;
	}

	/**
	 * Updates the in-memory object and the database from the server reply, then passes the guard
	 * straight to saveRRValues, which sets it again at once.
	 */
	private void measurementCreated(RawMeasurement rawMeasurement, MeasurementMasterData data) {
		rawMeasurement.setServerCreated(true);
		rawMeasurement.setServerState(data.getState());
		rawMeasurement.setServerLastModificationDate(data.getLastModificationTime());

		MeasurementDatasource datasource = new MeasurementDatasource(this.application);
		datasource.open();
		datasource.setSyncCreated(rawMeasurement.getClientId());
		datasource.updateWithMasterData(rawMeasurement.getClientId(), data);
		datasource.close();

		this.uploadInProgress = false;

		saveRRValues(rawMeasurement);
	}

	/**
	 * On success the master data is stored and the status poll starts; no sync is posted here, the
	 * poll posts one when the server reports Calculated, Deleted or Failed.
	 */
	private void saveRRValues(final RawMeasurement rawMeasurement) {
		this.uploadInProgress = true;
		SaveRRValuesCommand command = getSaveRRValuesCommand(rawMeasurement);
		this.measurementService.rr(command, new Callback<MeasurementMasterData>() {
			public void success(MeasurementMasterData data, Response response) {
				updateMeasurementWithMasterData(data);

				uploadInProgress = false;

				getMeasurementAfterDelay(data.getClientId());
			}

			/**
			 * status codes:
			 * 
			 * 404 -> measurement not created -> set create flag to false (updates immediately)
			 * 400 -> remove from db
			 * 461 -> measurement already uploaded -> set rr-flag to true (updates immediately)
			 * 460 -> logout
			 * 403 -> remove from db
			 */
			@Override
			public void failure(RetrofitError error) {
				Log.e(TAG,
						"saveRRValues(" + rawMeasurement.getClientId() + ") - FAILED - " + error.getMessage(),
						error.getCause());

				if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null) {
					int statusCode = error.getResponse().getStatus();
					// The server does not know the measurement, so the created flag is reverted
					// and the next pass sends the create again.
					if (statusCode == 404) {
						MeasurementDatasource datasource = new MeasurementDatasource(application);
						datasource.open();
						datasource.revertSyncCreated(rawMeasurement.getClientId());
						datasource.close();

						eventBus.post(new SyncMeasurementsEvent());
					} else if (statusCode == 400) {
						forceMeasurementDelete(rawMeasurement.getClientId());

						eventBus.post(new SyncMeasurementsEvent());
					} else if (statusCode == 461) {
						MeasurementDatasource datasource = new MeasurementDatasource(application);
						datasource.open();
						datasource.rrUploaded(rawMeasurement.getClientId());
						datasource.close();

						getMeasurementAfterDelay(rawMeasurement.getClientId());
					} else if (statusCode == 460) {
						expiredSubscription(rawMeasurement.getClientId());
						uploadInProgress = false;

						return;
					} else if (statusCode == 403) {
						forceMeasurementDelete(rawMeasurement.getClientId());

						eventBus.post(new SyncMeasurementsEvent());
					}
				}

				// Reached by every failure except 460; unknown codes and network errors post no
				// sync, so the retry waits for the next event.
				uploadInProgress = false;
			}
		});
	}

	/**
	 * Polls the measurement every GET_MEASUREMENT_POLLING_INTERVAL ms on a new Timer until the
	 * server reports a final state or the counter runs out. The counter lives in the task and is
	 * changed by the asynchronous callbacks. Existing, RRAvailable and CalculationPending and
	 * every failed poll take one off it. Calculated, Deleted, Failed and HTTP 404, 403 or 400
	 * cancel the task.
	 */
	private void getMeasurementAfterDelay(final UUID measurementClientId) {
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			/** number of retries */
			private int retries = GET_MEASUREMENT_MAX_RETRIES;

			public void run() {
				// Once the callbacks have used up the counter, this check cancels the periodic
				// task.
				if (this.retries <= 0) {
					this.cancel();
				}

				measurementService.get(measurementClientId, new Callback<MeasurementFullData>() {
					public void success(MeasurementFullData data, Response response) {
						MeasurementDatasource datasource = new MeasurementDatasource(application);
						datasource.open();
						datasource.updateWithFullData(data);

						// retry while the calculation is not finished,
						// cancel timer if state is Calculated, Deleted or Failed
						MeasurementState state = data.getState();
						if (state == MeasurementState.Existing) {
							retries--;

						} else if (state == MeasurementState.RRAvailable || state == MeasurementState.CalculationPending) {
							// set rr-uploaded flag to true (updates immediately)
							datasource.rrUploaded(measurementClientId);

							retries--;
						} else if (state == MeasurementState.Calculated) {
							datasource.rrUploaded(measurementClientId);

							eventBus.post(new MeasurementResultsAvailableEvent(data));
							eventBus.post(new CalculateMeasurementCalibrationEvent());
							eventBus.post(new SyncMeasurementsEvent());

							cancel();
						} else if (state == MeasurementState.Deleted || state == MeasurementState.Failed) {
							forceMeasurementDelete(measurementClientId);

							eventBus.post(new SyncMeasurementsEvent());

							cancel();
						}

						datasource.close();
					}

					/**
					 * status codes:
					 * 
					 * 404, 403, 400 -> delete from database
					 */
					@Override
					public void failure(RetrofitError error) {
						// Every failed poll uses up a retry, including network errors that carry
						// no HTTP status.
						retries--;

						if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null) {
							int statusCode = error.getResponse().getStatus();
							if (statusCode == 404 || statusCode == 403 || statusCode == 400) {
								forceMeasurementDelete(measurementClientId);

								eventBus.post(new SyncMeasurementsEvent());

								cancel();
							}
						}
					}
				});
			}
		}, GET_MEASUREMENT_POLLING_INTERVAL, GET_MEASUREMENT_POLLING_INTERVAL);
	}

	private void updateMeasurementWithMasterData(MeasurementMasterData data) {
		MeasurementDatasource datasource = new MeasurementDatasource(this.application);
		datasource.open();
		datasource.updateWithMasterData(data.getClientId(), data);
		datasource.close();
	}

	/**
	 * Called only from the delayed runnable in syncMeasurements. With no samples the ECG stage is
	 * marked done without a request; in that case the guard is never set and no sync is posted.
	 */
	private void saveECG(final RawMeasurement rawMeasurement) {
		SaveECGCommand command = getSaveECGCommand(rawMeasurement);
		if (command == null) {
			// no ecg samples available
			// set ecg-upload flag to true (updates immediately)
			MeasurementDatasource datasource = new MeasurementDatasource(this.application);
			datasource.open();
			datasource.ecgUploaded(rawMeasurement.getClientId());
			datasource.close();
			return;
		}

		// The guard is set only once a request is really sent.
		this.uploadInProgress = true;
		this.measurementService.ecg(command, new Callback<MeasurementMasterData>() {
			public void success(MeasurementMasterData data, Response response) {
				measurementEcgUploaded(rawMeasurement, data);
			}

			/**
			 * status codes:
			 * 
			 * 404 -> remove from db
			 * 400 -> remove from db
			 * 461 -> measurement already uploaded -> set ecg-flag to true (updates immediately)
			 * 403 -> remove from db
			 * 460 -> logout
			 * 463 -> set ecg-flag to true (updates immediately)
			 */
			@Override
			public void failure(RetrofitError error) {
				Log.e(TAG, "Error while saving ecg", error);
				if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null) {
					int statusCode = error.getResponse().getStatus();
					if (statusCode == 400) {
						forceMeasurementDelete(rawMeasurement.getClientId());
					} else if (statusCode == 404) {
						forceMeasurementDelete(rawMeasurement.getClientId());
					} else if (statusCode == 461) {
						MeasurementDatasource datasource = new MeasurementDatasource(application);
						datasource.open();
						datasource.ecgUploaded(rawMeasurement.getClientId());
						datasource.close();

						deleteEcgFile(rawMeasurement.getClientId());
					} else if (statusCode == 460) {
						expiredSubscription(rawMeasurement.getClientId());
						uploadInProgress = false;

						return;
					} else if (statusCode == 403) {
						forceMeasurementDelete(rawMeasurement.getClientId());
					} else if (statusCode == 463) {
						MeasurementDatasource datasource = new MeasurementDatasource(application);
						datasource.open();
						datasource.ecgUploaded(rawMeasurement.getClientId());
						datasource.close();

						deleteEcgFile(rawMeasurement.getClientId());
					}
				}

				// Other codes and network errors leave the ECG flag unset, so the same file is
				// tried again by a later idle pass after ECG_UPLOAD_DELAY.
				uploadInProgress = false;
				eventBus.post(new SyncMeasurementsEvent());
			}
		});
	}

	/**
	 * The logout marker goes into a separate preferences file before the default preferences are
	 * cleared, so it survives the clear. After all data is removed, the splash screen starts in a
	 * fresh task. NEW_TASK is needed because the start comes from the Application context, and
	 * CLEAR_TASK drops any activities already open.
	 */
	private void expiredSubscription(UUID clientId) {
		SharedPreferences forceUserLogoutPreferences = this.application.getSharedPreferences(
				"forceUserLogout", Context.MODE_PRIVATE);
		forceUserLogoutPreferences.edit().putBoolean("logoutAfterMeasurementUplaod", true)
				.commit();

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.application);
		sp.edit().clear().commit();

		SignOutUtil.removeAllData(this.application);

		Intent intent = new Intent(this.application, SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		this.application.startActivity(intent);
	}

	/**
	 * Removes the database row and the ECG file but posts nothing; each caller decides whether
	 * another sync follows.
	 */
	private void forceMeasurementDelete(UUID clientId) {
		MeasurementDatasource datasource = new MeasurementDatasource(this.application);
		datasource.open();
		datasource.delete(clientId);
		datasource.close();

		deleteEcgFile(clientId);
	}

	/**
	 * Marks the ECG stage done, stores the returned state, deletes the uploaded file, and posts a
	 * sync so the idle path can schedule the next ECG.
	 */
	private void measurementEcgUploaded(RawMeasurement rawMeasurement, MeasurementMasterData data) {
		rawMeasurement.setServerECGUploaded(true);
		rawMeasurement.setServerState(data.getState());
		rawMeasurement.setServerLastModificationDate(data.getLastModificationTime());

		MeasurementDatasource datasource = new MeasurementDatasource(this.application);
		datasource.open();
		datasource.ecgUploaded(data.getClientId());
		datasource.updateWithMasterData(rawMeasurement.getClientId(), data);
		datasource.close();

		this.deleteEcgFile(rawMeasurement.getClientId());

		this.uploadInProgress = false;

		this.eventBus.post(new SyncMeasurementsEvent());
	}

	/**
	 * Biofeedback measurements send their breathing RR values in the resting field and leave the
	 * breathing field unset; other types send both series in their own fields.
	 */
	private SaveRRValuesCommand getSaveRRValuesCommand(RawMeasurement rawMeasurement) {
		SaveRRValuesCommand command = new SaveRRValuesCommand();
		command.setClientId(rawMeasurement.getClientId());

		if (rawMeasurement.getType() == MeasurementType.BioFeedback) {
			command.setRrValuesResting(rawMeasurement.getRrValuesBreathing());
		} else {
			command.setRrValuesResting(rawMeasurement.getRrValuesResting());
			command.setRrValuesBreathing(rawMeasurement.getRrValuesBreathing());
		}

		return command;
	}

	/**
	 * Returns null only when ECGHelper yields no sample list, which saveECG treats as an ECG stage
	 * with nothing to upload; an empty list is still sent.
	 */
	private SaveECGCommand getSaveECGCommand(RawMeasurement rawMeasurement) {
		SaveECGCommand command = new SaveECGCommand();
		command.setClientId(rawMeasurement.getClientId());

		List<Short> ecgSamples = ECGHelper.getEcgSamples(this.application, rawMeasurement);
		if (ecgSamples == null) {
			return null;
		}
		command.setSamples(ecgSamples);
		return command;
	}

	/**
	 * Copies the locally stored meta data into the command and sends it under the guard; success
	 * marks the stage done through metaDataUploaded.
	 */
	private void saveMetaData(final RawMeasurement rawMeasurement) {
		MeasurementMetaDataCommand command = new MeasurementMetaDataCommand();
		command.setClientId(rawMeasurement.getClientId());
		command.setWeight(rawMeasurement.getWeight());
		command.setComment(rawMeasurement.getComment());
		command.setSleepDuration(rawMeasurement.getSleepDuration());
		command.setSleepQuality(rawMeasurement.getSleepQuality());
		command.setCurrentPhysicalCondition(rawMeasurement.getPhysicalCondition());
		command.setLastTrainingIntensity(rawMeasurement.getLastTrainingIntensity());
		command.setWorkload(rawMeasurement.getWorkload());

		this.uploadInProgress = true;

		this.measurementService.meta(command, new Callback<ApiResult>() {

			public void success(ApiResult t, Response response) {
				metaDataUploaded(rawMeasurement);
			}

			/**
			 * status codes:
			 * 
			 * 404 -> remove from db
			 * 400 -> remove from db
			 * 403 -> remove from db
			 * 460 -> logout
			 */
			@Override
			public void failure(RetrofitError error) {
				Log.e(TAG, "Error while saving meta data", error);
				if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null) {
					int statusCode = error.getResponse().getStatus();
					if (statusCode == 400) {
						forceMeasurementDelete(rawMeasurement.getClientId());
					} else if (statusCode == 404) {
						forceMeasurementDelete(rawMeasurement.getClientId());
					} else if (statusCode == 460) {
						expiredSubscription(rawMeasurement.getClientId());
						uploadInProgress = false;

						return;
					} else if (statusCode == 403) {
						forceMeasurementDelete(rawMeasurement.getClientId());
					}
				}

				uploadInProgress = false;
				eventBus.post(new SyncMeasurementsEvent());
			}
		});
	}

	/**
	 * With the meta-data flag set, triggerCorrectUpload has nothing left for this measurement, so
	 * the posted sync moves on to other work or the idle path.
	 */
	private void metaDataUploaded(RawMeasurement rawMeasurement) {
		MeasurementDatasource datasource = new MeasurementDatasource(this.application);
		datasource.open();
		datasource.metaDataUploaded(rawMeasurement.getClientId());
		datasource.close();

		this.uploadInProgress = false;

		this.eventBus.post(new SyncMeasurementsEvent());
	}
}
