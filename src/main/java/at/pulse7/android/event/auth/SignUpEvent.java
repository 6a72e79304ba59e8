/*
 * Bundles seven sign-up values into one object: first and last name, two email entries, two
 * password entries and a language. Every field is final and set once by the constructor. Nothing
 * here checks, trims or compares the paired entries.
 */
package at.pulse7.android.event.auth;

public class SignUpEvent {

    private final String firstName;
    private final String lastName;
    private final String email1;
    private final String email2;
    private final String password1;
    private final String password2;
    private final String language;

    /**
     * All seven parameters are Strings, so passing two arguments in the wrong order still compiles
     * and goes unnoticed.
     */
    public SignUpEvent(String firstName, String lastName, String email1, String email2, String password1, String password2, String language) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email1 = email1;
        this.email2 = email2;
        this.password1 = password1;
        this.password2 = password2;
        this.language = language;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail1() {
        return email1;
    }

    public String getEmail2() {
        return email2;
    }

    public String getPassword1() {
        return password1;
    }

    public String getPassword2() {
        return password2;
    }

    public String getLanguage() {
        return language;
    }
}
