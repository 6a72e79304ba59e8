/*
 * Runs one chestbelt heart measurement. startMeasurement picks a BLE or classic Bluetooth client,
 * registers this object as its packet listener, and counts RR packets through the INITIALISATION
 * phase. Once enough packets have arrived, a fixed-rate timer moves the phase on by elapsed time
 * (START, RESTING, BREAK, BREATHING, then FINISHED) and reports the remaining time. Meanwhile
 * incoming packets are routed by type: RR intervals go into resting and breathing lists on one
 * running time axis, and ECG packets are reordered in a small priority queue and written as text
 * to a private file named after the client id. getRawMeasurement packages the collected data
 * afterwards.
 */
package at.pulse7.android.bluetooth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import at.pulse7.android.beans.bluetooth.BatteryLevelPacket;
import at.pulse7.android.beans.bluetooth.ChestbeltConnectionListener;
import at.pulse7.android.beans.bluetooth.ChestbeltPacketListener;
import at.pulse7.android.beans.bluetooth.DeviceInfoPacket;
import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.Packet;
import at.pulse7.android.beans.bluetooth.RRPacket;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.measurement.ChestbeltType;
import at.pulse7.android.beans.measurement.MeasurementListener;
import at.pulse7.android.beans.measurement.MeasurementPhase;
import at.pulse7.android.beans.measurement.MeasurementType;
import at.pulse7.android.beans.measurement.RRValue;
import at.pulse7.android.beans.measurement.RawMeasurement;
import at.pulse7.android.prefs.CardUtil;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MeasurementClient implements ChestbeltPacketListener {

	/**
	 * Up to this many ECG packets are held and sorted before the earliest is written out, so
	 * packets that arrive slightly out of order still reach the file by timestamp.
	 */
	private static final int ECG_QUEUE_SIZE = 20;
	/**
	 * Each tick both re-checks the phase and sends a progress update, so a phase change can happen
	 * up to one interval after it is due.
	 */
	private static final long PROGRESS_UPDATE_INTERVAL = 50; // 50 ms

	/**
	 * Counts down once per RR packet, not per beat, during INITIALISATION. startMeasurement resets
	 * it, so a restarted measurement waits for the full count again.
	 */
	private int initRRPackets = MeasurementConstants.HEART_BEATS_IN_INITIALISATION_PHASE;

	private PriorityQueue<ECGPacket> ecgSampleQueue;

	/**
	 * Running sum of the collected RR intervals, reset to 0 for each measurement. It places every
	 * RRValue on one time axis that runs across both the resting and the breathing lists.
	 */
	private int overallTimestamp;
	/**
	 * Holds -1 until it is set from the first RR packet in RESTING, or in BREATHING for
	 * BioFeedback. It stays -1 if no such packet carries timestamps.
	 */
	private int firstRRTimestampInResting;
	private List<RRValue> rrValuesResting;
	private List<RRValue> rrValuesBreathing;

	private UUID clientId;
	private Context context;
	private ChestbeltClient chestbeltClient;
	private DeviceInfoPacket deviceInfoPacket;
	private MeasurementType measurementType;
	private MeasurementPhase measurementPhase;
	private MeasurementListener measurementListener;

	private Timer measurementTimer;
	/**
	 * Wall-clock milliseconds at which initialisation completed; every phase boundary is measured
	 * from here.
	 */
	private long measurementStartTime = 0;
	/**
	 * Set at construction so that stopMeasurement has a task to cancel even before any measurement
	 * has started.
	 */
	private TimerTask measurementTimerTask = newMeasurementTimerTask();

	/** A cancelled TimerTask cannot be scheduled again, so each measurement gets a new one. */
	private TimerTask newMeasurementTimerTask() {
		return new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer's background thread, so the phase and progress listener calls
				// made from here arrive off the caller's thread.
				long elapsedTime = System.currentTimeMillis() - measurementStartTime;
				setPhaseForElapsedTime(elapsedTime);
				updateProgress(elapsedTime);
			}
		};
	}

	private BufferedOutputStream ecgOutputStream = null;
	private ChestbeltType chestbeltType;

	/**
	 * Releases the chestbelt client. A measurement that has not reached FINISHED is stopped
	 * without finalizing; a finished one was already stopped in measurementFinished.
	 */
	public void unregister(Context context) {
		if (chestbeltClient != null) {
			chestbeltClient.unregister(context);
		}
		if (measurementPhase != MeasurementPhase.FINISHED) {
			stopMeasurement(false);
		}
	}

	/**
	 * The listener must be set before this is called, because setMeasurementPhase calls it
	 * straight away. Returns the new client id, or null when a FlowHRV belt is requested on a
	 * device without Bluetooth LE; in that case the phase stays SEARCHING_DEVICE and no client is
	 * started.
	 */
	public UUID startMeasurement(Context context, ChestbeltConnectionListener connectionListener, MeasurementType measurementType, ChestbeltType chestbeltType) {
		this.context = context;
		this.measurementType = measurementType;
		this.chestbeltType = chestbeltType;

		setMeasurementPhase(MeasurementPhase.SEARCHING_DEVICE);
		// Runs before the client starts, so that packets delivered after start find fresh lists, a
		// fresh queue, a fresh timer and an open ECG file.
		initMeasurement(context);

		// A client left over from an earlier measurement is unregistered before it is replaced.
		if (chestbeltClient != null) {
			chestbeltClient.unregister(context);
		}
		
		if (chestbeltType == ChestbeltType.FlowHRV) {
		    if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                measurementListener.bleNotSupported();
                return null;
		    }
            chestbeltClient = new BLEChestbeltClient(context);
		} else {
		     chestbeltClient = new BTChestbeltClient(context);
		}
		
		chestbeltClient.setConnectionListener(connectionListener);
		chestbeltClient.setChestbeltPacketListener(this);
		chestbeltClient.start();

		initRRPackets = MeasurementConstants.HEART_BEATS_IN_INITIALISATION_PHASE;
		setMeasurementPhase(MeasurementPhase.INITIALISATION);
		// Before the timer exists, shows the full resting time in seconds as both the remaining
		// and the total time; for BioFeedback both values are 0.
		measurementListener.progressUpdated(MeasurementConstants.getRestingDuration(measurementType) / 1000, MeasurementConstants.getRestingDuration(measurementType) / 1000);

		return clientId;
	}

	/**
	 * Works only after startMeasurement has created a client.
	 */
	public void startBluetoothConnection() {
		chestbeltClient.startBluetoothConnection();
	}

	private void initMeasurement(Context context) {
		this.context = context;
		clientId = UUID.randomUUID();
		rrValuesResting = new ArrayList<RRValue>();
		rrValuesBreathing = new ArrayList<RRValue>();
		ecgSampleQueue = new PriorityQueue<ECGPacket>(ECG_QUEUE_SIZE, new Comparator<ECGPacket>() {

			@Override
			public int compare(ECGPacket ecgPacket1, ECGPacket ecgPacket2) {
				// For timestamp overflow (0xFFFF)
				if (ecgPacket1 == null && ecgPacket2 == null) {
					return 0;
				} else if (ecgPacket1 == null) {
					return -1;
				} else if (ecgPacket2 == null) {
					return 1;
				}
				long ecgTimestamp1 = ecgPacket1.getEcgTimestamp();
				long ecgTimestamp2 = ecgPacket2.getEcgTimestamp();

				// Treats ECG timestamps as 16-bit values that wrap: when two timestamps are more
				// than 32789 apart, the first is shifted by 65536 before comparing. Example: 10
				// against 65530 gives a diff of -65520, so 10 becomes 65546 and sorts after 65530,
				// which keeps the packet from after the wrap in order.
				long diff = ecgTimestamp1 - ecgTimestamp2;
				if (diff < -32789) {
					// added 0xFFFF+1 to ecgTimestamp 1 to compare for
					// timestamp-overflow
					ecgTimestamp1 = ecgTimestamp1 + 65536;
				} else if (diff > 32789) {
					ecgTimestamp1 = ecgTimestamp1 - 65536;
				}

				return Long.valueOf(ecgTimestamp1).compareTo(ecgTimestamp2);
			}
		});

		// A cancelled Timer cannot be reused, so each measurement creates a new one along with its
		// new task.
		measurementTimer = new Timer();
		measurementTimerTask = newMeasurementTimerTask();
		measurementStartTime = 0;
		overallTimestamp = 0;
		firstRRTimestampInResting = -1;

		try {
			// The file is named by the client id, so each measurement writes its own file; if
			// opening fails, the error is only logged.
			FileOutputStream ecgOutput = context.openFileOutput(clientId.toString(), Context.MODE_PRIVATE);
			ecgOutputStream = new BufferedOutputStream(ecgOutput);
		} catch (FileNotFoundException e) {
			Log.e(MeasurementClient.class.getSimpleName(), "Cannot write to file " + clientId.toString(), e);
		}
	}

	/**
	 * finalize is passed through to the client's disconnect. Cancelling both the task and the
	 * timer stops further phase and progress ticks; measurementTimer is null only before the first
	 * initMeasurement.
	 */
	public void stopMeasurement(boolean finalize) {
		if (chestbeltClient != null) {
			chestbeltClient.disconnect(finalize);
		}
		measurementTimerTask.cancel();
		if (measurementTimer != null) {
			measurementTimer.cancel();
		}
	}

	public void setMeasurementListener(MeasurementListener measurementListener) {
		this.measurementListener = measurementListener;
	}

	@Override
	public void handlePacket(Packet packet) {
		// Without a listener every packet is dropped, including RR packets, so initialisation does
		// not count down.
		if (measurementListener == null) {
			return;
		}

		if (packet instanceof BatteryLevelPacket) {
			handleBatteryLevelPacket((BatteryLevelPacket) packet);
		} else if (packet instanceof DeviceInfoPacket) {
			handleDeviceInfoPacket((DeviceInfoPacket) packet);
		} else if (packet instanceof ECGPacket) {
			handleECGPacket((ECGPacket) packet);
		} else if (packet instanceof RRPacket) {
			handleRRPacket((RRPacket) packet);
		}
	}

	private void handleDeviceInfoPacket(DeviceInfoPacket packet) {
		measurementListener.deviceInfoUpdated(packet.getFirmwareVersion(), packet.getHardwareVersion(), packet.getSerialNumber());
		// Kept for getRawMeasurement; a later device info packet replaces an earlier one.
		deviceInfoPacket = packet;
	}

	private void handleBatteryLevelPacket(BatteryLevelPacket packet) {
		measurementListener.batteryStatusUpdated(packet.getBatteryChargeIndicator());
	}

	private void handleECGPacket(ECGPacket packet) {
		// ECG is buffered only in RESTING, BREAK and BREATHING, but the listener sees every ECG
		// packet in any phase.
		if (measurementPhase == MeasurementPhase.RESTING || measurementPhase == MeasurementPhase.BREAK || measurementPhase == MeasurementPhase.BREATHING) {
			if (ecgSampleQueue.size() < ECG_QUEUE_SIZE) {
				ecgSampleQueue.add(packet);
			} else {
				// When the queue is full, the packet that sorts first under the comparator is
				// written out before the new one is added, so the queue stays at its size limit.
				dumpEcgPackage(ecgSampleQueue.poll());
				ecgSampleQueue.add(packet);
			}
		}

		measurementListener.ecgUpdated(packet);
	}

	private void dumpEcgPackage(ECGPacket ecgPacket) {
		try {
			// Each sample is written as decimal text followed by a newline.
			for (Short value : ecgPacket.getEcgSamples()) {
				ecgOutputStream.write((value + "\n").getBytes());
			}
		} catch (IOException e) {
			Log.e(MeasurementClient.class.getSimpleName(), "Cannot write ecg to file", e);
		}
	}

	private void handleRRPacket(RRPacket packet) {
		// Each RR packet during INITIALISATION lowers the count by one and reports how many are
		// left. Example: starting at 10, the tenth packet reports 0 and starts the timed phases.
		if (measurementPhase == MeasurementPhase.INITIALISATION) {
			initRRPackets--;
			if (measurementListener != null) {
				measurementListener.heartBeatReceived(initRRPackets);
			}
			if (initRRPackets == 0) {
				heartBeatsInitialized();
			}
		} else if (measurementPhase == MeasurementPhase.RESTING || measurementPhase == MeasurementPhase.BREAK || measurementPhase == MeasurementPhase.BREATHING) {
			if (measurementListener != null) {
				measurementListener.rrUpdated(packet);
			}

			// BioFeedback skips its BREAK data. For other types, BREAK packets still pass through
			// collectRRValues, which advances overallTimestamp even though neither list keeps
			// them.
			if ((measurementType != MeasurementType.BioFeedback) || (measurementPhase != MeasurementPhase.BREAK)) {
				collectRRValues(packet);
			}
		} else if (measurementPhase == MeasurementPhase.START) {
			if (measurementListener != null) {
				measurementListener.rrUpdated(packet);
			}
		}

		// Records when the first beat of the stored phase occurred: the first timestamp minus its
		// interval. Example: a timestamp of 5000 with an interval of 800 gives 4200.
		if (measurementType == MeasurementType.BioFeedback) {
			if ((measurementPhase == MeasurementPhase.BREATHING) && (firstRRTimestampInResting < 0) && (packet.getRrTimestamps().size() > 0)) {
				firstRRTimestampInResting = packet.getRrTimestamps().get(0) - packet.getRrIntervals().get(0);
			}
		} else {
			if ((measurementPhase == MeasurementPhase.RESTING) && (firstRRTimestampInResting < 0) && (packet.getRrTimestamps().size() > 0)) {
				firstRRTimestampInResting = packet.getRrTimestamps().get(0) - packet.getRrIntervals().get(0);
			}
		}
	}

	private void collectRRValues(RRPacket packet) {
		// Each value gets the running time from before its own interval is added. Example:
		// starting at 0 with intervals 800 and 750 gives timestamps 0 and 800 and leaves
		// overallTimestamp at 1550.
		List<RRValue> rrValues = new ArrayList<RRValue>();
		for (int i = 0; i < packet.getRrIntervals().size(); i++) {
			RRValue rrValue = new RRValue();
			rrValue.setIntervalToNext(packet.getRrIntervals().get(i));
			rrValue.setTimestamp(overallTimestamp);
			rrValues.add(rrValue);
			overallTimestamp += packet.getRrIntervals().get(i);
		}

		if (measurementPhase == MeasurementPhase.RESTING) {
			rrValuesResting.addAll(rrValues);
		} else if (measurementPhase == MeasurementPhase.BREATHING) {
			rrValuesBreathing.addAll(rrValues);
		}
	}

	/**
	 * Every phase change except FINISHED goes through here and is reported to the listener.
	 */
	private void setMeasurementPhase(MeasurementPhase measurementPhase) {
		this.measurementPhase = measurementPhase;
		measurementListener.phaseUpdated(measurementPhase);
	}

	public MeasurementPhase getMeasurementPhase() {
		return measurementPhase;
	}

	private void heartBeatsInitialized() {
		// BioFeedback has no START or RESTING phase, so it moves straight to BREAK.
		if (measurementType == MeasurementType.BioFeedback) {
			setMeasurementPhase(MeasurementPhase.BREAK);
		} else {
			setMeasurementPhase(MeasurementPhase.START);
		}

		measurementStartTime = System.currentTimeMillis();
		// A delay of 0 runs the first tick right away. Scheduling throws if the task or the timer
		// was already cancelled, for example by a stop during initialisation; in that case the
		// measurement is stopped with finalize set to true.
		try {
			measurementTimer.scheduleAtFixedRate(measurementTimerTask, 0, PROGRESS_UPDATE_INTERVAL);
		} catch (Exception e) {
			stopMeasurement(true);
		}
	}

	/**
	 * The else-if chain allows only one transition per tick. For non-BioFeedback types the phase
	 * is START until 10000 ms, RESTING until 110000, BREAK until 120000 and BREATHING until
	 * 180000, then the measurement finishes. For BioFeedback it is BREAK until 10000, then
	 * BREATHING until 310000.
	 */
	private void setPhaseForElapsedTime(long elapsedTime) {
		if ((measurementType != MeasurementType.BioFeedback) && (elapsedTime >= MeasurementConstants.getStartDuration(measurementType))
				&& (measurementPhase == MeasurementPhase.START)) {
			setMeasurementPhase(MeasurementPhase.RESTING);
		} else if ((measurementType != MeasurementType.BioFeedback)
				&& (elapsedTime >= MeasurementConstants.getStartDuration(measurementType) + MeasurementConstants.getRestingDuration(measurementType))
				&& (measurementPhase == MeasurementPhase.RESTING)) {
			setMeasurementPhase(MeasurementPhase.BREAK);
		} else if ((elapsedTime >= MeasurementConstants.getStartDuration(measurementType) + MeasurementConstants.getRestingDuration(measurementType)
				+ MeasurementConstants.getBreakDuration(measurementType)) && (measurementPhase == MeasurementPhase.BREAK)) {
			setMeasurementPhase(MeasurementPhase.BREATHING);
		} else if (elapsedTime >= MeasurementConstants.getDuration(measurementType)) {
			measurementFinished();
		}
	}

	/**
	 * Reports remaining and total time for the current half of the measurement. Example for
	 * non-BioFeedback: at 30000 ms elapsed, 110000 - 30000 = 80000 of 110000; at 120000 ms, 70000
	 * - (120000 - 110000) = 60000 of 70000. In any other phase both values stay 0.
	 */
	private void updateProgress(long elapsedTime) {
		long time = 0;
		long duration = 0;

		if (measurementPhase == MeasurementPhase.START || measurementPhase == MeasurementPhase.RESTING) {
			time = MeasurementConstants.getRestingPhaseDuration(measurementType) - elapsedTime;
			duration = MeasurementConstants.getRestingPhaseDuration(measurementType);
		} else if (measurementPhase == MeasurementPhase.BREAK || measurementPhase == MeasurementPhase.BREATHING) {
			time = MeasurementConstants.getBreathingPhaseDuration(measurementType) - (elapsedTime - MeasurementConstants.getRestingPhaseDuration(measurementType));
			duration = MeasurementConstants.getBreathingPhaseDuration(measurementType);
		}

		measurementListener.progressUpdated(time, duration);
	}

	private void measurementFinished() {
		// The phase is set directly, so the listener gets no phaseUpdated for FINISHED; the
		// measurementFinished call at the end is its signal.
		measurementPhase = MeasurementPhase.FINISHED;
		stopMeasurement(false);
		measurementTimerTask.cancel();
		measurementTimer.cancel();

		// Dump rest of ecg values
		try {
			// Writes out whatever the queue still holds, earliest first, before closing, which
			// also flushes the buffered stream.
			while (!ecgSampleQueue.isEmpty()) {
				ECGPacket packet = ecgSampleQueue.poll();
				if (packet == null) {
					// This should never happen
					break;
				}
				dumpEcgPackage(packet);
			}
		} catch (Exception e) {
			Log.e(MeasurementClient.class.getSimpleName(), e.getMessage(), e);
		}

		try {
			ecgOutputStream.close();
		} catch (IOException e) {
			Log.e(MeasurementClient.class.getSimpleName(), "Error while closing ecg file", e);
		}

		measurementListener.measurementFinished();
	}

	/**
	 * The card code is looked up for FlowHRV belts or for Other otherwise. The device fields stay
	 * unset if no DeviceInfoPacket arrived, and the timestamp is the time of this call rather than
	 * of the measurement start.
	 */
	public RawMeasurement getRawMeasurement() {
		CardType cardType = CardType.Other;
		if (chestbeltType == ChestbeltType.FlowHRV) {
			cardType = CardType.FlowHRV;
		}
		String cardCode = CardUtil.getCardCodeForType(context, cardType);
		RawMeasurement rawMeasurement = new RawMeasurement();
		rawMeasurement.setCardCode(cardCode);
		rawMeasurement.setClientId(clientId);
		rawMeasurement.setTimestamp(new Date());
		rawMeasurement.setType(measurementType);
		if (deviceInfoPacket != null) {
			rawMeasurement.setFirmwareVersion(deviceInfoPacket.getFirmwareVersion());
			rawMeasurement.setHardwareVersion(deviceInfoPacket.getHardwareVersion());
			rawMeasurement.setSerialNumber(deviceInfoPacket.getSerialNumber());
		}
		rawMeasurement.setRrValuesResting(rrValuesResting);
		rawMeasurement.setRrValuesBreathing(rrValuesBreathing);
		rawMeasurement.setFirstRestingRRTimestamp(firstRRTimestampInResting);
		return rawMeasurement;
	}
}
