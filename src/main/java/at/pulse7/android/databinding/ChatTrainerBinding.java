/*
 * Binds the chat trainer layout, a LinearLayout root with two TextViews: a message counter and a
 * trainer name. inflate builds the tree and delegates to bind. bind looks up both TextViews by ID
 * and returns a binding holding them, or throws NullPointerException naming the ID it could not
 * find.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ChatTrainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChatMessagesCounter;

  @NonNull
  public final TextView tvChatTrainerName;

  private ChatTrainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChatMessagesCounter, @NonNull TextView tvChatTrainerName) {
    this.rootView = rootView;
    this.tvChatMessagesCounter = tvChatMessagesCounter;
    this.tvChatTrainerName = tvChatTrainerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root, and
    // nothing is attached; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attach is false so that addView below stays
    // the single place where the view joins parent.
    View root = inflater.inflate(R.layout.chat_trainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTrainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The counter is looked up before the name, so if both are absent the error names
      // tvChatMessagesCounter.
      id = R.id.tvChatMessagesCounter;
      TextView tvChatMessagesCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessagesCounter == null) {
        break missingId;
      }

      id = R.id.tvChatTrainerName;
      TextView tvChatTrainerName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTrainerName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ChatTrainerBinding((LinearLayout) rootView, tvChatMessagesCounter,
          tvChatTrainerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
