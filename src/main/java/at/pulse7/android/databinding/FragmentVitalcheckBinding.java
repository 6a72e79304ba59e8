/*
 * Gives typed, non-null access to twenty views of the vitalcheck layout: four LinearLayouts, a
 * Button, three ImageViews, three CalculationResultBar views, a ScrollView and eight TextViews.
 * inflate builds the tree from R.layout.fragment_vitalcheck and passes it to bind. bind looks up
 * the twenty children by ID one after another and calls the private constructor only when all are
 * found. The first missing ID aborts binding with a NullPointerException that names it, so a
 * layout edit that drops or renames one of these IDs fails at bind time rather than later when a
 * field is used.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.CalculationResultBar;

public final class FragmentVitalcheckBinding {
  /**
   * Private and typed RelativeLayout to match the cast in bind; callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as LinearLayout, not Button, so only View and LinearLayout members are available on
   * it without a cast.
   */
  @NonNull
  public final LinearLayout btnVitalcheck1;

  @NonNull
  public final LinearLayout btnVitalcheck2;

  @NonNull
  public final Button buttonDiscardVitalcheck;

  @NonNull
  public final ImageView imgFlexibilityInfo;

  @NonNull
  public final ImageView imgRegenerationInfo;

  @NonNull
  public final ImageView imgVitalityInfo;

  /**
   * The binding only stores the CalculationResultBar instance that bind finds.
   */
  @NonNull
  public final CalculationResultBar progressBarFlexibility;

  @NonNull
  public final CalculationResultBar progressBarRegeneration;

  @NonNull
  public final CalculationResultBar progressBarVitality;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textViewAge;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvFlexibilityResult;

  @NonNull
  public final TextView tvMeasurementIntroduction;

  @NonNull
  public final TextView tvRegenerationResult;

  @NonNull
  public final TextView tvVitalcheck1Start;

  @NonNull
  public final TextView tvVitalcheck2Start;

  @NonNull
  public final TextView tvVitalityResult;

  @NonNull
  public final LinearLayout vitalcheck1ResultsLayout;

  @NonNull
  public final LinearLayout vitalcheck2ResultsLayout;

  /**
   * Private, so within this class only bind creates instances, passing a non-null view for each of
   * the twenty parameters.
   */
  private FragmentVitalcheckBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnVitalcheck1, @NonNull LinearLayout btnVitalcheck2,
      @NonNull Button buttonDiscardVitalcheck, @NonNull ImageView imgFlexibilityInfo,
      @NonNull ImageView imgRegenerationInfo, @NonNull ImageView imgVitalityInfo,
      @NonNull CalculationResultBar progressBarFlexibility,
      @NonNull CalculationResultBar progressBarRegeneration,
      @NonNull CalculationResultBar progressBarVitality, @NonNull ScrollView scrollView,
      @NonNull TextView textViewAge, @NonNull TextView textViewName,
      @NonNull TextView tvFlexibilityResult, @NonNull TextView tvMeasurementIntroduction,
      @NonNull TextView tvRegenerationResult, @NonNull TextView tvVitalcheck1Start,
      @NonNull TextView tvVitalcheck2Start, @NonNull TextView tvVitalityResult,
      @NonNull LinearLayout vitalcheck1ResultsLayout, @NonNull LinearLayout vitalcheck2ResultsLayout) {
    this.rootView = rootView;
    this.btnVitalcheck1 = btnVitalcheck1;
    this.btnVitalcheck2 = btnVitalcheck2;
    this.buttonDiscardVitalcheck = buttonDiscardVitalcheck;
    this.imgFlexibilityInfo = imgFlexibilityInfo;
    this.imgRegenerationInfo = imgRegenerationInfo;
    this.imgVitalityInfo = imgVitalityInfo;
    this.progressBarFlexibility = progressBarFlexibility;
    this.progressBarRegeneration = progressBarRegeneration;
    this.progressBarVitality = progressBarVitality;
    this.scrollView = scrollView;
    this.textViewAge = textViewAge;
    this.textViewName = textViewName;
    this.tvFlexibilityResult = tvFlexibilityResult;
    this.tvMeasurementIntroduction = tvMeasurementIntroduction;
    this.tvRegenerationResult = tvRegenerationResult;
    this.tvVitalcheck1Start = tvVitalcheck1Start;
    this.tvVitalcheck2Start = tvVitalcheck2Start;
    this.tvVitalityResult = tvVitalityResult;
    this.vitalcheck1ResultsLayout = vitalcheck1ResultsLayout;
    this.vitalcheck2ResultsLayout = vitalcheck2ResultsLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVitalcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVitalcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_vitalcheck, parent, false);
    // The attach happens here instead and needs parent to be non-null, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVitalcheckBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the failing view. The order below is the
    // order in which missing views are detected, and only the first one is ever reported.
    missingId: {
      id = R.id.btnVitalcheck1;
      LinearLayout btnVitalcheck1 = ViewBindings.findChildViewById(rootView, id);
      if (btnVitalcheck1 == null) {
        break missingId;
      }

      id = R.id.btnVitalcheck2;
      LinearLayout btnVitalcheck2 = ViewBindings.findChildViewById(rootView, id);
      if (btnVitalcheck2 == null) {
        break missingId;
      }

      id = R.id.buttonDiscardVitalcheck;
      Button buttonDiscardVitalcheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiscardVitalcheck == null) {
        break missingId;
      }

      id = R.id.imgFlexibilityInfo;
      ImageView imgFlexibilityInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgFlexibilityInfo == null) {
        break missingId;
      }

      id = R.id.imgRegenerationInfo;
      ImageView imgRegenerationInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgRegenerationInfo == null) {
        break missingId;
      }

      id = R.id.imgVitalityInfo;
      ImageView imgVitalityInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgVitalityInfo == null) {
        break missingId;
      }

      id = R.id.progressBarFlexibility;
      // The lookup's return type is inferred from the variable, so a view with this ID that is not
      // a CalculationResultBar throws ClassCastException on assignment rather than being reported
      // as missing.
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

      // R.id.scrollView is also used by the vitalcheck introduction binding; the search covers
      // only views under rootView, so the same ID in another layout does not interfere.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tvMeasurementIntroduction;
      TextView tvMeasurementIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementIntroduction == null) {
        break missingId;
      }

      id = R.id.tvRegenerationResult;
      TextView tvRegenerationResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRegenerationResult == null) {
        break missingId;
      }

      id = R.id.tvVitalcheck1Start;
      TextView tvVitalcheck1Start = ViewBindings.findChildViewById(rootView, id);
      if (tvVitalcheck1Start == null) {
        break missingId;
      }

      id = R.id.tvVitalcheck2Start;
      TextView tvVitalcheck2Start = ViewBindings.findChildViewById(rootView, id);
      if (tvVitalcheck2Start == null) {
        break missingId;
      }

      id = R.id.tvVitalityResult;
      TextView tvVitalityResult = ViewBindings.findChildViewById(rootView, id);
      if (tvVitalityResult == null) {
        break missingId;
      }

      // The two result layouts are looked up last, so either is reported missing only when all
      // eighteen earlier views exist.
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

      // The cast requires the inflated root to be a RelativeLayout; any other root class throws
      // ClassCastException.
      return new FragmentVitalcheckBinding((RelativeLayout) rootView, btnVitalcheck1, btnVitalcheck2,
          buttonDiscardVitalcheck, imgFlexibilityInfo, imgRegenerationInfo, imgVitalityInfo,
          progressBarFlexibility, progressBarRegeneration, progressBarVitality, scrollView,
          textViewAge, textViewName, tvFlexibilityResult, tvMeasurementIntroduction,
          tvRegenerationResult, tvVitalcheck1Start, tvVitalcheck2Start, tvVitalityResult,
          vitalcheck1ResultsLayout, vitalcheck2ResultsLayout);
    }
    // getResourceName converts the stored int ID into its full resource name for the message; a
    // local String reusing the label name compiles because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
