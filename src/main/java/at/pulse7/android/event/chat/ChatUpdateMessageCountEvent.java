/*
 * Carries a single int count of unread chat messages. The count is not range-checked, so a
 * negative value passes through unchanged.
 */
package at.pulse7.android.event.chat;

public class ChatUpdateMessageCountEvent {

    private final int unreadMessages;

    public ChatUpdateMessageCountEvent(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }
}
