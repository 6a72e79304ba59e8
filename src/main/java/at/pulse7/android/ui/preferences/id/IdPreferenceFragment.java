/*
 * Lists the stored cards under an IDs category and offers an edit-text entry that registers a new
 * card code with the REST card service. onCreate builds the screen in code on top of an empty
 * resource. setIds clears the category and refills it from the cards CardUtil keeps in
 * preferences. registerCard shows a progress dialog during the request. On success the callback
 * stores the returned card info and posts LoadMeasurementsEvent, then refreshes the list and shows
 * a dialog only while the fragment is still added. getErrorMessage turns a Retrofit error into a
 * string resource and is static so other screens can use it.
 */
package at.pulse7.android.ui.preferences.id;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import at.pulse7.android.R;
import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.RegisterCardCommand;
import at.pulse7.android.beans.device.SubscriptionInfoV1;
import at.pulse7.android.beans.user.CardState;
import at.pulse7.android.event.measurement.LoadMeasurementsEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.CardUtil;
import at.pulse7.android.rest.card.CardService;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.ui.util.preference.CustomEditTextPreference;
import at.pulse7.android.ui.util.preference.CustomPreferenceCategory;
import at.pulse7.android.ui.util.preference.IdPreference;

import com.squareup.otto.Bus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This fragment shows the registered cards and allows to add a new one
 */
public class IdPreferenceFragment extends PreferenceFragment {
	private static final String TAG = "IdPreferenceFragment";
	/**
	 * Bus and card service come from the SL service locator when the fragment is constructed.
	 */
	Bus eventBus = SL.getBus();
	CardService cardService = SL.getRestCardService();
	/**
	 * Created once in onCreate and reused for every registration request.
	 */
	private ProgressDialog progressDialog;
	/**
	 * The category that setIds clears and refills.
	 */
	private PreferenceCategory preferenceCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = DialogUtil.getProgressDialog(getActivity(), true);

		addPreferencesFromResource(R.xml.pref_empty);

		PreferenceScreen preferenceScreen = this.getPreferenceScreen();

		// The IDs category is added to the screen before the add-new category, which places the
		// card list above the entry field.
		preferenceCategory = new CustomPreferenceCategory(preferenceScreen.getContext());
		preferenceCategory.setTitle(getString(R.string.ids));
		preferenceScreen.addPreference(preferenceCategory);

		setIds();

		PreferenceCategory addNewCategory = new CustomPreferenceCategory(preferenceScreen.getContext());
		addNewCategory.setTitle(getString(R.string.new_id));
		preferenceScreen.addPreference(addNewCategory);

