/*
 * Holds typed references to the sign-in layout's root RelativeLayout and seven of its descendant
 * views, so callers do not look each one up by id. Either inflate overload builds the tree from
 * R.layout.activity_signin and hands its root to bind. bind looks up every child by id and either
 * builds an instance or throws. An instance exists only when every view was found, and all its
 * fields are final.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivitySigninBinding implements ViewBinding {
  /**
   * The view that bind received, typed as RelativeLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once by the constructor and is never null, because bind throws
   * before construction if any view is absent.
   */
  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final AutoCompleteTextView editTextSignInEmail;

  @NonNull
  public final EditText editTextSignInPassword;

  @NonNull
  public final LinearLayout formContentSignIn;

  @NonNull
  public final ScrollView formSignIn;

  @NonNull
  public final ProgressBar progressSignIn;

  @NonNull
  public final TextView textViewForgotPassword;

  private ActivitySigninBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonSignIn,
      @NonNull AutoCompleteTextView editTextSignInEmail,
      @NonNull EditText editTextSignInPassword, @NonNull LinearLayout formContentSignIn,
      @NonNull ScrollView formSignIn, @NonNull ProgressBar progressSignIn,
      @NonNull TextView textViewForgotPassword) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.editTextSignInEmail = editTextSignInEmail;
    this.editTextSignInPassword = editTextSignInPassword;
    this.formContentSignIn = formContentSignIn;
    this.formSignIn = formSignIn;
    this.progressSignIn = progressSignIn;
    this.textViewForgotPassword = textViewForgotPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false build a detached tree, so the root's XML layout params have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate, which with true would return the parent rather
    // than the new root; bind needs the layout's own root, so attaching is done separately.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The return is
    // reached only when all seven views exist.
    missingId: {
      id = R.id.buttonSignIn;
      Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.editTextSignInEmail;
      AutoCompleteTextView editTextSignInEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignInEmail == null) {
        break missingId;
      }

      id = R.id.editTextSignInPassword;
      EditText editTextSignInPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignInPassword == null) {
        break missingId;
      }

      id = R.id.formContentSignIn;
      LinearLayout formContentSignIn = ViewBindings.findChildViewById(rootView, id);
      if (formContentSignIn == null) {
        break missingId;
      }

      id = R.id.formSignIn;
      ScrollView formSignIn = ViewBindings.findChildViewById(rootView, id);
      if (formSignIn == null) {
        break missingId;
      }

      id = R.id.progressSignIn;
      ProgressBar progressSignIn = ViewBindings.findChildViewById(rootView, id);
      if (progressSignIn == null) {
        break missingId;
      }

      id = R.id.textViewForgotPassword;
      TextView textViewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgotPassword == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new ActivitySigninBinding((RelativeLayout) rootView, buttonSignIn,
          editTextSignInEmail, editTextSignInPassword, formContentSignIn, formSignIn, progressSignIn,
          textViewForgotPassword);
    }
    // For example, with no buttonSignIn view, id still holds R.id.buttonSignIn, and the message
    // ends in at.pulse7.android:id/buttonSignIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
