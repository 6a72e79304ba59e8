/*
 * Binds the statistics_workload_chart layout with the same five children and types as the training
 * intensity chart binding. inflate builds the views, and bind collects the children by ID in a
 * fixed order. The private constructor stores them, and the first missing child stops bind with an
 * exception naming it.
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
 * A view binding for a LinearLayout holding the workload chart.
 */
public final class StatisticsWorkloadChartBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView imgChartInfo;

  @NonNull
  public final MarkerView markerView;

  @NonNull
  public final ImageView popupView;

  @NonNull
  public final TextView tvChartTitle;

  private StatisticsWorkloadChartBinding(@NonNull LinearLayout rootView,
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
  public static StatisticsWorkloadChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result has no parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsWorkloadChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.statistics_workload_chart, parent, false);
    // Checked after inflating, so the root is added as the parent's last child. A true flag with a
    // null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsWorkloadChartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Failing lookups leave this block early, and the return is reached only when all five
    // succeed. The code after the block therefore runs just for a missing view.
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

      // Argument order must match the constructor's parameter order, since several parameters
      // share a type and a swap would still compile.
      return new StatisticsWorkloadChartBinding((LinearLayout) rootView, chartContainer,
          imgChartInfo, markerView, popupView, tvChartTitle);
    }
    // The ID is read back as a resource name only here, so the normal path does no resource
    // access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
