/*
 * Wraps one ChangeEmailData value in a single typed event. The reference is stored unchanged.
 */
package at.pulse7.android.event.auth;

import at.pulse7.android.beans.auth.ChangeEmailData;

public class ChangeEmailEvent {

    private final ChangeEmailData changeEmailData;

    public ChangeEmailEvent(ChangeEmailData changeEmailData) {
        this.changeEmailData = changeEmailData;
    }

    public ChangeEmailData getChangeEmailData() {
        return changeEmailData;
    }
}
