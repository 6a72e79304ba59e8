/*
 * Declares the heart-rate-limit endpoints, all of which answer with a HeartRateLimitsDto through
 * the callback. update sends manual limits with PUT, get reads the current limits, and the
 * automatic sub-path is read with GET and stored with POST.
 */
package at.pulse7.android.rest.heartrate;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.heartrate.UpdateHeartRateLimitsCommand;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;

public interface HeartRateService {

    /**
     * PUT on the same path that get reads, so the answer can replace the locally shown limits
     * directly.
     */
    @PUT("/api/v1/heartrate")
    void update(@Body UpdateHeartRateLimitsCommand command, Callback<HeartRateLimitsDto> callback);

    @GET("/api/v1/heartrate")
    void get(Callback<HeartRateLimitsDto> callback);

    /** Stores the automatic limits; the body is empty. */
    @POST("/api/v1/heartrate/automatic")
    void setAutomatic(Callback<HeartRateLimitsDto> callback);

    /** Only computes the automatic limits. */
    @GET("/api/v1/heartrate/automatic")
    void getAutomatic(Callback<HeartRateLimitsDto> callback);

}
