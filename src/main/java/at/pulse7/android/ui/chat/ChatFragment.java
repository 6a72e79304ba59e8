/*
 * Chat screen between the user and their trainers, kept in step with the sync services through an
 * Otto bus. On resume it draws the trainers stored locally and asks for a trainer sync, and each
 * successful chat sync redraws from the database. Choosing a trainer marks them as opened, reloads
 * that conversation into the shared messages list, rebuilds the trainer row and refreshes the
 * two-layout adapter. Sending only posts an event; the text field is cleared after the success
 * event arrives. Bus subscribers run only between onResume and onPause, while the view binding is
 * set.
 */
package at.pulse7.android.ui.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.chat.ChatMessage;
import at.pulse7.android.beans.trainer.TrainerInfo;
import at.pulse7.android.databinding.ChatMessageBinding;
import at.pulse7.android.databinding.ChatMessageFromTrainerBinding;
import at.pulse7.android.databinding.ChatTrainerBinding;
import at.pulse7.android.databinding.FragmentChatBinding;
import at.pulse7.android.db.ChatDatasource;
import at.pulse7.android.db.TrainerDatasource;
import at.pulse7.android.event.chat.ChatSyncFailedEvent;
import at.pulse7.android.event.chat.ChatSyncSuccessEvent;
import at.pulse7.android.event.chat.SendChatEvent;
import at.pulse7.android.event.chat.SendChatFailedEvent;
import at.pulse7.android.event.chat.SendChatSuccessEvent;
import at.pulse7.android.event.chat.SyncChatEvent;
import at.pulse7.android.event.trainer.SyncTrainerEvent;
import at.pulse7.android.modules.SL;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat with the trainers: the trainers on top with their unread counters, the chosen trainer's
 * messages below, and a field to send a message. Without a trainer the switcher shows its first
 * child, the no-trainer text.
 */
public class ChatFragment extends Fragment {

    /**
     * One shared formatter for all message dates, in day.month.year hour:minute form.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    private FragmentChatBinding binding;

    Bus eventBus = SL.getBus();

    /**
     * The user's own id, read once in onCreate; messages from this id use the own-message layout.
     */
    private long myPersonId;
    private TrainerInfo currentTrainer;
    /**
     * The adapter reads this field directly, so replacing the list must be followed by
     * notifyDataSetChanged.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private MessageAdapter messageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to -1 when no id is stored.
        myPersonId = preferences.getLong("personId", -1L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        messageAdapter = new MessageAdapter();
        binding.listView.setAdapter(messageAdapter);
        binding.imgSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is not held after the view is gone.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before the sync is posted, so the answer events reach this fragment.
        eventBus.register(this);
        showTrainers();
        // the trainer sync is followed by the chat sync
        eventBus.post(new SyncTrainerEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered in the mirror callback, so events while paused are not delivered and
        // registrations stay balanced.
        eventBus.unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_chat_refresh) {
            // Only the chat sync is asked for here, without a trainer sync first.
            eventBus.post(new SyncChatEvent());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void chatSynced(ChatSyncSuccessEvent event) {
        showTrainers();
    }

    @Subscribe
    public void chatSyncFailed(ChatSyncFailedEvent event) {
        Toast.makeText(getActivity(), R.string.chat_synchronisation_failed, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void messageSent(SendChatSuccessEvent event) {
        // The field is cleared only after the send succeeds, so a failed send keeps the typed
        // text.
        binding.editTextChatMessage.setText("");
    }

    @Subscribe
    public void messageSendFailed(SendChatFailedEvent event) {
        Toast.makeText(getActivity(), R.string.chat_message_send_failed, Toast.LENGTH_LONG).show();
    }

    private void sendMessage() {
        String message = binding.editTextChatMessage.getText().toString().trim();
        // Whitespace-only input and the case with no trainer chosen do nothing.
        if (currentTrainer == null || message.isEmpty()) {
            return;
        }
        eventBus.post(new SendChatEvent(currentTrainer.getPersonId(), message));
    }

    /**
     * Rebuilds the trainer row; the current trainer stays chosen, else the first one is.
     */
    private void showTrainers() {
        TrainerDatasource trainerDatasource = new TrainerDatasource(getActivity());
        trainerDatasource.open();
        List<TrainerInfo> trainers = trainerDatasource.getTrainers();
        trainerDatasource.close();

        binding.viewSwitcher.setDisplayedChild(trainers.isEmpty() ? 0 : 1);
        if (trainers.isEmpty()) {
            currentTrainer = null;
            return;
        }

        // Defaults to the first trainer. If the current trainer is still in the list, the loop
        // picks its fresh copy so the selection survives a reload.
        TrainerInfo selected = trainers.get(0);
        for (TrainerInfo trainer : trainers) {
            if (currentTrainer != null && trainer.getPersonId() == currentTrainer.getPersonId()) {
                selected = trainer;
            }
        }
        selectTrainer(selected, trainers);
    }

