/*
 * Keeps the device id under the "deviceId" shared-preferences key. getDeviceId returns -1 when no
 * id is stored.
 */
package at.pulse7.android.services.context;

import android.content.SharedPreferences;

public class AppContextServiceImpl implements AppContextService {

    private SharedPreferences preferences;

    public AppContextServiceImpl(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Long getDeviceId() {
        return preferences.getLong("deviceId", -1L);
    }

    @Override
    public void setDeviceId(Long deviceId) {
        SharedPreferences.Editor editor = preferences.edit();
        // deviceId must not be null, because putLong unboxes it.
        editor.putLong("deviceId", deviceId);
        editor.apply();
    }
}
