/*
 * Enumerates the two chest belt models this code distinguishes.
 */
package at.pulse7.android.beans.measurement;

public enum ChestbeltType {
    FlowHRV, VitalmonitorPRO;
}
