/*
 * Holds string constants naming app screens for analytics tracking, with dot-separated names
 * marking sub-screens within an area.
 */
package at.pulse7.android.ga;

/**
 * Use this class to add more constants that are used by the Android Application.
 */
public class GoogleAnalyticsConstants {

  public static final String GA_PROFILE_SETTINGS_SCREEN = "Settins.Profile";
  /**
   * Settings sub-screens nest under the Settings area, and chart selection nests one level deeper
   * under Statistics.
   */
  public static final String GA_TRAINER_SETTINGS_SCREEN = "Settings.Trainer";
  public static final String GA_STATISTICS_SETTINGS_SCREEN = "Settings.Statistics";
  public static final String GA_STATISTICS_SETTINGS_CHART_SELECTION_SCREEN = "Settings.Statistics.ChartSelection";

  public static final String GA_SIGNIN_SCREEN = "SignIn";

  public static final String GA_HEART_RATE_LIMITS = "HeartRateLimits";
  public static final String GA_CHESTBELT_SETTINGS = "ChestbeltSettings";
  public static final String GA_MEASUREMENT_PROTOCOL_REVIEW = "Measurement.ReviewProtocol";

  /**
   * Sign-up screens share the Registration prefix, while sign-in uses its own name.
   */
  public static final String GA_SIGNUP_SCREEN = "Registration";
  public static final String GA_SIGNUP_PROFILE_SCREEN = "Registration.Profile";
  public static final String GA_SIGNUP_CARD_CODE_SCREEN = "Registration.CardCode";

  public static final String GA_SETTINGS_SCREEN = "Settings";
  public static final String GA_CHAT = "Chat";
  public static final String GA_STATISTICS = "Statistics";

  /**
   * Measurement screens are split by measurement kind, with Biofeedback and Quickcheck each given
   * their own prefix.
   */
  public static final String GA_MEASUREMENT = "Measurement";
  public static final String GA_BIOFEEDBACK_MEASUREMENT = "Biofeedback.Measurement";
  public static final String GA_QUICKCHECK_MEASUREMENT = "Quickcheck.Measurement";
  public static final String GA_MEASUREMENT_TYPE_DESCRIPTION = "Measurement.TypeDescription";

  public static final String GA_BIOFEEDBACK_DESCRIPTION = "Biofeedback.Description";
  public static final String GA_MEASUREMENT_PROTOCOL = "Measurement.Protocol";

  /**
   * Introduction screens, one generic and one for Quickcheck.
   */
  public static final String GA_MEASUREMENT_INTRODUCTION = "Measurement.Introduction";
  public static final String GA_QUICKCHECK_INTRODUCTION = "Quickcheck.Introduction";

  /**
   * Per-kind statistics screens, distinct from the general Statistics screen above.
   */
  public static final String GA_BIOFEEDBACK_STATISTICS = "Biofeedback.Statistics";
  public static final String GA_QUICKCHECK_STATISTICS = "Quickcheck.Statistics";

  /**
   * Screen for the profile picture, named on its own rather than under Settings.
   */
  public static final String GA_PROFILE_PIC_SCREEN = "ProfilePicture";
}
