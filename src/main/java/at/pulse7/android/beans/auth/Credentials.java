/*
 * Write-only sign-in pair; both values are kept exactly as given, null or empty included.
 */
package at.pulse7.android.beans.auth;

/**
 * Sign-in request body.
 */
public class Credentials {
    private String identifier;
    private String password;

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setPassword(final String password) {
        this.password = password;
    }
}
