/*
 * Keeps the person's data in step with the server. A refresh request fetches it, and an update
 * event sends the edited Person; both calls end in one shared callback. On success that callback
 * stores the person through PersonUtil, calls CacheUtil.clearPicassoCache and posts
 * PersonalDataAvailableEvent. A failure is only logged, and nothing is posted.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import at.pulse7.android.beans.user.Person;
import at.pulse7.android.event.profile.PersonalDataAvailableEvent;
import at.pulse7.android.event.profile.PersonalDataUpdatedEvent;
import at.pulse7.android.event.profile.RefreshPersonalDataEvent;
import at.pulse7.android.prefs.CacheUtil;
import at.pulse7.android.prefs.PersonUtil;
import at.pulse7.android.rest.person.PersonService;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PersonalDataSyncer {

    public static final String TAG = "PersonalDataSyncer";

    private Application application;

    private Bus eventBus;

    private final RestAdapter restAdapter;

    private SharedPreferences prefs;

    public PersonalDataSyncer(Bus eventBus, Application application, RestAdapter restAdapter) {
        this.eventBus = eventBus;
        this.application = application;
        this.restAdapter = restAdapter;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(application);
        eventBus.register(this);
    }

    @Subscribe
    public void refreshPersonalDataRequested(RefreshPersonalDataEvent event) {
        // A new PersonService proxy is created from the adapter on every event rather than kept in
        // a field.
        restAdapter.create(PersonService.class).get(personCallback);
    }

    @Subscribe
    public void personalDataUpdated(PersonalDataUpdatedEvent event) {
        restAdapter.create(PersonService.class).update(event.getUpdatedPerson(), personCallback);
    }

    /**
     * Both requests share this callback, so a reply to an update is handled exactly like a fetched
     * person. As an instance field initialiser it runs before the constructor body, so it is
     * already set when register makes the handlers reachable.
     */
    private Callback<Person> personCallback = new Callback<Person>() {
        @Override
        public void success(Person person, Response response) {
            PersonUtil.updatePerson(prefs, person);
            CacheUtil.clearPicassoCache(application);
            eventBus.post(new PersonalDataAvailableEvent(person));
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e(TAG, "Error in personal data", error);
        }
    };
}
