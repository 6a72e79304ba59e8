/*
 * Inflates the layout of every generated view binding class once, through reflection, inside an
 * AppCompatActivity built by Robolectric so theme attributes resolve. Each class's static inflate
 * is called with the activity's inflater, falling back to the two-argument form with a throwaway
 * parent for layouts that have no one-argument inflate. Exceptions thrown by a binding are
 * collected rather than rethrown, so a single run names every broken layout.
 */
package at.pulse7.android.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /** Every binding class of the app. */
  private static final List<Class<?>> BINDINGS = List.of(
      AchievementGridCellBinding.class, ActivityAchievmentDetailBinding.class,
      ActivityBiofeedbackDescriptionBinding.class, ActivityBiofeedbackMeasurementBinding.class,
      ActivityBiofeedbackStatisticsBinding.class, ActivityMeasurementBinding.class,
      ActivityMeasurementDescriptionBinding.class, ActivityMeasurementIntroductionBinding.class,
      ActivityMeasurementProtocolBinding.class, ActivityNotificationSettingsBinding.class,
      ActivityProfilePictureBinding.class, ActivityQuickcheckDescriptionBinding.class,
      ActivityQuickcheckHistoryBinding.class, ActivityQuickcheckIntroductionBinding.class,
      ActivityQuickcheckMeasurementBinding.class, ActivityQuickcheckResultBinding.class,
      ActivitySignUpCardCodeBinding.class, ActivitySignUpProfileBinding.class, ActivitySigninBinding.class,
      ActivitySignupBinding.class, ActivityStatisticsSettingsBinding.class,
      ActivityTabbedLoginBinding.class, ActivityTrainerSettingsBinding.class,
      ActivityTrainerSettingsTrainerBinding.class, ActivityTutorialBinding.class,
      ActivityTutorialSignUpBinding.class, ActivityVideoPlayerBinding.class, ActivityWebViewBinding.class,
      ChartListEntryBinding.class, ChatMessageBinding.class, ChatMessageFromTrainerBinding.class,
      ChatTrainerBinding.class, CompoundButtonBinding.class, FragmentAchievementOverviewBinding.class,
      FragmentBiofeedbackSelectionBinding.class, FragmentChatBinding.class,
      FragmentHeartRateLimitsBinding.class, FragmentMeasurementBinding.class,
      FragmentMeasurementDetailsBinding.class, FragmentMeasurementInitialisationBinding.class,
      FragmentMeasurementProtocolBinding.class, FragmentMeasurementSelectionBinding.class,
      FragmentNavigationDrawerBinding.class, FragmentQuickcheckSelectionBinding.class,
      FragmentStatisticsBinding.class, FragmentStatisticsSettingsBinding.class,
      FragmentTutorialImageBinding.class, FragmentVideoBinding.class, FragmentVideoPlayerBinding.class,
      FragmentVitalcheckBinding.class, FragmentVitalcheckIntroductionBinding.class,
      MeasurementResultBinding.class, NavigationDrawerHeaderBinding.class,
      NavigationDrawerItemBinding.class, PreferenceIdBinding.class, QuickcheckHistoryEntryBinding.class,
      QuickcheckHistoryHeaderBinding.class, ShareVitalcheckBinding.class,
      StatisticsBioageChartBinding.class, StatisticsBpmChartBinding.class,
      StatisticsConditionChartBinding.class, StatisticsHrvIndexChartBinding.class,
      StatisticsMeasurementSelectionBinding.class, StatisticsRecommendationEnduranceChartBinding.class,
      StatisticsRecommendationStrengthChartBinding.class, StatisticsRegenerationChartBinding.class,
      StatisticsSleepDurationChartBinding.class, StatisticsSleepQualityChartBinding.class,
      StatisticsStressChartBinding.class, StatisticsTimeAxisLabelBinding.class,
      StatisticsTimeFrameSelectionBinding.class, StatisticsTrainingIntensityChartBinding.class,
      StatisticsWeightChartBinding.class, StatisticsWorkloadChartBinding.class, TabIndicatorBinding.class,
      VideoEntryBinding.class);

  /** Inflates each binding's layout in a themed activity; a missing view, id or view class fails bind. */
  @Test
  public void everyBindingInflates() throws Exception {
    // setup() takes the activity through create, start and resume, so its theme is in place before
    // any layout is inflated.
    Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);
    // One entry per binding whose inflate or getRoot threw, with the class name and the cause.
    List<String> failures = new ArrayList<>();
    for (Class<?> binding : BINDINGS) {
      try {
        Object bound;
        try {
          // The static method is invoked with a null receiver; view binding generates this
          // one-argument form for layouts with a regular root.
          bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (NoSuchMethodException mergeLayout) {
          Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
          bound = inflate.invoke(null, inflater, new FrameLayout(activity));
        }
        // getRoot must return a view for the binding to count as inflated.
        assertNotNull(binding.getMethod("getRoot").invoke(bound));
      } catch (InvocationTargetException e) {
        failures.add(binding.getSimpleName() + ": " + e.getCause());
      }
    }
    // All failures, one per line, form the message, so they are reported together.
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }
}
