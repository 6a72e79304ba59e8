/*
 * Binds the chart list entry layout, a RelativeLayout root holding an ImageView and a TextView, to
 * typed fields. inflate builds the view tree and hands it to bind. bind looks up each child by ID
 * and either stores them in a new instance or throws NullPointerException naming the first ID it
 * could not find.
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

public final class ChartListEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chartEntryHandler;

  @NonNull
  public final TextView chartEntryTitle;

  private ChartListEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chartEntryHandler, @NonNull TextView chartEntryTitle) {
    this.rootView = rootView;
    this.chartEntryHandler = chartEntryHandler;
    this.chartEntryTitle = chartEntryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartListEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater use the parent's layout parameters
    // without adding the view; addView below attaches only on request, and throws if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.chart_list_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartListEntryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found, and
    // the message can name that view.
    missingId: {
      id = R.id.chartEntryHandler;
      ImageView chartEntryHandler = ViewBindings.findChildViewById(rootView, id);
      if (chartEntryHandler == null) {
        break missingId;
      }

      id = R.id.chartEntryTitle;
      TextView chartEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartEntryTitle == null) {
        break missingId;
      }

      // The root is cast here, so a view tree whose root is not a RelativeLayout fails with
      // ClassCastException even when both children exist.
      return new ChartListEntryBinding((RelativeLayout) rootView, chartEntryHandler,
          chartEntryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
