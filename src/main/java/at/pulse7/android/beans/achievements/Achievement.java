/*
 * Models one achievement: its type, a progress count, three thresholds for bronze, silver and
 * gold, and resource ids for its images and texts. The medal state is derived from progress by
 * testing the gold limit first, then silver, then bronze. For most types, setProgress recomputes
 * the state. JUNGBRUNNEN works the other way: its state is set directly, and setAchievementState
 * then fixes its progress at 0, 10, 20 or 30.
 */
package at.pulse7.android.beans.achievements;

import java.io.Serializable;

public class Achievement implements Serializable {
  private AchievementType mType;
  private AchievementState mAchievementState;

  /**
   * The raw count compared against the limits. For JUNGBRUNNEN it is written from the state
   * instead.
   */
  private int mProgress;

  /**
   * Limits are inclusive. Because gold is tested first, the ladder assumes bronze is at most
   * silver and silver is at most gold.
   */
  private int mLimitBronze;
  private int mLimitSilver;
  private int mLimitGold;

  private int mDrawableIdTop;
  private int mDrawableIdGrid;
  private int mDrawableIdDetail;

  private int mDrawableIdNotification;

  private int mNameId;
  private int mMotivationTextId;
  private int mGoalTextId;
  private int mGoalReachedTextId;

  public Achievement(AchievementType type, int progress, int limitBronze, int limitSilver, int limitGold, int drawableIdTop, int drawableIdGrid, int drawableIdDetail, int drawableIdNotification, int nameId, int motivationTextId, int goalTextId, int goalReachedTextId) {
    mType = type;
    mProgress = progress;
    mLimitBronze = limitBronze;
    mLimitSilver = limitSilver;
    mLimitGold = limitGold;
    mDrawableIdTop = drawableIdTop;
    mDrawableIdGrid = drawableIdGrid;
    mDrawableIdDetail = drawableIdDetail;
    mDrawableIdNotification = drawableIdNotification;
    mNameId = nameId;
    mMotivationTextId = motivationTextId;
    mGoalTextId = goalTextId;
    mGoalReachedTextId = goalReachedTextId;
    // The state starts at NONE whatever progress was passed. Call setProgress or
    // setAchievementState to derive it.
    mAchievementState = AchievementState.NONE;
  }

  public AchievementType getType() {
    return mType;
  }

  public int getProgress() {
    return mProgress;
  }

  public int getLimitBronze() {
    return mLimitBronze;
  }

  public int getLimitSilver() {
    return mLimitSilver;
  }

  public int getLimitGold() {
    return mLimitGold;
  }

  public int getDrawableIdTop() {
    return mDrawableIdTop;
  }

  public int getDrawableIdGrid() {
    return mDrawableIdGrid;
  }

  public int getDrawableIdDetail() {
    return mDrawableIdDetail;
  }

  public int getDrawableIdNotification() {
    return mDrawableIdNotification;
  }

  public int getNameId() {
    return mNameId;
  }

  public int getMotivationTextId() {
    return mMotivationTextId;
  }

  public int getGoalTextId() {
    return mGoalTextId;
  }

  public int getGoalReachedTextId() { return mGoalReachedTextId; }

  public AchievementState getAchievementState() {
    return mAchievementState;
  }

  /**
   * A pure check with no side effect. With limits 10, 20 and 30, progress 25 fails the gold test
   * and passes silver, so it returns SILVER; progress 9 returns NONE.
   */
  public AchievementState getAchievementState(int progress) {
    if(progress >= mLimitGold) {
      return AchievementState.GOLD;
    } else if(progress >= mLimitSilver) {
      return AchievementState.SILVER;
    } else if(progress >= mLimitBronze) {
      return AchievementState.BRONZE;
    } else {
      return AchievementState.NONE;
    }
  }

  /**
   * Uses the same ladder as getAchievementState(int) but stores the result. mProgress is left
   * unchanged.
   */
  public void setAchievementState(int progress) {
    if(progress >= mLimitGold) {
      mAchievementState = AchievementState.GOLD;
    } else if(progress >= mLimitSilver) {
      mAchievementState = AchievementState.SILVER;
    } else if(progress >= mLimitBronze) {
      mAchievementState = AchievementState.BRONZE;
    } else {
      mAchievementState = AchievementState.NONE;
    }
  }

  public void setAchievementState(AchievementState achievementState) {
    mAchievementState = achievementState;

    // Only JUNGBRUNNEN maps the state back to a progress value; other types keep their progress. A
    // null state matches no branch, so progress stays as it was.
    if(mType == AchievementType.JUNGBRUNNEN) {
      if(achievementState == AchievementState.NONE) {
        mProgress = 0;
      } else if(achievementState == AchievementState.BRONZE) {
        mProgress = 10;
      } else if(achievementState == AchievementState.SILVER) {
        mProgress = 20;
      } else if(achievementState == AchievementState.GOLD) {
        mProgress = 30;
      }
    }
  }

  /**
   * Progress is stored in every case. For types other than JUNGBRUNNEN, the state is then
   * recomputed; for example, limits 5, 15 and 30 with progress 15 give SILVER.
   */
  public void setProgress(int progress) {
    mProgress = progress;

    // For Jungbrunnen explicitly set the achievement state
    if(mType != AchievementType.JUNGBRUNNEN) {
      setAchievementState(progress);
    }
  }
}
