/*
 * Write-only set of device facts for registration; the only way to read them back is toString,
 * which prints every field.
 */
package at.pulse7.android.beans.device;

public class RegisterDeviceCommand {
    /**
     * Null for a device the server does not know yet.
     */
    private Long deviceId;
    private String appVersion;
    private String osVersion;
    private String deviceType;
    private String pushToken;

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(final String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPushToken(final String pushToken) {
        this.pushToken = pushToken;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so an unset id shows deviceId=null; concatenation never
        // throws on null, and the push token is printed in full.
        return "RegisterDeviceCommand{" + "deviceId=" + this.deviceId + ", appVersion=" + this.appVersion + ", osVersion=" + this.osVersion
                + ", deviceType=" + this.deviceType + ", pushToken=" + this.pushToken + '}';
    }
}
