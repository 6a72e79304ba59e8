/*
 * Sets up process-wide state when the application starts. onCreate first configures the SL locator
 * with this context and reads the stored card info and preferences. It then swaps Android's
 * default typefaces for fonts from the app assets, using reflection on private Typeface fields.
 * Last, it calls each SL getter so that, as its comment says, the syncer instances are created
 * early. SL.configure must come first, because every getter in forceInitSyncers runs after it.
 */
package at.pulse7.android;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.modules.SL;
import at.pulse7.android.prefs.CardUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class VitalMonitorApp extends MultiDexApplication {
  private static final String BOLD_ITALIC_FONT_FILENAME = "fonts/SourceSansPro-Bold.ttf";
  private static final String BOLD_FONT_FILENAME = "fonts/SourceSansPro-Bold.ttf";
  private static final String ITALIC_FONT_FILENAME = "fonts/SourceSansPro-Light.ttf";
  private static final String NORMAL_FONT_FILENAME = "fonts/SourceSansPro-Regular.ttf";

  @Override
  public void onCreate() {
    super.onCreate();

    // Runs before any other SL call in this class. The getters reached later through
    // forceInitSyncers depend on this order.
    SL.configure(this);

    SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    CardInfo vitalTouchCardInfo = CardUtil.getVitalmonitorCardInfoFromPreferences(this);
    CardInfo pulseFlowCardInfo = CardUtil.getFlowCardInfoFromPreferences(this);

    String currentCardCode = (pulseFlowCardInfo != null) ? pulseFlowCardInfo.getCode() : null;
    if(vitalTouchCardInfo != null) {
      currentCardCode = vitalTouchCardInfo.getCode();
    }

    if(currentCardCode == null) {
      currentCardCode = mPreferences.getString("cardCode", null);
    }
    String email = mPreferences.getString("userName", null);

    // Set default font
    setDefaultFont();

    // Creates all syncer instances early
    forceInitSyncers();
  }

  /**
   * Each getter is called only for its effect, and every returned value is dropped. This runs at
   * the end of onCreate, after SL.configure.
   */
  private void forceInitSyncers() {
    SL.getProfilePictureSyncer();
    SL.getPersonalDataSyncer();
    SL.getMeasurementSyncer();
    SL.getDeviceSyncer();
    SL.getAuthSyncer();
    SL.getChatSyncer();
    SL.getTrainerSyncer();
    SL.getHeartRateLimitsSyncer();
    SL.getLocalDataProvider();
    SL.getQuickcheckSyncer();
  }

  private void setDefaultFont() {
    // All four typefaces are loaded up front so that both reflective blocks below can use them.
    final Typeface normal = Typeface.createFromAsset(getAssets(), NORMAL_FONT_FILENAME);
    final Typeface italic = Typeface.createFromAsset(getAssets(), ITALIC_FONT_FILENAME);
    final Typeface boldItalic = Typeface.createFromAsset(getAssets(), BOLD_ITALIC_FONT_FILENAME);
    final Typeface bold = Typeface.createFromAsset(getAssets(), BOLD_FONT_FILENAME);

    // The whole private system font map is replaced, not merged into. After the set, the map holds
    // exactly two family names, and both point at the regular font.
    final Map<String, Typeface> newMap = new HashMap<String, Typeface>();
    newMap.put("sans", normal);
    newMap.put("sans-serif", normal);
    // Catching Throwable means a missing field or a denied access only prints a stack trace.
    // Startup continues, and the second block still runs.
    try {
      final Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
      staticField.setAccessible(true);
      staticField.set(null, newMap);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    // also override normal, bold and italic style fonts
    try {
      // All four fields are set in sequence inside one try. If one lookup or set fails, it and
      // every field after it keep their platform values.
      final Field staticField = Typeface.class.getDeclaredField("DEFAULT");
      staticField.setAccessible(true);
      staticField.set(null, normal);

      final Field defaultBoldField = Typeface.class.getDeclaredField("DEFAULT_BOLD");
      defaultBoldField.setAccessible(true);
      defaultBoldField.set(null, bold);

      final Field sansSerifField = Typeface.class.getDeclaredField("SANS_SERIF");
      sansSerifField.setAccessible(true);
      sansSerifField.set(null, normal);

      final Field sDefaultsField = Typeface.class.getDeclaredField("sDefaults");
      sDefaultsField.setAccessible(true);
      // The order matches the Typeface style constants NORMAL 0, BOLD 1, ITALIC 2 and BOLD_ITALIC
      // 3. So the entry at index Typeface.BOLD is the bold font.
      sDefaultsField.set(null, new Typeface[] {
              normal, bold, italic, boldItalic
      });
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
