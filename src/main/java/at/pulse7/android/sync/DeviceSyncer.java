/*
 * Registers this installation with the device REST service when a RegisterDeviceEvent arrives on
 * the Otto bus. getRegisterCommand builds the request from the stored device id, the app's version
 * name, the Android release and the push registration id. The success callback stores the device
 * id the server returns and the subscription info. It posts a SignOutEvent, which AuthSyncer
 * handles, when the subscription is missing or has no cards. An HTTP 403 failure is reported as
 * OutdatedAppVersionEvent.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import at.pulse7.android.beans.device.DeviceInfo;
import at.pulse7.android.beans.device.DeviceType;
import at.pulse7.android.beans.device.RegisterDeviceCommand;
import at.pulse7.android.beans.device.SubscriptionInfo;
import at.pulse7.android.event.auth.SignOutEvent;
import at.pulse7.android.event.device.OutdatedAppVersionEvent;
import at.pulse7.android.event.device.RegisterDeviceEvent;
import at.pulse7.android.prefs.SubscriptionUtil;
import at.pulse7.android.rest.device.DeviceService;
import at.pulse7.android.ui.login.PushRegistrationHelper;

import com.google.common.base.Strings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeviceSyncer {

    public static final String TAG = "DeviceSyncer";

    private Application application;
    private final DeviceService deviceService;
    private SharedPreferences prefs;
    private Bus eventBus;

    public DeviceSyncer(Bus eventBus, Application application, RestAdapter restAdapter, DeviceService deviceService) {
        this.eventBus = eventBus;
        this.application = application;
        this.deviceService = deviceService;

        prefs = PreferenceManager.getDefaultSharedPreferences(application);
        eventBus.register(this);
    }

    @Subscribe
    public void registerDevice(RegisterDeviceEvent event) {
        final RegisterDeviceCommand cmd = getRegisterCommand();
        Log.d(TAG, "registerDevice, cmd= " + cmd.toString());

        deviceService.registerDevice(cmd, new Callback<DeviceInfo>() {
            @Override
            public void success(DeviceInfo result, Response response) {
                Log.d(TAG, "registerDevice - SUCCESS - deviceId=" + result.getDeviceId());

                SharedPreferences.Editor editor = prefs.edit();
                // The server-assigned id is stored under "deviceId", the key that
                // getRegisterCommand, ChatSyncer and AppContextServiceImpl read. Later
                // registrations therefore send this id.
                editor.putLong("deviceId", result.getDeviceId());
                editor.apply();

                // A missing subscription also leads to sign-out, the same as a card array that is
                // null or has length 0.
                if (result.getSubscriptionInfo() != null) {
                    SubscriptionInfo subscriptionInfo = result.getSubscriptionInfo();
                    SubscriptionUtil.updateSubscriptionInfo(prefs, subscriptionInfo);

                    // sign out if the subscription has no cards
                    if (result.getSubscriptionInfo().getCardInfos() == null ||
                            result.getSubscriptionInfo().getCardInfos().length == 0) {
                        eventBus.post(new SignOutEvent());
                    }
                } else {
                    eventBus.post(new SignOutEvent());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only an HTTP error with a response whose status is 403 is reported. Network
                // errors, conversion errors and other statuses post no event.
                if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null
                        && error.getResponse().getStatus() == 403) {
                    eventBus.post(new OutdatedAppVersionEvent());
                }
            }
        });
    }

    private RegisterDeviceCommand getRegisterCommand() {
        // -1 means no id is stored yet. setDeviceId is then skipped, so the command carries no id.
        long deviceId = prefs.getLong("deviceId", -1L);

        // This fallback version name is sent when the package lookup fails.
        String appVersion = "???";
        try {
            appVersion = application.getPackageManager().getPackageInfo(
                application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        String osVersion = Build.VERSION.RELEASE;

        RegisterDeviceCommand cmd = new RegisterDeviceCommand();
        if (deviceId != -1L)
            cmd.setDeviceId(deviceId);
        cmd.setAppVersion(appVersion);
        cmd.setOsVersion(osVersion);
        cmd.setDeviceType(DeviceType.Android.toString());
        // Guava's emptyToNull turns an empty registration id into null, so an empty push token is
        // never sent.
        cmd.setPushToken(Strings.emptyToNull(PushRegistrationHelper.getRegistrationId(application)));
        return cmd;
    }


}
