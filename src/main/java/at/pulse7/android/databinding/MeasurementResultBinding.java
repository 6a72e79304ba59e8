/*
 * Wraps an inflated measurement_result layout and keeps a typed reference to each of its 27 named
 * child views. Callers reach the result texts, result bars, icons and content rows through these
 * fields instead of repeating id lookups. Instances come from the static inflate overloads, which
 * build the view tree and hand it to bind, or from bind directly for a tree that already exists.
 * bind resolves every child in a fixed order and either returns a fully populated instance or
 * throws, so no instance holds a missing view. All fields are final and set once, so the object
 * maps ids to views and never changes.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Implements ViewBinding so code that handles any binding can call getRoot without knowing this
 * layout's children.
 */
public final class MeasurementResultBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be one for bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * The four CalculationResultBar fields use the app's own widget type. The lookup in bind is
   * generic, so a view with this id that belongs to another class fails with ClassCastException on
   * assignment rather than with the missing-view error.
   */
  @NonNull
  public final CalculationResultBar progressBarRegeneration;

  @NonNull
  public final CalculationResultBar progressBarStress;

  @NonNull
  public final CalculationResultBar progressBarTrainingSuggestionEndurance;

  @NonNull
  public final CalculationResultBar progressBarTrainingSuggestionStrength;

  @NonNull
  public final LinearLayout stressContent;

  @NonNull
  public final LinearLayout trainingSuggestionEnduranceContent;

  @NonNull
  public final LinearLayout trainingSuggestionStrengthContent;

  /**
   * The fourteen TextView fields are found only by id. Renaming an id in the layout without
   * renaming it here makes bind throw at runtime, not at build time.
   */
  @NonNull
  public final TextView tvBioAgeResult;

  @NonNull
  public final TextView tvHrvResult;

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
   * Private, so an instance exists only through bind, which has already checked every argument for
   * null. The constructor only stores references and does no checks of its own.
   */
  private MeasurementResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgTrainingSuggestionEB, @NonNull ImageView imgTrainingSuggestionGA1,
      @NonNull ImageView imgTrainingSuggestionGA2, @NonNull ImageView imgTrainingSuggestionINT,
      @NonNull ImageView imgTrainingSuggestionPause, @NonNull ImageView imgTrainingSuggestionREG,
      @NonNull CalculationResultBar progressBarRegeneration,
      @NonNull CalculationResultBar progressBarStress,
      @NonNull CalculationResultBar progressBarTrainingSuggestionEndurance,
      @NonNull CalculationResultBar progressBarTrainingSuggestionStrength,
      @NonNull LinearLayout stressContent,
      @NonNull LinearLayout trainingSuggestionEnduranceContent,
      @NonNull LinearLayout trainingSuggestionStrengthContent,
      @NonNull TextView tvBioAgeResult, @NonNull TextView tvHrvResult,
      @NonNull TextView tvRegenerationResult, @NonNull TextView tvRestingHeartRateResult,
      @NonNull TextView tvResultTitle, @NonNull TextView tvStressResult,
      @NonNull TextView tvTrainingAreaEb, @NonNull TextView tvTrainingAreaGa1,
      @NonNull TextView tvTrainingAreaGa2, @NonNull TextView tvTrainingAreaInt,
      @NonNull TextView tvTrainingAreaPause, @NonNull TextView tvTrainingAreaReg,
      @NonNull TextView tvTrainingSuggestionEnduranceResult,
      @NonNull TextView tvTrainingSuggestionStrengthResult) {
    this.rootView = rootView;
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
    this.tvHrvResult = tvHrvResult;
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
   * Returns the same RelativeLayout that bind received. This is the view a caller adds to the
   * screen, and the narrowed return type spares a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Without a parent, LayoutInflater
   * does not apply the root's XML layout parameters against a container, so whoever adds the view
   * supplies them.
   */
  @NonNull
  public static MeasurementResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. parent may be null only when attachToParent is false,
   * because the attach step calls parent.addView directly.
   */
  @NonNull
  public static MeasurementResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout parameters. With false,
    // the returned view is the layout's own top element rather than the parent, which bind needs
    // for its cast; attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.measurement_result, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a child is missing and bind throws, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView and builds the binding, or throws naming the first
   * id that was not found.
   */
  @NonNull
  public static MeasurementResultBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is declared outside the labeled block so the error path
    // below still sees the id whose lookup failed.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping every later lookup and the
    // return, and falls through to the throw at the end. The block finishes normally only by
    // returning.
    missingId: {
      id = R.id.imgTrainingSuggestionEB;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when nothing has the id. The result is cast to the declared type on
      // assignment.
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

      // Lookups run in declaration order. If tvBioAgeResult and tvHrvResult are both absent, only
      // tvBioAgeResult is reported, and fixing it reveals tvHrvResult on the next run.
      id = R.id.tvBioAgeResult;
      TextView tvBioAgeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvBioAgeResult == null) {
        break missingId;
      }

      id = R.id.tvHrvResult;
      TextView tvHrvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvResult == null) {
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

      id = R.id.tvTrainingSuggestionStrengthResult;
      TextView tvTrainingSuggestionStrengthResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingSuggestionStrengthResult == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed. The cast requires rootView to be a
      // RelativeLayout and otherwise throws ClassCastException, even though every child was found.
      return new MeasurementResultBinding((RelativeLayout) rootView, imgTrainingSuggestionEB,
          imgTrainingSuggestionGA1, imgTrainingSuggestionGA2, imgTrainingSuggestionINT,
          imgTrainingSuggestionPause, imgTrainingSuggestionREG, progressBarRegeneration,
          progressBarStress, progressBarTrainingSuggestionEndurance,
          progressBarTrainingSuggestionStrength, stressContent,
          trainingSuggestionEnduranceContent, trainingSuggestionStrengthContent, tvBioAgeResult,
          tvHrvResult, tvRegenerationResult, tvRestingHeartRateResult, tvResultTitle,
          tvStressResult, tvTrainingAreaEb, tvTrainingAreaGa1, tvTrainingAreaGa2,
          tvTrainingAreaInt, tvTrainingAreaPause, tvTrainingAreaReg,
          tvTrainingSuggestionEnduranceResult, tvTrainingSuggestionStrengthResult);
    }
    // Turns the numeric id left by the failed step into its resource name. For example, a failed
    // tvHrvResult lookup yields a name of the form package:id/tvHrvResult.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers need not declare it.
    // The message carries only the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
