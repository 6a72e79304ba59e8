/*
 * Looks up a fixed set of views in the measurement-details layout by resource id, once, and keeps
 * each in a final public field so screen code can reach them without repeated findViewById calls.
 * Either inflate overload expands R.layout.fragment_measurement_details and hands the new root to
 * bind. bind performs the lookups in a fixed order and calls the private constructor only when all
 * of them succeed. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource, so an instance never holds a null field. Fields are
 * assigned once, so a binding stays tied to the one view tree it was built from, and a new tree
 * needs a new bind call.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. The class is final and its constructor private, so instances come only from bind or
 * from inflate, which itself ends in bind.
 */
public final class FragmentMeasurementDetailsBinding implements ViewBinding {
  /**
   * Top of the bound tree, stored as RelativeLayout because bind casts the view it receives to
   * that type. It is private and is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSaveAndShareMeasurement;

  @NonNull
  public final Button buttonSaveMeasurement;

  @NonNull
  public final EditText editTextMeasurementComment;

  /**
   * Declared as a plain View, not a button type, so callers get only View methods here unless they
   * cast. bind also looks it up as View, so an element of any view class with this id satisfies
   * it.
   */
  @NonNull
  public final View imageButton;

  /**
   * First of six numbered image views in this group. The physical-condition, sleep-quality and
   * workload groups below use the same one-to-six numbering, and bind looks up each of the 24
   * separately. Adding a seventh image therefore needs a field, a constructor parameter, an
   * assignment and a lookup.
   */
  @NonNull
  public final ImageView imgLastTrainingIntensity1;

  @NonNull
  public final ImageView imgLastTrainingIntensity2;

  @NonNull
  public final ImageView imgLastTrainingIntensity3;

  @NonNull
  public final ImageView imgLastTrainingIntensity4;

  @NonNull
  public final ImageView imgLastTrainingIntensity5;

  @NonNull
  public final ImageView imgLastTrainingIntensity6;

  @NonNull
  public final ImageView imgPhysicalCondition1;

  @NonNull
  public final ImageView imgPhysicalCondition2;

  @NonNull
  public final ImageView imgPhysicalCondition3;

  @NonNull
  public final ImageView imgPhysicalCondition4;

  @NonNull
  public final ImageView imgPhysicalCondition5;

  @NonNull
  public final ImageView imgPhysicalCondition6;

  @NonNull
  public final ImageView imgSleepQuality1;

  @NonNull
  public final ImageView imgSleepQuality2;

  @NonNull
  public final ImageView imgSleepQuality3;

  @NonNull
  public final ImageView imgSleepQuality4;

  @NonNull
  public final ImageView imgSleepQuality5;

  @NonNull
  public final ImageView imgSleepQuality6;

  /**
   * Six images told apart by suffix rather than by number. The tvTrainingArea fields further down
   * use the same six suffixes, but nothing in this class ties the two sets together, so any
   * pairing between them is left to the calling code.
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

  @NonNull
  public final ImageView imgWorkload1;

  @NonNull
  public final ImageView imgWorkload2;

  @NonNull
  public final ImageView imgWorkload3;

  @NonNull
  public final ImageView imgWorkload4;

  @NonNull
  public final ImageView imgWorkload5;

  @NonNull
  public final ImageView imgWorkload6;

  /**
   * CalculationResultBar comes from the project's ui.measurement.widget package. The binding only
   * stores the reference and calls none of its methods.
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
   * Held as LinearLayout, which lets callers act on the whole section at once, for example by
   * changing its visibility. The binding itself changes no view state.
   */
  @NonNull
  public final LinearLayout sleepDurationMorningMeasurement;

  @NonNull
  public final LinearLayout sleepQualityMorningMeasurement;

  @NonNull
  public final LinearLayout stressContent;

  @NonNull
  public final TextView textViewSleepDurationCaption;

  @NonNull
  public final LinearLayout trainingSuggestionEnduranceContent;

  @NonNull
  public final LinearLayout trainingSuggestionStrengthContent;

  @NonNull
  public final TextView tvBioAgeResult;

  @NonNull
  public final TextView tvHrvIndexResult;

  /**
   * Despite the tv prefix this field is a LinearLayout, and bind looks it up as one, so code that
   * uses it as a TextView will not compile.
   */
  @NonNull
  public final LinearLayout tvHrvIndexResultBackground;

  @NonNull
  public final TextView tvRegenerationResult;

  @NonNull
  public final TextView tvRestingHeartRateResult;

  @NonNull
  public final TextView tvSleepDuration;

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

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final LinearLayout weightContainer;

