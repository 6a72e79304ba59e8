/*
 * Connects auth requests on the Otto event bus to the REST auth services. Each @Subscribe handler
 * turns an incoming request event into a Retrofit call, and the callback posts a matching success
 * or failure event back on the same bus. Sign-in goes through AuthServiceV2 and every other
 * operation through AuthService. Sign-in and sign-up are the only handlers that write to shared
 * preferences: they store the auth token and user name and pass any subscription or personal data
 * from the returned Token to SubscriptionUtil and PersonUtil.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.auth.Credentials;
import at.pulse7.android.beans.auth.DeleteAccountData;
import at.pulse7.android.beans.auth.SignUpData;
import at.pulse7.android.beans.auth.Token;
import at.pulse7.android.event.auth.ChangeEmailEvent;
import at.pulse7.android.event.auth.ChangeEmailFailedEvent;
import at.pulse7.android.event.auth.ChangeEmailSuccessEvent;
import at.pulse7.android.event.auth.ChangePasswordEvent;
import at.pulse7.android.event.auth.ChangePasswordFailedEvent;
import at.pulse7.android.event.auth.ChangePasswordSuccessEvent;
import at.pulse7.android.event.auth.DeleteAccountEvent;
import at.pulse7.android.event.auth.DeleteAccountFailedEvent;
import at.pulse7.android.event.auth.DeleteAccountSuccessEvent;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInFailedEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.event.auth.SignOutEvent;
import at.pulse7.android.event.auth.SignOutFailedEvent;
import at.pulse7.android.event.auth.SignOutSuccessEvent;
import at.pulse7.android.event.auth.SignUpEvent;
import at.pulse7.android.event.auth.SignUpFailedEvent;
import at.pulse7.android.event.auth.SignUpSuccessEvent;
import at.pulse7.android.prefs.PersonUtil;
import at.pulse7.android.prefs.SubscriptionUtil;
import at.pulse7.android.rest.auth.AuthService;
import at.pulse7.android.rest.auth.AuthServiceV2;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthSyncer {

    public static final String TAG = "AuthSyncer";

    private final AuthService authService;
    private final AuthServiceV2 authServiceV2;
    /**
     * These are the application's default shared preferences, resolved once in the constructor.
     * The auth token and user name are written here.
     */
    private SharedPreferences prefs;
    private Bus eventBus;

    public AuthSyncer(Bus eventBus, Application application, AuthService authService, AuthServiceV2 authServiceV2) {
        this.eventBus = eventBus;
        this.authService = authService;
        this.authServiceV2 = authServiceV2;

        prefs = PreferenceManager.getDefaultSharedPreferences(application);
        // Registering is what makes Otto deliver the subscribed events to this instance. It comes
        // last, so every field is set before any handler can run.
        eventBus.register(this);
    }

    @Subscribe
    public void doSignIn(final SignInEvent event) {
        // The credential identifier is the email the user entered.
        Credentials credentials = new Credentials();
        credentials.setIdentifier(event.getEmail());
        credentials.setPassword(event.getPassword());

        authServiceV2.signIn(credentials, new Callback<Token>() {
            @Override
            public void success(Token tokenVo, Response jsonResponse) {
                // The stored user name is the email from the request event, not a value returned
                // by the server.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("authToken", tokenVo.getToken());
                editor.putString("userName", event.getEmail());
                editor.apply();

                // Subscription and personal data are optional in the Token. When either is absent,
                // the previously stored values are left untouched.
                if (tokenVo.getSubscriptionInfo() != null) {
                    SubscriptionUtil.updateSubscriptionInfo(prefs, tokenVo.getSubscriptionInfo());
                }

                if (tokenVo.getPersonalData() != null) {
                    PersonUtil.updatePerson(prefs, tokenVo.getPersonalData());
                }

                // Success is posted only after apply(), which updates the in-memory preferences at
                // once, so subscribers that read the token see the new value.
                eventBus.post(new SignInSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the message is logged. The failure event carries no error details, unlike
                // SignUpFailedEvent.
                Log.e(TAG, "error - " + error.getMessage());
                eventBus.post(new SignInFailedEvent());
            }
        });

    }

    @Subscribe
    public void doSignUp(final SignUpEvent event) {
        // Both email fields and both password fields are forwarded exactly as entered. No check
        // that the pairs match is made here.
        SignUpData data = new SignUpData();
        data.setEmail1(event.getEmail1());
        data.setEmail2(event.getEmail2());
        data.setPassword1(event.getPassword1());
        data.setPassword2(event.getPassword2());
        data.setFirstName(event.getFirstName());
        data.setLastName(event.getLastName());
        data.setLanguage(event.getLanguage());

        authService.signUp(data, new Callback<Token>() {
            @Override
            public void success(Token tokenVo, Response response) {
                // Besides the token and the user name (taken from the first email field), sign-up
                // stores the first and last name from the request. PersonUtil runs after this
                // apply, so server personal data, when present, is applied after these writes.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("authToken", tokenVo.getToken());
                editor.putString("userName", event.getEmail1());
                editor.putString("personFirstName", event.getFirstName());
                editor.putString("personLastName", event.getLastName());
                editor.apply();

                if (tokenVo.getSubscriptionInfo() != null) {
                    SubscriptionUtil.updateSubscriptionInfo(prefs, tokenVo.getSubscriptionInfo());
                }

                if (tokenVo.getPersonalData() != null) {
                    PersonUtil.updatePerson(prefs, tokenVo.getPersonalData());
                }

                eventBus.post(new SignUpSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                // The RetrofitError is passed along so subscribers can inspect why the sign-up was
                // rejected.
                eventBus.post(new SignUpFailedEvent(error));
            }
        });
    }

    @Subscribe
    public void doSignOut(SignOutEvent event) {
        // Sign-out sends an empty Object as the body and only reports the outcome; it changes no
        // preference. This handler also receives the SignOutEvent that DeviceSyncer posts when the
        // subscription has no cards.
        authService.signOut(new Object(), new Callback<ApiResult>() {
            @Override
            public void success(ApiResult result, Response response) {
                eventBus.post(new SignOutSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                eventBus.post(new SignOutFailedEvent());
            }
        });
    }

    @Subscribe
    public void doChangePassword(ChangePasswordEvent event) {
        // The change-password payload is taken whole from the event and sent unchanged.
        authService.changePassword(event.getChangePasswordData(), new Callback<ApiResult>() {
            @Override
            public void success(ApiResult result, Response response) {
                eventBus.post(new ChangePasswordSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                // The stack trace is only printed. Subscribers get a failure event without the
                // cause.
                error.printStackTrace();
                eventBus.post(new ChangePasswordFailedEvent());
            }
        });
    }

    @Subscribe
    public void doChangeEmail(ChangeEmailEvent event) {
        authService.changeEmail(event.getChangeEmailData(), new Callback<ApiResult>() {
            @Override
            public void success(ApiResult result, Response response) {
                eventBus.post(new ChangeEmailSuccessEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                eventBus.post(new ChangeEmailFailedEvent());
            }
        });
    }

    @Subscribe
    public void doDeleteAccount(DeleteAccountEvent event) {
        authService.deleteAccount(new DeleteAccountData(event.getEmail()), new Callback<ApiResult>() {
            @Override
            public void success(ApiResult result, Response response) {
                // Deletion can fail even when the HTTP call succeeds. The ApiResult success flag
                // decides the event, so a response with isSuccess false yields
                // DeleteAccountFailedEvent.
                Log.d(TAG, "Deleting account result: " + result.isSuccess() + result.getMessage());
                if (result.isSuccess()) {
                    eventBus.post(new DeleteAccountSuccessEvent());
                } else {
                    eventBus.post(new DeleteAccountFailedEvent());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
                eventBus.post(new DeleteAccountFailedEvent());
            }
        });
    }

}
