/*
 * Maps each AchievementType to a freshly built Achievement with fixed values; nothing is cached,
 * so every call returns a new object.
 */
package at.pulse7.android.prefs;

import at.pulse7.android.R;
import at.pulse7.android.beans.achievements.Achievement;
import at.pulse7.android.beans.achievements.AchievementType;

/**
 * Builds each achievement with progress 0, its bronze/silver/gold limits and its texts and images.
 */
public class AchievementFactory {

	/**
	 * The arguments after the type always follow one order: progress, the three limits in rising
	 * order, the top, grid, detail and notification drawables, then the name, motivation, goal and
	 * goal-reached strings.
	 */
	public static Achievement getAchievement(AchievementType type) {
		// Switching on a null type throws NullPointerException before any case is reached.
		switch (type) {
		case HELD_DER_ARBEIT:
			// morning measurements
			return new Achievement(type, 0, 10, 50, 100,
					R.drawable.ic_achievement_heldderarbeit_top, R.drawable.ic_achievement_heldderarbeit_grid,
					R.drawable.ic_achievement_heldderarbeit_detail, R.drawable.ic_achievement_heldderarbeit_notification,
					R.string.achievement_heldderarbeit, R.string.achievement_heldderarbeit_motivation,
					R.string.achievement_heldderarbeit_goal, R.string.achievement_heldderarbeit_goal_reached);
		case MESSMEISTER:
			// measurements of all types
			return new Achievement(type, 0, 20, 100, 200,
					R.drawable.ic_achievement_messmeister_top, R.drawable.ic_achievement_messmeister_grid,
					R.drawable.ic_achievement_messmeister_detail, R.drawable.ic_achievement_messmeister_notification,
					R.string.achievement_messmeister, R.string.achievement_messmeister_motivation,
					R.string.achievement_messmeister_goal, R.string.achievement_messmeister_goal_reached);
		case SHARE_ONIMO:
			// shared measurements
			return new Achievement(type, 0, 1, 5, 10,
					R.drawable.ic_achievement_shareonimo_top, R.drawable.ic_achievement_shareonimo_grid,
					R.drawable.ic_achievement_shareonimo_detail, R.drawable.ic_achievement_shareonimo_notification,
					R.string.achievement_shareonimo, R.string.achievement_shareonimo_motivation,
					R.string.achievement_shareonimo_goal, R.string.achievement_shareonimo_goal_reached);
		// Its limits of 5, 20 and 50 sit below the 10, 50 and 100 of HELD_DER_ARBEIT.
		case CHILLMEISTER:
			// morning measurements with a stress level below 20
			return new Achievement(type, 0, 5, 20, 50,
					R.drawable.ic_achievement_chillmeister_top, R.drawable.ic_achievement_chillmeister_grid,
					R.drawable.ic_achievement_chillmeister_detail, R.drawable.ic_achievement_chillmeister_notification,
					R.string.achievement_chillmeister, R.string.achievement_chillmeister_motivation,
					R.string.achievement_chillmeister_goal, R.string.achievement_chillmeister_goal_reached);
		case JUNGBRUNNEN:
		// Any type without its own case, including constants added to the enum later, falls
		// through here and gets the JUNGBRUNNEN limits, drawables and strings while keeping its
		// own type.
		default:
			// the limits match the progress Achievement sets for each state
			return new Achievement(type, 0, 10, 20, 30,
					R.drawable.ic_achievement_jungbrunnen_top, R.drawable.ic_achievement_jungbrunnen_grid,
					R.drawable.ic_achievement_jungbrunnen_detail, R.drawable.ic_achievement_jungbrunnen_notification,
					R.string.achievement_jungbrunnen, R.string.achievement_jungbrunnen_motivation,
					R.string.achievement_jungbrunnen_goal, R.string.achievement_jungbrunnen_goal_reached);
		}
	}
}