  private FragmentMeasurementDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSaveAndShareMeasurement, @NonNull Button buttonSaveMeasurement,
      @NonNull EditText editTextMeasurementComment, @NonNull View imageButton,
      @NonNull ImageView imgLastTrainingIntensity1, @NonNull ImageView imgLastTrainingIntensity2,
      @NonNull ImageView imgLastTrainingIntensity3, @NonNull ImageView imgLastTrainingIntensity4,
      @NonNull ImageView imgLastTrainingIntensity5, @NonNull ImageView imgLastTrainingIntensity6,
      @NonNull ImageView imgPhysicalCondition1, @NonNull ImageView imgPhysicalCondition2,
      @NonNull ImageView imgPhysicalCondition3, @NonNull ImageView imgPhysicalCondition4,
      @NonNull ImageView imgPhysicalCondition5, @NonNull ImageView imgPhysicalCondition6,
      @NonNull ImageView imgSleepQuality1, @NonNull ImageView imgSleepQuality2,
      @NonNull ImageView imgSleepQuality3, @NonNull ImageView imgSleepQuality4,
      @NonNull ImageView imgSleepQuality5, @NonNull ImageView imgSleepQuality6,
      @NonNull ImageView imgTrainingSuggestionEB, @NonNull ImageView imgTrainingSuggestionGA1,
      @NonNull ImageView imgTrainingSuggestionGA2, @NonNull ImageView imgTrainingSuggestionINT,
      @NonNull ImageView imgTrainingSuggestionPause, @NonNull ImageView imgTrainingSuggestionREG,
      @NonNull ImageView imgWorkload1, @NonNull ImageView imgWorkload2,
      @NonNull ImageView imgWorkload3, @NonNull ImageView imgWorkload4, @NonNull ImageView imgWorkload5,
      @NonNull ImageView imgWorkload6, @NonNull CalculationResultBar progressBarRegeneration,
      @NonNull CalculationResultBar progressBarStress,
      @NonNull CalculationResultBar progressBarTrainingSuggestionEndurance,
      @NonNull CalculationResultBar progressBarTrainingSuggestionStrength,
      @NonNull LinearLayout sleepDurationMorningMeasurement,
      @NonNull LinearLayout sleepQualityMorningMeasurement, @NonNull LinearLayout stressContent,
      @NonNull TextView textViewSleepDurationCaption,
      @NonNull LinearLayout trainingSuggestionEnduranceContent,
      @NonNull LinearLayout trainingSuggestionStrengthContent, @NonNull TextView tvBioAgeResult,
      @NonNull TextView tvHrvIndexResult, @NonNull LinearLayout tvHrvIndexResultBackground,
      @NonNull TextView tvRegenerationResult, @NonNull TextView tvRestingHeartRateResult,
      @NonNull TextView tvSleepDuration, @NonNull TextView tvStressResult,
      @NonNull TextView tvTrainingAreaEb, @NonNull TextView tvTrainingAreaGa1,
      @NonNull TextView tvTrainingAreaGa2, @NonNull TextView tvTrainingAreaInt,
      @NonNull TextView tvTrainingAreaPause, @NonNull TextView tvTrainingAreaReg,
      @NonNull TextView tvTrainingSuggestionEnduranceResult,
      @NonNull TextView tvTrainingSuggestionStrengthResult, @NonNull TextView tvWeight,
      @NonNull LinearLayout weightContainer) {
    // These assignments, the parameter list and the call at the end of bind must change together.
    // After rootView there are 61 positional view arguments, and many share a type, so swapping
    // two ImageViews would still compile while binding each field to the other's view.
    this.rootView = rootView;
    this.buttonSaveAndShareMeasurement = buttonSaveAndShareMeasurement;
    this.buttonSaveMeasurement = buttonSaveMeasurement;
    this.editTextMeasurementComment = editTextMeasurementComment;
    this.imageButton = imageButton;
    this.imgLastTrainingIntensity1 = imgLastTrainingIntensity1;
    this.imgLastTrainingIntensity2 = imgLastTrainingIntensity2;
    this.imgLastTrainingIntensity3 = imgLastTrainingIntensity3;
    this.imgLastTrainingIntensity4 = imgLastTrainingIntensity4;
    this.imgLastTrainingIntensity5 = imgLastTrainingIntensity5;
    this.imgLastTrainingIntensity6 = imgLastTrainingIntensity6;
    this.imgPhysicalCondition1 = imgPhysicalCondition1;
    this.imgPhysicalCondition2 = imgPhysicalCondition2;
    this.imgPhysicalCondition3 = imgPhysicalCondition3;
    this.imgPhysicalCondition4 = imgPhysicalCondition4;
    this.imgPhysicalCondition5 = imgPhysicalCondition5;
    this.imgPhysicalCondition6 = imgPhysicalCondition6;
    this.imgSleepQuality1 = imgSleepQuality1;
    this.imgSleepQuality2 = imgSleepQuality2;
    this.imgSleepQuality3 = imgSleepQuality3;
    this.imgSleepQuality4 = imgSleepQuality4;
    this.imgSleepQuality5 = imgSleepQuality5;
    this.imgSleepQuality6 = imgSleepQuality6;
    this.imgTrainingSuggestionEB = imgTrainingSuggestionEB;
    this.imgTrainingSuggestionGA1 = imgTrainingSuggestionGA1;
    this.imgTrainingSuggestionGA2 = imgTrainingSuggestionGA2;
    this.imgTrainingSuggestionINT = imgTrainingSuggestionINT;
    this.imgTrainingSuggestionPause = imgTrainingSuggestionPause;
    this.imgTrainingSuggestionREG = imgTrainingSuggestionREG;
    this.imgWorkload1 = imgWorkload1;
    this.imgWorkload2 = imgWorkload2;
    this.imgWorkload3 = imgWorkload3;
    this.imgWorkload4 = imgWorkload4;
    this.imgWorkload5 = imgWorkload5;
    this.imgWorkload6 = imgWorkload6;
    this.progressBarRegeneration = progressBarRegeneration;
    this.progressBarStress = progressBarStress;
    this.progressBarTrainingSuggestionEndurance = progressBarTrainingSuggestionEndurance;
    this.progressBarTrainingSuggestionStrength = progressBarTrainingSuggestionStrength;
    this.sleepDurationMorningMeasurement = sleepDurationMorningMeasurement;
    this.sleepQualityMorningMeasurement = sleepQualityMorningMeasurement;
    this.stressContent = stressContent;
    this.textViewSleepDurationCaption = textViewSleepDurationCaption;
    this.trainingSuggestionEnduranceContent = trainingSuggestionEnduranceContent;
    this.trainingSuggestionStrengthContent = trainingSuggestionStrengthContent;
    this.tvBioAgeResult = tvBioAgeResult;
    this.tvHrvIndexResult = tvHrvIndexResult;
    this.tvHrvIndexResultBackground = tvHrvIndexResultBackground;
    this.tvRegenerationResult = tvRegenerationResult;
    this.tvRestingHeartRateResult = tvRestingHeartRateResult;
    this.tvSleepDuration = tvSleepDuration;
    this.tvStressResult = tvStressResult;
    this.tvTrainingAreaEb = tvTrainingAreaEb;
    this.tvTrainingAreaGa1 = tvTrainingAreaGa1;
    this.tvTrainingAreaGa2 = tvTrainingAreaGa2;
    this.tvTrainingAreaInt = tvTrainingAreaInt;
    this.tvTrainingAreaPause = tvTrainingAreaPause;
    this.tvTrainingAreaReg = tvTrainingAreaReg;
    this.tvTrainingSuggestionEnduranceResult = tvTrainingSuggestionEnduranceResult;
    this.tvTrainingSuggestionStrengthResult = tvTrainingSuggestionStrengthResult;
    this.tvWeight = tvWeight;
    this.weightContainer = weightContainer;
  }

  /**
   * Returns the same view object that bind received, already cast, and narrows the View return
   * type of ViewBinding to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. LayoutInflater then has no container to resolve
   * the layout_ attributes of the root element against, so the caller must place the returned root
   * itself.
   */
  @NonNull
  public static FragmentMeasurementDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so that inflate returns the layout's own root rather
    // than parent, while a non-null parent still supplies layout params. Any attaching is done by
    // the addView call below instead.
    View root = inflater.inflate(R.layout.fragment_measurement_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing the exception is raised while the
    // new root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a check breaks out, the variable still holds
    // the failing view's id, and the code after the block turns that id into a name.
    int id;
    // The labelled block serves as a forward jump. Each break skips the remaining lookups and the
    // constructor call and lands on the error code after the block. Control cannot fall out of the
    // block normally, because the block ends in a return.
    missingId: {
      id = R.id.buttonSaveAndShareMeasurement;
      // findChildViewById searches beneath rootView and returns null when nothing there has this
      // id. Its generic result is cast to Button at this assignment, so a view with the right id
      // but an unrelated class throws ClassCastException here instead of reaching the null check.
      Button buttonSaveAndShareMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveAndShareMeasurement == null) {
        break missingId;
      }

      id = R.id.buttonSaveMeasurement;
      Button buttonSaveMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveMeasurement == null) {
        break missingId;
      }

      id = R.id.editTextMeasurementComment;
      EditText editTextMeasurementComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextMeasurementComment == null) {
        break missingId;
      }

      id = R.id.imageButton;
      View imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // Each numbered image view is required on its own. A layout that shows fewer than six icons
      // in a group must still declare all six ids, or bind fails at the first one it lacks.
      id = R.id.imgLastTrainingIntensity1;
      ImageView imgLastTrainingIntensity1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLastTrainingIntensity1 == null) {
        break missingId;
      }

      id = R.id.imgLastTrainingIntensity2;
      ImageView imgLastTrainingIntensity2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLastTrainingIntensity2 == null) {
        break missingId;
      }

      id = R.id.imgLastTrainingIntensity3;
      ImageView imgLastTrainingIntensity3 = ViewBindings.findChildViewById(rootView, id);
      if (imgLastTrainingIntensity3 == null) {
        break missingId;
      }

      id = R.id.imgLastTrainingIntensity4;
      ImageView imgLastTrainingIntensity4 = ViewBindings.findChildViewById(rootView, id);
      if (imgLastTrainingIntensity4 == null) {
        break missingId;
      }

      id = R.id.imgLastTrainingIntensity5;
      ImageView imgLastTrainingIntensity5 = ViewBindings.findChildViewById(rootView, id);
      if (imgLastTrainingIntensity5 == null) {
        break missingId;
      }

      id = R.id.imgLastTrainingIntensity6;
      ImageView imgLastTrainingIntensity6 = ViewBindings.findChildViewById(rootView, id);
      if (imgLastTrainingIntensity6 == null) {
        break missingId;
      }

      id = R.id.imgPhysicalCondition1;
      ImageView imgPhysicalCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhysicalCondition1 == null) {
        break missingId;
      }

      id = R.id.imgPhysicalCondition2;
      ImageView imgPhysicalCondition2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhysicalCondition2 == null) {
        break missingId;
      }

      id = R.id.imgPhysicalCondition3;
      ImageView imgPhysicalCondition3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhysicalCondition3 == null) {
        break missingId;
      }

      id = R.id.imgPhysicalCondition4;
      ImageView imgPhysicalCondition4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhysicalCondition4 == null) {
        break missingId;
      }

      id = R.id.imgPhysicalCondition5;
      ImageView imgPhysicalCondition5 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhysicalCondition5 == null) {
        break missingId;
      }

      id = R.id.imgPhysicalCondition6;
      ImageView imgPhysicalCondition6 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhysicalCondition6 == null) {
        break missingId;
      }

      id = R.id.imgSleepQuality1;
      ImageView imgSleepQuality1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepQuality1 == null) {
        break missingId;
      }

      id = R.id.imgSleepQuality2;
      ImageView imgSleepQuality2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepQuality2 == null) {
        break missingId;
      }

      id = R.id.imgSleepQuality3;
      ImageView imgSleepQuality3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepQuality3 == null) {
        break missingId;
      }

      id = R.id.imgSleepQuality4;
      ImageView imgSleepQuality4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepQuality4 == null) {
        break missingId;
      }

      id = R.id.imgSleepQuality5;
      ImageView imgSleepQuality5 = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepQuality5 == null) {
        break missingId;
      }

      id = R.id.imgSleepQuality6;
      ImageView imgSleepQuality6 = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepQuality6 == null) {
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

      // Lookups run in the same order as the fields are declared. For example, if both
      // imgWorkload3 and tvWeight are absent, the check here breaks first and id keeps
      // R.id.imgWorkload3. tvWeight is never searched for, and the message names only
      // imgWorkload3.
      id = R.id.imgWorkload1;
      ImageView imgWorkload1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWorkload1 == null) {
        break missingId;
      }

      id = R.id.imgWorkload2;
      ImageView imgWorkload2 = ViewBindings.findChildViewById(rootView, id);
      if (imgWorkload2 == null) {
        break missingId;
      }

      id = R.id.imgWorkload3;
      ImageView imgWorkload3 = ViewBindings.findChildViewById(rootView, id);
      if (imgWorkload3 == null) {
        break missingId;
      }

      id = R.id.imgWorkload4;
      ImageView imgWorkload4 = ViewBindings.findChildViewById(rootView, id);
      if (imgWorkload4 == null) {
        break missingId;
      }

      id = R.id.imgWorkload5;
      ImageView imgWorkload5 = ViewBindings.findChildViewById(rootView, id);
      if (imgWorkload5 == null) {
        break missingId;
      }

      id = R.id.imgWorkload6;
      ImageView imgWorkload6 = ViewBindings.findChildViewById(rootView, id);
      if (imgWorkload6 == null) {
        break missingId;
      }

      // The layout element with this id must be a CalculationResultBar or a subclass of it,
      // otherwise the implicit cast at this assignment fails before the null check.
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

      // From here the section containers are typed LinearLayout. Changing one of them to another
      // layout class in the XML must be matched by changing its field type, its parameter type and
      // this lookup type.
      id = R.id.sleepDurationMorningMeasurement;
      LinearLayout sleepDurationMorningMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (sleepDurationMorningMeasurement == null) {
        break missingId;
      }

      id = R.id.sleepQualityMorningMeasurement;
      LinearLayout sleepQualityMorningMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityMorningMeasurement == null) {
        break missingId;
      }

      id = R.id.stressContent;
      LinearLayout stressContent = ViewBindings.findChildViewById(rootView, id);
      if (stressContent == null) {
        break missingId;
      }

      id = R.id.textViewSleepDurationCaption;
      TextView textViewSleepDurationCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSleepDurationCaption == null) {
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

      // The result text views are only checked for presence. bind leaves their text exactly as the
      // layout defines it, and filling them is left to the caller.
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

      id = R.id.tvHrvIndexResultBackground;
      LinearLayout tvHrvIndexResultBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvHrvIndexResultBackground == null) {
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

      id = R.id.tvSleepDuration;
      TextView tvSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDuration == null) {
        break missingId;
      }

      id = R.id.tvStressResult;
      TextView tvStressResult = ViewBindings.findChildViewById(rootView, id);
      if (tvStressResult == null) {
        break missingId;
      }

      // bind requires both the six training-area texts and the six training-suggestion images, so
      // removing either set from the layout makes every bind call throw.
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

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // This is the last required lookup. Only when it succeeds does control reach the constructor
      // call, which is why every argument passed there is known to be non-null.
      id = R.id.weightContainer;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. Any other root type
      // makes bind throw ClassCastException here, even after every lookup has passed. The
      // arguments must follow the constructor's parameter order exactly.
      return new FragmentMeasurementDetailsBinding((RelativeLayout) rootView,
          buttonSaveAndShareMeasurement, buttonSaveMeasurement, editTextMeasurementComment,
          imageButton, imgLastTrainingIntensity1, imgLastTrainingIntensity2,
          imgLastTrainingIntensity3, imgLastTrainingIntensity4, imgLastTrainingIntensity5,
          imgLastTrainingIntensity6, imgPhysicalCondition1, imgPhysicalCondition2,
          imgPhysicalCondition3, imgPhysicalCondition4, imgPhysicalCondition5,
          imgPhysicalCondition6, imgSleepQuality1, imgSleepQuality2, imgSleepQuality3,
          imgSleepQuality4, imgSleepQuality5, imgSleepQuality6, imgTrainingSuggestionEB,
          imgTrainingSuggestionGA1, imgTrainingSuggestionGA2, imgTrainingSuggestionINT,
          imgTrainingSuggestionPause, imgTrainingSuggestionREG, imgWorkload1, imgWorkload2,
          imgWorkload3, imgWorkload4, imgWorkload5, imgWorkload6, progressBarRegeneration,
          progressBarStress, progressBarTrainingSuggestionEndurance,
          progressBarTrainingSuggestionStrength, sleepDurationMorningMeasurement,
          sleepQualityMorningMeasurement, stressContent, textViewSleepDurationCaption,
          trainingSuggestionEnduranceContent, trainingSuggestionStrengthContent, tvBioAgeResult,
          tvHrvIndexResult, tvHrvIndexResultBackground, tvRegenerationResult,
          tvRestingHeartRateResult, tvSleepDuration, tvStressResult, tvTrainingAreaEb,
          tvTrainingAreaGa1, tvTrainingAreaGa2, tvTrainingAreaInt, tvTrainingAreaPause,
          tvTrainingAreaReg, tvTrainingSuggestionEnduranceResult,
          tvTrainingSuggestionStrengthResult, tvWeight, weightContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string, so a missing tvWeight gives a message ending in a name of the form
    // package:id/tvWeight, which points to the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block. A
    // binding is either returned with every field set or not returned at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
