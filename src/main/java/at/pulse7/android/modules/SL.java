/*
 * Builds the app's shared objects as lazily created singletons held in static fields: an Otto Bus
 * taken from a Guice injector, one Retrofit RestAdapter with the service interfaces it creates,
 * services backed by preferences, and syncers that receive the bus, the Application and their REST
 * interfaces through their constructors. Every accessor is static synchronized on the class, so
 * getters that call one another, as the syncer getters call getBus and getRestAdapter, reenter the
 * same lock, and two threads never build two copies. configure resets every field and tracks the
 * resumed activity through lifecycle callbacks, so the objects built after it form a fresh graph.
 */
package at.pulse7.android.modules;

import android.app.Activity;
import android.app.Application;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.preference.PreferenceManager;

import at.pulse7.android.event.EventModule;
import at.pulse7.android.event.LocalDataProvider;
import at.pulse7.android.rest.auth.AuthService;
import at.pulse7.android.rest.auth.AuthServiceV2;
import at.pulse7.android.rest.chat.ChatService;
import at.pulse7.android.rest.device.DeviceService;
import at.pulse7.android.rest.heartrate.HeartRateService;
import at.pulse7.android.rest.measurement.MeasurementService;
import at.pulse7.android.rest.person.PersonService;
import at.pulse7.android.rest.trainer.TrainerService;
import at.pulse7.android.services.card.CardService;
import at.pulse7.android.services.card.CardServiceImpl;
import at.pulse7.android.services.chestbelt.ChestbeltService;
import at.pulse7.android.services.chestbelt.ChestbeltServiceImpl;
import at.pulse7.android.services.context.AppContextService;
import at.pulse7.android.services.context.AppContextServiceImpl;
import at.pulse7.android.services.ui.AlertService;
import at.pulse7.android.services.ui.AlertServiceImpl;
import at.pulse7.android.sync.AuthSyncer;
import at.pulse7.android.sync.ChatSyncer;
import at.pulse7.android.sync.DeviceSyncer;
import at.pulse7.android.sync.HeartRateLimitsSyncer;
import at.pulse7.android.sync.MeasurementSyncer;
import at.pulse7.android.sync.PersonalDataSyncer;
import at.pulse7.android.sync.ProfilePictureSyncer;
import at.pulse7.android.sync.QuickcheckSyncer;
import at.pulse7.android.sync.TrainerSyncer;

import com.google.gson.GsonBuilder;
import com.google.inject.Guice;
import com.squareup.otto.Bus;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Service locator. configure(Application) must run before any getter; each getter builds its
 * object on first use and hands out that one instance afterwards.
 */
public class SL {

    /**
     * Server used unless the system property "vitalmonitor.endpoint" names another.
     */
    private static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8080";

    /**
     * Null until configure runs; the getters pass it as the context for the default shared
     * preferences and for the syncers.
     */
    private static Application application;
    /**
     * Follows the resumed activity, because the alert service's dialogs need an activity window.
     */
    private static MutableContextWrapper activityContext;

    /**
     * Shared by every syncer and by LocalDataProvider built here, so all of their events meet on
     * one bus.
     */
    private static Bus bus;
    private static RestAdapter restAdapter;
    /**
     * Cached separately because MeasurementSyncer and QuickcheckSyncer both use it, and both
     * receive this same instance.
     */
    private static MeasurementService measurementService;

    private static AlertService alertService;
    private static AppContextService appContextService;
    private static CardService cardService;
    private static ChestbeltService chestbeltService;
    /**
     * Written fully qualified because the imported name CardService already belongs to the service
     * backed by preferences.
     */
    private static at.pulse7.android.rest.card.CardService restCardService;
    private static TrainerService trainerService;

