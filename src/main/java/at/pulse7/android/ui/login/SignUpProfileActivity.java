/*
 * Collects birth date, gender, height, weight and the waist and hip circumferences. It validates
 * them, writes them as strings to the default shared preferences, and posts a
 * PersonalDataUpdatedEvent built from those preferences. The birth date comes from a
 * DatePickerDialog and is kept in the birthDate field, which next() requires. The other values are
 * read from their fields when the button is pressed. After saving, the flow continues at
 * SignUpCardCodeActivity and this screen finishes.
 */
package at.pulse7.android.ui.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import at.pulse7.android.R;
import at.pulse7.android.databinding.ActivitySignUpProfileBinding;
import at.pulse7.android.event.profile.PersonalDataUpdatedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.PersonUtil;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.ui.util.ValidationUtils;
import at.pulse7.android.ui.util.preference.CustomDatePickerPreference;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Sign-up step two: birth date, gender and body data, stored under the profile preference keys
 * and sent to the server as the updated person.
 */
public class SignUpProfileActivity extends AppCompatActivity {

    private ActivitySignUpProfileBinding binding;
    /**
     * Null until a valid date has been picked; it is set only in the picker callback.
     */
    private Date birthDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignUpProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.spinnerGender.setAdapter(ArrayAdapter.createFromResource(this, R.array.pref_gender_list_title,
                android.R.layout.simple_spinner_dropdown_item));
        binding.textViewBirthDate.setOnClickListener(v -> pickBirthDate());
        binding.buttonSignUpNext.setOnClickListener(v -> next());
    }

    private void pickBirthDate() {
        Calendar calendar = new GregorianCalendar();
        // The picker opens at the last chosen date, otherwise at today.
        if (birthDate != null) {
            calendar.setTime(birthDate);
        }
        new DatePickerDialog(this, (view, year, month, day) -> {
            // A rejected year leaves any earlier birthDate and its label unchanged.
            if (!PersonUtil.validateYearOfBirth(year)) {
                DialogUtil.showOkDialog(this, R.string.error_invalid_birthdate, true);
                return;
            }
            // The picker and GregorianCalendar both count months from 0, so the month passes
            // through unchanged. The time part is midnight in the default time zone.
            birthDate = new GregorianCalendar(year, month, day).getTime();
            binding.textViewBirthDate.setText(CustomDatePickerPreference.getDateFormat().format(birthDate));
            // Clears the required-field error that next() may have set on the label.
            binding.textViewBirthDate.setError(null);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void next() {
        String height = text(binding.editTextHeight);
        String weight = text(binding.editTextWeight);
        String waist = text(binding.editTextProfileCircumferenceWaist);
        String hips = text(binding.editTextProfileCircumferenceHips);
        // The same rules as the profile settings: height is required (50 to 250), the rest optional numbers.
        if (!LoginActivity.check(binding.textViewBirthDate, birthDate == null ? R.string.error_field_required : 0)
                || !LoginActivity.check(binding.editTextHeight, TextUtils.isEmpty(height) ? R.string.error_field_required
                        : ValidationUtils.validateNumber(height, 50, 250) ? 0 : R.string.error_invalid_height)
                || !LoginActivity.check(binding.editTextWeight, optionalNumberError(weight, R.string.error_invalid_weight))
                || !LoginActivity.check(binding.editTextProfileCircumferenceWaist, optionalNumberError(waist, R.string.error_invalid_circumference_waist))
                || !LoginActivity.check(binding.editTextProfileCircumferenceHips, optionalNumberError(hips, R.string.error_invalid_circumference_hips))) {
            return;
        }
        // The spinner shows pref_gender_list_title, and the stored value is the item at the same
        // position in pref_gender_list_values, so both arrays must keep the same order.
        String gender = getResources().getStringArray(R.array.pref_gender_list_values)[binding.spinnerGender.getSelectedItemPosition()];

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The birth date is stored as epoch milliseconds in string form. An optional field left
        // empty is put as null, which SharedPreferences treats as removing the key.
        prefs.edit()
                .putString("personBirthDate", String.valueOf(birthDate.getTime()))
                .putString("personGender", gender)
                .putString("personHeight", height)
                .putString("personWeight", emptyToNull(weight))
                .putString("circumferenceWaist", emptyToNull(waist))
                .putString("circumferenceHips", emptyToNull(hips))
                .commit();
        // PersonUtil reads the person back from the preferences just written. commit() has already
        // written them synchronously, so the event carries the new values.
        SL.getBus().post(new PersonalDataUpdatedEvent(PersonUtil.getPersonFromPreferences(prefs)));

        startActivity(new Intent(this, SignUpCardCodeActivity.class));
        finish();
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * An empty value means "not given" and passes: "" gives 0. Text that
     * ValidationUtils.validateNumber rejects gives errorId.
     */
    private static int optionalNumberError(String value, int errorId) {
        return TextUtils.isEmpty(value) || ValidationUtils.validateNumber(value) ? 0 : errorId;
    }
}
