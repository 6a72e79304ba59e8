/*
 * Binds the statistics measurement selection layout: a RelativeLayout root holding back, delete
 * and forward ImageViews and TextViews for the measurement date, details and time. inflate builds
 * the tree from R.layout.statistics_measurement_selection, attaches it if asked, and passes it to
 * bind. bind resolves the six children by id in a fixed order and builds the binding only when all
 * of them are present. The references are final, so one binding stays tied to the views of a
 * single inflated layout.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class StatisticsMeasurementSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMeasurementBack;

  @NonNull
  public final ImageView imgMeasurementDelete;

  @NonNull
  public final ImageView imgMeasurementForward;

  @NonNull
  public final TextView tvMeasurementDate;

  @NonNull
  public final TextView tvMeasurementDetails;

  @NonNull
  public final TextView tvMeasurementTime;

  /**
   * Private, so each instance comes from bind with all six references already null-checked.
   */
  private StatisticsMeasurementSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgMeasurementBack, @NonNull ImageView imgMeasurementDelete,
      @NonNull ImageView imgMeasurementForward, @NonNull TextView tvMeasurementDate,
      @NonNull TextView tvMeasurementDetails, @NonNull TextView tvMeasurementTime) {
    this.rootView = rootView;
    this.imgMeasurementBack = imgMeasurementBack;
    this.imgMeasurementDelete = imgMeasurementDelete;
    this.imgMeasurementForward = imgMeasurementForward;
    this.tvMeasurementDate = tvMeasurementDate;
    this.tvMeasurementDetails = tvMeasurementDetails;
    this.tvMeasurementTime = tvMeasurementTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsMeasurementSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container LayoutParams and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsMeasurementSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attaching is
    // done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.statistics_measurement_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsMeasurementSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.imgMeasurementBack;
      // Lookups search below the root, not the root itself, and a null result means that no
      // descendant has this id.
      ImageView imgMeasurementBack = ViewBindings.findChildViewById(rootView, id);
      if (imgMeasurementBack == null) {
        break missingId;
      }

      id = R.id.imgMeasurementDelete;
      ImageView imgMeasurementDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgMeasurementDelete == null) {
        break missingId;
      }

      id = R.id.imgMeasurementForward;
      ImageView imgMeasurementForward = ViewBindings.findChildViewById(rootView, id);
      if (imgMeasurementForward == null) {
        break missingId;
      }

      id = R.id.tvMeasurementDate;
      TextView tvMeasurementDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementDate == null) {
        break missingId;
      }

      id = R.id.tvMeasurementDetails;
      TextView tvMeasurementDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementDetails == null) {
        break missingId;
      }

      id = R.id.tvMeasurementTime;
      TextView tvMeasurementTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new StatisticsMeasurementSelectionBinding((RelativeLayout) rootView,
          imgMeasurementBack, imgMeasurementDelete, imgMeasurementForward, tvMeasurementDate,
          tvMeasurementDetails, tvMeasurementTime);
    }
    // For example, if the three image views and the date resolve but tvMeasurementDetails does
    // not, id holds R.id.tvMeasurementDetails and tvMeasurementTime is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
