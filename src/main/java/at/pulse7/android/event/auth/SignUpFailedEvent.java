/*
 * Carries the RetrofitError from a failed sign-up so that a receiver can inspect the failure.
 */
package at.pulse7.android.event.auth;

import retrofit.RetrofitError;

public class SignUpFailedEvent {

    private final RetrofitError error;

    public SignUpFailedEvent(RetrofitError error) {
        this.error = error;
    }

    public RetrofitError getError() {
        return error;
    }
}
