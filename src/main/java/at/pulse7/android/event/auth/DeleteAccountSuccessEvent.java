/*
 * Has no data; an instance signals only through its type.
 */
package at.pulse7.android.event.auth;

public class DeleteAccountSuccessEvent {
}
