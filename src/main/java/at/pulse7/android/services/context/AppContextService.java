/*
 * Gets and sets the stored device id.
 */
package at.pulse7.android.services.context;

public interface AppContextService {

    Long getDeviceId();

    void setDeviceId(Long deviceId);

}
