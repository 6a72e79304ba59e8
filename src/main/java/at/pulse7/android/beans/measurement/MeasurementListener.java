/*
 * Callback contract for a running measurement: it receives RRPacket and ECGPacket objects, single
 * int values for heart beat and battery, device info strings, phase changes, progress and
 * completion.
 */
package at.pulse7.android.beans.measurement;

import at.pulse7.android.beans.bluetooth.ECGPacket;
import at.pulse7.android.beans.bluetooth.RRPacket;

public interface MeasurementListener {
  void bleNotSupported();

  void rrUpdated(RRPacket rrPacket);

  void ecgUpdated(ECGPacket ecgPacket);

  void heartBeatReceived(int heartBeat);

  void batteryStatusUpdated(int batteryIndicator);

  void deviceInfoUpdated(String serialNumber, String firmwareVersion, String hardwareVersion);

  void phaseUpdated(MeasurementPhase measurementPhase);

  void measurementFinished();

  /**
   * Progress comes as a pair, e.g. 30 of 120 is a quarter done.
   */
  void progressUpdated(long progress, long total);
}
