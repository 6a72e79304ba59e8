/*
 * Shows the sign-in and sign-up forms as two tabs, validates each form when its button is pressed,
 * and posts a SignInEvent or SignUpEvent on the Otto bus. Replies come back on the same bus to the
 * @Subscribe methods. On failure they restore the form and show a dialog; on success they move on
 * to MainActivity or SignUpProfileActivity and finish. The activity stays registered from onCreate
 * until onDestroy, so replies that arrive while it is in the background are still handled. check
 * and showProgress are package-level helpers that the later sign-up steps reuse.
 */
package at.pulse7.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.databinding.ActivitySigninBinding;
import at.pulse7.android.databinding.ActivitySignupBinding;
import at.pulse7.android.databinding.ActivityTabbedLoginBinding;
import at.pulse7.android.databinding.TabIndicatorBinding;
import at.pulse7.android.event.auth.SignInEvent;
import at.pulse7.android.event.auth.SignInFailedEvent;
import at.pulse7.android.event.auth.SignInSuccessEvent;
import at.pulse7.android.event.auth.SignUpEvent;
import at.pulse7.android.event.auth.SignUpFailedEvent;
import at.pulse7.android.event.auth.SignUpSuccessEvent;
import at.pulse7.android.event.device.RegisterDeviceEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.sync.NetworkUtil;
import at.pulse7.android.ui.MainActivity;
import at.pulse7.android.ui.util.DialogUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

import retrofit.RetrofitError;

