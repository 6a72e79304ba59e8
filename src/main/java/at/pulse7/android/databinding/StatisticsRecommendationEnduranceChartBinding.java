/*
 * Holds the views of the endurance chart layout, whose root is a LinearLayout, and exposes five of
 * its children as final fields. Either inflate builds the layout and passes its root to bind, or
 * bind is called directly on a view that already exists. bind finds each child by id and then
 * either builds the binding or throws, naming the first id it could not find. The binding keeps no
 * state beyond these view references.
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

public final class StatisticsRecommendationEnduranceChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is set once, in the constructor; bind builds an instance only after every
   * lookup has succeeded, so no field is null.
   */
  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ImageView imgChartInfo;

  @NonNull
  public final MarkerView markerView;

  @NonNull
  public final TextView popupView;

  @NonNull
  public final TextView tvChartTitle;

  private StatisticsRecommendationEnduranceChartBinding(@NonNull LinearLayout rootView,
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
  public static StatisticsRecommendationEnduranceChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attach set to false so that it can supply the root's
   * layout parameters; the root is added to parent afterward only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static StatisticsRecommendationEnduranceChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.statistics_recommendation_endurance_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order and the search stops at the first one that is absent,
   * so a layout missing both markerView and tvChartTitle reports markerView.
   */
  @NonNull
  public static StatisticsRecommendationEnduranceChartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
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

      // The cast needs the root itself to be a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-id message.
      return new StatisticsRecommendationEnduranceChartBinding((LinearLayout) rootView,
          chartContainer, imgChartInfo, markerView, popupView, tvChartTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