    /**
     * Selects the trainer and redraws the whole trainer row, so the highlight and the unread
     * counters follow each click.
     */
    private void selectTrainer(TrainerInfo trainer, final List<TrainerInfo> trainers) {
        currentTrainer = trainer;

        TrainerDatasource trainerDatasource = new TrainerDatasource(getActivity());
        trainerDatasource.open();
        // Marks the conversation as opened, then posts the message count event from the chat
        // syncer so any unread badge elsewhere is updated.
        trainerDatasource.updateTrainerOpenedInChat(trainer.getPersonId());
        trainerDatasource.close();
        eventBus.post(SL.getChatSyncer().produceUpdateMessageCountEvent());

        ChatDatasource chatDatasource = new ChatDatasource(getActivity());
        chatDatasource.open();
        // The data source stays open through the row loop below, because every row queries its own
        // new-message count.
        messages = chatDatasource.getChatMessages(myPersonId, trainer.getPersonId());

        binding.trainerList.removeAllViews();
        for (final TrainerInfo t : trainers) {
            // The inflate call with true attaches each row to the trainer list at once;
            // removeAllViews above keeps rows from piling up on each redraw.
            ChatTrainerBinding row = ChatTrainerBinding.inflate(getLayoutInflater(), binding.trainerList, true);
            boolean current = t.getPersonId() == trainer.getPersonId();
            int newMessages = chatDatasource.getNewMessages(t.getPersonId());
            row.tvChatTrainerName.setText(t.getName());
            row.tvChatTrainerName.setTextColor(getResources().getColor(current ? R.color.chatCurrentTrainer : R.color.chatOtherTrainer));
            row.getRoot().setBackgroundColor(getResources().getColor(current ? R.color.chatCurrentTrainerBackground : R.color.chatOtherTrainerBackground));
            row.tvChatMessagesCounter.setText(String.valueOf(newMessages));
            row.tvChatMessagesCounter.setVisibility(newMessages > 0 ? View.VISIBLE : View.GONE);
            // Each row re-runs the selection with the same trainer list, without reading the
            // database again.
            row.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTrainer(t, trainers);
                }
            });
        }
        chatDatasource.close();

        messageAdapter.notifyDataSetChanged();
        // Scrolls to the newest message, the last one in the list.
        binding.listView.setSelection(messages.size() - 1);
    }

    /**
     * Adapter over the fragment's messages field instead of its own storage, which is why getCount
     * and getItem are overridden.
     */
    private class MessageAdapter extends ArrayAdapter<ChatMessage> {

        MessageAdapter() {
            // Resource 0 is never inflated, because getView builds every row itself.
            super(getActivity(), 0);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ChatMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Two types let the list recycle only same-layout views, so bind() below always gets a
            // view of the matching layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 means sent by this user and type 1 means from the trainer.
            return getItem(position).getSender().getId() == myPersonId ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatMessage message = getItem(position);
            if (getItemViewType(position) == 0) {
                ChatMessageBinding row = convertView == null
                        ? ChatMessageBinding.inflate(getLayoutInflater(), parent, false)
                        : ChatMessageBinding.bind(convertView);
                row.textViewMessage.setText(message.getText());
                row.textViewSentDate.setText(DATE_FORMAT.format(message.getSentDate()));
                return row.getRoot();
            }
            ChatMessageFromTrainerBinding row = convertView == null
                    ? ChatMessageFromTrainerBinding.inflate(getLayoutInflater(), parent, false)
                    : ChatMessageFromTrainerBinding.bind(convertView);
            row.textViewMessage.setText(message.getText());
            row.textViewSentDate.setText(DATE_FORMAT.format(message.getSentDate()));
            return row.getRoot();
        }
    }
}
