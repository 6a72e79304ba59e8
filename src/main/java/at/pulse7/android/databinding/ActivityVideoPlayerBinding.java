/*
 * Binds the R.layout.activity_video_player layout, whose root FrameLayout is also the only bound
 * view. bind performs no id lookups: it rejects a null root, casts the root once, and stores it
 * both as the root and as youtubeplayerfragment.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.pulse7.android.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, not to a child view.
   */
  @NonNull
  public final FrameLayout youtubeplayerfragment;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout youtubeplayerfragment) {
    this.rootView = rootView;
    this.youtubeplayerfragment = youtubeplayerfragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach forced false, inflate returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this explicit check is what keeps a null root out of the
    // instance.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a FrameLayout fails this cast with ClassCastException.
    FrameLayout youtubeplayerfragment = (FrameLayout) rootView;

    return new ActivityVideoPlayerBinding((FrameLayout) rootView, youtubeplayerfragment);
  }
}
