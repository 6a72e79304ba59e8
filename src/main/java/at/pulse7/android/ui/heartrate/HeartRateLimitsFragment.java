/*
 * Edits the five heart rate training areas, each given by its upper limit, and talks to the sync
 * layer only through Otto bus events. Stored limits arrive as an event when the fragment
 * registers; if none are stored, a load is asked for. Each upper limit is picked in a dialog that
 * starts one above the limit below it, and the lower bounds shown are derived from those limits.
 * Ticking the statistical checkbox loads automatic limits and locks the picker buttons, and save
 * sends either the automatic flag or the edited limits. A progress bar covers the form while a
 * request is open.
 */
package at.pulse7.android.ui.heartrate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.heartrate.HeartRateLimitsDto;
import at.pulse7.android.databinding.FragmentHeartRateLimitsBinding;
import at.pulse7.android.event.heartrate.AutomaticHeartRateLimitsAvailableEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsAvailableEvent;
import at.pulse7.android.event.heartrate.HeartRateLimitsSavedEvent;
import at.pulse7.android.event.heartrate.LoadAutomaticHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.LoadAutomaticHeartRateLimitsFailedEvent;
import at.pulse7.android.event.heartrate.LoadHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.SetHeartRateLimitsAutomaticEvent;
import at.pulse7.android.event.heartrate.UpdateHeartRateLimitsEvent;
import at.pulse7.android.event.heartrate.UpdateHeartRateLimitsFailedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.HeartRateUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Shows the heart rate training areas. The upper limits can be picked by hand, or the statistical
 * (automatic) limits can be loaded; save sends either to the server.
 */
public class HeartRateLimitsFragment extends Fragment {

    /**
     * The top value of every picker.
     */
    private static final int MAX_HEART_RATE = 220;

    private FragmentHeartRateLimitsBinding binding;

    Bus eventBus = SL.getBus();

    /**
     * The limits shown now; the pickers change this object in place before saving.
     */
    private HeartRateLimitsDto limits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHeartRateLimitsBinding.inflate(inflater, container, false);

