/*
 * Binds the measurement-initialisation layout to four typed view fields. inflate builds the tree
 * and calls bind. bind checks imgHeart, measurementStepView, progressBarSearchingDevice and
 * tvSearchingDevice in that order, stopping at the first one missing. It then wraps them with the
 * RelativeLayout root. A missing view raises a NullPointerException that carries its resource
 * name.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.MeasurementStepView;

public final class FragmentMeasurementInitialisationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final MeasurementStepView measurementStepView;

  @NonNull
  public final ProgressBar progressBarSearchingDevice;

  @NonNull
  public final TextView tvSearchingDevice;

  /**
   * Reachable only from bind, which guarantees non-null arguments.
   */
  private FragmentMeasurementInitialisationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgHeart, @NonNull MeasurementStepView measurementStepView,
      @NonNull ProgressBar progressBarSearchingDevice,
      @NonNull TextView tvSearchingDevice) {
    this.rootView = rootView;
    this.imgHeart = imgHeart;
    this.measurementStepView = measurementStepView;
    this.progressBarSearchingDevice = progressBarSearchingDevice;
    this.tvSearchingDevice = tvSearchingDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasurementInitialisationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementInitialisationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot stays false in this call so the inflater returns the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_measurement_initialisation, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementInitialisationBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Labeled block: a null lookup breaks to the throw below with id naming the missing view.
    missingId: {
      id = R.id.imgHeart;
      ImageView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.measurementStepView;
      MeasurementStepView measurementStepView = ViewBindings.findChildViewById(rootView, id);
      if (measurementStepView == null) {
        break missingId;
      }

      id = R.id.progressBarSearchingDevice;
      ProgressBar progressBarSearchingDevice = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSearchingDevice == null) {
        break missingId;
      }

      id = R.id.tvSearchingDevice;
      TextView tvSearchingDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingDevice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentMeasurementInitialisationBinding((RelativeLayout) rootView, imgHeart,
          measurementStepView, progressBarSearchingDevice, tvSearchingDevice);
    }
    // Example: with imgHeart present and measurementStepView absent, id holds
    // R.id.measurementStepView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
