/*
 * Binds the quickcheck-selection layout to its LinearLayout root and two LinearLayout children.
 * inflate builds the tree and calls bind, which looks up btnQuickcheckStatistics and then
 * btnStartQuickcheck by ID. If either is missing, bind throws a NullPointerException naming it;
 * otherwise the private constructor stores both.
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

public final class FragmentQuickcheckSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnQuickcheckStatistics;

  @NonNull
  public final LinearLayout btnStartQuickcheck;

  /**
   * Called only by bind after both lookups succeed.
   */
  private FragmentQuickcheckSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnQuickcheckStatistics, @NonNull LinearLayout btnStartQuickcheck) {
    this.rootView = rootView;
    this.btnQuickcheckStatistics = btnQuickcheckStatistics;
    this.btnStartQuickcheck = btnStartQuickcheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickcheckSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickcheckSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated with attachToRoot false so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_quickcheck_selection, parent, false);
    // A null parent combined with attachToRoot true fails here on addView.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickcheckSelectionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A null lookup breaks out with id still holding that view's ID.
    missingId: {
      id = R.id.btnQuickcheckStatistics;
      LinearLayout btnQuickcheckStatistics = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickcheckStatistics == null) {
        break missingId;
      }

      id = R.id.btnStartQuickcheck;
      LinearLayout btnStartQuickcheck = ViewBindings.findChildViewById(rootView, id);
      if (btnStartQuickcheck == null) {
        break missingId;
      }

      return new FragmentQuickcheckSelectionBinding((LinearLayout) rootView,
          btnQuickcheckStatistics, btnStartQuickcheck);
    }
    // Example: if btnQuickcheckStatistics exists but btnStartQuickcheck does not, the message
    // carries the resource name of R.id.btnStartQuickcheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
