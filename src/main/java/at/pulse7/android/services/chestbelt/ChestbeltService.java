/*
 * Reads and stores the VitalmonitorPro chest belt details; reading yields null when none are
 * stored.
 */
package at.pulse7.android.services.chestbelt;

import at.pulse7.android.common.chestbelt.VitalmonitorProChestbelt;

public interface ChestbeltService {

    VitalmonitorProChestbelt getVitalmonitorPro();

    void setVitalmonitorPro(VitalmonitorProChestbelt chestbelt);

}
