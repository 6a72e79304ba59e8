/*
 * Collects sign-up input through setters only; no value is read back or checked here.
 */
package at.pulse7.android.beans.auth;

/**
 * Sign-up request body; both email and both password entries are sent as typed.
 */
public class SignUpData {
    /**
     * email1 and email2, like password1 and password2, are stored separately and never compared
     * here.
     */
    private String email1;
    private String email2;
    private String password1;
    private String password2;
    private String firstName;
    private String lastName;
    /**
     * Any string is accepted; no language format is enforced.
     */
    private String language;

    public void setEmail1(final String email1) {
        this.email1 = email1;
    }

    public void setEmail2(final String email2) {
        this.email2 = email2;
    }

    public void setPassword1(final String password1) {
        this.password1 = password1;
    }

    public void setPassword2(final String password2) {
        this.password2 = password2;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }
}
