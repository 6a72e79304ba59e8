/*
 * The medal levels, from NONE up to GOLD, in ascending order.
 */
package at.pulse7.android.beans.achievements;

public enum AchievementState {
  NONE,
  BRONZE,
  SILVER,
  GOLD;
}
