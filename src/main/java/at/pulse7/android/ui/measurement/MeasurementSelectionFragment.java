/*
 * Measurement selection screen with a calibration bar, buttons for morning and status
 * measurements, and an info menu entry. It listens on the Otto bus between onResume and onPause. A
 * MeasurementCalibrationEvent recolours the bar and the percentage, enables the buttons depending
 * on whether a morning measurement exists for today and on the morning count, and may show a
 * one-time hint dialog. A ShowRatingCalculatedEvent may open the rating dialog.
 */
package at.pulse7.android.ui.measurement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.pulse7.android.R;
import at.pulse7.android.databinding.FragmentMeasurementSelectionBinding;
import at.pulse7.android.db.MeasurementDatasource;
import at.pulse7.android.event.measurement.MeasurementCalibrationEvent;
import at.pulse7.android.event.rating.ShowRatingCalculatedEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.measurement.widget.ProgressItem;
import at.pulse7.android.ui.menu.MeasurementCalibrationUtil;
import at.pulse7.android.ui.util.DialogUtil;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MeasurementSelectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeasurementSelectionFragment extends Fragment {
    /**
     * Set in onCreateView. The bus subscribers use it, and registering only in onResume ensures
     * the view exists when they run.
     */
    private FragmentMeasurementSelectionBinding binding;

    Bus eventBus = SL.getBus();
    /**
     * Keeps the hint dialog to once per fragment instance, even though calibration events can
     * arrive repeatedly.
     */
    private boolean displayedMeasurementNotification = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MeasurementSelectionFragment.
     */
    public static MeasurementSelectionFragment newInstance() {
        MeasurementSelectionFragment fragment = new MeasurementSelectionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentMeasurementSelectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.calibrationBar.setShouldDrawTriangle(false);
        binding.calibrationBar.setProgressBackgroundColor(getResources().getColor(R.color.lightGrey));

        // The bar gets exactly one item, coloured as for progress 0;
        // measurementCalibrationAvailable later recolours it by index 0, so this list must not be
        // empty.
        List<ProgressItem> progressItems = new ArrayList<ProgressItem>();
        progressItems.add(new ProgressItem(MeasurementCalibrationUtil.getCalibrationProgressColor(0), 100, 100));
        binding.calibrationBar.setProgressItems(progressItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means the subscribers run only
        // while the fragment is in the foreground.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Subscribe
    public void showRatingAvailable(ShowRatingCalculatedEvent event) {
        if(event.getShowRating()) {
            DialogUtil.showRatingDialog(getActivity());
        }
    }

    @Subscribe
    public void measurementCalibrationAvailable(MeasurementCalibrationEvent event) {
        // True when the latest morning measurement falls on today; this decides which buttons are
        // enabled, the subtitle text, and whether a hint is suppressed.
        boolean allowOneMorningMeasurementPerDay = allowOneMorningMeasurementPerDay();

        // display notification, if available
        if (shouldDisplayMeasurementNotification(event.getMorningMeasurements(), allowOneMorningMeasurementPerDay) && !displayedMeasurementNotification){
            // Set before the dialog is shown, so an event that arrives later cannot open a second
            // one.
            displayedMeasurementNotification = true;
            DialogUtil.showOkDialog(getActivity(), getMeasurementNotification(event.getMorningMeasurements()), false);
        }

        // update calibration status
        int progressValue = event.getCalibrationProgress();
        int color = MeasurementCalibrationUtil.getCalibrationProgressColor(progressValue);
        binding.calibrationBar.getProgressItems().get(0).setColor(color);
        binding.calibrationBar.setProgress(progressValue);
        // For example, progress 40 gives "(40%)", which is later coloured inside the subtitle.
        String calibrationString = "(" + event.getCalibrationProgress() + "%)";


        // disable morning measurement button if it has already been performed today
        if (event.getMorningMeasurements() < 3) {
            binding.btnStatusMeasurement.setEnabled(allowOneMorningMeasurementPerDay);
        }
        else {
            binding.btnStatusMeasurement.setEnabled(true);
        }
        binding.btnMorningMeasurement.setEnabled(!allowOneMorningMeasurementPerDay);

        // update subtitles with colored calibration state text
        String text = allowOneMorningMeasurementPerDay ? getString(R.string.morning_measurement_already_performed) + " " : getString(R.string.morning_measurement_description) + " ";
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
        // relies on.
        binding.tvMorningMeasurementSubTitle.setText(text + calibrationString, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) binding.tvMorningMeasurementSubTitle.getText();
        int inActiveStart = text.length();
        int inActiveEnd = inActiveStart + calibrationString.length();
        // Colours only the calibration part: if the text is 20 characters long and "(40%)" has 5,
        // the span covers indices 20 to 25. The colour value is used here as a colour resource id.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(color)), inActiveStart, inActiveEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }



    /**
     * Opens a new datasource and closes it again on every call. Returns true when the last morning
     * measurement timestamp is today according to TimeUtil.isToday.
     */
    private boolean allowOneMorningMeasurementPerDay() {
        MeasurementDatasource datasource = new MeasurementDatasource(getActivity());
        datasource.open();
        Date lastMorningMeasurementDate = datasource.getTimestampOfLastMorningMeasurement();
        datasource.close();

        return TimeUtil.isToday(lastMorningMeasurementDate);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_measurement_selection, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The info item opens MeasurementDescriptionActivity; all other items go to the
        // superclass.
        if (id == R.id.menu_measurement_info) {
            startActivity(new Intent(getActivity(), MeasurementDescriptionActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * A hint is shown only when the count maps to a message and no morning measurement was done
     * today.
     */
    private boolean shouldDisplayMeasurementNotification(int morningMeasurementsCount, boolean hasPerformedMorningMeasuremntLessThan24HoursAgo) {
        return getMeasurementNotification(morningMeasurementsCount) >= 0 && !hasPerformedMorningMeasuremntLessThan24HoursAgo;
    }

    /**
     * Counts 0, 1 and 29 each map to a hint text; every other count returns the sentinel -1.
     */
    private int getMeasurementNotification(int morningMeasurementsCount) {
        if(morningMeasurementsCount == 0) {
            return R.string.measurement_info_before_1_measurement;
        } else if(morningMeasurementsCount == 1){
            return R.string.measurement_info_before_2_morning_measurement;
        }
        else if(morningMeasurementsCount == 29) {
            return R.string.measurement_info_before_30_measurement;
        }

        return -1;
    }
}
