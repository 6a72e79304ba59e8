/*
 * Runs the last sign-up screen: the start button checks that a card code was entered, shows a
 * progress view and sends the code to the card REST service. A success stores the returned card
 * info in preferences, posts a measurements-load event and a device-registration event on the
 * shared bus, opens the main screen and closes this one. A failure hides the progress view again,
 * logs the error and shows the error message in a dialog. The tutorial button opens the tutorial
 * on top of this screen, which stays below it for the return.
 */
package at.pulse7.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.beans.card.RegisterCardCommand;
import at.pulse7.android.beans.device.SubscriptionInfoV1;
import at.pulse7.android.databinding.ActivitySignUpCardCodeBinding;
import at.pulse7.android.event.device.RegisterDeviceEvent;
import at.pulse7.android.event.measurement.LoadMeasurementsEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.CardUtil;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.preferences.id.IdPreferenceFragment;
import at.pulse7.android.ui.util.DialogUtil;

import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Last sign-up step: registers the card code, then opens the main screen; the tutorial can be
 * watched first.
 */
public class SignUpCardCodeActivity extends AppCompatActivity {
    private static final String TAG = "SignUpCardCodeActivity";

    /**
     * Taken once from the service locator; the success callback posts on it.
     */
    private Bus eventBus = SL.getBus();
    private ActivitySignUpCardCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignUpCardCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each tap sends a new request; the progress view shown in registerCard is what covers the
        // form while one runs.
        binding.buttonStartApp.setOnClickListener(v -> registerCard());
        binding.buttonStartTutorial.setOnClickListener(v -> startActivity(new Intent(this, TutorialActivity.class)));
    }

    private void registerCard() {
        // Trimmed so that a code of only spaces counts as empty and surrounding spaces are not
        // sent.
        String code = binding.editTextCardCode.getText().toString().trim();
        // The field gets the required-field error id when the code is empty and 0 otherwise; a
        // false result stops before any request is made.
        if (!LoginActivity.check(binding.editTextCardCode, TextUtils.isEmpty(code) ? R.string.error_field_required : 0)) {
            return;
        }
        RegisterCardCommand registerCardCommand = new RegisterCardCommand();
        registerCardCommand.setCardCode(code);

        // Hidden again only in the failure branch, because success leaves this screen.
        LoginActivity.showProgress(binding.formSignUpCardCode, binding.progressSignUpCardCode, true);
        SL.getRestCardService().register(registerCardCommand, new Callback<SubscriptionInfoV1>() {
            @Override
            public void success(SubscriptionInfoV1 subscriptionInfoV1, Response response) {
                // Stored before the events are posted and the main screen is opened, so that code
                // reacting to them can already read the card from preferences.
                CardUtil.addCardInfoToPreferences(SignUpCardCodeActivity.this, subscriptionInfoV1.getCardInfo());
                eventBus.post(new LoadMeasurementsEvent());
                eventBus.post(new RegisterDeviceEvent());
                startActivity(new Intent(SignUpCardCodeActivity.this, MainActivity.class));
                // Removes this screen from the back stack, so back from the main screen does not
                // return to the code entry.
                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Brings the form back so the code can be corrected and sent again.
                LoginActivity.showProgress(binding.formSignUpCardCode, binding.progressSignUpCardCode, false);
                Log.e(TAG, "error - " + retrofitError.getMessage());
                // a screen that is gone has no window for the message
                if (!isDestroyed()) {
                    DialogUtil.showOkDialog(SignUpCardCodeActivity.this, IdPreferenceFragment.getErrorMessage(retrofitError), true);
                }
            }
        });
    }
}
