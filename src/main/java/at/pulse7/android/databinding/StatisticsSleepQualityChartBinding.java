/*
 * Holds the views of the sleep quality chart layout, whose root is a LinearLayout, and exposes
 * five of its children as final fields. inflate builds the layout and passes the root to bind, and
 * bind can also be called on an existing view. bind finds each child by id and either builds the
 * binding or throws, naming the first id that is absent. Here popupView is held as an ImageView,
 * not as a TextView.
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

public final class StatisticsSleepQualityChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is final and set only in the constructor, which bind reaches after every
   * lookup has returned a view.
   */
  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView imgChartInfo;

  @NonNull
  public final MarkerView markerView;

  /**
   * popupView has the type ImageView, so the layout's view with this id must be an ImageView.
   */
  @NonNull
  public final ImageView popupView;

  @NonNull
  public final TextView tvChartTitle;

  private StatisticsSleepQualityChartBinding(@NonNull LinearLayout rootView,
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
  public static StatisticsSleepQualityChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so parent only provides layout parameters;
   * the root is added to parent only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static StatisticsSleepQualityChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.statistics_sleep_quality_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsSleepQualityChartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The children are checked in a fixed order and the first null breaks out of the block, so id
    // still holds the view that was not found.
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
      // The generic lookup result is cast to ImageView when it is assigned, so a view of another
      // type with this id throws ClassCastException rather than being taken as missing.
      ImageView popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      id = R.id.tvChartTitle;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new StatisticsSleepQualityChartBinding((LinearLayout) rootView, chartContainer,
          imgChartInfo, markerView, popupView, tvChartTitle);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
