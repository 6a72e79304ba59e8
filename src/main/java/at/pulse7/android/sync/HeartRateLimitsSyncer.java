/*
 * Bridges heart-rate-limit events on the Otto bus to HeartRateService calls and reports each
 * outcome back on the same bus. Every @Subscribe handler starts one asynchronous Retrofit request.
 * Its callback usually writes the returned limits into the default SharedPreferences through
 * HeartRateUtils.saveToPrefs and then posts a result event. The automatic-limits preview is the
 * exception: it is only posted and never stored. Manual updates and switching to automatic limits
 * post the same saved and failed events, so listeners cannot tell the two apart.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.beans.heartrate.UpdateHeartRateLimitsCommand;
import at.pulse7.android.event.heartrate.AutomaticHeartRateLimitsAvailableEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsAvailableEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsSavedEvent;
import at.pulse7.android.event.heartrate.LoadAutomaticHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.LoadAutomaticHeartRateLimitsFailedEvent;
import at.pulse7.android.event.heartrate.LoadHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.SetHeartRateLimitsAutomaticEvent;
import at.pulse7.android.event.heartrate.UpdateHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.UpdateHeartRateLimitsFailedEvent;
import at.pulse7.android.prefs.HeartRateUtils;
import at.pulse7.android.rest.heartrate.HeartRateService;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HeartRateLimitsSyncer {
    public static final String TAG = "HeartRateLimitsSyncer";

    private final Bus eventBus;

    private final Application application;

    private final HeartRateService heartRateService;

    public HeartRateLimitsSyncer(Bus eventBus, Application application, HeartRateService heartRateService) {
        this.eventBus = eventBus;
        this.application = application;
        this.heartRateService = heartRateService;
        // Registering here makes the handlers active as soon as the object exists; events posted
        // before construction are not delivered to it.
        eventBus.register(this);
    }

    @Subscribe
    public void updateHeartRateLimits(final UpdateHeartRateLimitsEvent event) {
        UpdateHeartRateLimitsCommand updateCommand = UpdateHeartRateLimitsCommand.fromDtoWithoutPersonId(event.getHeartRateLimits());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // Falls back to 0 when no personId has been stored, and that value is sent to the server
        // unchanged.
        updateCommand.setPersonId(sharedPreferences.getLong("personId", 0L));

        heartRateService.update(updateCommand, new Callback<HeartRateLimitsDto>() {
            @Override
            public void success(HeartRateLimitsDto heartRateLimitsDto, Response response) {
                // Stores the limits the server returned, not the ones from the event, so the prefs
                // hold what the server accepted.
                HeartRateUtils.saveToPrefs(PreferenceManager.getDefaultSharedPreferences(application), heartRateLimitsDto);
                eventBus.post(new HeartRateLimitsSavedEvent(heartRateLimitsDto));
            }

            @Override
            public void failure(RetrofitError error) {
                eventBus.post(new UpdateHeartRateLimitsFailedEvent());
            }
        });
    }

    @Subscribe
    public void loadHeartRateLimits(LoadHeartRateLimitsEvent event) {
        heartRateService.get(new Callback<HeartRateLimitsDto>() {
            @Override
            public void success(HeartRateLimitsDto heartRateLimitsDto, Response response) {
                HeartRateUtils.saveToPrefs(PreferenceManager.getDefaultSharedPreferences(application), heartRateLimitsDto);
                eventBus.post(new HeartRateLimitsAvailableEvent(heartRateLimitsDto));

            }

            @Override
            public void failure(RetrofitError error) {
                // Only logs: no event is posted, so a listener waiting for
                // HeartRateLimitsAvailableEvent hears nothing when loading fails.
                Log.e(TAG, "Error in loading heart rates", error);
            }
        });
    }

    @Subscribe
    public void automaticHeartRateLimits(SetHeartRateLimitsAutomaticEvent event) {
        heartRateService.setAutomatic(new Callback<HeartRateLimitsDto>() {
            @Override
            public void success(HeartRateLimitsDto heartRateLimitsDto, Response response) {
                // Switching to automatic persists the returned limits and reuses the saved and
                // failed events of a manual update.
                HeartRateUtils.saveToPrefs(PreferenceManager.getDefaultSharedPreferences(application), heartRateLimitsDto);
                eventBus.post(new HeartRateLimitsSavedEvent(heartRateLimitsDto));
            }

            @Override
            public void failure(RetrofitError error) {
                eventBus.post(new UpdateHeartRateLimitsFailedEvent());
            }
        });
    }

    @Subscribe
    public void loadAutomaticHeartRateLimits(LoadAutomaticHeartRateLimitsEvent loadAutomaticHeartRateLimitsEvent) {
        heartRateService.getAutomatic(new Callback<HeartRateLimitsDto>() {
            @Override
            public void success(HeartRateLimitsDto heartRateLimitsDto, Response response) {
                // The automatic limits are only posted, not written to prefs, so the stored limits
                // stay unchanged until a SetHeartRateLimitsAutomaticEvent is handled.
                eventBus.post(new AutomaticHeartRateLimitsAvailableEvent(heartRateLimitsDto));
            }

            @Override
            public void failure(RetrofitError error) {
                eventBus.post(new LoadAutomaticHeartRateLimitsFailedEvent());
            }
        });
    }
}
