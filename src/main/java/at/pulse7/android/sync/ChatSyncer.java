/*
 * Syncs chat messages with every trainer in the local database and sends new chat messages, driven
 * by events on the Otto bus. A SyncChatEvent starts a walk over the trainer list, one request at a
 * time. Each Retrofit callback stores its result through ChatDatasource and then starts the next
 * trainer. After the last trainer, it posts ChatSyncSuccessEvent followed by an updated
 * unread-count event. The isSyncRunning flag makes a sync request return early while a walk is in
 * progress.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.beans.chat.ChatInfo;
import at.pulse7.android.beans.chat.ChatMessage;
import at.pulse7.android.beans.chat.SendChatMessageCommand;
import at.pulse7.android.beans.trainer.TrainerInfo;
import at.pulse7.android.db.ChatDatasource;
import at.pulse7.android.db.TrainerDatasource;
import at.pulse7.android.event.chat.ChatSyncSuccessEvent;
import at.pulse7.android.event.chat.ChatUpdateMessageCountEvent;
import at.pulse7.android.event.chat.SendChatEvent;
import at.pulse7.android.event.chat.SendChatFailedEvent;
import at.pulse7.android.event.chat.SendChatSuccessEvent;
import at.pulse7.android.event.chat.SyncChatEvent;
import at.pulse7.android.rest.chat.ChatService;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatSyncer {

    /**
     * Guards loadChat. It is set before the walk starts and cleared when the walk ends, either
     * after the last trainer or at once when there are no trainers.
     */
    private boolean isSyncRunning = false;

    private final ChatService chatService;
    private Bus eventBus;
    private final Application application;
    private SharedPreferences preferences;

    public ChatSyncer(Bus eventBus, Application application, ChatService chatService) {
        this.eventBus = eventBus;
        this.chatService = chatService;
        this.application = application;

        preferences = PreferenceManager.getDefaultSharedPreferences(application);
        eventBus.register(this);
    }

    @Subscribe
    public void loadChat(SyncChatEvent event) {
        if (isSyncRunning) {
            return;
        }
        isSyncRunning = true;

        // The value is -1 when no person id is stored, and it is passed unchanged to the sent-date
        // lookup.
        long myPersonId = preferences.getLong("personId", -1L);

        final List<TrainerInfo> trainers = getTrainersFromDatabase();
        // The callbacks fill this shared list in trainer order. It ends with one ChatInfo per
        // trainer, whether that trainer's request succeeded or failed.
        final List<ChatInfo> chatInfos = new ArrayList<>();

        // With no trainers there is nothing to request, so an empty success result is posted and
        // the flag is cleared right away. No count event is posted on this path.
        if (trainers.isEmpty()) {
            eventBus.post(new ChatSyncSuccessEvent(chatInfos));
            isSyncRunning = false;
            return;
        }
        // Index 0 starts the chain. For three trainers the calls go 0, 1, 2, and the callback for
        // index 2 finishes the sync.
        syncTrainer(myPersonId, trainers, chatInfos, 0);
    }

    private void syncTrainer(final long myPersonId, final List<TrainerInfo> trainers, final List<ChatInfo> chatInfos, final int currentTrainerIdx) {
        final TrainerInfo trainer = trainers.get(currentTrainerIdx);

        ChatDatasource chatDatasource = new ChatDatasource(application);
        chatDatasource.open();
        Date lastSyncDate = chatDatasource.getMaxChatMessageSentDate(trainer.getPersonId(), myPersonId);
        chatDatasource.close();

        // The newest stored sent date is formatted with a numeric timezone offset (pattern letter
        // Z, e.g. +0100) and sent as the since value. It is null when this trainer has no stored
        // messages yet.
        String since = lastSyncDate != null ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(lastSyncDate) : null;
        chatService.find(trainer.getPersonId(), since, new Callback<List<ChatMessage>>() {
            @Override
            public void success(List<ChatMessage> remoteMessages, Response response) {
                ChatDatasource datasource = new ChatDatasource(application);
                datasource.open();
                // insertMessages returns the number of new messages, which becomes this trainer's
                // unread count in the ChatInfo.
                int noOfNew = datasource.insertMessages(remoteMessages, trainer.getPersonId());
                datasource.close();

                chatInfos.add(new ChatInfo(trainer, remoteMessages, noOfNew));

                // Recursing from inside the callback keeps the requests sequential, because the
                // next trainer is queried only after this one's response is stored.
                if (currentTrainerIdx + 1 < trainers.size()) {
                    syncTrainer(myPersonId, trainers, chatInfos, currentTrainerIdx + 1);
                } else {
                    // The flag is cleared before posting, so a SyncChatEvent posted by a
                    // subscriber of these events starts a new sync instead of returning early.
                    isSyncRunning = false;
                    eventBus.post(new ChatSyncSuccessEvent(chatInfos));
                    eventBus.post(produceUpdateMessageCountEvent());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // When the request fails, the unread count comes from the local database and the
                // ChatInfo gets an empty message list. The walk then continues with the next
                // trainer instead of stopping.
                ChatDatasource datasource = new ChatDatasource(application);
                datasource.open();
                int noOfNew = datasource.getNewMessages(trainer.getPersonId());
                datasource.close();

                chatInfos.add(new ChatInfo(trainer, new ArrayList<ChatMessage>(), noOfNew));

                if (currentTrainerIdx + 1 < trainers.size()) {
                    syncTrainer(myPersonId, trainers, chatInfos, currentTrainerIdx + 1);
                } else {
                    isSyncRunning = false;
                    eventBus.post(new ChatSyncSuccessEvent(chatInfos));
                    eventBus.post(produceUpdateMessageCountEvent());
                }
            }
        });
    }

    /**
     * Opens a TrainerDatasource just for this read and closes it before returning. It is used both
     * to start a sync and to compute the unread count.
     */
    private List<TrainerInfo> getTrainersFromDatabase() {
        TrainerDatasource trainerDatasource = new TrainerDatasource(application);
        trainerDatasource.open();
        List<TrainerInfo> trainers = trainerDatasource.getTrainers();
        trainerDatasource.close();
        return trainers;
    }

    @Subscribe
    public void sendChat(SendChatEvent event) {
        SendChatMessageCommand cmd = new SendChatMessageCommand();
        cmd.setRecipientPersonId(event.getRecipientId());
        cmd.setText(event.getMessage());
        // -1 means no device id is stored yet; DeviceSyncer writes this key after registration. In
        // that case null is sent instead of -1.
        Long deviceId = preferences.getLong("deviceId", -1L);
        cmd.setSourceDeviceId(deviceId < 0 ? null : deviceId);

        chatService.send(cmd, new Callback<ChatMessage>() {
            @Override
            public void success(ChatMessage chatMessageVo, Response response) {
                // If a sync is already running when the follow-up SyncChatEvent arrives, loadChat
                // returns early and that refresh does not happen.
                eventBus.post(new SendChatSuccessEvent());
                // refresh chat
                eventBus.post(new SyncChatEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                eventBus.post(new SendChatFailedEvent());
            }
        });
    }

    /**
     * Otto calls this producer when a subscriber for ChatUpdateMessageCountEvent registers, and
     * the sync also calls it directly. It sums the new-message counts over all stored trainers, so
     * counts of 2, 0 and 5 give 7, and no trainers give 0.
     */
    @Produce
    public ChatUpdateMessageCountEvent produceUpdateMessageCountEvent() {
        List<TrainerInfo> trainers = getTrainersFromDatabase();
        ChatDatasource datasource = new ChatDatasource(application);
        datasource.open();
        int count = 0;
        for (TrainerInfo trainerInfo : trainers) {
            count += datasource.getNewMessages(trainerInfo.getPersonId());
        }
        datasource.close();
        return new ChatUpdateMessageCountEvent(count);
    }
}
