/*
 * Pairs a boxed device id with optional SubscriptionInfo, both null until their setters run.
 */
package at.pulse7.android.beans.device;

public class DeviceInfo {
    private Long deviceId;
    /**
     * Callers must check for null before reading card infos from it.
     */
    private SubscriptionInfo subscriptionInfo = null;

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(final Long deviceId) {
        this.deviceId = deviceId;
    }

    public SubscriptionInfo getSubscriptionInfo() {
        return this.subscriptionInfo;
    }

    public void setSubscriptionInfo(final SubscriptionInfo subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }
}
