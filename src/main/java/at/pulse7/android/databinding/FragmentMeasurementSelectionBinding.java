/*
 * Binds the measurement-selection layout, whose root is a LinearLayout, to four typed fields. The
 * inflate overloads funnel into bind, which finds each child by ID in a fixed order. Lookups stop
 * at the first one that is missing, and bind throws a NullPointerException naming it. Otherwise
 * bind builds the instance through the private constructor. Field types follow the layout's view
 * classes: btnMorningMeasurement and btnStatusMeasurement are LinearLayouts, not Buttons.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.CalculationResultBar;

public final class FragmentMeasurementSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnMorningMeasurement;

  @NonNull
  public final LinearLayout btnStatusMeasurement;

  @NonNull
  public final CalculationResultBar calibrationBar;

  @NonNull
  public final TextView tvMorningMeasurementSubTitle;

  /**
   * Private: bind is the only caller and passes only views it has found.
   */
  private FragmentMeasurementSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnMorningMeasurement, @NonNull LinearLayout btnStatusMeasurement,
      @NonNull CalculationResultBar calibrationBar,
      @NonNull TextView tvMorningMeasurementSubTitle) {
    this.rootView = rootView;
    this.btnMorningMeasurement = btnMorningMeasurement;
    this.btnStatusMeasurement = btnStatusMeasurement;
    this.calibrationBar = calibrationBar;
    this.tvMorningMeasurementSubTitle = tvMorningMeasurementSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasurementSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false keeps the inflated layout as the return value; with a parent, its layout
    // params still apply.
    View root = inflater.inflate(R.layout.fragment_measurement_selection, parent, false);
    // attachToRoot true needs a non-null parent for this addView call.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementSelectionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup jumps past the return to the error path, leaving id on the missing view.
    missingId: {
      id = R.id.btnMorningMeasurement;
      // The LinearLayout type is fixed by the assignment; a view of another class at this ID
      // throws ClassCastException.
      LinearLayout btnMorningMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnMorningMeasurement == null) {
        break missingId;
      }

      id = R.id.btnStatusMeasurement;
      LinearLayout btnStatusMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusMeasurement == null) {
        break missingId;
      }

      id = R.id.calibrationBar;
      CalculationResultBar calibrationBar = ViewBindings.findChildViewById(rootView, id);
      if (calibrationBar == null) {
        break missingId;
      }

      id = R.id.tvMorningMeasurementSubTitle;
      TextView tvMorningMeasurementSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMorningMeasurementSubTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentMeasurementSelectionBinding((LinearLayout) rootView, btnMorningMeasurement,
          btnStatusMeasurement, calibrationBar, tvMorningMeasurementSubTitle);
    }
    // For example, if calibrationBar alone is absent, id equals R.id.calibrationBar and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
