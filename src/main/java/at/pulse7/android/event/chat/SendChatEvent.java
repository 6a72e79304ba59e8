/*
 * Immutable send request; recipientId is a boxed Long, so it may be null, and the message text is
 * stored unchecked.
 */
package at.pulse7.android.event.chat;

/**
 * Request to send a chat message to the person with the given id.
 */
public class SendChatEvent {

    private final Long recipientId;
    private final String message;

    public SendChatEvent(Long recipientId, String message) {
        this.recipientId = recipientId;
        this.message = message;
    }

    public Long getRecipientId() {
        return recipientId;
    }

    public String getMessage() {
        return message;
    }
}
