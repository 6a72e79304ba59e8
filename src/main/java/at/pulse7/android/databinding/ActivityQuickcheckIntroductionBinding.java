/*
 * Binds the activity_quickcheck_introduction layout, a RelativeLayout root with a start button,
 * three EditText fields for age, first name and last name, and a ScrollView. inflate creates the
 * view tree and passes its root to bind. bind looks the five children up in turn and builds the
 * binding only when all are present. Callers read the typed fields, for example editTextAge,
 * instead of searching the tree themselves.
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

public final class ActivityQuickcheckIntroductionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonStartQuickcheck;

  @NonNull
  public final EditText editTextAge;

  @NonNull
  public final EditText editTextFirstname;

  @NonNull
  public final EditText editTextLastname;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private: bind is the one path that creates instances, so every field holds a view that was
   * found.
   */
  private ActivityQuickcheckIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonStartQuickcheck, @NonNull EditText editTextAge,
      @NonNull EditText editTextFirstname, @NonNull EditText editTextLastname,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonStartQuickcheck = buttonStartQuickcheck;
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
  public static ActivityQuickcheckIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickcheckIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quickcheck_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree already built from this layout. A tree from another layout fails at the first
   * id it lacks, or at the cast.
   */
  @NonNull
  public static ActivityQuickcheckIntroductionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first miss breaks out. For example, a tree with the
    // button but no editTextAge exits at the second lookup with id set to R.id.editTextAge, and
    // the later fields are never searched.
    missingId: {
      id = R.id.buttonStartQuickcheck;
      Button buttonStartQuickcheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartQuickcheck == null) {
        break missingId;
      }

      id = R.id.editTextAge;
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ActivityQuickcheckIntroductionBinding((RelativeLayout) rootView,
          buttonStartQuickcheck, editTextAge, editTextFirstname, editTextLastname, scrollView);
    }
    // Converts the failing id into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
