/*
 * Has no data; receiving an instance is the whole message.
 */
package at.pulse7.android.event.chat;

public class SendChatSuccessEvent {
}
