/*
 * Gives typed access to the views of the activity_profile_picture layout: a RelativeLayout root
 * holding four buttons, an ImageView and a LinearLayout. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each child by id and hands all six views to the
 * private constructor, so a binding exists only when every view was found. Callers keep the
 * binding and read its public fields instead of searching the tree themselves, and getRoot returns
 * the tree's top view.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivityProfilePictureBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDeletePicture;

  @NonNull
  public final Button buttonRecordPicture;

  @NonNull
  public final Button buttonSelectPicture;

  @NonNull
  public final Button buttonUpdatePicture;

  @NonNull
  public final ImageView imageViewCurrentPicture;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument against the
   * layout.
   */
  private ActivityProfilePictureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDeletePicture, @NonNull Button buttonRecordPicture,
      @NonNull Button buttonSelectPicture, @NonNull Button buttonUpdatePicture,
      @NonNull ImageView imageViewCurrentPicture, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.buttonDeletePicture = buttonDeletePicture;
    this.buttonRecordPicture = buttonRecordPicture;
    this.buttonSelectPicture = buttonSelectPicture;
    this.buttonUpdatePicture = buttonUpdatePicture;
    this.imageViewCurrentPicture = imageViewCurrentPicture;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the attach is done by hand below; parent is still
    // passed so the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. Children are searched by id below
   * rootView, and the first id that yields no view ends the search.
   */
  @NonNull
  public static ActivityProfilePictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path after it, so falling
    // through to the return means all six views were found. The order decides the message: if both
    // buttonRecordPicture and imageViewCurrentPicture are absent, only buttonRecordPicture is
    // reported.
    missingId: {
      id = R.id.buttonDeletePicture;
      Button buttonDeletePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeletePicture == null) {
        break missingId;
      }

      id = R.id.buttonRecordPicture;
      Button buttonRecordPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecordPicture == null) {
        break missingId;
      }

      id = R.id.buttonSelectPicture;
      Button buttonSelectPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPicture == null) {
        break missingId;
      }

      id = R.id.buttonUpdatePicture;
      Button buttonUpdatePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdatePicture == null) {
        break missingId;
      }

      id = R.id.imageViewCurrentPicture;
      ImageView imageViewCurrentPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCurrentPicture == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityProfilePictureBinding((RelativeLayout) rootView, buttonDeletePicture,
          buttonRecordPicture, buttonSelectPicture, buttonUpdatePicture, imageViewCurrentPicture,
          linearLayout);
    }
    // id still holds the id of the failed lookup, turned here into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