    private static AuthSyncer authSyncer;
    private static ChatSyncer chatSyncer;
    private static DeviceSyncer deviceSyncer;
    private static HeartRateLimitsSyncer heartRateLimitsSyncer;
    private static MeasurementSyncer measurementSyncer;
    private static PersonalDataSyncer personalDataSyncer;
    private static ProfilePictureSyncer profilePictureSyncer;
    private static QuickcheckSyncer quickcheckSyncer;
    private static TrainerSyncer trainerSyncer;
    private static LocalDataProvider localDataProvider;

    /**
     * Starts a new object graph for the application; objects built for an earlier one are dropped.
     */
    public static synchronized void configure(Application application) {
        SL.application = application;
        // Clearing each cached field makes the next getter call rebuild that object; references
        // callers already hold stay as they are and are neither stopped nor unregistered.
        bus = null;
        restAdapter = null;
        measurementService = null;
        alertService = null;
        appContextService = null;
        cardService = null;
        chestbeltService = null;
        restCardService = null;
        trainerService = null;
        authSyncer = null;
        chatSyncer = null;
        deviceSyncer = null;
        heartRateLimitsSyncer = null;
        measurementSyncer = null;
        personalDataSyncer = null;
        profilePictureSyncer = null;
        quickcheckSyncer = null;
        trainerSyncer = null;
        localDataProvider = null;

        // Starts on the application, so the alert service has a context before the first activity
        // resumes and after the tracked activity is destroyed.
        activityContext = new MutableContextWrapper(application);
        // Each configure call registers one more set of callbacks, and every set writes to
        // whichever wrapper the static field holds at that moment.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Uses resume rather than create, because the resumed activity is the one in front
                // that can host a dialog.
                activityContext.setBaseContext(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compares by identity so that destroying an older activity leaves a newer one in
                // place; for example, A resumes, B resumes, A is destroyed, and the base stays B.
                if (activityContext.getBaseContext() == activity) {
                    // Falls back to the application instead of keeping a destroyed activity as the
                    // base.
                    activityContext.setBaseContext(SL.application);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Returns null before the first configure call.
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * The bus EventModule provides.
     */
    public static synchronized Bus getBus() {
        if (bus == null) {
            // The injector is built only to obtain the Bus and is then dropped; a new one is
            // created only after configure clears bus.
            bus = Guice.createInjector(new EventModule(application)).getInstance(Bus.class);
        }
        return bus;
    }

    /**
     * Sends the stored "authToken" with every request; dates in JSON look like
     * 2015-03-01T07:30:00.000+0100.
     */
    private static synchronized RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            // Built once per configure; the endpoint system property is read here, so changing it
            // later has no effect until configure runs again.
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("vitalmonitor.endpoint", DEFAULT_ENDPOINT))
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            // Reads the token on every request, so a token saved or removed after
                            // the adapter was built takes effect at once without rebuilding the
                            // adapter.
                            String authToken = PreferenceManager.getDefaultSharedPreferences(application).getString("authToken", null);
                            if (authToken != null) {
                                // The stored string is sent unchanged as the header value; without
                                // a token the request goes out with no Authorization header.
                                request.addHeader("Authorization", authToken);
                            }
                        }
                    })
                    .setConverter(new GsonConverter(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()))
                    .build();
        }
        return restAdapter;
    }

    private static synchronized MeasurementService getMeasurementService() {
        if (measurementService == null) {
            measurementService = getRestAdapter().create(MeasurementService.class);
        }
        return measurementService;
    }

    public static synchronized AlertService getAlertService() {
        if (alertService == null) {
            // Gets the wrapper, not a single activity, so one AlertServiceImpl follows later
            // activities; before configure, activityContext is still null here.
            alertService = new AlertServiceImpl(activityContext);
        }
        return alertService;
    }

    public static synchronized AppContextService getAppContextService() {
        if (appContextService == null) {
            // AppContextService, CardService and ChestbeltService all read the same default
            // preferences that PersonUtil and CardUtil use.
            appContextService = new AppContextServiceImpl(PreferenceManager.getDefaultSharedPreferences(application));
        }
        return appContextService;
    }

    public static synchronized CardService getCardService() {
        if (cardService == null) {
            cardService = new CardServiceImpl(PreferenceManager.getDefaultSharedPreferences(application));
        }
        return cardService;
    }

    public static synchronized ChestbeltService getChestbeltService() {
        if (chestbeltService == null) {
            chestbeltService = new ChestbeltServiceImpl(PreferenceManager.getDefaultSharedPreferences(application));
        }
        return chestbeltService;
    }

    public static synchronized at.pulse7.android.rest.card.CardService getRestCardService() {
        if (restCardService == null) {
            // Calls made through this interface go through the shared adapter, so they carry the
            // same endpoint, token header and date format as every other service.
            restCardService = getRestAdapter().create(at.pulse7.android.rest.card.CardService.class);
        }
        return restCardService;
    }

    public static synchronized TrainerService getTrainerService() {
        if (trainerService == null) {
            // TrainerSyncer receives this same instance through getTrainerService.
            trainerService = getRestAdapter().create(TrainerService.class);
        }
        return trainerService;
    }

    public static synchronized AuthSyncer getAuthSyncer() {
        if (authSyncer == null) {
            // The two auth interfaces are created anew here and not cached, so only this syncer
            // holds them.
            authSyncer = new AuthSyncer(getBus(), application, getRestAdapter().create(AuthService.class),
                    getRestAdapter().create(AuthServiceV2.class));
        }
        return authSyncer;
    }

    public static synchronized ChatSyncer getChatSyncer() {
        if (chatSyncer == null) {
            chatSyncer = new ChatSyncer(getBus(), application, getRestAdapter().create(ChatService.class));
        }
        return chatSyncer;
    }

    public static synchronized DeviceSyncer getDeviceSyncer() {
        if (deviceSyncer == null) {
            // Receives the adapter itself as well as the device interface.
            deviceSyncer = new DeviceSyncer(getBus(), application, getRestAdapter(), getRestAdapter().create(DeviceService.class));
        }
        return deviceSyncer;
    }

    public static synchronized HeartRateLimitsSyncer getHeartRateLimitsSyncer() {
        if (heartRateLimitsSyncer == null) {
            heartRateLimitsSyncer = new HeartRateLimitsSyncer(getBus(), application, getRestAdapter().create(HeartRateService.class));
        }
        return heartRateLimitsSyncer;
    }

    public static synchronized MeasurementSyncer getMeasurementSyncer() {
        if (measurementSyncer == null) {
            measurementSyncer = new MeasurementSyncer(getBus(), application, getMeasurementService());
        }
        return measurementSyncer;
    }

    public static synchronized PersonalDataSyncer getPersonalDataSyncer() {
        if (personalDataSyncer == null) {
            // Receives only the adapter and no interface created here.
            personalDataSyncer = new PersonalDataSyncer(getBus(), application, getRestAdapter());
        }
        return personalDataSyncer;
    }

    public static synchronized ProfilePictureSyncer getProfilePictureSyncer() {
        if (profilePictureSyncer == null) {
            profilePictureSyncer = new ProfilePictureSyncer(getBus(), application, getRestAdapter().create(PersonService.class));
        }
        return profilePictureSyncer;
    }

    public static synchronized QuickcheckSyncer getQuickcheckSyncer() {
        if (quickcheckSyncer == null) {
            // Shares the MeasurementService instance with MeasurementSyncer.
            quickcheckSyncer = new QuickcheckSyncer(getBus(), application, getMeasurementService());
        }
        return quickcheckSyncer;
    }

    public static synchronized TrainerSyncer getTrainerSyncer() {
        if (trainerSyncer == null) {
            trainerSyncer = new TrainerSyncer(getBus(), application, getTrainerService());
        }
        return trainerSyncer;
    }

    public static synchronized LocalDataProvider getLocalDataProvider() {
        if (localDataProvider == null) {
            // Built with the same bus as the syncers.
            localDataProvider = new LocalDataProvider(getBus(), application);
        }
        return localDataProvider;
    }
}