        binding.btnRegUpperLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lowest area has a fixed floor of 40. Every higher area's picker starts one
                // above the limit below it, which keeps the limits rising when they are picked in
                // order.
                selectUpperLimit(40, new LimitSetter() {
                    public void set(int value) { limits.setReg(value); }
                });
            }
        });
        binding.btnGa1UpperLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with a REG limit of 130 the GA1 picker offers 131 to 220.
                selectUpperLimit(limits.getReg() + 1, new LimitSetter() {
                    public void set(int value) { limits.setGa1(value); }
                });
            }
        });
        binding.btnGa2UpperLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUpperLimit(limits.getGa1() + 1, new LimitSetter() {
                    public void set(int value) { limits.setGa2(value); }
                });
            }
        });
        binding.btnCeUpperLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUpperLimit(limits.getGa2() + 1, new LimitSetter() {
                    public void set(int value) { limits.setEb(value); }
                });
            }
        });
        binding.btnIntUpperLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUpperLimit(limits.getEb() + 1, new LimitSetter() {
                    public void set(int value) { limits.setIntMax(value); }
                });
            }
        });

        // A click listener, not a checked-change one, so showing stored limits does not load.
        binding.cbUseStatisticalValues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the click the checkbox already shows its new state. Checking it waits for
                // the automatic limits, while unchecking only clears the flag locally until save.
                if (binding.cbUseStatisticalValues.isChecked()) {
                    showProgress(true);
                    eventBus.post(new LoadAutomaticHeartRateLimitsEvent());
                } else {
                    limits.setAutomatic(false);
                }
                setUpperLimitButtonsEnabled(!binding.cbUseStatisticalValues.isChecked());
            }
        });

        binding.btnSaveHeartRateLimits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(true);
                // The automatic save posts no limits, only the request to use the automatic ones;
                // the manual save sends the edited object with its flag cleared.
                if (binding.cbUseStatisticalValues.isChecked()) {
                    eventBus.post(new SetHeartRateLimitsAutomaticEvent());
                } else {
                    limits.setAutomatic(false);
                    eventBus.post(new UpdateHeartRateLimitsEvent(limits));
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    /**
     * Produced from the stored limits on registration; with none stored they are loaded.
     */
    @Subscribe
    public void heartRateLimitsAvailable(HeartRateLimitsAvailableEvent event) {
        // A null payload means nothing is stored yet, so the progress bar stays until the load
        // answers with another event.
        if (event.getHeartRateLimits() == null) {
            showProgress(true);
            eventBus.post(new LoadHeartRateLimitsEvent());
            return;
        }
        showLimits(event.getHeartRateLimits());
    }

    @Subscribe
    public void automaticHeartRateLimitsAvailable(AutomaticHeartRateLimitsAvailableEvent event) {
        showLimits(event.getHeartRateLimits());
        binding.cbUseStatisticalValues.setChecked(true);
        setUpperLimitButtonsEnabled(false);
    }

    @Subscribe
    public void automaticHeartRateLimitsFailed(LoadAutomaticHeartRateLimitsFailedEvent event) {
        // Hides the progress bar and goes back to manual mode, because no automatic limits came.
        showProgress(false);
        binding.cbUseStatisticalValues.setChecked(false);
        setUpperLimitButtonsEnabled(true);
        Toast.makeText(getActivity(), R.string.heart_rate_limits_load_auto_failed, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void heartRateLimitsSaved(HeartRateLimitsSavedEvent event) {
        // Draws the limits the save answered with, which also hides the progress bar.
        showLimits(event.getHeartRateLimits());
        Toast.makeText(getActivity(), R.string.heart_rate_limits_saved, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void heartRateLimitsSaveFailed(UpdateHeartRateLimitsFailedEvent event) {
        showProgress(false);
        Toast.makeText(getActivity(), R.string.heart_rate_limits_save_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the limits as current, hides the progress bar, and redraws the checkbox, button state
     * and every label from the stored limits.
     */
    private void showLimits(HeartRateLimitsDto heartRateLimits) {
        limits = heartRateLimits;
        showProgress(false);

        binding.cbUseStatisticalValues.setChecked(limits.isAutomatic());
        setUpperLimitButtonsEnabled(!limits.isAutomatic());

        // Each area starts one beat above the upper limit of the area below it.
        binding.tvRegLowerLimit.setText(String.valueOf(HeartRateUtils.getRegLowerLimit(limits.getReg())));
        // For example, with REG 130 and GA1 150, GA1 starts at 131 and GA2 at 151.
        binding.tvGa1LowerLimit.setText(String.valueOf(limits.getReg() + 1));
        binding.tvGa2LowerLimit.setText(String.valueOf(limits.getGa1() + 1));
        binding.tvCeLowerLimit.setText(String.valueOf(limits.getGa2() + 1));
        binding.tvIntLowerLimit.setText(String.valueOf(limits.getEb() + 1));
        binding.btnRegUpperLimit.setText(String.valueOf(limits.getReg()));
        binding.btnGa1UpperLimit.setText(String.valueOf(limits.getGa1()));
        binding.btnGa2UpperLimit.setText(String.valueOf(limits.getGa2()));
        binding.btnCeUpperLimit.setText(String.valueOf(limits.getEb()));
        binding.btnIntUpperLimit.setText(String.valueOf(limits.getIntMax()));
    }

    /**
     * Opens a picker from the given minimum to 220; on OK the setter writes the picked value, and
     * the whole form is redrawn.
     */
    private void selectUpperLimit(int minimum, final LimitSetter setter) {
        final NumberPicker picker = new NumberPicker(getActivity());
        // The minimum is capped at the maximum, so an EB limit of 220 gives a minimum of 221,
        // which becomes a one-value picker at 220.
        picker.setMinValue(Math.min(minimum, MAX_HEART_RATE));
        picker.setMaxValue(MAX_HEART_RATE);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.heart_rate_limits_select_upper_limit)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setter.set(picker.getValue());
                        showLimits(limits);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Enables or disables all five upper-limit buttons together; they are disabled while the
     * automatic limits are used.
     */
    private void setUpperLimitButtonsEnabled(boolean enabled) {
        for (Button button : new Button[]{binding.btnRegUpperLimit, binding.btnGa1UpperLimit, binding.btnGa2UpperLimit,
                binding.btnCeUpperLimit, binding.btnIntUpperLimit}) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Shows either the progress bar or the form, never both.
     */
    private void showProgress(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.heartRateLimitsConfig.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Lets one picker dialog write any of the five limit fields.
     */
    private interface LimitSetter {
        void set(int value);
    }
}
