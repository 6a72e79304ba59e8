/*
 * Carries the ChatInfo list from a successful chat sync. The constructor stores the passed list
 * reference without copying it.
 */
package at.pulse7.android.event.chat;

import at.pulse7.android.beans.chat.ChatInfo;

import java.util.List;

public class ChatSyncSuccessEvent {

    private final List<ChatInfo> chatInfoList;

    public ChatSyncSuccessEvent(List<ChatInfo> chatMessageList) {
        this.chatInfoList = chatMessageList;
    }

    public List<ChatInfo> getChatInfoList() {
        return chatInfoList;
    }
}
