/*
 * Stores the chest belt's firmware version and serial number in shared preferences and rebuilds a
 * VitalmonitorProChestbelt from those two keys.
 */
package at.pulse7.android.services.chestbelt;

import android.content.SharedPreferences;

import at.pulse7.android.common.chestbelt.VitalmonitorProChestbelt;

public class ChestbeltServiceImpl implements ChestbeltService {

    private SharedPreferences sharedPreferences;

    public ChestbeltServiceImpl(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public VitalmonitorProChestbelt getVitalmonitorPro() {
        // Both keys must exist. If either is missing, no belt counts as stored and null is
        // returned.
        if (!sharedPreferences.contains("chestbeltFirmwareVersion") || !sharedPreferences.contains("chestbeltSerialNumber")) {
            return null;
        }

        return new VitalmonitorProChestbelt(sharedPreferences.getString("chestbeltFirmwareVersion", ""), sharedPreferences.getString("chestbeltSerialNumber", ""));
    }

    @Override
    public void setVitalmonitorPro(VitalmonitorProChestbelt chestbelt) {
        // Both fields go through one editor, so they are applied together.
        final SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("chestbeltFirmwareVersion", chestbelt.getFirmwareVersion());
        editor.putString("chestbeltSerialNumber", chestbelt.getSerialNumber());
        editor.apply();
    }
}
