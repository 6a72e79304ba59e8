/*
 * Lists the achievement kinds. Each constant carries the string resource id of its name, which the
 * constructor stores and getNameId returns.
 */
package at.pulse7.android.beans.achievements;

import at.pulse7.android.R;

public enum AchievementType {
  HELD_DER_ARBEIT(R.string.achievement_heldderarbeit),
  MESSMEISTER(R.string.achievement_messmeister),
  SHARE_ONIMO(R.string.achievement_shareonimo),
  CHILLMEISTER(R.string.achievement_chillmeister),
  JUNGBRUNNEN(R.string.achievement_jungbrunnen);



  /**
   * Set once per constant by the constructor and never changed afterwards.
   */
  private int mNameId;

  AchievementType(int nameId) {
    mNameId = nameId;
  }

  public int getNameId() {
    return mNameId;
  }
}
