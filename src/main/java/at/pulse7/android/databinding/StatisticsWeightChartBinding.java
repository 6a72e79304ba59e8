/*
 * Binds the statistics_weight_chart layout to typed fields. inflate creates the views and passes
 * the root to bind, which requires five children by ID before calling the private constructor.
 * Missing any child makes bind throw, so the public fields are never null on a built instance.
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
 * A view binding for a LinearLayout holding the weight chart.
 */
public final class StatisticsWeightChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView imgChartInfo;

  @NonNull
  public final MarkerView markerView;

  /**
   * Typed as TextView, not the ImageView used for this ID in the training intensity and workload
   * chart bindings.
   */
  @NonNull
  public final TextView popupView;

  @NonNull
  public final TextView tvChartTitle;

  private StatisticsWeightChartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chartContainer, @NonNull ImageView imgChartInfo,
      @NonNull MarkerView markerView, @NonNull TextView popupView,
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
  public static StatisticsWeightChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root stays detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsWeightChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent.
    // addView then attaches it explicitly if asked, and fails on a null parent.
    View root = inflater.inflate(R.layout.statistics_weight_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsWeightChartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks here with id naming the last lookup. For example, with
    // chartContainer and imgChartInfo present but markerView missing, the throw reports
    // markerView.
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
      TextView popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      id = R.id.tvChartTitle;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new StatisticsWeightChartBinding((LinearLayout) rootView, chartContainer,
          imgChartInfo, markerView, popupView, tvChartTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
