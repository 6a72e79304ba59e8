/*
 * Wraps the statistics screen layout so callers get typed, non-null references to its views
 * instead of looking them up by ID. Either inflate overload builds the tree from
 * R.layout.fragment_statistics and hands it to bind. bind finds each required child by ID, wraps
 * the two included sections in their own binding classes, and passes everything to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. A missing child
 * stops binding with a NullPointerException that names the missing ID.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentStatisticsBinding {
  /**
   * Kept private and exposed through getRoot; it is typed LinearLayout because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEditComment;

  @NonNull
  public final RelativeLayout statisticsComment;

  @NonNull
  public final LinearLayout statisticsContent;

  /**
   * Holds the binding of the included section rather than its bare view; bind builds it from the
   * view found under R.id.statisticsMeasurementSelection.
   */
  @NonNull
  public final StatisticsMeasurementSelectionBinding statisticsMeasurementSelection;

  @NonNull
  public final ScrollView statisticsScrollView;

  @NonNull
  public final StatisticsTimeFrameSelectionBinding statisticsTimeFrameSelection;

  @NonNull
  public final LinearLayout timeAxisView;

  @NonNull
  public final TextView tvMeasurementComment;

  private FragmentStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEditComment, @NonNull RelativeLayout statisticsComment,
      @NonNull LinearLayout statisticsContent,
      @NonNull StatisticsMeasurementSelectionBinding statisticsMeasurementSelection,
      @NonNull ScrollView statisticsScrollView,
      @NonNull StatisticsTimeFrameSelectionBinding statisticsTimeFrameSelection,
      @NonNull LinearLayout timeAxisView, @NonNull TextView tvMeasurementComment) {
    this.rootView = rootView;
    this.imgEditComment = imgEditComment;
    this.statisticsComment = statisticsComment;
    this.statisticsContent = statisticsContent;
    this.statisticsMeasurementSelection = statisticsMeasurementSelection;
    this.statisticsScrollView = statisticsScrollView;
    this.statisticsTimeFrameSelection = statisticsTimeFrameSelection;
    this.timeAxisView = timeAxisView;
    this.tvMeasurementComment = tvMeasurementComment;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is attached nowhere and the caller must add getRoot
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself; a given parent still
    // supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so breaking out of this labeled block
    // leaves id at the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.imgEditComment;
      ImageView imgEditComment = ViewBindings.findChildViewById(rootView, id);
      if (imgEditComment == null) {
        break missingId;
      }

      id = R.id.statisticsComment;
      RelativeLayout statisticsComment = ViewBindings.findChildViewById(rootView, id);
      if (statisticsComment == null) {
        break missingId;
      }

      id = R.id.statisticsContent;
      LinearLayout statisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContent == null) {
        break missingId;
      }

      id = R.id.statisticsMeasurementSelection;
      // The included layout is found as a plain View and then handed to its own binding class.
      View statisticsMeasurementSelection = ViewBindings.findChildViewById(rootView, id);
      if (statisticsMeasurementSelection == null) {
        break missingId;
      }
      StatisticsMeasurementSelectionBinding binding_statisticsMeasurementSelection = StatisticsMeasurementSelectionBinding.bind(statisticsMeasurementSelection);

      id = R.id.statisticsScrollView;
      ScrollView statisticsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsScrollView == null) {
        break missingId;
      }

      id = R.id.statisticsTimeFrameSelection;
      View statisticsTimeFrameSelection = ViewBindings.findChildViewById(rootView, id);
      if (statisticsTimeFrameSelection == null) {
        break missingId;
      }
      StatisticsTimeFrameSelectionBinding binding_statisticsTimeFrameSelection = StatisticsTimeFrameSelectionBinding.bind(statisticsTimeFrameSelection);

      id = R.id.timeAxisView;
      LinearLayout timeAxisView = ViewBindings.findChildViewById(rootView, id);
      if (timeAxisView == null) {
        break missingId;
      }

      id = R.id.tvMeasurementComment;
      TextView tvMeasurementComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementComment == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FragmentStatisticsBinding((LinearLayout) rootView, imgEditComment,
          statisticsComment, statisticsContent, binding_statisticsMeasurementSelection,
          statisticsScrollView, binding_statisticsTimeFrameSelection, timeAxisView,
          tvMeasurementComment);
    }
    // getResourceName turns the int ID into its full resource name for the message; the String may
    // share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
