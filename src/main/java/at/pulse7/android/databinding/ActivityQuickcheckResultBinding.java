/*
 * Binds the views of the activity_quickcheck_result layout to typed final fields, so callers can
 * reach them without doing their own lookups. Either inflate method builds the view tree from the
 * layout resource and hands its root to bind. bind looks up 29 child views by id, one after
 * another, and creates the instance only when all of them are found. A missing view stops the
 * lookups at once and raises a NullPointerException naming its resource id, so a half-filled
 * instance is never returned. The root must be a RelativeLayout, because bind casts it to one.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.CalculationResultBar;

public final class ActivityQuickcheckResultBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. It is private and exposed only through
   * getRoot, while the 29 child views below are public final fields set once by the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field below holds a descendant of the root found under the R.id constant of the same
   * name. The constructor is private and bind checks every lookup for null first, so none of these
   * fields is null on a built instance.
   */
  @NonNull
  public final Button buttonDiscardQuickcheck;

  @NonNull
  public final Button buttonSaveQuickcheck;

  /**
   * The six ImageView fields. The view under each of these ids must really be an ImageView, or the
   * assignment in bind fails with a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ImageView imgTrainingSuggestionEB;

  @NonNull
  public final ImageView imgTrainingSuggestionGA1;

  @NonNull
  public final ImageView imgTrainingSuggestionGA2;

  @NonNull
  public final ImageView imgTrainingSuggestionINT;

  @NonNull
  public final ImageView imgTrainingSuggestionPause;

  @NonNull
  public final ImageView imgTrainingSuggestionREG;

  /**
   * Custom CalculationResultBar widgets. As with the other fields, the layout must declare these
   * ids on that class or a subclass of it.
   */
  @NonNull
  public final CalculationResultBar progressBarRegeneration;

  @NonNull
  public final CalculationResultBar progressBarStress;

  @NonNull
  public final CalculationResultBar progressBarTrainingSuggestionEndurance;

  @NonNull
  public final CalculationResultBar progressBarTrainingSuggestionStrength;

  /**
   * Containers found by the same kind of search as the leaf views. Holding them does not keep bind
   * from looking up views nested inside them, because every id is searched across the whole tree
   * under the root.
   */
  @NonNull
  public final LinearLayout stressContent;

  @NonNull
  public final LinearLayout trainingSuggestionEnduranceContent;

  @NonNull
  public final LinearLayout trainingSuggestionStrengthContent;

  /**
   * The 14 TextView fields. The binding only looks these views up and sets no text, so whatever
   * they show comes from the layout or from code that uses this binding.
   */
  @NonNull
  public final TextView tvBioAgeResult;

  @NonNull
  public final TextView tvHrvIndexResult;

  @NonNull
  public final TextView tvRegenerationResult;

  @NonNull
  public final TextView tvRestingHeartRateResult;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvStressResult;

  @NonNull
  public final TextView tvTrainingAreaEb;

  @NonNull
  public final TextView tvTrainingAreaGa1;

  @NonNull
  public final TextView tvTrainingAreaGa2;

  @NonNull
  public final TextView tvTrainingAreaInt;

  @NonNull
  public final TextView tvTrainingAreaPause;

  @NonNull
  public final TextView tvTrainingAreaReg;

  @NonNull
  public final TextView tvTrainingSuggestionEnduranceResult;

  @NonNull
  public final TextView tvTrainingSuggestionStrengthResult;

  /**
   * Private, so bind is the only way to build an instance. It takes the root and the 29 views in
   * the same order as the field declarations and the lookups in bind, so adding a view means
   * changing all three places together.
   */
  private ActivityQuickcheckResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDiscardQuickcheck, @NonNull Button buttonSaveQuickcheck,
      @NonNull ImageView imgTrainingSuggestionEB, @NonNull ImageView imgTrainingSuggestionGA1,
      @NonNull ImageView imgTrainingSuggestionGA2, @NonNull ImageView imgTrainingSuggestionINT,
      @NonNull ImageView imgTrainingSuggestionPause, @NonNull ImageView imgTrainingSuggestionREG,
      @NonNull CalculationResultBar progressBarRegeneration,
      @NonNull CalculationResultBar progressBarStress,
      @NonNull CalculationResultBar progressBarTrainingSuggestionEndurance,
      @NonNull CalculationResultBar progressBarTrainingSuggestionStrength,
      @NonNull LinearLayout stressContent, @NonNull LinearLayout trainingSuggestionEnduranceContent,
      @NonNull LinearLayout trainingSuggestionStrengthContent, @NonNull TextView tvBioAgeResult,
      @NonNull TextView tvHrvIndexResult, @NonNull TextView tvRegenerationResult,
      @NonNull TextView tvRestingHeartRateResult, @NonNull TextView tvResultTitle,
      @NonNull TextView tvStressResult, @NonNull TextView tvTrainingAreaEb,
      @NonNull TextView tvTrainingAreaGa1, @NonNull TextView tvTrainingAreaGa2,
      @NonNull TextView tvTrainingAreaInt, @NonNull TextView tvTrainingAreaPause,
      @NonNull TextView tvTrainingAreaReg, @NonNull TextView tvTrainingSuggestionEnduranceResult,
      @NonNull TextView tvTrainingSuggestionStrengthResult) {
    // Plain stores with no checks. The @NonNull annotations are only hints; the guarantee that no
    // argument is null comes from bind's lookups having all succeeded.
    this.rootView = rootView;
    this.buttonDiscardQuickcheck = buttonDiscardQuickcheck;
    this.buttonSaveQuickcheck = buttonSaveQuickcheck;
    this.imgTrainingSuggestionEB = imgTrainingSuggestionEB;
    this.imgTrainingSuggestionGA1 = imgTrainingSuggestionGA1;
    this.imgTrainingSuggestionGA2 = imgTrainingSuggestionGA2;
    this.imgTrainingSuggestionINT = imgTrainingSuggestionINT;
    this.imgTrainingSuggestionPause = imgTrainingSuggestionPause;
    this.imgTrainingSuggestionREG = imgTrainingSuggestionREG;
    this.progressBarRegeneration = progressBarRegeneration;
    this.progressBarStress = progressBarStress;
    this.progressBarTrainingSuggestionEndurance = progressBarTrainingSuggestionEndurance;
    this.progressBarTrainingSuggestionStrength = progressBarTrainingSuggestionStrength;
    this.stressContent = stressContent;
    this.trainingSuggestionEnduranceContent = trainingSuggestionEnduranceContent;
    this.trainingSuggestionStrengthContent = trainingSuggestionStrengthContent;
    this.tvBioAgeResult = tvBioAgeResult;
    this.tvHrvIndexResult = tvHrvIndexResult;
    this.tvRegenerationResult = tvRegenerationResult;
    this.tvRestingHeartRateResult = tvRestingHeartRateResult;
    this.tvResultTitle = tvResultTitle;
    this.tvStressResult = tvStressResult;
    this.tvTrainingAreaEb = tvTrainingAreaEb;
    this.tvTrainingAreaGa1 = tvTrainingAreaGa1;
    this.tvTrainingAreaGa2 = tvTrainingAreaGa2;
    this.tvTrainingAreaInt = tvTrainingAreaInt;
    this.tvTrainingAreaPause = tvTrainingAreaPause;
    this.tvTrainingAreaReg = tvTrainingAreaReg;
    this.tvTrainingSuggestionEnduranceResult = tvTrainingSuggestionEnduranceResult;
    this.tvTrainingSuggestionStrengthResult = tvTrainingSuggestionStrengthResult;
  }

  /**
   * Returns the same root that bind was given, typed as RelativeLayout, which narrows the View
   * return type of ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root element have no
   * container to build LayoutParams from. Same as inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityQuickcheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. The returned binding's root
   * is the inflated layout root, never parent.
   */
  @NonNull
  public static ActivityQuickcheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return parent instead of
    // the layout root, and bind would then search and cast the wrong view. parent is still passed
    // so it can supply LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_quickcheck_result, parent, false);
    // Attaching is done by hand after inflation. attachToParent true with a null parent throws a
    // NullPointerException here, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the layout root to bind, which does every view lookup and the cast of the root.
    return bind(root);
  }

  /**
   * Wraps a view tree that already exists and inflates nothing. rootView must be the root of a
   * tree with the same ids and view types as activity_quickcheck_result. It throws
   * NullPointerException naming the first id it cannot find, and ClassCastException if an id maps
   * to a view of another type or the root is not a RelativeLayout.
   */
  @NonNull
  public static ActivityQuickcheckResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Lookups run in alphabetical id order, matching the fields, and the first failure wins. For
    // example, if both buttonSaveQuickcheck and tvBioAgeResult are absent, id is left at
    // R.id.buttonSaveQuickcheck and only that name appears in the exception.
    missingId: {
      id = R.id.buttonDiscardQuickcheck;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when no view carries the id. Its generic result is cast to the
      // declared variable type on assignment.
      Button buttonDiscardQuickcheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiscardQuickcheck == null) {
        break missingId;
      }

      id = R.id.buttonSaveQuickcheck;
      Button buttonSaveQuickcheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveQuickcheck == null) {
        break missingId;
      }

      id = R.id.imgTrainingSuggestionEB;
      ImageView imgTrainingSuggestionEB = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainingSuggestionEB == null) {
        break missingId;
      }

      id = R.id.imgTrainingSuggestionGA1;
      ImageView imgTrainingSuggestionGA1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainingSuggestionGA1 == null) {
        break missingId;
      }

      id = R.id.imgTrainingSuggestionGA2;
      ImageView imgTrainingSuggestionGA2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainingSuggestionGA2 == null) {
        break missingId;
      }

      id = R.id.imgTrainingSuggestionINT;
      ImageView imgTrainingSuggestionINT = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainingSuggestionINT == null) {
        break missingId;
      }

      id = R.id.imgTrainingSuggestionPause;
      ImageView imgTrainingSuggestionPause = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainingSuggestionPause == null) {
        break missingId;
      }

      id = R.id.imgTrainingSuggestionREG;
      ImageView imgTrainingSuggestionREG = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainingSuggestionREG == null) {
        break missingId;
      }

      id = R.id.progressBarRegeneration;
      CalculationResultBar progressBarRegeneration = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRegeneration == null) {
        break missingId;
      }

      id = R.id.progressBarStress;
      CalculationResultBar progressBarStress = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStress == null) {
        break missingId;
      }

      id = R.id.progressBarTrainingSuggestionEndurance;
      CalculationResultBar progressBarTrainingSuggestionEndurance = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTrainingSuggestionEndurance == null) {
        break missingId;
      }

      id = R.id.progressBarTrainingSuggestionStrength;
      CalculationResultBar progressBarTrainingSuggestionStrength = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTrainingSuggestionStrength == null) {
        break missingId;
      }

      id = R.id.stressContent;
      LinearLayout stressContent = ViewBindings.findChildViewById(rootView, id);
      if (stressContent == null) {
        break missingId;
      }

      id = R.id.trainingSuggestionEnduranceContent;
      LinearLayout trainingSuggestionEnduranceContent = ViewBindings.findChildViewById(rootView, id);
      if (trainingSuggestionEnduranceContent == null) {
        break missingId;
      }

      id = R.id.trainingSuggestionStrengthContent;
      LinearLayout trainingSuggestionStrengthContent = ViewBindings.findChildViewById(rootView, id);
      if (trainingSuggestionStrengthContent == null) {
        break missingId;
      }

      // The remaining TextView lookups follow the same pattern. Each step writes id first, so the
      // failure path after the block knows which view was missing.
      id = R.id.tvBioAgeResult;
      TextView tvBioAgeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvBioAgeResult == null) {
        break missingId;
      }

      id = R.id.tvHrvIndexResult;
      TextView tvHrvIndexResult = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvIndexResult == null) {
        break missingId;
      }

      id = R.id.tvRegenerationResult;
      TextView tvRegenerationResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRegenerationResult == null) {
        break missingId;
      }

      id = R.id.tvRestingHeartRateResult;
      TextView tvRestingHeartRateResult = ViewBindings.findChildViewById(rootView, id);
      if (tvRestingHeartRateResult == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tvStressResult;
      TextView tvStressResult = ViewBindings.findChildViewById(rootView, id);
      if (tvStressResult == null) {
        break missingId;
      }

      id = R.id.tvTrainingAreaEb;
      TextView tvTrainingAreaEb = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingAreaEb == null) {
        break missingId;
      }

      id = R.id.tvTrainingAreaGa1;
      TextView tvTrainingAreaGa1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingAreaGa1 == null) {
        break missingId;
      }

      id = R.id.tvTrainingAreaGa2;
      TextView tvTrainingAreaGa2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingAreaGa2 == null) {
        break missingId;
      }

      id = R.id.tvTrainingAreaInt;
      TextView tvTrainingAreaInt = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingAreaInt == null) {
        break missingId;
      }

      id = R.id.tvTrainingAreaPause;
      TextView tvTrainingAreaPause = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingAreaPause == null) {
        break missingId;
      }

      id = R.id.tvTrainingAreaReg;
      TextView tvTrainingAreaReg = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingAreaReg == null) {
        break missingId;
      }

      id = R.id.tvTrainingSuggestionEnduranceResult;
      TextView tvTrainingSuggestionEnduranceResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingSuggestionEnduranceResult == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 29 views were found.
      id = R.id.tvTrainingSuggestionStrengthResult;
      TextView tvTrainingSuggestionStrengthResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingSuggestionStrengthResult == null) {
        break missingId;
      }

      // The cast happens only after every child lookup succeeds. So a tree that both lacks a view
      // and has a root that is not a RelativeLayout reports the missing view, not the cast
      // failure.
      return new ActivityQuickcheckResultBinding((RelativeLayout) rootView,
          buttonDiscardQuickcheck, buttonSaveQuickcheck, imgTrainingSuggestionEB,
          imgTrainingSuggestionGA1, imgTrainingSuggestionGA2, imgTrainingSuggestionINT,
          imgTrainingSuggestionPause, imgTrainingSuggestionREG, progressBarRegeneration,
          progressBarStress, progressBarTrainingSuggestionEndurance,
          progressBarTrainingSuggestionStrength, stressContent,
          trainingSuggestionEnduranceContent, trainingSuggestionStrengthContent, tvBioAgeResult,
          tvHrvIndexResult, tvRegenerationResult, tvRestingHeartRateResult, tvResultTitle,
          tvStressResult, tvTrainingAreaEb, tvTrainingAreaGa1, tvTrainingAreaGa2,
          tvTrainingAreaInt, tvTrainingAreaPause, tvTrainingAreaReg,
          tvTrainingSuggestionEnduranceResult, tvTrainingSuggestionStrengthResult);
    }
    // Reached only through a break, with id still holding the constant of the failed lookup.
    // getResourceName turns it into the full package:type/entry form, for example
    // package:id/tvStressResult.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException, so callers catching it see the same type as a null
    // dereference. Its message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
