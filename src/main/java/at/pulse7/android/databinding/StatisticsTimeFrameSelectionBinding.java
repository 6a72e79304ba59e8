/*
 * Holds the controls of the time frame selection layout, whose root is a LinearLayout: a back
 * image, a forward image and a text view for each of month and week, plus a RelativeLayout around
 * each group. inflate builds the layout and passes its root to bind, and bind can also be called
 * directly on an existing view. bind looks up all eight children by id and either builds the
 * binding or throws, naming the first id it could not find. The binding holds nothing but these
 * view references.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class StatisticsTimeFrameSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four image fields hold the back and forward images for month and week; like every view
   * field here, each is set once in the constructor and is never null.
   */
  @NonNull
  public final ImageView imgMonthBack;

  @NonNull
  public final ImageView imgMonthForward;

  @NonNull
  public final ImageView imgWeekBack;

  @NonNull
  public final ImageView imgWeekForward;

  /**
   * monthSelectionView and weekSelectionView are only found by id; bind does not check that the
   * image and text views sit inside them.
   */
  @NonNull
  public final RelativeLayout monthSelectionView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final RelativeLayout weekSelectionView;

  private StatisticsTimeFrameSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMonthBack, @NonNull ImageView imgMonthForward,
      @NonNull ImageView imgWeekBack, @NonNull ImageView imgWeekForward,
      @NonNull RelativeLayout monthSelectionView, @NonNull TextView tvMonth, @NonNull TextView tvWeek,
      @NonNull RelativeLayout weekSelectionView) {
    this.rootView = rootView;
    this.imgMonthBack = imgMonthBack;
    this.imgMonthForward = imgMonthForward;
    this.imgWeekBack = imgWeekBack;
    this.imgWeekForward = imgWeekForward;
    this.monthSelectionView = monthSelectionView;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.weekSelectionView = weekSelectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsTimeFrameSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater with attach set to false so that it can supply layout
   * parameters; the root is added to parent only when attachToParent is true, and that case needs
   * a non-null parent.
   */
  @NonNull
  public static StatisticsTimeFrameSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.statistics_time_frame_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight lookups run in the order the fields are declared, and the first null ends the
   * search, so a layout missing both tvMonth and tvWeek reports tvMonth, which is checked first.
   */
  @NonNull
  public static StatisticsTimeFrameSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step stores its id before the lookup, so on a break id names exactly the view that
    // failed and the later lookups are skipped.
    missingId: {
      id = R.id.imgMonthBack;
      ImageView imgMonthBack = ViewBindings.findChildViewById(rootView, id);
      if (imgMonthBack == null) {
        break missingId;
      }

      id = R.id.imgMonthForward;
      ImageView imgMonthForward = ViewBindings.findChildViewById(rootView, id);
      if (imgMonthForward == null) {
        break missingId;
      }

      id = R.id.imgWeekBack;
      ImageView imgWeekBack = ViewBindings.findChildViewById(rootView, id);
      if (imgWeekBack == null) {
        break missingId;
      }

      id = R.id.imgWeekForward;
      ImageView imgWeekForward = ViewBindings.findChildViewById(rootView, id);
      if (imgWeekForward == null) {
        break missingId;
      }

      id = R.id.monthSelectionView;
      RelativeLayout monthSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (monthSelectionView == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.weekSelectionView;
      RelativeLayout weekSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (weekSelectionView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException here
      // instead of the missing-view exception.
      return new StatisticsTimeFrameSelectionBinding((LinearLayout) rootView, imgMonthBack,
          imgMonthForward, imgWeekBack, imgWeekForward, monthSelectionView, tvMonth, tvWeek,
          weekSelectionView);
    }
    // getResourceName turns the stored int id into its full resource name, so the exception names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
