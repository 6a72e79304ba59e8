/*
 * Binds the trainer chat message layout, which has the same RelativeLayout root and three child
 * IDs as ChatMessageBinding but its own layout resource. Callers either inflate, which builds the
 * tree and passes it to bind, or call bind on a view they already hold. bind checks each required
 * child before creating any object, so every field of a returned binding is non-null.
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

public final class ChatMessageFromTrainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgProfilePicture;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSentDate;

  private ChatMessageFromTrainerBinding(@NonNull RelativeLayout rootView,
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
  public static ChatMessageFromTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageFromTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflation (third argument false) so that addView below is the only
    // step that can add the root to parent; a null parent is fine only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.chat_message_from_trainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageFromTrainerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first failure. For example, if imgProfilePicture is found but
    // textViewMessage is not, id equals R.id.textViewMessage at the break, the message names that
    // view, and textViewSentDate is never looked up.
    missingId: {
      id = R.id.imgProfilePicture;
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

      // The RelativeLayout cast is the only check on the root's type, and it runs after all three
      // children were found.
      return new ChatMessageFromTrainerBinding((RelativeLayout) rootView, imgProfilePicture,
          textViewMessage, textViewSentDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
