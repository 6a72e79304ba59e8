/*
 * Binds the statistics settings layout, rooted in a RelativeLayout, to a save button and a
 * DragNDropListView. inflate builds the tree from R.layout.fragment_statistics_settings and calls
 * bind, which looks up both views by ID in order and throws a NullPointerException naming the
 * first one absent.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

import com.terlici.dragndroplist.DragNDropListView;

public final class FragmentStatisticsSettingsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSaveChartOrder;

  @NonNull
  public final DragNDropListView chartsList;

  private FragmentStatisticsSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSaveChartOrder, @NonNull DragNDropListView chartsList) {
    this.rootView = rootView;
    this.btnSaveChartOrder = btnSaveChartOrder;
    this.chartsList = chartsList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statistics_settings, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSaveChartOrder;
      Button btnSaveChartOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChartOrder == null) {
        break missingId;
      }

      id = R.id.chartsList;
      // The generic lookup is typed by this variable, so a view with this ID of another class
      // fails with ClassCastException on assignment.
      DragNDropListView chartsList = ViewBindings.findChildViewById(rootView, id);
      if (chartsList == null) {
        break missingId;
      }

      return new FragmentStatisticsSettingsBinding((RelativeLayout) rootView, btnSaveChartOrder,
          chartsList);
    }
    // id still holds the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
