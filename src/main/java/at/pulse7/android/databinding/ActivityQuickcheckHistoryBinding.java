/*
 * Binds the activity_quickcheck_history layout: a LinearLayout root with a ListView child,
 * listViewQuickchecks. inflate creates the tree, and bind finds the list and stores it beside the
 * root. Callers then reach the list through the public field.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivityQuickcheckHistoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listViewQuickchecks;

  /**
   * Called only by bind, after the ListView was found.
   */
  private ActivityQuickcheckHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listViewQuickchecks) {
    this.rootView = rootView;
    this.listViewQuickchecks = listViewQuickchecks;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickcheckHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickcheckHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the following lines rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_quickcheck_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickcheckHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the ListView is absent, the break skips the return and the code below throws with the
    // id's resource name.
    missingId: {
      id = R.id.listViewQuickchecks;
      ListView listViewQuickchecks = ViewBindings.findChildViewById(rootView, id);
      if (listViewQuickchecks == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ActivityQuickcheckHistoryBinding((LinearLayout) rootView, listViewQuickchecks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
