/*
 * Carries the email string passed to the constructor. The event does no validation of that value.
 */
package at.pulse7.android.event.auth;

public class DeleteAccountEvent {

    private String email;

    public DeleteAccountEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
