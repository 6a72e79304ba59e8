/*
 * Binds the video list layout, a FrameLayout root with one ListView. inflate builds it from
 * R.layout.fragment_video, and bind throws a NullPointerException naming listViewVideos if that
 * view is absent.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentVideoBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listViewVideos;

  private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull ListView listViewVideos) {
    this.rootView = rootView;
    this.listViewVideos = listViewVideos;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent decides afterwards whether the root is added to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listViewVideos;
      ListView listViewVideos = ViewBindings.findChildViewById(rootView, id);
      if (listViewVideos == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout, otherwise ClassCastException.
      return new FragmentVideoBinding((FrameLayout) rootView, listViewVideos);
    }
    // With a single lookup, id here can only be R.id.listViewVideos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
