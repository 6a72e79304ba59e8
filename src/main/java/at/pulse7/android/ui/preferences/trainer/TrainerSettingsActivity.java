/*
 * Shows the user's trainers, lets them add one by card code and remove one after confirmation. The
 * list is first filled from the local TrainerDatasource, then replaced when a
 * SyncTrainerSuccessEvent arrives on the Otto bus in answer to the SyncTrainerEvent posted in
 * onCreate. Add and remove go through asynchronous TrainerService callbacks. On success these
 * update both the in-memory trainers list and the local database, then call onTrainerListChanged
 * to re-sort, refresh the adapter and update the add button. Bus events reach this activity only
 * between onResume and onPause.
 */
package at.pulse7.android.ui.preferences.trainer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.trainer.TrainerCommand;
import at.pulse7.android.beans.trainer.TrainerInfo;
import at.pulse7.android.databinding.ActivityTrainerSettingsBinding;
import at.pulse7.android.db.TrainerDatasource;
import at.pulse7.android.event.chat.SyncChatEvent;
import at.pulse7.android.event.trainer.SyncTrainerEvent;
import at.pulse7.android.event.trainer.SyncTrainerSuccessEvent;
import at.pulse7.android.event.trainer.TrainerSyncFailedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.rest.trainer.TrainerService;
import at.pulse7.android.ui.util.DialogUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity to display a list of trainers and allow adding and removing trainers.
 */
public class TrainerSettingsActivity extends AppCompatActivity {

    /**
     * Upper limit on trainers. Reaching it disables the add button, and the button label shows the
     * remaining count, e.g. 1 trainer gives 3 - 1 = 2.
     */
    private static final int MAX_TRAINER_COUNT = 3;
    private ActivityTrainerSettingsBinding binding;

    TrainerService trainerService = SL.getTrainerService();
    Bus eventBus = SL.getBus();

    /**
     * Backing list handed to the ArrayAdapter, which reads this same list, so every change must be
     * followed by onTrainerListChanged to refresh the view.
     */
    private Vector<TrainerInfo> trainers;
    private TrainerListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTrainerSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initListView();

