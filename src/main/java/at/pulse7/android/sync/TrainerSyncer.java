/*
 * Fetches the trainer list from TrainerService when a SyncTrainerEvent arrives, mirrors it into
 * the local database through TrainerDatasource and reports the outcome on the bus. A chat sync is
 * chained after the trainer sync by posting SyncChatEvent, both after a successful sync and after
 * a failed request.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.beans.Page;
import at.pulse7.android.beans.trainer.TrainerInfo;
import at.pulse7.android.db.TrainerDatasource;
import at.pulse7.android.event.chat.SyncChatEvent;
import at.pulse7.android.event.trainer.SyncTrainerEvent;
import at.pulse7.android.event.trainer.SyncTrainerSuccessEvent;
import at.pulse7.android.event.trainer.TrainerSyncFailedEvent;
import at.pulse7.android.rest.trainer.TrainerService;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TrainerSyncer {

    private Bus eventBus;

    private final TrainerService trainerService;

    private final Application application;

    private SharedPreferences prefs;

    public TrainerSyncer(Bus eventBus, final Application application, final TrainerService trainerService) {
        this.eventBus = eventBus;
        this.trainerService = trainerService;
        this.application = application;
        prefs = PreferenceManager.getDefaultSharedPreferences(application);
        eventBus.register(this);
    }

    @Subscribe
    public void syncTrainers(SyncTrainerEvent syncTrainerEvent) {
        trainerService.find(new Callback<Page<TrainerInfo>>() {
            @Override
            public void success(Page<TrainerInfo> trainerPage, Response response) {
                // A page with null items counts as a failure: nothing is written, and unlike a
                // request failure, no SyncChatEvent follows.
                if(trainerPage.getItems() != null) {
                    // The database is updated before the success event is posted, so anything
                    // reading it on that event already sees the new trainers.
                    syncTrainers(trainerPage.getItems());
                    eventBus.post(new SyncTrainerSuccessEvent(trainerPage.getItems()));
                    eventBus.post(new SyncChatEvent());
                } else
                    eventBus.post(new TrainerSyncFailedEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                eventBus.post(new TrainerSyncFailedEvent());
                eventBus.post(new SyncChatEvent());
            }
        });
    }

    /**
     * A private helper with the same name as the handler; it is not annotated, so the bus never
     * calls it. The datasource is opened and closed around the single syncTrainers call.
     */
    private void syncTrainers(List<TrainerInfo> trainers) {
        TrainerDatasource datasource = new TrainerDatasource(application);
        datasource.open();
        datasource.syncTrainers(trainers);
        datasource.close();
    }
}
