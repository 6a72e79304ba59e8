/*
 * Binds the statistics_training_intensity_chart layout to typed fields. inflate builds the view
 * tree and hands its root to bind. bind finds five child views by ID and passes them, with the
 * root, to the private constructor. An instance exists only when every child was found; otherwise
 * bind throws before one is made.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.stat.MarkerView;

/**
 * A view binding for a LinearLayout holding the training intensity chart.
 */
public final class StatisticsTrainingIntensityChartBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView imgChartInfo;

  @NonNull
  public final MarkerView markerView;

  /**
   * An ImageView here, while the weight chart binding types the same ID as a TextView.
   */
  @NonNull
  public final ImageView popupView;

  @NonNull
  public final TextView tvChartTitle;

  private StatisticsTrainingIntensityChartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chartContainer, @NonNull ImageView imgChartInfo,
      @NonNull MarkerView markerView, @NonNull ImageView popupView,
      @NonNull TextView tvChartTitle) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.imgChartInfo = imgChartInfo;
    this.markerView = markerView;
    this.popupView = popupView;
    this.tvChartTitle = tvChartTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsTrainingIntensityChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsTrainingIntensityChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.statistics_training_intensity_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsTrainingIntensityChartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and reaches the throw with id still set to the ID not found; if
    // only markerView is absent, id ends as R.id.markerView.
    missingId: {
      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.imgChartInfo;
      ImageView imgChartInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgChartInfo == null) {
        break missingId;
      }

      id = R.id.markerView;
      MarkerView markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.popupView;
      ImageView popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      id = R.id.tvChartTitle;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      return new StatisticsTrainingIntensityChartBinding((LinearLayout) rootView, chartContainer,
          imgChartInfo, markerView, popupView, tvChartTitle);
    }
    // Turns the numeric ID into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
