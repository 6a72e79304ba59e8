/*
 * Gives typed, final access to the views of the vitalcheck share layout: a RelativeLayout root
 * with button layouts, CalculationResultBar bars, name, age and result texts, and two result
 * layouts. Control runs from either inflate overload, which builds the tree from
 * R.layout.share_vitalcheck and may attach it to a parent, into bind. bind resolves each of the
 * thirteen children by id and constructs the binding only when all of them are present. A missing
 * child ends in a NullPointerException that names its id, so a layout that drops or renames one of
 * these ids fails at bind rather than later, when a field is used.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.CalculationResultBar;

public final class ShareVitalcheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnVitalcheck1;

  @NonNull
  public final LinearLayout btnVitalcheck2;

  /**
   * The layout must declare this id with a CalculationResultBar or a subclass; findChildViewById
   * returns an unchecked generic type, so a mismatch shows up as a ClassCastException in bind.
   */
  @NonNull
  public final CalculationResultBar progressBarFlexibility;

  @NonNull
  public final CalculationResultBar progressBarRegeneration;

  @NonNull
  public final CalculationResultBar progressBarVitality;

  @NonNull
  public final TextView textViewAge;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvFlexibilityResult;

  @NonNull
  public final TextView tvRegenerationResult;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvVitalityResult;

  @NonNull
  public final LinearLayout vitalcheck1ResultsLayout;

  @NonNull
  public final LinearLayout vitalcheck2ResultsLayout;

  private ShareVitalcheckBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnVitalcheck1, @NonNull LinearLayout btnVitalcheck2,
      @NonNull CalculationResultBar progressBarFlexibility,
      @NonNull CalculationResultBar progressBarRegeneration,
      @NonNull CalculationResultBar progressBarVitality, @NonNull TextView textViewAge,
      @NonNull TextView textViewName, @NonNull TextView tvFlexibilityResult,
      @NonNull TextView tvRegenerationResult, @NonNull TextView tvResultTitle,
      @NonNull TextView tvVitalityResult, @NonNull LinearLayout vitalcheck1ResultsLayout,
      @NonNull LinearLayout vitalcheck2ResultsLayout) {
    this.rootView = rootView;
    this.btnVitalcheck1 = btnVitalcheck1;
    this.btnVitalcheck2 = btnVitalcheck2;
    this.progressBarFlexibility = progressBarFlexibility;
    this.progressBarRegeneration = progressBarRegeneration;
    this.progressBarVitality = progressBarVitality;
    this.textViewAge = textViewAge;
    this.textViewName = textViewName;
    this.tvFlexibilityResult = tvFlexibilityResult;
    this.tvRegenerationResult = tvRegenerationResult;
    this.tvResultTitle = tvResultTitle;
    this.tvVitalityResult = tvVitalityResult;
    this.vitalcheck1ResultsLayout = vitalcheck1ResultsLayout;
    this.vitalcheck2ResultsLayout = vitalcheck2ResultsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareVitalcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means that layout attributes on the root which need a container, such as
    // its width and height, are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareVitalcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachToRoot is passed as false so that the
    // addView below is the single place where the root joins the parent.
    View root = inflater.inflate(R.layout.share_vitalcheck, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareVitalcheckBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btnVitalcheck1;
      // findChildViewById searches the descendants of the root, not the root itself, and returns
      // null when no view carries the id.
      LinearLayout btnVitalcheck1 = ViewBindings.findChildViewById(rootView, id);
      if (btnVitalcheck1 == null) {
        break missingId;
      }

      id = R.id.btnVitalcheck2;
      LinearLayout btnVitalcheck2 = ViewBindings.findChildViewById(rootView, id);
      if (btnVitalcheck2 == null) {
        break missingId;
      }

      id = R.id.progressBarFlexibility;
      CalculationResultBar progressBarFlexibility = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFlexibility == null) {
        break missingId;
      }

      id = R.id.progressBarRegeneration;
      CalculationResultBar progressBarRegeneration = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRegeneration == null) {
        break missingId;
      }

      id = R.id.progressBarVitality;
      CalculationResultBar progressBarVitality = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVitality == null) {
        break missingId;
      }

      id = R.id.textViewAge;
      TextView textViewAge = ViewBindings.findChildViewById(rootView, id);
      if (textViewAge == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.tvFlexibilityResult;
      TextView tvFlexibilityResult = ViewBindings.findChildViewById(rootView, id);
      if (tvFlexibilityResult == null) {
        break missingId;
      }

      id = R.id.tvRegenerationResult;
      TextView tvRegenerationResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRegenerationResult == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tvVitalityResult;
      TextView tvVitalityResult = ViewBindings.findChildViewById(rootView, id);
      if (tvVitalityResult == null) {
        break missingId;
      }

      id = R.id.vitalcheck1ResultsLayout;
      LinearLayout vitalcheck1ResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitalcheck1ResultsLayout == null) {
        break missingId;
      }

      id = R.id.vitalcheck2ResultsLayout;
      LinearLayout vitalcheck2ResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitalcheck2ResultsLayout == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast requires the layout root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ShareVitalcheckBinding((RelativeLayout) rootView, btnVitalcheck1, btnVitalcheck2,
          progressBarFlexibility, progressBarRegeneration, progressBarVitality, textViewAge,
          textViewName, tvFlexibilityResult, tvRegenerationResult, tvResultTitle, tvVitalityResult,
          vitalcheck1ResultsLayout, vitalcheck2ResultsLayout);
    }
    // Example: if both buttons resolve but progressBarFlexibility is missing, id still holds
    // R.id.progressBarFlexibility, and getResourceName turns it into the
    // package:id/progressBarFlexibility form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
