/*
 * Binds the chat fragment layout, a RelativeLayout root with six required children: a message
 * EditText, a send ImageView, a ListView, a RelativeLayout send area, a LinearLayout trainer list
 * and a ViewSwitcher. inflate builds the tree and passes it to bind. bind checks the six IDs in
 * that order and stops at the first absent one, so later IDs are not looked up. Only a fully
 * resolved tree yields an instance. Its fields then give direct access to the views without
 * further lookups.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editTextChatMessage;

  @NonNull
  public final ImageView imgSendMessage;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout sendLayout;

  @NonNull
  public final LinearLayout trainerList;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editTextChatMessage, @NonNull ImageView imgSendMessage,
      @NonNull ListView listView, @NonNull RelativeLayout sendLayout,
      @NonNull LinearLayout trainerList, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.editTextChatMessage = editTextChatMessage;
    this.imgSendMessage = imgSendMessage;
    this.listView = listView;
    this.sendLayout = sendLayout;
    this.trainerList = trainerList;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below is the one place the root
    // joins parent, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched. For example, if sendLayout is missing,
    // editTextChatMessage, imgSendMessage and listView have already been found, id equals
    // R.id.sendLayout, and trainerList and viewSwitcher are never searched.
    missingId: {
      id = R.id.editTextChatMessage;
      EditText editTextChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextChatMessage == null) {
        break missingId;
      }

      id = R.id.imgSendMessage;
      ImageView imgSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgSendMessage == null) {
        break missingId;
      }

      id = R.id.listView;
      // The result type comes from this declaration, so a view with this ID that is not a ListView
      // throws ClassCastException instead of breaking out.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.sendLayout;
      RelativeLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.trainerList;
      LinearLayout trainerList = ViewBindings.findChildViewById(rootView, id);
      if (trainerList == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root that is not a
      // RelativeLayout then throws ClassCastException.
      return new FragmentChatBinding((RelativeLayout) rootView, editTextChatMessage, imgSendMessage,
          listView, sendLayout, trainerList, viewSwitcher);
    }
    // getResourceName converts the failing ID into its resource name for the message, and itself
    // throws Resources.NotFoundException if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
