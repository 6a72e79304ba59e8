/*
 * Binds a layout whose root is a single TextView, so the binding holds only that root and bind
 * looks up no children.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.pulse7.android.R;

public final class StatisticsTimeAxisLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private StatisticsTimeAxisLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsTimeAxisLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsTimeAxisLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root by hand lets parent supply layout
    // parameters while attachment follows the caller's flag.
    View root = inflater.inflate(R.layout.statistics_time_axis_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsTimeAxisLabelBinding bind(@NonNull View rootView) {
    // With no children to check, the only validation is this null check on the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a TextView; any other view type throws
    // ClassCastException.
    return new StatisticsTimeAxisLabelBinding((TextView) rootView);
  }
}
