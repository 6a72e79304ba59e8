/*
 * Gives typed access to the sign-up layout: a RelativeLayout root plus ten descendant views, six
 * of them EditText fields. The inflate overloads create the view tree from
 * R.layout.activity_signup, and bind resolves each child id in turn. bind returns a fully
 * populated instance or throws a NullPointerException naming the first id it could not find.
 * Nothing changes after construction; getRoot and the public fields only hand back the views that
 * bind collected.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are final and non-null; a missing view stops bind before the constructor runs,
   * so no partly filled instance exists.
   */
  @NonNull
  public final Button buttonSignUp;

  @NonNull
  public final EditText editTextSignUpEmail;

  @NonNull
  public final EditText editTextSignUpEmail2;

  @NonNull
  public final EditText editTextSignUpFirstname;

  @NonNull
  public final EditText editTextSignUpLastname;

  @NonNull
  public final EditText editTextSignUpPassword;

  @NonNull
  public final EditText editTextSignUpPassword2;

  @NonNull
  public final LinearLayout formContentSignUp;

  @NonNull
  public final ScrollView formSignUp;

  @NonNull
  public final ProgressBar progressSignUp;

  /**
   * Six parameters share the type EditText, so they bind by position only. Swapping two arguments
   * in the call from bind would compile and silently wire the wrong fields.
   */
  private ActivitySignupBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonSignUp,
      @NonNull EditText editTextSignUpEmail, @NonNull EditText editTextSignUpEmail2,
      @NonNull EditText editTextSignUpFirstname, @NonNull EditText editTextSignUpLastname,
      @NonNull EditText editTextSignUpPassword, @NonNull EditText editTextSignUpPassword2,
      @NonNull LinearLayout formContentSignUp, @NonNull ScrollView formSignUp,
      @NonNull ProgressBar progressSignUp) {
    this.rootView = rootView;
    this.buttonSignUp = buttonSignUp;
    this.editTextSignUpEmail = editTextSignUpEmail;
    this.editTextSignUpEmail2 = editTextSignUpEmail2;
    this.editTextSignUpFirstname = editTextSignUpFirstname;
    this.editTextSignUpLastname = editTextSignUpLastname;
    this.editTextSignUpPassword = editTextSignUpPassword;
    this.editTextSignUpPassword2 = editTextSignUpPassword2;
    this.formContentSignUp = formContentSignUp;
    this.formSignUp = formSignUp;
    this.progressSignUp = progressSignUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root on every call, with no new lookup.
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, giving a standalone tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent shape the root's layout params,
    // yet still returns the root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Any null lookup jumps past the constructor call to the throw after this block. Reaching the
    // return therefore means all ten views were found.
    missingId: {
      id = R.id.buttonSignUp;
      Button buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, so when several views are missing only the first in
      // this sequence is reported; for example, missing Firstname and Password reports Firstname.
      id = R.id.editTextSignUpEmail;
      EditText editTextSignUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignUpEmail == null) {
        break missingId;
      }

      id = R.id.editTextSignUpEmail2;
      EditText editTextSignUpEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignUpEmail2 == null) {
        break missingId;
      }

      id = R.id.editTextSignUpFirstname;
      EditText editTextSignUpFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignUpFirstname == null) {
        break missingId;
      }

      id = R.id.editTextSignUpLastname;
      EditText editTextSignUpLastname = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignUpLastname == null) {
        break missingId;
      }

      id = R.id.editTextSignUpPassword;
      EditText editTextSignUpPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignUpPassword == null) {
        break missingId;
      }

      id = R.id.editTextSignUpPassword2;
      EditText editTextSignUpPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextSignUpPassword2 == null) {
        break missingId;
      }

      id = R.id.formContentSignUp;
      LinearLayout formContentSignUp = ViewBindings.findChildViewById(rootView, id);
      if (formContentSignUp == null) {
        break missingId;
      }

      id = R.id.formSignUp;
      ScrollView formSignUp = ViewBindings.findChildViewById(rootView, id);
      if (formSignUp == null) {
        break missingId;
      }

      id = R.id.progressSignUp;
      ProgressBar progressSignUp = ViewBindings.findChildViewById(rootView, id);
      if (progressSignUp == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout raises ClassCastException here, after all lookups have
      // passed.
      return new ActivitySignupBinding((RelativeLayout) rootView, buttonSignUp, editTextSignUpEmail,
          editTextSignUpEmail2, editTextSignUpFirstname, editTextSignUpLastname,
          editTextSignUpPassword, editTextSignUpPassword2, formContentSignUp, formSignUp,
          progressSignUp);
    }
    // id still holds the last id tried, so the message names exactly the view that was missing,
    // for example at.pulse7.android:id/editTextSignUpPassword2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
