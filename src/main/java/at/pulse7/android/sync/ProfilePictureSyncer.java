/*
 * Keeps the profile picture URL, stored under userProfilePictureUrl in the default
 * SharedPreferences, in step with the server and announces each change as
 * ProfilePicUrlAvailableEvent. Refreshes, uploads and deletions each call PersonService. On
 * success they pass the new URL, or null, to updateImageUrl, which writes or removes the pref,
 * calls CacheUtil.clearPicassoCache and posts the event. Refreshes are throttled by a timestamp
 * held only in memory. Upload failures carry a flag for an oversized file, while failed refreshes
 * and deletions post nothing.
 */
package at.pulse7.android.sync;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.beans.ApiResult;
import at.pulse7.android.beans.person.UpdateProfileImageCommand;
import at.pulse7.android.beans.user.Person;
import at.pulse7.android.event.profile.pic.ProfilePicChosenEvent;
import at.pulse7.android.event.profile.pic.ProfilePicDeletedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUploadFailedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUploadedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUrlAvailableEvent;
import at.pulse7.android.event.profile.pic.RefreshProfilePicEvent;
import at.pulse7.android.prefs.CacheUtil;
import at.pulse7.android.rest.person.PersonService;

import com.google.common.io.Files;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePictureSyncer {

    private final static String TAG = "ProfilePictureSyncer";

    private Bus eventBus;

    private Application application;

    private PersonService personService;

    private SharedPreferences prefs;

    /**
     * In milliseconds, so successful refreshes happen at most once per minute.
     */
    private static final int MIN_REQUEST_INTERVAL = 60000;

    /**
     * Starts at 0, so the first refresh always passes the interval check; it lives only in this
     * instance and is lost whenever a new syncer is built.
     */
    private long lastRequestTime = 0;

    public ProfilePictureSyncer(Bus eventBus, Application application, PersonService personService) {
        this.eventBus = eventBus;
        this.application = application;
        this.personService = personService;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(application);
        eventBus.register(this);
    }

    /**
     * Otto calls this producer when a subscriber for ProfilePicUrlAvailableEvent registers. It
     * hands over the stored URL, or null when none is saved, without making a request.
     */
    @Produce
    public ProfilePicUrlAvailableEvent produceInitialProfilePicUrl() {
        return new ProfilePicUrlAvailableEvent(prefs.getString("userProfilePictureUrl", null));
    }

    @Subscribe
    public void refreshProfilePicRequested(RefreshProfilePicEvent refreshProfilePicEvent) {
        // Captured before the call, so the throttle window is measured from when the request was
        // sent, not from when the reply arrived.
        final long now = System.currentTimeMillis();
        if(minRequestIntervalPassed(now)) {
            personService.get(new Callback<Person>() {
                @Override
                public void success(Person person, Response response) {
                    updateImageUrl(person.getImageUrl());
                    // The timestamp is set only on success, so after a failed request the next
                    // refresh is tried at once.
                    updateLastRequest(now);
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    private boolean minRequestIntervalPassed(long now) {
        // Strictly greater: with the last request at 100000 ms, a refresh at 160000 is skipped
        // (60000 is not > 60000) and one at 160001 goes through.
        return now - lastRequestTime > MIN_REQUEST_INTERVAL;
    }

    private void updateLastRequest(long now) {
        lastRequestTime = now;
    }

    @Subscribe
    public void profilePicChosen(ProfilePicChosenEvent profilePicChosenEvent) {
        File tempFile = profilePicChosenEvent.getTempFile();
        UpdateProfileImageCommand updateProfileImageCommand = new UpdateProfileImageCommand();
        try {
            // Reads the whole temp file into memory; a read error lands in the catch below and is
            // reported without the too-large flag.
            updateProfileImageCommand.setData(Files.toByteArray(tempFile));
            personService.updateProfileImage(updateProfileImageCommand, new Callback<Person>() {
                @Override
                public void success(Person person, Response response) {
                    updateImageUrl(person.getImageUrl());
                    eventBus.post(new ProfilePicUploadedEvent());
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only an HTTP error with status 413 sets the flag; network or conversion
                    // errors have another kind, and the null check guards an HTTP error that
                    // carries no response.
                    boolean fileTooLarge = error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null && error.getResponse().getStatus() == 413;
                    eventBus.post(new ProfilePicUploadFailedEvent(fileTooLarge));
                }
            });
        } catch (IOException e) {
            eventBus.post(new ProfilePicUploadFailedEvent(false));
        }
    }

    @Subscribe
    public void profilePicDeleted(ProfilePicDeletedEvent profilePicDeletedEvent) {
        personService.deleteProfileImage(new Callback<ApiResult>() {
            @Override
            public void success(ApiResult apiResult, Response response) {
                // A successful deletion removes the stored URL and posts a null URL to listeners.
                updateImageUrl(null);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void updateImageUrl(String profileImageUrl) {
        if(profileImageUrl != null) {
            prefs.edit().putString("userProfilePictureUrl", profileImageUrl).apply();
        } else {
            prefs.edit().remove("userProfilePictureUrl").apply();
        }
        CacheUtil.clearPicassoCache(application);
        eventBus.post(new ProfilePicUrlAvailableEvent(profileImageUrl));
    }
}
