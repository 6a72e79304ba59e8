/*
 * Binds the views of the activity_sign_up_profile layout: a RelativeLayout root and nine children,
 * among them a ScrollView, input fields, a spinner and a progress bar. Both inflate methods end in
 * bind, which finds each child by id in a fixed order and constructs the binding only when every
 * one is present. The first missing id stops the lookups with a NullPointerException that carries
 * its resource name, so callers never get a binding with a null field.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class ActivitySignUpProfileBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and exposed through getRoot. Unlike the
   * card-code binding, the ScrollView here is a child field, formSignUpProfile, not the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSignUpNext;

  @NonNull
  public final EditText editTextHeight;

  @NonNull
  public final EditText editTextProfileCircumferenceHips;

  @NonNull
  public final EditText editTextProfileCircumferenceWaist;

  @NonNull
  public final EditText editTextWeight;

  /**
   * Holding this container does not limit the other lookups: bind searches the whole tree under
   * the root for every id, nested or not.
   */
  @NonNull
  public final ScrollView formSignUpProfile;

  @NonNull
  public final ProgressBar progressSignUpProfile;

  @NonNull
  public final Spinner spinnerGender;

  @NonNull
  public final TextView textViewBirthDate;

  /**
   * Private, with bind as its only caller. The argument order must match both the field list and
   * the lookup order in bind.
   */
  private ActivitySignUpProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSignUpNext, @NonNull EditText editTextHeight,
      @NonNull EditText editTextProfileCircumferenceHips,
      @NonNull EditText editTextProfileCircumferenceWaist, @NonNull EditText editTextWeight,
      @NonNull ScrollView formSignUpProfile, @NonNull ProgressBar progressSignUpProfile,
      @NonNull Spinner spinnerGender, @NonNull TextView textViewBirthDate) {
    this.rootView = rootView;
    this.buttonSignUpNext = buttonSignUpNext;
    this.editTextHeight = editTextHeight;
    this.editTextProfileCircumferenceHips = editTextProfileCircumferenceHips;
    this.editTextProfileCircumferenceWaist = editTextProfileCircumferenceWaist;
    this.editTextWeight = editTextWeight;
    this.formSignUpProfile = formSignUpProfile;
    this.progressSignUpProfile = progressSignUpProfile;
    this.spinnerGender = spinnerGender;
    this.textViewBirthDate = textViewBirthDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; passing true to
    // LayoutInflater would hand parent to bind instead.
    View root = inflater.inflate(R.layout.activity_sign_up_profile, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Example: if spinnerGender and textViewBirthDate are both absent, the lookups stop at
    // R.id.spinnerGender, and only that name reaches the exception.
    missingId: {
      id = R.id.buttonSignUpNext;
      Button buttonSignUpNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUpNext == null) {
        break missingId;
      }

      id = R.id.editTextHeight;
      EditText editTextHeight = ViewBindings.findChildViewById(rootView, id);
      if (editTextHeight == null) {
        break missingId;
      }

      id = R.id.editTextProfileCircumferenceHips;
      EditText editTextProfileCircumferenceHips = ViewBindings.findChildViewById(rootView, id);
      if (editTextProfileCircumferenceHips == null) {
        break missingId;
      }

      id = R.id.editTextProfileCircumferenceWaist;
      EditText editTextProfileCircumferenceWaist = ViewBindings.findChildViewById(rootView, id);
      if (editTextProfileCircumferenceWaist == null) {
        break missingId;
      }

      id = R.id.editTextWeight;
      EditText editTextWeight = ViewBindings.findChildViewById(rootView, id);
      if (editTextWeight == null) {
        break missingId;
      }

      id = R.id.formSignUpProfile;
      ScrollView formSignUpProfile = ViewBindings.findChildViewById(rootView, id);
      if (formSignUpProfile == null) {
        break missingId;
      }

      id = R.id.progressSignUpProfile;
      ProgressBar progressSignUpProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressSignUpProfile == null) {
        break missingId;
      }

      id = R.id.spinnerGender;
      Spinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.textViewBirthDate;
      TextView textViewBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewBirthDate == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, so a missing child is reported before a root of the
      // wrong type.
      return new ActivitySignUpProfileBinding((RelativeLayout) rootView, buttonSignUpNext,
          editTextHeight, editTextProfileCircumferenceHips, editTextProfileCircumferenceWaist,
          editTextWeight, formSignUpProfile, progressSignUpProfile, spinnerGender, textViewBirthDate);
    }
    // Resolves the id left by the failed lookup to its full resource name, for example
    // package:id/editTextWeight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
