/*
 * Binds the measurement screen's layout, including the app's chart and breathing widgets and a
 * library ProgressWheel, to typed fields. The inflate overloads build the view tree and pass it to
 * bind. bind resolves ten required children in declaration order and constructs the instance only
 * when all are present. A missing child ends in a NullPointerException that names its resource.
 * The root must be a RelativeLayout.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.BreathingView;
import at.pulse7.android.ui.measurement.widget.MeasurementStepView;
import at.pulse7.android.ui.measurement.widget.measurementchart.ECGMeasurementChart;
import at.pulse7.android.ui.measurement.widget.measurementchart.RRMeasurementChart;

import com.todddavies.components.progressbar.ProgressWheel;

public final class FragmentMeasurementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BreathingView breathingView;

  @NonNull
  public final ECGMeasurementChart ecgChartView;

  @NonNull
  public final FrameLayout layoutHeartBeatCounter;

  @NonNull
  public final FrameLayout layoutMeasurementRunning;

  @NonNull
  public final ProgressWheel measurementProgress;

  @NonNull
  public final MeasurementStepView measurementStepView;

  @NonNull
  public final RRMeasurementChart rrChartView;

  @NonNull
  public final TextView textViewHeartBeatCounter;

  @NonNull
  public final TextView textViewPhaseDescription;

  @NonNull
  public final TextView textViewRemainingSeconds;

  /**
   * Only bind calls this constructor, so every field it stores is non-null.
   */
  private FragmentMeasurementBinding(@NonNull RelativeLayout rootView,
      @NonNull BreathingView breathingView, @NonNull ECGMeasurementChart ecgChartView,
      @NonNull FrameLayout layoutHeartBeatCounter,
      @NonNull FrameLayout layoutMeasurementRunning,
      @NonNull ProgressWheel measurementProgress,
      @NonNull MeasurementStepView measurementStepView,
      @NonNull RRMeasurementChart rrChartView, @NonNull TextView textViewHeartBeatCounter,
      @NonNull TextView textViewPhaseDescription,
      @NonNull TextView textViewRemainingSeconds) {
    this.rootView = rootView;
    this.breathingView = breathingView;
    this.ecgChartView = ecgChartView;
    this.layoutHeartBeatCounter = layoutHeartBeatCounter;
    this.layoutMeasurementRunning = layoutMeasurementRunning;
    this.measurementProgress = measurementProgress;
    this.measurementStepView = measurementStepView;
    this.rrChartView = rrChartView;
    this.textViewHeartBeatCounter = textViewHeartBeatCounter;
    this.textViewPhaseDescription = textViewPhaseDescription;
    this.textViewRemainingSeconds = textViewRemainingSeconds;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated with attachToRoot false, so the layout's own root comes back, as bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_measurement, parent, false);
    // A null parent with attachToRoot true would fail on this addView call.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The first lookup that returns null breaks here with id still set to that view's ID; lookups
    // after it are skipped.
    missingId: {
      id = R.id.breathingView;
      // findChildViewById is generic, so the custom class comes from the assignment; a view with
      // this ID but of another class makes the assignment throw ClassCastException.
      BreathingView breathingView = ViewBindings.findChildViewById(rootView, id);
      if (breathingView == null) {
        break missingId;
      }

      id = R.id.ecgChartView;
      ECGMeasurementChart ecgChartView = ViewBindings.findChildViewById(rootView, id);
      if (ecgChartView == null) {
        break missingId;
      }

      id = R.id.layoutHeartBeatCounter;
      FrameLayout layoutHeartBeatCounter = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeartBeatCounter == null) {
        break missingId;
      }

      id = R.id.layoutMeasurementRunning;
      FrameLayout layoutMeasurementRunning = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeasurementRunning == null) {
        break missingId;
      }

      id = R.id.measurementProgress;
      // ProgressWheel comes from an external library, yet it is looked up the same way as the
      // platform views.
      ProgressWheel measurementProgress = ViewBindings.findChildViewById(rootView, id);
      if (measurementProgress == null) {
        break missingId;
      }

      id = R.id.measurementStepView;
      MeasurementStepView measurementStepView = ViewBindings.findChildViewById(rootView, id);
      if (measurementStepView == null) {
        break missingId;
      }

      id = R.id.rrChartView;
      RRMeasurementChart rrChartView = ViewBindings.findChildViewById(rootView, id);
      if (rrChartView == null) {
        break missingId;
      }

      id = R.id.textViewHeartBeatCounter;
      TextView textViewHeartBeatCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeartBeatCounter == null) {
        break missingId;
      }

      id = R.id.textViewPhaseDescription;
      TextView textViewPhaseDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhaseDescription == null) {
        break missingId;
      }

      id = R.id.textViewRemainingSeconds;
      TextView textViewRemainingSeconds = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemainingSeconds == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeeded.
      return new FragmentMeasurementBinding((RelativeLayout) rootView, breathingView, ecgChartView,
          layoutHeartBeatCounter, layoutMeasurementRunning, measurementProgress,
          measurementStepView, rrChartView, textViewHeartBeatCounter, textViewPhaseDescription,
          textViewRemainingSeconds);
    }
    // getResourceName gives the full resource name for id, for example the entry for rrChartView
    // if that were the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
