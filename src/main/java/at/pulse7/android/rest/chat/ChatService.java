/*
 * Declares the chat endpoints. find fetches a person's messages, optionally limited by since. send
 * posts a command and gets a ChatMessage back. Both deliver through their callback.
 */
package at.pulse7.android.rest.chat;

import at.pulse7.android.beans.chat.ChatMessage;
import at.pulse7.android.beans.chat.SendChatMessageCommand;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ChatService {

    /** A null since is left out of the query and lists all messages. */
    @GET("/api/v1/chat/{personId}")
    void find(@Path("personId") long personId, @Query("since") String since, Callback<List<ChatMessage>> callback);

    @POST("/api/v1/chat")
    void send(@Body SendChatMessageCommand command, Callback<ChatMessage> callback);

}