        // Asks for a fresh trainer sync; the outcome comes back as SyncTrainerSuccessEvent or
        // TrainerSyncFailedEvent, handled below.
        eventBus.post(new SyncTrainerEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits the @Subscribe handlers to while
        // the activity is in the foreground.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Subscribe
    public void trainerSyncFailed(TrainerSyncFailedEvent event) {
        // On failure the list loaded from the database is kept unchanged; only the sort, adapter
        // and button state are refreshed.
        onTrainerListChanged();
    }

    @Subscribe
    public void trainerSyncSuccess(SyncTrainerSuccessEvent event) {
        // Clearing first makes the synced list replace the local copy instead of appending
        // duplicates; this handler does not write the synced list to the database.
        trainers.clear();
        trainers.addAll(event.getTrainers());
        onTrainerListChanged();
    }

    private class TrainerListAdapter extends ArrayAdapter<TrainerInfo> {
        private TrainerListAdapter(Context context, int resource, int textViewResourceId, List<TrainerInfo> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call. The delete icon captures this row's
            // TrainerInfo, so the click removes the trainer shown in that row.
            final TrainerInfo trainerInfo = getItem(position);
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.activity_trainer_settings_trainer, null);

            TextView textView = (TextView) v.findViewById(R.id.textViewTrainerName);
            textView.setText(trainerInfo.getName());
            textView = (TextView) v.findViewById(R.id.textViewTrainerId);
            textView.setText(trainerInfo.getCardCode());
            v.findViewById(R.id.imageViewDeleteTrainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attemptRemoveTrainer(trainerInfo);
                }
            });
            return v;
        }
    }

    public void initListView() {
        trainers = new Vector<>();
        // The adapter is bound before loading so the database rows shown below go through the same
        // sort and refresh path as later changes.
        listAdapter = new TrainerListAdapter(this, R.layout.activity_trainer_settings_trainer, R.id.textViewTrainerName, trainers);
        binding.listView.setAdapter(listAdapter);

        // Cached trainers are shown immediately, before the sync requested in onCreate has
        // answered.
        trainers.addAll(getTrainersFromDatabase());
        onTrainerListChanged();
    }

    /**
     * Opens the datasource, reads all trainers and closes it again on each call.
     */
    private List<TrainerInfo> getTrainersFromDatabase() {
        TrainerDatasource dataSource = new TrainerDatasource(this);
        dataSource.open();
        List<TrainerInfo> trainers = dataSource.getTrainers();
        dataSource.close();
        return trainers;
    }

    private void attemptRemoveTrainer(final TrainerInfo trainerInfo) {
        // Only the positive button leads to removeTrainer; the negative listener is null, so
        // cancelling just dismisses the dialog.
        DialogUtil.showOkCancelDialog(
            this,
            String.format(getString(R.string.trainer_remove_trainer_confirmation),
            trainerInfo.getName()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeTrainer(trainerInfo);
                }
            },
            null, true);

    }

    private void removeTrainer(final TrainerInfo trainerInfo) {
        final TrainerCommand trainerCommand = new TrainerCommand();
        trainerCommand.setCardCode(trainerInfo.getCardCode());
        // Only the card code is sent to identify the trainer to remove.
        trainerService.remove(trainerCommand, new Callback<ApiResult>() {
            @Override
            public void success(ApiResult result, Response response) {
                // A response with isSuccess false shows the same error toast as a network failure,
                // and nothing is removed locally. On success the trainer leaves the list, the view
                // and the database, in that order.
                if(result.isSuccess()) {
                    trainers.remove(trainerInfo);
                    onTrainerListChanged();
                    TrainerDatasource dataSource = new TrainerDatasource(TrainerSettingsActivity.this);
                    dataSource.open();
                    dataSource.delete(trainerInfo);
                    dataSource.close();
                    Toast.makeText(TrainerSettingsActivity.this, String.format(TrainerSettingsActivity.this.getString(R.string.trainer_remove_trainer_confirmed), trainerInfo.getName()), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TrainerSettingsActivity.this, R.string.trainer_remove_trainer_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(TrainerSettingsActivity.this, R.string.trainer_remove_trainer_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onAddTrainerClicked(View v) {
        final EditText input = new EditText(this);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.trainer_insert_card_code).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input is ignored without a message; the text is not trimmed, so whitespace
                // is sent as entered.
                if(!input.getText().toString().isEmpty()) {
                    addTrainer(input.getText().toString());
                }
            }
        }).setNegativeButton(android.R.string.cancel, null);
        builder.setView(input);
        builder.create().show();
    }

    private void addTrainer(String cardCode) {
        TrainerCommand command = new TrainerCommand();
        command.setCardCode(cardCode);
        // The server answers with the full TrainerInfo, which is what gets listed and stored
        // locally. A SyncChatEvent follows so chats are synced after the trainer set changes.
        trainerService.add(command, new Callback<TrainerInfo>() {
            @Override
            public void success(TrainerInfo trainerInfo, Response response) {
                trainers.add(trainerInfo);
                TrainerDatasource dataSource = new TrainerDatasource(TrainerSettingsActivity.this);
                dataSource.open();
                dataSource.insert(trainerInfo);
                dataSource.close();
                onTrainerListChanged();
                eventBus.post(new SyncChatEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(TrainerSettingsActivity.this, R.string.trainer_add_trainer_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onTrainerListChanged() {
        // Sorts the shared list in place, using TrainerInfo's natural ordering, before the adapter
        // is told to redraw.
        Collections.sort(trainers);
        listAdapter.notifyDataSetChanged();
        updateAddTrainerButtonState();
        if(trainers.size() < MAX_TRAINER_COUNT) {
        }
    }

    private void updateAddTrainerButtonState() {
        // Enabled while below the limit. With 3 trainers it is disabled and reads 0 remaining;
        // with none it reads 3.
        binding.buttonAddTrainer.setEnabled(trainers.size() < MAX_TRAINER_COUNT);
        int remainingCount = MAX_TRAINER_COUNT - trainers.size();
        binding.buttonAddTrainer.setText(String.format(getString(R.string.trainer_add_trainer), remainingCount));
    }
}
