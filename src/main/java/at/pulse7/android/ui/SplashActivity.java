/*
 * Decides where the app starts. It first shows an expired-subscription notice if one is pending.
 * Without an auth token it opens the login screen; with one it registers the device and opens the
 * main screen after a delay. An outdated-version event or a sign-out during the delay cancels that
 * pending switch.
 */
package at.pulse7.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.event.auth.SignOutSuccessEvent;
import at.pulse7.android.event.device.OutdatedAppVersionEvent;
import at.pulse7.android.event.device.RegisterDeviceEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.login.LoginActivity;
import at.pulse7.android.ui.login.SignOutUtil;
import at.pulse7.android.ui.util.DialogUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Launcher: opens the login screen without a stored token, otherwise registers the device and
 * opens the main screen after a short pause, in which an outdated app version can still stop it.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds between the registration request and the main screen; events arriving in this
     * window can still stop the switch.
     */
    private static final long SPLASH_DELAY = 1000;

    private Bus eventBus = SL.getBus();
    private Handler handler = new Handler();
    /**
     * A single field instance, so removeCallbacks cancels exactly the post made in start.
     */
    private Runnable openMainActivity = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // MeasurementSyncer sets this flag when it signed the user out for an expired subscription.
        SharedPreferences forceUserLogoutPreferences = getSharedPreferences("forceUserLogout", MODE_PRIVATE);
        // Read once: commit removes the flag synchronously before the dialog, so a restart does
        // not show the notice again.
        if (forceUserLogoutPreferences.getBoolean("logoutAfterMeasurementUplaod", false)) {
            forceUserLogoutPreferences.edit().remove("logoutAfterMeasurementUplaod").commit();
            // Not cancelable, so start runs only after the user presses OK.
            DialogUtil.showOkDialog(this, R.string.expired_subscription, (dialog, which) -> start(), false);
        } else {
            start();
        }
    }

    private void start() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("authToken", null) == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            eventBus.post(new RegisterDeviceEvent());
            // The delay gives answers to the registration a chance to cancel the switch before it
            // runs.
            handler.postDelayed(openMainActivity, SPLASH_DELAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; if the activity is paused, the delayed switch still runs
        // but events are not received.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Subscribe
    public void outdatedAppVersion(OutdatedAppVersionEvent event) {
        // Cancels the pending switch, so the upgrade dialog stays on this screen and the main
        // screen never opens.
        handler.removeCallbacks(openMainActivity);
        showUpgradeMessage(this);
    }

    /**
     * DeviceSyncer signs an account without cards out; while this screen still shows, the login
     * screen follows instead of the main screen.
     */
    @Subscribe
    public void signOutSuccess(SignOutSuccessEvent event) {
        handler.removeCallbacks(openMainActivity);
        // Data is removed before start runs again, so start checks the token against the cleared
        // preferences.
        SignOutUtil.removeAllData(this);
        start();
    }

    /**
     * Asks for the new version of the app; OK closes the activity. MainActivity shows it too when
     * the device registers after sign-in.
     */
    static void showUpgradeMessage(Activity activity) {
        // Not cancelable: OK is the only way out, and it finishes whichever activity was passed
        // in.
        DialogUtil.showOkDialog(activity, R.string.upgrade_app, (dialog, which) -> activity.finish(), false);
    }
}
