/*
 * Declares the trainer endpoints. find returns one Page of TrainerInfo and sends no paging
 * parameters. add and remove both post a TrainerCommand.
 */
package at.pulse7.android.rest.trainer;

import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.Page;
import at.pulse7.android.beans.trainer.TrainerCommand;
import at.pulse7.android.beans.trainer.TrainerInfo;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface TrainerService {

    @GET("/api/v1/trainers")
    void find(Callback<Page<TrainerInfo>> callback);

    @POST("/api/v1/trainers")
    void add(@Body TrainerCommand command, Callback<TrainerInfo> callback);

    /**
     * Removal is a POST to a sub-path, not a DELETE, so the command can travel as a body.
     */
    @POST("/api/v1/trainers/remove")
    void remove(@Body TrainerCommand command, Callback<ApiResult> callback);

}
