/*
 * Wraps one ChangePasswordData value in a typed event. The final field keeps the same reference
 * for the life of the event.
 */
package at.pulse7.android.event.auth;

import at.pulse7.android.beans.auth.ChangePasswordData;

public class ChangePasswordEvent {

    private final ChangePasswordData changePasswordData;

    public ChangePasswordEvent(ChangePasswordData changePasswordData) {
        this.changePasswordData = changePasswordData;
    }

    public ChangePasswordData getChangePasswordData() {
        return changePasswordData;
    }
}
