/*
 * Stores quickchecks in the local database through QuickcheckDatasource and sends new ones to
 * MeasurementService for evaluation. A created quickcheck is saved first. Its result is then
 * written back into the row keyed by its client id. QuickcheckResultAvailableEvent carries only
 * that id, the same key LoadQuickcheckEvent uses to read a row back. Each database access opens a
 * fresh datasource and closes it right after, so no connection is held between events.
 */
package at.pulse7.android.sync;

import android.app.Application;

import at.pulse7.android.beans.quickcheck.QuickcheckData;
import at.pulse7.android.beans.quickcheck.QuickcheckResult;
import at.pulse7.android.beans.quickcheck.RawQuickcheck;
import at.pulse7.android.db.QuickcheckDatasource;
import at.pulse7.android.event.quickcheck.DiscardQuickcheckEvent;
import at.pulse7.android.event.quickcheck.LoadQuickcheckEvent;
import at.pulse7.android.event.quickcheck.QuickcheckCreatedEvent;
import at.pulse7.android.event.quickcheck.QuickcheckEvaluationFailedEvent;
import at.pulse7.android.event.quickcheck.QuickcheckLoadedEvent;
import at.pulse7.android.event.quickcheck.QuickcheckResultAvailableEvent;
import at.pulse7.android.event.quickcheck.QuickchecksLoadedEvent;
import at.pulse7.android.rest.measurement.MeasurementService;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuickcheckSyncer {

    public static final String TAG = "QuickcheckSyncer";

    private Application application;

    private Bus eventBus;

    private final MeasurementService measurementService;

    public QuickcheckSyncer(Bus eventBus, Application application, MeasurementService measurementService) {
        this.eventBus = eventBus;
        this.application = application;
        this.measurementService = measurementService;
        eventBus.register(this);
    }

    @Subscribe
    public void quickcheckCreated(final QuickcheckCreatedEvent quickcheckCreatedEvent) {
        // Without a network nothing is stored here: only the failure event is posted.
        if(!NetworkUtil.isNetworkAvailable(application)) {
            eventBus.post(new QuickcheckEvaluationFailedEvent());
            return;
        }
        final RawQuickcheck rawQuickcheck = quickcheckCreatedEvent.getRawQuickcheck();
        QuickcheckDatasource datasource = new QuickcheckDatasource(application);
        // Saved before the request, so the raw measurement is kept even if evaluation fails later.
        datasource.open();
        datasource.insert(rawQuickcheck);
        datasource.close();

        measurementService.quick(rawQuickcheck, new Callback<QuickcheckResult>() {
            @Override
            public void success(QuickcheckResult quickcheckResult, Response response) {
                // The callback opens its own datasource because the one above was closed before
                // the reply arrives.
                QuickcheckDatasource datasource = new QuickcheckDatasource(application);
                datasource.open();
                datasource.updateWithResult(rawQuickcheck.getClientId(), quickcheckResult);
                datasource.close();
                eventBus.post(new QuickcheckResultAvailableEvent(rawQuickcheck.getClientId()));
            }

            @Override
            public void failure(RetrofitError error) {
                eventBus.post(new QuickcheckEvaluationFailedEvent());
            }
        });
    }

    /**
     * Otto calls this when a subscriber for QuickchecksLoadedEvent registers, so the full list is
     * read from the database on the registering thread at each registration.
     */
    @Produce
    public QuickchecksLoadedEvent loadQuickchecks() {
        QuickcheckDatasource datasource = new QuickcheckDatasource(application);
        datasource.open();
        List<QuickcheckData> quickchecks = datasource.getQuickchecks();
        datasource.close();

        return new QuickchecksLoadedEvent(quickchecks);
    }

    @Subscribe
    public void loadQuickcheck(LoadQuickcheckEvent loadQuickcheckEvent) {
        QuickcheckDatasource datasource = new QuickcheckDatasource(application);
        datasource.open();
        QuickcheckData quickcheckData = datasource.getQuickcheck(loadQuickcheckEvent.getClientId());
        datasource.close();

        eventBus.post(new QuickcheckLoadedEvent(quickcheckData));
    }

    @Subscribe
    public void discardQuickcheck(DiscardQuickcheckEvent discardQuickcheckEvent) {
        QuickcheckDatasource datasource = new QuickcheckDatasource(application);
        datasource.open();
        // Only the local row is deleted; no request goes to the server.
        datasource.deleteQuickcheck(discardQuickcheckEvent.getClientId());
        datasource.close();
    }
}
