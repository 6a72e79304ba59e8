/*
 * Binds the views of the fragment_measurement_protocol layout to typed, final fields, so callers
 * can reach each widget without repeated lookups. The path is inflate, then bind, then the private
 * constructor. Either inflate overload inflates the layout, attaches it to a parent if asked, and
 * passes the root to bind. bind resolves each required child by its id, in a fixed order, and
 * stops at the first lookup that comes back null by throwing an exception that names that
 * resource. When every lookup succeeds, bind hands the views to the constructor, which stores
 * them, and getRoot then returns the RelativeLayout root.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;
import at.pulse7.android.ui.measurement.widget.CalculationResultBar;

/**
 * Implements ViewBinding, so code that only knows that interface can still call getRoot. The class
 * is final and its constructor is private, so the static bind is the only way to get an instance.
 * Every instance has therefore passed all of bind's null checks.
 */
public final class FragmentMeasurementProtocolBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot. It is typed RelativeLayout because bind casts the
   * view it receives to that class before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDiscardMeasurement;

  @NonNull
  public final Button buttonSaveAndShareMeasurement;

  @NonNull
  public final Button buttonSaveMeasurement;

  @NonNull
  public final Button buttonSleepTime;

  @NonNull
  public final Button buttonWakeUpTime;

  /**
   * The binding stores only the widget reference, so the current comment text must be read from
   * this view each time it is needed.
   */
  @NonNull
  public final EditText editTextMeasurementComment;

  /**
   * Declared as LinearLayout. The lookup in bind assigns the found view to this type, so a view of
   * an unrelated class under hrvIndexBackground makes bind fail with a ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final LinearLayout hrvIndexBackground;

  /**
   * Typed as plain View, unlike the ImageButton fields below it. Any view class placed under the
   * imageButton id passes the lookup, and a caller that needs ImageButton or ImageView methods on
   * it must cast it itself.
   */
  @NonNull
  public final View imageButton;

  /**
   * Declared as ImageButton, so the view found under imageButtonMinusWeight must be an ImageButton
   * or a subclass of it. The same applies to imageButtonPlusWeight, which is declared next and
   * looked up right after it in bind.
   */
  @NonNull
  public final ImageButton imageButtonMinusWeight;

  @NonNull
  public final ImageButton imageButtonPlusWeight;

  /**
   * The ImageView fields from here through imgTrainingSuggestionREG are all looked up and checked
   * the same way. A missing one is reported by its own resource name, because bind records each id
   * just before its lookup.
   */
  @NonNull
  public final ImageView imageViewSleeping;

  @NonNull
  public final ImageView imageViewWakeUp;

  @NonNull
  public final ImageView imgSleepQualityStatusMeasurement;

  /**
   * The six imgTrainingSuggestion fields share one suffix pattern with the six tvTrainingArea text
   * fields further down. The binding does not link them, though: any pairing between an image and
   * a text view is up to the caller.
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
   * The four CalculationResultBar fields use a project widget class. The binding only holds the
   * references and does not configure them. Their type is fixed by the assignment in bind, so the
   * layout must declare that class or a subclass under each of these ids.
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
   * A descendant of the root, not the root itself. getRoot returns the enclosing RelativeLayout,
   * so scrolling calls such as scrollTo must go through this field.
   */
  @NonNull
  public final ScrollView protocolScrollView;

  /**
   * Four RadioGroup fields, one for each set of numbered radio buttons below. The binding records
   * no selection, so the checked state must be read from the group or from the buttons at the time
   * it is needed.
   */
  @NonNull
  public final RadioGroup radioGroupLastTrainingIntensity;

  @NonNull
  public final RadioGroup radioGroupPhysicalCondition;

  @NonNull
  public final RadioGroup radioGroupSleepQuality;

  @NonNull
  public final RadioGroup radioGroupWorkload;

  /**
   * Each of the four button sets has six members, numbered 1 to 6. They are held as separate
   * fields so a caller can check or read a single button directly, without searching the group for
   * it.
   */
  @NonNull
  public final RadioButton radioLastTrainingIntensity1;

  @NonNull
  public final RadioButton radioLastTrainingIntensity2;

  @NonNull
  public final RadioButton radioLastTrainingIntensity3;

  @NonNull
  public final RadioButton radioLastTrainingIntensity4;

  @NonNull
  public final RadioButton radioLastTrainingIntensity5;

  @NonNull
  public final RadioButton radioLastTrainingIntensity6;

  /**
   * Same six-button shape as the radioLastTrainingIntensity set above. Each one is looked up
   * independently in bind, in numeric order, after all six of the previous set.
   */
  @NonNull
  public final RadioButton radioPhysicalCondition1;

  @NonNull
  public final RadioButton radioPhysicalCondition2;

  @NonNull
  public final RadioButton radioPhysicalCondition3;

  @NonNull
  public final RadioButton radioPhysicalCondition4;

  @NonNull
  public final RadioButton radioPhysicalCondition5;

  @NonNull
  public final RadioButton radioPhysicalCondition6;

  /**
   * Six radioSleepQuality buttons, looked up in bind right after the radioPhysicalCondition set
   * and before the radioWorkload set. That order decides which missing id gets reported first.
   */
  @NonNull
  public final RadioButton radioSleepQuality1;

  @NonNull
  public final RadioButton radioSleepQuality2;

  @NonNull
  public final RadioButton radioSleepQuality3;

  @NonNull
  public final RadioButton radioSleepQuality4;

  @NonNull
  public final RadioButton radioSleepQuality5;

  @NonNull
  public final RadioButton radioSleepQuality6;

  /**
   * Last of the four radio sets. bind resolves these six before any of the LinearLayout containers
   * that follow.
   */
  @NonNull
  public final RadioButton radioWorkload1;

  @NonNull
  public final RadioButton radioWorkload2;

  @NonNull
  public final RadioButton radioWorkload3;

  @NonNull
  public final RadioButton radioWorkload4;

  @NonNull
  public final RadioButton radioWorkload5;

  @NonNull
  public final RadioButton radioWorkload6;

  /**
   * resultsAvailableView and resultsView are separate LinearLayout references. The binding sets no
   * visibility on either one, so whatever is shown when the binding is created comes from the
   * layout file itself.
   */
  @NonNull
  public final LinearLayout resultsAvailableView;

  @NonNull
  public final LinearLayout resultsView;

  /**
   * Four LinearLayout containers for the sleep-duration and sleep-quality sections, in pairs. Each
   * pair has a MorningMeasurement and a StatusMeasurement variant. All four must exist in the
   * layout, because bind requires every one of them regardless of which variant a caller uses.
   */
  @NonNull
  public final LinearLayout sleepDurationMorningMeasurement;

  @NonNull
  public final LinearLayout sleepDurationStatusMeasurement;

  @NonNull
  public final LinearLayout sleepQualityMorningMeasurement;

  @NonNull
  public final LinearLayout sleepQualityStatusMeasurement;

  /**
   * The TextView fields from here to the end are typed as TextView. A subclass such as Button or
   * EditText under one of these ids would still pass the lookup.
   */
  @NonNull
  public final TextView textViewSleepDurationCaption;

  /**
   * The fields ending in Result are plain TextViews. Any number shown in them is text written by
   * the caller, and the binding does no formatting.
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
  public final TextView tvSleepDuration;

  @NonNull
  public final TextView tvSleepDurationLabelStatusMeasurement;

  @NonNull
  public final TextView tvSleepDurationStatusMeasurement;

  @NonNull
  public final TextView tvSleepQualityStatusMeasurement;

  @NonNull
  public final TextView tvStressResult;

  /**
   * Six tvTrainingArea text views whose suffixes match the imgTrainingSuggestion images above. The
   * binding resolves both sets, but does not tie the two sets together.
   */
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

  /**
   * The endurance and strength result texts sit beside the two matching CalculationResultBar
   * fields. Keeping a bar and its text in step is left to the caller.
   */
  @NonNull
  public final TextView tvTrainingSuggestionEnduranceResult;

  @NonNull
  public final TextView tvTrainingSuggestionStrengthResult;

  /**
   * The last field. Fields, constructor parameters, bind lookups and constructor arguments all
   * follow one order. Adding or removing a view means changing all four places and the layout
   * together.
   */
  @NonNull
  public final TextView tvWeight;

  /**
   * Private, with a long positional list in which many parameters share a type. Two TextView
   * arguments given in swapped order would still compile and bind the wrong widgets, so the
   * argument list in bind must mirror this parameter order exactly.
   */
  private FragmentMeasurementProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDiscardMeasurement, @NonNull Button buttonSaveAndShareMeasurement,
      @NonNull Button buttonSaveMeasurement, @NonNull Button buttonSleepTime,
      @NonNull Button buttonWakeUpTime, @NonNull EditText editTextMeasurementComment,
      @NonNull LinearLayout hrvIndexBackground, @NonNull View imageButton,
      @NonNull ImageButton imageButtonMinusWeight, @NonNull ImageButton imageButtonPlusWeight,
      @NonNull ImageView imageViewSleeping, @NonNull ImageView imageViewWakeUp,
      @NonNull ImageView imgSleepQualityStatusMeasurement,
      @NonNull ImageView imgTrainingSuggestionEB, @NonNull ImageView imgTrainingSuggestionGA1,
      @NonNull ImageView imgTrainingSuggestionGA2, @NonNull ImageView imgTrainingSuggestionINT,
      @NonNull ImageView imgTrainingSuggestionPause, @NonNull ImageView imgTrainingSuggestionREG,
      @NonNull CalculationResultBar progressBarRegeneration,
      @NonNull CalculationResultBar progressBarStress,
      @NonNull CalculationResultBar progressBarTrainingSuggestionEndurance,
      @NonNull CalculationResultBar progressBarTrainingSuggestionStrength,
      @NonNull ScrollView protocolScrollView, @NonNull RadioGroup radioGroupLastTrainingIntensity,
      @NonNull RadioGroup radioGroupPhysicalCondition, @NonNull RadioGroup radioGroupSleepQuality,
      @NonNull RadioGroup radioGroupWorkload, @NonNull RadioButton radioLastTrainingIntensity1,
      @NonNull RadioButton radioLastTrainingIntensity2,
      @NonNull RadioButton radioLastTrainingIntensity3,
      @NonNull RadioButton radioLastTrainingIntensity4,
      @NonNull RadioButton radioLastTrainingIntensity5,
      @NonNull RadioButton radioLastTrainingIntensity6,
      @NonNull RadioButton radioPhysicalCondition1, @NonNull RadioButton radioPhysicalCondition2,
      @NonNull RadioButton radioPhysicalCondition3, @NonNull RadioButton radioPhysicalCondition4,
      @NonNull RadioButton radioPhysicalCondition5, @NonNull RadioButton radioPhysicalCondition6,
      @NonNull RadioButton radioSleepQuality1, @NonNull RadioButton radioSleepQuality2,
      @NonNull RadioButton radioSleepQuality3, @NonNull RadioButton radioSleepQuality4,
      @NonNull RadioButton radioSleepQuality5, @NonNull RadioButton radioSleepQuality6,
      @NonNull RadioButton radioWorkload1, @NonNull RadioButton radioWorkload2,
      @NonNull RadioButton radioWorkload3, @NonNull RadioButton radioWorkload4,
      @NonNull RadioButton radioWorkload5, @NonNull RadioButton radioWorkload6,
      @NonNull LinearLayout resultsAvailableView, @NonNull LinearLayout resultsView,
      @NonNull LinearLayout sleepDurationMorningMeasurement,
      @NonNull LinearLayout sleepDurationStatusMeasurement,
      @NonNull LinearLayout sleepQualityMorningMeasurement,
      @NonNull LinearLayout sleepQualityStatusMeasurement,
      @NonNull TextView textViewSleepDurationCaption, @NonNull TextView tvBioAgeResult,
      @NonNull TextView tvHrvIndexResult, @NonNull TextView tvRegenerationResult,
      @NonNull TextView tvRestingHeartRateResult, @NonNull TextView tvSleepDuration,
      @NonNull TextView tvSleepDurationLabelStatusMeasurement,
      @NonNull TextView tvSleepDurationStatusMeasurement,
      @NonNull TextView tvSleepQualityStatusMeasurement, @NonNull TextView tvStressResult,
      @NonNull TextView tvTrainingAreaEb, @NonNull TextView tvTrainingAreaGa1,
      @NonNull TextView tvTrainingAreaGa2, @NonNull TextView tvTrainingAreaInt,
      @NonNull TextView tvTrainingAreaPause, @NonNull TextView tvTrainingAreaReg,
      @NonNull TextView tvTrainingSuggestionEnduranceResult,
      @NonNull TextView tvTrainingSuggestionStrengthResult, @NonNull TextView tvWeight) {
    // Plain assignments with no checks. bind has already confirmed that every argument is non-null
    // before it calls this constructor.
    this.rootView = rootView;
    this.buttonDiscardMeasurement = buttonDiscardMeasurement;
    this.buttonSaveAndShareMeasurement = buttonSaveAndShareMeasurement;
    this.buttonSaveMeasurement = buttonSaveMeasurement;
    this.buttonSleepTime = buttonSleepTime;
    this.buttonWakeUpTime = buttonWakeUpTime;
    this.editTextMeasurementComment = editTextMeasurementComment;
    this.hrvIndexBackground = hrvIndexBackground;
    this.imageButton = imageButton;
    this.imageButtonMinusWeight = imageButtonMinusWeight;
    this.imageButtonPlusWeight = imageButtonPlusWeight;
    this.imageViewSleeping = imageViewSleeping;
    this.imageViewWakeUp = imageViewWakeUp;
    this.imgSleepQualityStatusMeasurement = imgSleepQualityStatusMeasurement;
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
    this.protocolScrollView = protocolScrollView;
    this.radioGroupLastTrainingIntensity = radioGroupLastTrainingIntensity;
    this.radioGroupPhysicalCondition = radioGroupPhysicalCondition;
    this.radioGroupSleepQuality = radioGroupSleepQuality;
    this.radioGroupWorkload = radioGroupWorkload;
    this.radioLastTrainingIntensity1 = radioLastTrainingIntensity1;
    this.radioLastTrainingIntensity2 = radioLastTrainingIntensity2;
    this.radioLastTrainingIntensity3 = radioLastTrainingIntensity3;
    this.radioLastTrainingIntensity4 = radioLastTrainingIntensity4;
    this.radioLastTrainingIntensity5 = radioLastTrainingIntensity5;
    this.radioLastTrainingIntensity6 = radioLastTrainingIntensity6;
    this.radioPhysicalCondition1 = radioPhysicalCondition1;
    this.radioPhysicalCondition2 = radioPhysicalCondition2;
    this.radioPhysicalCondition3 = radioPhysicalCondition3;
    this.radioPhysicalCondition4 = radioPhysicalCondition4;
    this.radioPhysicalCondition5 = radioPhysicalCondition5;
    this.radioPhysicalCondition6 = radioPhysicalCondition6;
    this.radioSleepQuality1 = radioSleepQuality1;
    this.radioSleepQuality2 = radioSleepQuality2;
    this.radioSleepQuality3 = radioSleepQuality3;
    this.radioSleepQuality4 = radioSleepQuality4;
    this.radioSleepQuality5 = radioSleepQuality5;
    this.radioSleepQuality6 = radioSleepQuality6;
    this.radioWorkload1 = radioWorkload1;
    this.radioWorkload2 = radioWorkload2;
    this.radioWorkload3 = radioWorkload3;
    this.radioWorkload4 = radioWorkload4;
    this.radioWorkload5 = radioWorkload5;
    this.radioWorkload6 = radioWorkload6;
    this.resultsAvailableView = resultsAvailableView;
    this.resultsView = resultsView;
    this.sleepDurationMorningMeasurement = sleepDurationMorningMeasurement;
    this.sleepDurationStatusMeasurement = sleepDurationStatusMeasurement;
    this.sleepQualityMorningMeasurement = sleepQualityMorningMeasurement;
    this.sleepQualityStatusMeasurement = sleepQualityStatusMeasurement;
    this.textViewSleepDurationCaption = textViewSleepDurationCaption;
    this.tvBioAgeResult = tvBioAgeResult;
    this.tvHrvIndexResult = tvHrvIndexResult;
    this.tvRegenerationResult = tvRegenerationResult;
    this.tvRestingHeartRateResult = tvRestingHeartRateResult;
    this.tvSleepDuration = tvSleepDuration;
    this.tvSleepDurationLabelStatusMeasurement = tvSleepDurationLabelStatusMeasurement;
    this.tvSleepDurationStatusMeasurement = tvSleepDurationStatusMeasurement;
    this.tvSleepQualityStatusMeasurement = tvSleepQualityStatusMeasurement;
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
  }

  /**
   * Returns the same RelativeLayout instance every time. It is the view a fragment or activity
   * would hand to the framework as its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent from which to build LayoutParams for the layout's
   * root, so the root's layout_ attributes are not applied until a caller adds it to a container.
   */
  @NonNull
  public static FragmentMeasurementProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument path never
    // calls addView here.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. The method calls addView on parent when
   * attachToParent is true, so a null parent there throws a NullPointerException.
   */
  @NonNull
  public static FragmentMeasurementProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching. With true, LayoutInflater returns
    // the parent instead of the inflated root, and bind would then search from the wrong view and
    // cast it to RelativeLayout. Passing the parent still lets the inflater create LayoutParams
    // that suit that parent's class.
    View root = inflater.inflate(R.layout.fragment_measurement_protocol, parent, false);
    // Attaching happens only after inflation, so the returned root is always the layout's own top
    // view.
    if (attachToParent) {
      // addView with a single argument appends the root after the parent's existing children.
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a lookup fails the view has already been added to
    // the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id, not only one just inflated by this class.
   * The view itself must be a RelativeLayout, or the cast before construction throws a
   * ClassCastException.
   */
  @NonNull
  public static FragmentMeasurementProtocolBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A labeled block, not a loop. Any break missingId skips the rest of the lookups and the
    // return statement, and jumps to the error lines after the block. The success path returns
    // from inside the block, so code after it runs only on failure. Java keeps labels and
    // variables in separate namespaces, so the String missingId declared later does not clash with
    // this label.
    missingId: {
      // id is declared outside the block and updated before each lookup. After a break it still
      // holds the id of the view that was not found. For example, if buttonSaveMeasurement is
      // absent, id ends as R.id.buttonSaveMeasurement, and the first two lookups leave no trace.
      id = R.id.buttonDiscardMeasurement;
      // findChildViewById is generic, so the result is cast to the declared type of the local
      // variable. A view of the wrong class under this id throws a ClassCastException here instead
      // of reaching the null check.
      Button buttonDiscardMeasurement = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView carries this id. From here on, each lookup
      // follows the same set id, look up, check null, break pattern.
      if (buttonDiscardMeasurement == null) {
        break missingId;
      }

      id = R.id.buttonSaveAndShareMeasurement;
      Button buttonSaveAndShareMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveAndShareMeasurement == null) {
        break missingId;
      }

      id = R.id.buttonSaveMeasurement;
      Button buttonSaveMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveMeasurement == null) {
        break missingId;
      }

      id = R.id.buttonSleepTime;
      Button buttonSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonSleepTime == null) {
        break missingId;
      }

      id = R.id.buttonWakeUpTime;
      Button buttonWakeUpTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonWakeUpTime == null) {
        break missingId;
      }

      id = R.id.editTextMeasurementComment;
      EditText editTextMeasurementComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextMeasurementComment == null) {
        break missingId;
      }

      id = R.id.hrvIndexBackground;
      LinearLayout hrvIndexBackground = ViewBindings.findChildViewById(rootView, id);
      if (hrvIndexBackground == null) {
        break missingId;
      }

      // The local is typed as View, so this lookup accepts any view class under R.id.imageButton,
      // matching the field's declared type.
      id = R.id.imageButton;
      View imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageButtonMinusWeight;
      ImageButton imageButtonMinusWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMinusWeight == null) {
        break missingId;
      }

      id = R.id.imageButtonPlusWeight;
      ImageButton imageButtonPlusWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPlusWeight == null) {
        break missingId;
      }

      id = R.id.imageViewSleeping;
      ImageView imageViewSleeping = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSleeping == null) {
        break missingId;
      }

      id = R.id.imageViewWakeUp;
      ImageView imageViewWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWakeUp == null) {
        break missingId;
      }

      id = R.id.imgSleepQualityStatusMeasurement;
      ImageView imgSleepQualityStatusMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepQualityStatusMeasurement == null) {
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

      // Cast to the project's CalculationResultBar class. The layout must declare that widget, or
      // a subclass of it, under progressBarRegeneration.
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

      // Looked up from rootView like every other view. Its position inside the tree does not
      // change the search, as long as it is a descendant of rootView.
      id = R.id.protocolScrollView;
      ScrollView protocolScrollView = ViewBindings.findChildViewById(rootView, id);
      if (protocolScrollView == null) {
        break missingId;
      }

      // The four radio groups are resolved before any of their numbered buttons. A layout missing
      // both a group and one of its buttons therefore reports the group's id.
      id = R.id.radioGroupLastTrainingIntensity;
      RadioGroup radioGroupLastTrainingIntensity = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLastTrainingIntensity == null) {
        break missingId;
      }

      id = R.id.radioGroupPhysicalCondition;
      RadioGroup radioGroupPhysicalCondition = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPhysicalCondition == null) {
        break missingId;
      }

      id = R.id.radioGroupSleepQuality;
      RadioGroup radioGroupSleepQuality = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSleepQuality == null) {
        break missingId;
      }

      id = R.id.radioGroupWorkload;
      RadioGroup radioGroupWorkload = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupWorkload == null) {
        break missingId;
      }

      // Each radio button is found by its own id, starting from rootView, not through its
      // RadioGroup. Moving a button to another container keeps it bindable, as long as it stays
      // under the root.
      id = R.id.radioLastTrainingIntensity1;
      RadioButton radioLastTrainingIntensity1 = ViewBindings.findChildViewById(rootView, id);
      if (radioLastTrainingIntensity1 == null) {
        break missingId;
      }

      id = R.id.radioLastTrainingIntensity2;
      RadioButton radioLastTrainingIntensity2 = ViewBindings.findChildViewById(rootView, id);
      if (radioLastTrainingIntensity2 == null) {
        break missingId;
      }

      id = R.id.radioLastTrainingIntensity3;
      RadioButton radioLastTrainingIntensity3 = ViewBindings.findChildViewById(rootView, id);
      if (radioLastTrainingIntensity3 == null) {
        break missingId;
      }

      id = R.id.radioLastTrainingIntensity4;
      RadioButton radioLastTrainingIntensity4 = ViewBindings.findChildViewById(rootView, id);
      if (radioLastTrainingIntensity4 == null) {
        break missingId;
      }

      id = R.id.radioLastTrainingIntensity5;
      RadioButton radioLastTrainingIntensity5 = ViewBindings.findChildViewById(rootView, id);
      if (radioLastTrainingIntensity5 == null) {
        break missingId;
      }

      id = R.id.radioLastTrainingIntensity6;
      RadioButton radioLastTrainingIntensity6 = ViewBindings.findChildViewById(rootView, id);
      if (radioLastTrainingIntensity6 == null) {
        break missingId;
      }

      id = R.id.radioPhysicalCondition1;
      RadioButton radioPhysicalCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (radioPhysicalCondition1 == null) {
        break missingId;
      }

      id = R.id.radioPhysicalCondition2;
      RadioButton radioPhysicalCondition2 = ViewBindings.findChildViewById(rootView, id);
      if (radioPhysicalCondition2 == null) {
        break missingId;
      }

      id = R.id.radioPhysicalCondition3;
      RadioButton radioPhysicalCondition3 = ViewBindings.findChildViewById(rootView, id);
      if (radioPhysicalCondition3 == null) {
        break missingId;
      }

      id = R.id.radioPhysicalCondition4;
      RadioButton radioPhysicalCondition4 = ViewBindings.findChildViewById(rootView, id);
      if (radioPhysicalCondition4 == null) {
        break missingId;
      }

      id = R.id.radioPhysicalCondition5;
      RadioButton radioPhysicalCondition5 = ViewBindings.findChildViewById(rootView, id);
      if (radioPhysicalCondition5 == null) {
        break missingId;
      }

      id = R.id.radioPhysicalCondition6;
      RadioButton radioPhysicalCondition6 = ViewBindings.findChildViewById(rootView, id);
      if (radioPhysicalCondition6 == null) {
        break missingId;
      }

      id = R.id.radioSleepQuality1;
      RadioButton radioSleepQuality1 = ViewBindings.findChildViewById(rootView, id);
      if (radioSleepQuality1 == null) {
        break missingId;
      }

      id = R.id.radioSleepQuality2;
      RadioButton radioSleepQuality2 = ViewBindings.findChildViewById(rootView, id);
      if (radioSleepQuality2 == null) {
        break missingId;
      }

      id = R.id.radioSleepQuality3;
      RadioButton radioSleepQuality3 = ViewBindings.findChildViewById(rootView, id);
      if (radioSleepQuality3 == null) {
        break missingId;
      }

      id = R.id.radioSleepQuality4;
      RadioButton radioSleepQuality4 = ViewBindings.findChildViewById(rootView, id);
      if (radioSleepQuality4 == null) {
        break missingId;
      }

      id = R.id.radioSleepQuality5;
      RadioButton radioSleepQuality5 = ViewBindings.findChildViewById(rootView, id);
      if (radioSleepQuality5 == null) {
        break missingId;
      }

      id = R.id.radioSleepQuality6;
      RadioButton radioSleepQuality6 = ViewBindings.findChildViewById(rootView, id);
      if (radioSleepQuality6 == null) {
        break missingId;
      }

      id = R.id.radioWorkload1;
      RadioButton radioWorkload1 = ViewBindings.findChildViewById(rootView, id);
      if (radioWorkload1 == null) {
        break missingId;
      }

      id = R.id.radioWorkload2;
      RadioButton radioWorkload2 = ViewBindings.findChildViewById(rootView, id);
      if (radioWorkload2 == null) {
        break missingId;
      }

      id = R.id.radioWorkload3;
      RadioButton radioWorkload3 = ViewBindings.findChildViewById(rootView, id);
      if (radioWorkload3 == null) {
        break missingId;
      }

      id = R.id.radioWorkload4;
      RadioButton radioWorkload4 = ViewBindings.findChildViewById(rootView, id);
      if (radioWorkload4 == null) {
        break missingId;
      }

      id = R.id.radioWorkload5;
      RadioButton radioWorkload5 = ViewBindings.findChildViewById(rootView, id);
      if (radioWorkload5 == null) {
        break missingId;
      }

      id = R.id.radioWorkload6;
      RadioButton radioWorkload6 = ViewBindings.findChildViewById(rootView, id);
      if (radioWorkload6 == null) {
        break missingId;
      }

      // Containers are checked in field order, so resultsAvailableView is reported before
      // resultsView when both are missing.
      id = R.id.resultsAvailableView;
      LinearLayout resultsAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (resultsAvailableView == null) {
        break missingId;
      }

      id = R.id.resultsView;
      LinearLayout resultsView = ViewBindings.findChildViewById(rootView, id);
      if (resultsView == null) {
        break missingId;
      }

      id = R.id.sleepDurationMorningMeasurement;
      LinearLayout sleepDurationMorningMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (sleepDurationMorningMeasurement == null) {
        break missingId;
      }

      id = R.id.sleepDurationStatusMeasurement;
      LinearLayout sleepDurationStatusMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (sleepDurationStatusMeasurement == null) {
        break missingId;
      }

      id = R.id.sleepQualityMorningMeasurement;
      LinearLayout sleepQualityMorningMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityMorningMeasurement == null) {
        break missingId;
      }

      id = R.id.sleepQualityStatusMeasurement;
      LinearLayout sleepQualityStatusMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (sleepQualityStatusMeasurement == null) {
        break missingId;
      }

      id = R.id.textViewSleepDurationCaption;
      TextView textViewSleepDurationCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewSleepDurationCaption == null) {
        break missingId;
      }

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

      id = R.id.tvSleepDuration;
      TextView tvSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDuration == null) {
        break missingId;
      }

      id = R.id.tvSleepDurationLabelStatusMeasurement;
      TextView tvSleepDurationLabelStatusMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDurationLabelStatusMeasurement == null) {
        break missingId;
      }

      id = R.id.tvSleepDurationStatusMeasurement;
      TextView tvSleepDurationStatusMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDurationStatusMeasurement == null) {
        break missingId;
      }

      id = R.id.tvSleepQualityStatusMeasurement;
      TextView tvSleepQualityStatusMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepQualityStatusMeasurement == null) {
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

      // The final lookup. Getting past this check means every required view was found and has the
      // expected type.
      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Casts rootView to RelativeLayout, the root type that getRoot promises. Arguments are
      // passed in the same order as the constructor parameters, which the compiler can only partly
      // check because many of them share a type.
      return new FragmentMeasurementProtocolBinding((RelativeLayout) rootView,
          buttonDiscardMeasurement, buttonSaveAndShareMeasurement, buttonSaveMeasurement,
          buttonSleepTime, buttonWakeUpTime, editTextMeasurementComment, hrvIndexBackground,
          imageButton, imageButtonMinusWeight, imageButtonPlusWeight, imageViewSleeping,
          imageViewWakeUp, imgSleepQualityStatusMeasurement, imgTrainingSuggestionEB,
          imgTrainingSuggestionGA1, imgTrainingSuggestionGA2, imgTrainingSuggestionINT,
          imgTrainingSuggestionPause, imgTrainingSuggestionREG, progressBarRegeneration,
          progressBarStress, progressBarTrainingSuggestionEndurance,
          progressBarTrainingSuggestionStrength, protocolScrollView,
          radioGroupLastTrainingIntensity, radioGroupPhysicalCondition, radioGroupSleepQuality,
          radioGroupWorkload, radioLastTrainingIntensity1, radioLastTrainingIntensity2,
          radioLastTrainingIntensity3, radioLastTrainingIntensity4, radioLastTrainingIntensity5,
          radioLastTrainingIntensity6, radioPhysicalCondition1, radioPhysicalCondition2,
          radioPhysicalCondition3, radioPhysicalCondition4, radioPhysicalCondition5,
          radioPhysicalCondition6, radioSleepQuality1, radioSleepQuality2, radioSleepQuality3,
          radioSleepQuality4, radioSleepQuality5, radioSleepQuality6, radioWorkload1,
          radioWorkload2, radioWorkload3, radioWorkload4, radioWorkload5, radioWorkload6,
          resultsAvailableView, resultsView, sleepDurationMorningMeasurement,
          sleepDurationStatusMeasurement, sleepQualityMorningMeasurement,
          sleepQualityStatusMeasurement, textViewSleepDurationCaption, tvBioAgeResult,
          tvHrvIndexResult, tvRegenerationResult, tvRestingHeartRateResult, tvSleepDuration,
          tvSleepDurationLabelStatusMeasurement, tvSleepDurationStatusMeasurement,
          tvSleepQualityStatusMeasurement, tvStressResult, tvTrainingAreaEb, tvTrainingAreaGa1,
          tvTrainingAreaGa2, tvTrainingAreaInt, tvTrainingAreaPause, tvTrainingAreaReg,
          tvTrainingSuggestionEnduranceResult, tvTrainingSuggestionStrengthResult, tvWeight);
    }
    // Reached only through a break. getResourceName turns the failed int id into a
    // package:type/entry string. For the buttonSaveMeasurement example above, that is
    // at.pulse7.android:id/buttonSaveMeasurement, so the message names the view and not a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, not a checked exception, so callers are not forced to
    // catch it. A layout missing any required view fails at bind time, not at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
