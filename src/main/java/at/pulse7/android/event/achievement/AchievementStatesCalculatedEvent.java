/*
 * Carries the list of Achievement objects produced by an achievement-state calculation. The
 * constructor stores the passed list reference as it is, without copying it.
 */
package at.pulse7.android.event.achievement;

import at.pulse7.android.beans.achievements.Achievement;

import java.util.List;

public class AchievementStatesCalculatedEvent {

    private final List<Achievement> mAchievementList;

    public AchievementStatesCalculatedEvent(List<Achievement> mAchievementList) {
        this.mAchievementList = mAchievementList;
    }

    public List<Achievement> getAchievementList() {
        return mAchievementList;
    }
}
