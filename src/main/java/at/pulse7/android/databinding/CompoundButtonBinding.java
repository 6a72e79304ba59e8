/*
 * Binds the compound button layout by inflating it straight into a caller-supplied parent, which
 * then serves as the binding's root. This binding has no overload without a parent. getRoot
 * returns that parent rather than a view created from the layout.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class CompoundButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View customSwitch;

  private CompoundButtonBinding(@NonNull View rootView, @NonNull View customSwitch) {
    this.rootView = rootView;
    this.customSwitch = customSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because the layout is always added into an
    // existing container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind runs on parent and finds
    // customSwitch among its children.
    inflater.inflate(R.layout.compound_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CompoundButtonBinding bind(@NonNull View rootView) {
    int viewId = R.id.customSwitch;
    // customSwitch is held as a plain View, so no type cast can fail; only its absence makes bind
    // throw.
    View source = ViewBindings.findChildViewById(rootView, viewId);
    if (source == null) {
      String missingId = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CompoundButtonBinding(rootView, source);
  }
}
