/*
 * Declares an empty final class in the bluetooth package, with no members.
 */
package at.pulse7.android.bluetooth;

public final class BLEChestbeltClient$$ExternalSyntheticApiModelOutline1 {}
