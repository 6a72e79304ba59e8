/*
 * Binds the chat message layout to typed fields for a RoundedImageView and two TextViews (message
 * and sent date) under a RelativeLayout root. inflate builds the tree and passes it to bind. bind
 * fetches the three children by ID in that order and either builds the binding or throws
 * NullPointerException naming the first ID not found. ChatMessageFromTrainerBinding uses the same
 * IDs, field types and checks, with a different layout resource.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.widget.RoundedImageView;

public final class ChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgProfilePicture;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSentDate;

  private ChatMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgProfilePicture, @NonNull TextView textViewMessage,
      @NonNull TextView textViewSentDate) {
    this.rootView = rootView;
    this.imgProfilePicture = imgProfilePicture;
    this.textViewMessage = textViewMessage;
    this.textViewSentDate = textViewSentDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches because the third argument is always false; attaching happens only
    // in the addView step below. The parent's layout parameters still apply to the root.
    View root = inflater.inflate(R.layout.chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgProfilePicture;
      // findChildViewById takes its return type from this assignment, so a view with this ID that
      // is not a RoundedImageView fails with ClassCastException here rather than producing null.
      RoundedImageView imgProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (imgProfilePicture == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewSentDate;
      TextView textViewSentDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewSentDate == null) {
        break missingId;
      }

      return new ChatMessageBinding((RelativeLayout) rootView, imgProfilePicture, textViewMessage,
          textViewSentDate);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
