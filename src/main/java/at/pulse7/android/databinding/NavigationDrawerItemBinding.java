/*
 * Binds the navigation_drawer_item layout, exposing its icon, title and subtitle views as fields
 * over a RelativeLayout root. inflate creates the tree and passes it to bind, which checks the
 * three children in order and throws for the first one that is missing. The constructor is private
 * and called only from bind, so every instance holds all three views.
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

public final class NavigationDrawerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuDrawerItemIcon;

  @NonNull
  public final TextView menuDrawerItemSubTitle;

  @NonNull
  public final TextView menuDrawerItemTitle;

  private NavigationDrawerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuDrawerItemIcon, @NonNull TextView menuDrawerItemSubTitle,
      @NonNull TextView menuDrawerItemTitle) {
    this.rootView = rootView;
    this.menuDrawerItemIcon = menuDrawerItemIcon;
    this.menuDrawerItemSubTitle = menuDrawerItemSubTitle;
    this.menuDrawerItemTitle = menuDrawerItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the item's own RelativeLayout. When
    // attachToParent is true the view is added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.navigation_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so when a break leaves this block the throw reports that view.
    // For example, if the icon is found but the subtitle is not, the message names
    // menuDrawerItemSubTitle.
    missingId: {
      id = R.id.menuDrawerItemIcon;
      ImageView menuDrawerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuDrawerItemIcon == null) {
        break missingId;
      }

      id = R.id.menuDrawerItemSubTitle;
      TextView menuDrawerItemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuDrawerItemSubTitle == null) {
        break missingId;
      }

      id = R.id.menuDrawerItemTitle;
      TextView menuDrawerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuDrawerItemTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups return views. The cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new NavigationDrawerItemBinding((RelativeLayout) rootView, menuDrawerItemIcon,
          menuDrawerItemSubTitle, menuDrawerItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