		CustomEditTextPreference addIdPreference = new CustomEditTextPreference(preferenceScreen.getContext());
		addIdPreference.setTitle(getString(R.string.add_id));
		addIdPreference.setIcon(R.drawable.add_trainer);
		addIdPreference.setDialogTitle(getString(R.string.app_name));
		addIdPreference.setDialogMessage(getString(R.string.enter_id));
		addIdPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The entered text is passed on as the card code; returning true lets the
				// edit-text preference accept the value.
				registerCard((String)newValue);
				return true;
			}
		});
		addNewCategory.addPreference(addIdPreference);
	}

	private void setIds() {
		// Clearing first lets setIds run again after a registration without duplicating entries.
		preferenceCategory.removeAll();
		CardInfo[] cardInfos = CardUtil.getCardInfosFromPreferences(getActivity());
		if (cardInfos != null) {
			for (CardInfo cardInfo : cardInfos) {
				IdPreference idPreference = new IdPreference(getActivity());
				// The key is the card type's string form, so two cards of the same type get the
				// same key.
				idPreference.setKey(cardInfo.getCardType().toString());
				// The generic ID title stays for any card type not listed in the switch.
				String idTitle = getString(R.string.id);
				switch (cardInfo.getCardType()) {
				case Other:
					idTitle = getString(R.string.vitalmonitor_id);
					break;
				case FlowHRV:
					idTitle = getString(R.string.flow_hrv_id);
					break;
				case Vitaltest:
					idTitle = getString(R.string.vitaltest_id);
					break;
				case Trainer:
					idTitle = getString(R.string.trainer_id);
					break;
				default:
					break;
				}
				idPreference.setTitle(idTitle);
				idPreference.setSummary(cardInfo.getCode());
				CardState state = cardInfo.getState();
				int stringResourceId = 0;
				// A value of -1 means no colour. Only Active (green) and Locked (red) set a
				// colour; Generated and Available keep plain text.
				int colorResourceId = -1;
				switch (state) {
				case Generated:
					stringResourceId = R.string.pref_card_state_generated;
					break;
				case Available:
					stringResourceId = R.string.pref_card_state_available;
					break;
				case Active:
					stringResourceId = R.string.pref_card_state_active;
					colorResourceId = R.color.measurementProtocolGreen;
					break;
				case Locked:
					stringResourceId = R.string.pref_card_state_locked;
					colorResourceId = R.color.measurementProtocolRed;
					break;
				default:
					break;
				}

				SpannableString cardState = new SpannableString(getString(stringResourceId));
				// The positive check skips the -1 sentinel, so only Active and Locked get a colour
				// span covering the whole text.
				if (colorResourceId > 0) {
					cardState.setSpan(new ForegroundColorSpan(getResources().getColor(colorResourceId)), 0, cardState.length(), 0);
				}

				idPreference.setCardState(cardState);
				preferenceCategory.addPreference(idPreference);
			}
		}
	}

	private void registerCard(String code) {
		RegisterCardCommand registerCardCommand = new RegisterCardCommand();
		registerCardCommand.setCardCode(code);

		Log.d(TAG, "registering card code=" + registerCardCommand.getCardCode());		
		// Shown before the asynchronous call and hidden at the start of both callback paths.
		progressDialog.show();
		// The answer may come after the screen is gone: the card is still stored, nothing is shown.
		final Context context = getActivity().getApplicationContext();
		cardService.register(registerCardCommand, new Callback<SubscriptionInfoV1>() {
			@Override
			public void success(SubscriptionInfoV1 subscriptionInfoV1, Response response) {
				// Hidden first so the dialog disappears on success regardless of what follows.
				progressDialog.hide();
				Log.d(TAG, "registering card - SUCCESS");
				// Uses the application context captured before the call, so the card is stored
				// even when the fragment has been detached.
				CardUtil.addCardInfoToPreferences(context, subscriptionInfoV1.getCardInfo());
				// reload the measurements
				eventBus.post(new LoadMeasurementsEvent());
				// getString, getActivity and the list refresh need an attached fragment, so the
				// work after this check is skipped once it is gone.
				if (!isAdded()) {
					return;
				}
				// Rebuilds the list so the newly stored card appears.
				setIds();
				DialogUtil.showOkDialog(getActivity(), getString(R.string.add_id_success), true);
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				progressDialog.hide();
				Log.e(TAG, "error - " + retrofitError.getMessage());
				// On failure the dialog is only shown while attached; the log line is written in
				// either case.
				if (isAdded()) {
					DialogUtil.showOkDialog(getActivity(), getErrorMessage(retrofitError), true);
				}
			}
		});
	}

	/**
	 * The message for a failed card registration; SignUpCardCodeActivity shows it too.
	 */
	public static int getErrorMessage(RetrofitError retrofitError) {
		// The general message is kept for non-HTTP errors and for HTTP statuses not listed below.
		int errorMessage = R.string.signUp_card_code_error_general;
		switch (retrofitError.getKind()) {
		case HTTP:
                    // Only the HTTP kind is read for a response status. Example: a 409 response
                    // selects the already-taken message, while a 500 keeps the general one.
                    int responseStatus = retrofitError.getResponse().getStatus();
                    switch (responseStatus) {
                        case 460: // no more subscriptions left
                            errorMessage = R.string.signUp_card_code_error_subscription_over;
                            break;
                        case 404: // card not found - invalid number
                            errorMessage = R.string.signUp_card_code_error_not_found;
                            break;
                        case 409: // conflict - number already taken
                            errorMessage = R.string.signUp_card_code_error_already_taken;
                            break;

                    }
                // The HTTP case runs on into default, which only breaks, so the message chosen by
                // the inner switch stands.
                default:
			break;
		}
		return errorMessage;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so bus delivery is limited to the resumed
		// state.
		eventBus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}
}
