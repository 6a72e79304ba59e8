/*
 * Declares the measurement endpoints. Creation takes a command, and separate POSTs carry RR
 * values, ECG and metadata. get and delete address one measurement by its client UUID in the path.
 * find lists the measurements for a card code, and quick sends a raw quickcheck for evaluation.
 * Every call is asynchronous through its Callback.
 */
package at.pulse7.android.rest.measurement;

import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.measurement.MeasurementCreateCommand;
import at.pulse7.android.beans.measurement.MeasurementFullData;
import at.pulse7.android.beans.measurement.MeasurementMasterData;
import at.pulse7.android.beans.measurement.MeasurementMetaDataCommand;
import at.pulse7.android.beans.measurement.SaveECGCommand;
import at.pulse7.android.beans.measurement.SaveRRValuesCommand;
import at.pulse7.android.beans.quickcheck.QuickcheckResult;
import at.pulse7.android.beans.quickcheck.RawQuickcheck;

import java.util.List;
import java.util.UUID;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface MeasurementService {

    @POST("/api/v1/measurements")
    void create(@Body MeasurementCreateCommand command, Callback<MeasurementMasterData> callback);

    @POST("/api/v1/measurements/rr")
    void rr(@Body SaveRRValuesCommand command, Callback<MeasurementMasterData> callback);

    /**
     * The UUID is put into the path through its string form, e.g.
     * 123e4567-e89b-12d3-a456-426614174000.
     */
    @GET("/api/v1/measurements/{clientId}")
    void get(@Path("clientId") UUID clientId, Callback<MeasurementFullData> callback);

    @POST("/api/v1/measurements/ecg")
    void ecg(@Body SaveECGCommand command, Callback<MeasurementMasterData> callback);

    @POST("/api/v1/measurements/meta")
    void meta(@Body MeasurementMetaDataCommand command, Callback<ApiResult> callback);

    /**
     * Same path as get; only the HTTP method differs.
     */
    @DELETE("/api/v1/measurements/{clientId}")
    void delete(@Path("clientId") UUID clientId, Callback<ApiResult> callback);

    /** lastModified is epoch milliseconds; null lists all measurements of the card. */
    @GET("/api/v1/measurements")
    void find(@Query("cardCode") String cardCode, @Query("lastModified") String lastModified, Callback<List<MeasurementFullData>> callback);

    /**
     * Quickchecks use their own resource path but share this interface.
     */
    @POST("/api/v1/quickchecks")
    void quick(@Body RawQuickcheck rawQuickcheck, Callback<QuickcheckResult> callback);

}
