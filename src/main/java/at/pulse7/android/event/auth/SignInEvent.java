/*
 * Immutable pair fixed at construction; email and password are kept as given, null or blank
 * included, and no validation happens here.
 */
package at.pulse7.android.event.auth;

/**
 * Request carrying the sign-in input as typed, with no checks.
 */
public class SignInEvent {

    private final String email;
    private final String password;

    public SignInEvent(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
