/*
 * Declares the sign-in endpoint: the credentials go out as the POST body and the Token comes back
 * asynchronously through the callback.
 */
package at.pulse7.android.rest.auth;

import at.pulse7.android.beans.auth.Credentials;
import at.pulse7.android.beans.auth.Token;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface AuthServiceV2 {

    @POST("/api/v1/auth/signin")
    void signIn(@Body Credentials credentials, Callback<Token> callback);

}
