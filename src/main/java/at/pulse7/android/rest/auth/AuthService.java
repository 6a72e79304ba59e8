/*
 * Declares the account endpoints as Retrofit interface methods. Each call posts its argument as
 * the request body and returns at once. The result arrives later through the Callback: a Token for
 * sign-up, an ApiResult for the others.
 */
package at.pulse7.android.rest.auth;

import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.auth.ChangeEmailData;
import at.pulse7.android.beans.auth.ChangePasswordData;
import at.pulse7.android.beans.auth.DeleteAccountData;
import at.pulse7.android.beans.auth.SignUpData;
import at.pulse7.android.beans.auth.Token;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface AuthService {

    /**
     * Sign-up answers with a Token, the same type sign-in returns, so the caller holds a token
     * right after creating the account.
     */
    @POST("/api/v1/auth/signup")
    void signUp(@Body SignUpData signUpData, Callback<Token> callback);

    @POST("/api/v1/auth/signout")
    void signOut(@Body Object empty, Callback<ApiResult> callback);

    @POST("/api/v1/auth/password")
    void changePassword(@Body ChangePasswordData changePasswordData, Callback<ApiResult> callback);

    @POST("/api/v1/auth/email")
    void changeEmail(@Body ChangeEmailData changeEmailData, Callback<ApiResult> callback);

    @POST("/api/v1/auth/delete")
    void deleteAccount(@Body DeleteAccountData deleteAccountData, Callback<ApiResult> callback);

}