/**
 * Sign-in and sign-up forms on two tabs; a successful sign-up goes on to the profile step.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Taken from SL when the activity is constructed. This one bus carries both the requests and
     * the replies.
     */
    private Bus eventBus = SL.getBus();

    private ActivityTabbedLoginBinding binding;
    private ActivitySigninBinding signIn;
    private ActivitySignupBinding signUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTabbedLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The tab host adds each form to its tab content when the tab is first shown.
        signIn = ActivitySigninBinding.inflate(getLayoutInflater(), binding.tabcontent, false);
        signUp = ActivitySignupBinding.inflate(getLayoutInflater(), binding.tabcontent, false);
        // setup() has to run before any addTab call when the TabHost is not inside a TabActivity.
        binding.tabhost.setup();
        addTab("signIn", R.string.title_activity_signIn, signIn.getRoot());
        addTab("signUp", R.string.title_activity_signUp, signUp.getRoot());

        signIn.buttonSignIn.setOnClickListener(v -> attemptSignIn());
        signUp.buttonSignUp.setOnClickListener(v -> attemptSignUp());

        eventBus.register(this);
    }

    private void addTab(String tag, int titleId, View content) {
        TabIndicatorBinding indicator = TabIndicatorBinding.inflate(getLayoutInflater(), binding.tabs, false);
        indicator.getRoot().setText(titleId);
        // The content factory returns the form inflated earlier, so each tab always shows the same
        // view, and what the user typed stays in the bindings that the attempt methods read.
        binding.tabhost.addTab(binding.tabhost.newTabSpec(tag).setIndicator(indicator.getRoot()).setContent(t -> content));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this activity
        // once it is destroyed.
        eventBus.unregister(this);
    }

    private void attemptSignIn() {
        String email = signIn.editTextSignInEmail.getText().toString().trim();
        String password = signIn.editTextSignInPassword.getText().toString();
        // Because of ||, checking stops at the first invalid field; only that field shows an error
        // and takes focus. Fields after it keep any error from an earlier attempt. The password is
        // not trimmed, so spaces count as characters.
        if (!check(signIn.editTextSignInEmail, emailError(email))
                || !check(signIn.editTextSignInPassword, TextUtils.isEmpty(password) ? R.string.error_field_required : 0)) {
            return;
        }
        // Checked after validation, so field errors still show when the device is offline.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            DialogUtil.showOkDialog(this, R.string.signIn_no_internet, true);
            return;
        }
        // The form stays hidden until a SignInSuccessEvent or SignInFailedEvent arrives. Only the
        // failure handler shows it again.
        showProgress(signIn.formSignIn, signIn.progressSignIn, true);
        eventBus.post(new SignInEvent(email, password));
    }

    private void attemptSignUp() {
        String firstName = signUp.editTextSignUpFirstname.getText().toString().trim();
        String lastName = signUp.editTextSignUpLastname.getText().toString().trim();
        String email1 = signUp.editTextSignUpEmail.getText().toString().trim();
        String email2 = signUp.editTextSignUpEmail2.getText().toString().trim();
        String password1 = signUp.editTextSignUpPassword.getText().toString();
        String password2 = signUp.editTextSignUpPassword2.getText().toString();
        // Fields are checked in order: first name, last name, email, email confirmation, password,
        // password confirmation. For example, password "abc" gets error_invalid_password because 3
        // < 4, while "abcd" passes. The confirmations use equals, so a difference in letter case
        // fails.
        if (!check(signUp.editTextSignUpFirstname, TextUtils.isEmpty(firstName) ? R.string.error_field_required : 0)
                || !check(signUp.editTextSignUpLastname, TextUtils.isEmpty(lastName) ? R.string.error_field_required : 0)
                || !check(signUp.editTextSignUpEmail, emailError(email1))
                || !check(signUp.editTextSignUpEmail2, email1.equals(email2) ? 0 : R.string.error_incorrect_email)
                || !check(signUp.editTextSignUpPassword, TextUtils.isEmpty(password1) ? R.string.error_field_required
                        : password1.length() < 4 ? R.string.error_invalid_password : 0)
                || !check(signUp.editTextSignUpPassword2, password1.equals(password2) ? 0 : R.string.error_incorrect_password)) {
            return;
        }
        showProgress(signUp.formSignUp, signUp.progressSignUp, true);
        // Both copies of the email and the password are sent, together with the language code of
        // the default locale, such as "de".
        eventBus.post(new SignUpEvent(firstName, lastName, email1, email2, password1, password2,
                Locale.getDefault().getLanguage()));
    }

    /**
     * Returns a string resource id, or 0 when the address is valid. For example, "a@b" gets
     * error_invalid_email because the pattern needs a dot in the domain.
     */
    private static int emailError(String email) {
        return TextUtils.isEmpty(email) ? R.string.error_field_required
                : Patterns.EMAIL_ADDRESS.matcher(email).matches() ? 0 : R.string.error_invalid_email;
    }

    /**
     * Shows the message (0 for none) on the field and focuses it; true when there is no message.
     */
    static boolean check(TextView field, int errorId) {
        // Setting null clears an error left from an earlier attempt. Callers use 0 for "no error",
        // which is never a valid resource id.
        field.setError(errorId == 0 ? null : field.getContext().getString(errorId));
        if (errorId != 0) {
            field.requestFocus();
        }
        return errorId == 0;
    }

    static void showProgress(View form, View progress, boolean show) {
        // GONE rather than INVISIBLE, so the spinner takes the form's place in the layout.
        form.setVisibility(show ? View.GONE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void signInSuccess(SignInSuccessEvent event) {
        // Device registration is requested before leaving. The activity stays on the bus until
        // onDestroy, which follows finish.
        eventBus.post(new RegisterDeviceEvent());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Subscribe
    public void signInFailed(SignInFailedEvent event) {
        showProgress(signIn.formSignIn, signIn.progressSignIn, false);
        DialogUtil.showOkDialog(this, R.string.signIn_failure, true);
    }

    @Subscribe
    public void signUpSuccess(SignUpSuccessEvent event) {
        // No device registration is requested here. SignUpCardCodeActivity posts
        // RegisterDeviceEvent once the card has been registered.
        startActivity(new Intent(this, SignUpProfileActivity.class));
        finish();
    }

    @Subscribe
    public void signUpFailed(SignUpFailedEvent event) {
        showProgress(signUp.formSignUp, signUp.progressSignUp, false);
        RetrofitError error = event.getError();
        // 409 (conflict): an account with this email exists.
        boolean emailTaken = error.getResponse() != null && error.getResponse().getStatus() == 409;
        // When there is no HTTP response, as after a network failure, the general message is
        // shown.
        DialogUtil.showOkDialog(this, emailTaken ? R.string.signUp_failure_email_taken : R.string.signUp_failure_general, true);
    }
}
