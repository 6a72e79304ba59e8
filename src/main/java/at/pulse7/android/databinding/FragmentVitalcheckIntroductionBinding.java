/*
 * Binds the vitalcheck introduction layout, a RelativeLayout root with a start button, three
 * EditText fields and a ScrollView. inflate creates the tree from
 * R.layout.fragment_vitalcheck_introduction and gives it to bind. bind finds the five views by ID
 * in order and throws a NullPointerException naming the first one absent; otherwise it calls the
 * private constructor with all of them.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

public final class FragmentVitalcheckIntroductionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonStartVitalcheck;

  /**
   * The EditText fields are exposed directly and the binding holds no text of its own, so reading
   * input means querying these views.
   */
  @NonNull
  public final EditText editTextAge;

  @NonNull
  public final EditText editTextFirstname;

  @NonNull
  public final EditText editTextLastname;

  @NonNull
  public final ScrollView scrollView;

  private FragmentVitalcheckIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonStartVitalcheck, @NonNull EditText editTextAge,
      @NonNull EditText editTextFirstname, @NonNull EditText editTextLastname,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonStartVitalcheck = buttonStartVitalcheck;
    this.editTextAge = editTextAge;
    this.editTextFirstname = editTextFirstname;
    this.editTextLastname = editTextLastname;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVitalcheckIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVitalcheckIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; the optional attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vitalcheck_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVitalcheckIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonStartVitalcheck;
      Button buttonStartVitalcheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartVitalcheck == null) {
        break missingId;
      }

      id = R.id.editTextAge;
      // Typed by the variable, so a view with this ID that is not an EditText throws
      // ClassCastException here.
      EditText editTextAge = ViewBindings.findChildViewById(rootView, id);
      if (editTextAge == null) {
        break missingId;
      }

      id = R.id.editTextFirstname;
      EditText editTextFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstname == null) {
        break missingId;
      }

      id = R.id.editTextLastname;
      EditText editTextLastname = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastname == null) {
        break missingId;
      }

      // Same R.id.scrollView constant as in the vitalcheck binding; the lookup only searches under
      // this rootView.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, otherwise ClassCastException.
      return new FragmentVitalcheckIntroductionBinding((RelativeLayout) rootView,
          buttonStartVitalcheck, editTextAge, editTextFirstname, editTextLastname, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
