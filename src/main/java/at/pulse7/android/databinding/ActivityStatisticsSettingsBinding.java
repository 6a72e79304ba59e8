/*
 * Binds the statistics-settings layout: a RelativeLayout root, a save button and a draggable list
 * view from the dragndroplist library. inflate builds the tree from
 * R.layout.activity_statistics_settings and passes it to bind. bind finds both children by id,
 * then builds the instance or throws naming the id that was missing.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

import com.terlici.dragndroplist.DragNDropListView;

public final class ActivityStatisticsSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSaveChartOrder;

  /**
   * Found by the same generic lookup as the button. If the view with this id is not a
   * DragNDropListView, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DragNDropListView chartsList;

  private ActivityStatisticsSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSaveChartOrder, @NonNull DragNDropListView chartsList) {
    this.rootView = rootView;
    this.btnSaveChartOrder = btnSaveChartOrder;
    this.chartsList = chartsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatisticsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatisticsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so that bind receives the new root; when the caller asks for it,
    // addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.activity_statistics_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatisticsSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Only two lookups: a null from either jumps straight to the throw.
    missingId: {
      id = R.id.btnSaveChartOrder;
      Button btnSaveChartOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChartOrder == null) {
        break missingId;
      }

      id = R.id.chartsList;
      DragNDropListView chartsList = ViewBindings.findChildViewById(rootView, id);
      if (chartsList == null) {
        break missingId;
      }

      return new ActivityStatisticsSettingsBinding((RelativeLayout) rootView, btnSaveChartOrder,
          chartsList);
    }
    // For example, a layout without the list produces a message ending in
    // at.pulse7.android:id/chartsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
