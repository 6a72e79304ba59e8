/*
 * Binds the tabbed login layout, whose root is a LinearLayout. It holds an image view and the
 * three views a TabHost works with: the host, its TabWidget and the FrameLayout for tab content.
 * inflate builds the tree from R.layout.activity_tabbed_login and calls bind. bind resolves one
 * app id and three framework ids, and throws on the first one it cannot find.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivityTabbedLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * The TabHost is looked up as a descendant rather than being the root, which bind casts to
   * LinearLayout.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private ActivityTabbedLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, not the TabHost.
    return rootView;
  }

  @NonNull
  public static ActivityTabbedLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabbedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false makes inflate return this layout's root, which bind expects;
    // attaching is handled on the next line.
    View root = inflater.inflate(R.layout.activity_tabbed_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabbedLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each null result breaks out of this labeled block to the throw, so the constructor runs only
    // when all four views exist.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // These three ids come from android.R, not the app's R. They are the ids TabHost uses to
      // find its tab widget and content container.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityTabbedLoginBinding((LinearLayout) rootView, imageView, tabcontent, tabhost,
          tabs);
    }
    // Framework ids resolve to names in the android package, so a missing tab widget gives a
    // message ending in android:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
