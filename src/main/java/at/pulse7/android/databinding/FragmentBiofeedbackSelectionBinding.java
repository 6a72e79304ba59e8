/*
 * Binds the biofeedback selection layout, whose LinearLayout root holds two LinearLayout children,
 * btnBioFeedbackStatistics and btnStartBioFeedbackMeasurement. inflate builds the tree and hands
 * it to bind. bind finds both children by ID and returns a binding that keeps them with the root,
 * or throws NullPointerException naming the first missing ID. Both fields are declared as
 * LinearLayout, not a button type, so callers work with them as layouts.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentBiofeedbackSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBioFeedbackStatistics;

  @NonNull
  public final LinearLayout btnStartBioFeedbackMeasurement;

  private FragmentBiofeedbackSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBioFeedbackStatistics,
      @NonNull LinearLayout btnStartBioFeedbackMeasurement) {
    this.rootView = rootView;
    this.btnBioFeedbackStatistics = btnBioFeedbackStatistics;
    this.btnStartBioFeedbackMeasurement = btnStartBioFeedbackMeasurement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBiofeedbackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBiofeedbackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches; attachToParent is
    // honoured only by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_biofeedback_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBiofeedbackSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run statistics first, then start measurement; if both are missing only
    // btnBioFeedbackStatistics is reported, since the block is left at the first null.
    missingId: {
      id = R.id.btnBioFeedbackStatistics;
      LinearLayout btnBioFeedbackStatistics = ViewBindings.findChildViewById(rootView, id);
      if (btnBioFeedbackStatistics == null) {
        break missingId;
      }

      id = R.id.btnStartBioFeedbackMeasurement;
      // A view with this ID that is not a LinearLayout fails with ClassCastException here, because
      // the lookup's result type comes from this declaration.
      LinearLayout btnStartBioFeedbackMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnStartBioFeedbackMeasurement == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws.
      return new FragmentBiofeedbackSelectionBinding((LinearLayout) rootView,
          btnBioFeedbackStatistics, btnStartBioFeedbackMeasurement);
    }
    // The exception text is the fixed prefix followed by the full resource name of the ID left in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
