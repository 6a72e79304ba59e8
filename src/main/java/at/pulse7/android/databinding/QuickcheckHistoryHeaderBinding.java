/*
 * Wraps the quickcheck history header layout, whose root must be a LinearLayout, and exposes only
 * that root, because the binding keeps no references to child views. Both inflate overloads end in
 * bind, and a caller that already holds an inflated view can call bind directly.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.pulse7.android.R;

public final class QuickcheckHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private QuickcheckHistoryHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickcheckHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickcheckHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a given parent supply LayoutParams for the
    // root, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.quickcheck_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickcheckHistoryHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QuickcheckHistoryHeaderBinding((LinearLayout) rootView);
  }
}
