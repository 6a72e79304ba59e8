/*
 * Registers the device by posting the command and receives a DeviceInfo asynchronously through the
 * callback.
 */
package at.pulse7.android.rest.device;

import at.pulse7.android.beans.device.DeviceInfo;
import at.pulse7.android.beans.device.RegisterDeviceCommand;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface DeviceService {

    @POST("/api/v1/devices")
    void registerDevice(@Body RegisterDeviceCommand command, Callback<DeviceInfo> callback);

}
