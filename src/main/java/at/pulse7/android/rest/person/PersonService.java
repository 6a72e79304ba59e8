/*
 * Declares the person-profile endpoints. get and update exchange the whole Person. The image is
 * set by posting a command to a sub-path and removed with DELETE on the same sub-path. Results
 * arrive asynchronously.
 */
package at.pulse7.android.rest.person;

import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.person.UpdateProfileImageCommand;
import at.pulse7.android.beans.user.Person;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;

public interface PersonService {

    @GET("/api/v1/person")
    void get(Callback<Person> callback);

    @PUT("/api/v1/person")
    void update(@Body Person person, Callback<Person> callback);

    @POST("/api/v1/person/image")
    void updateProfileImage(@Body UpdateProfileImageCommand command, Callback<Person> callback);

    @DELETE("/api/v1/person/image")
    void deleteProfileImage(Callback<ApiResult> callback);

}
