/*
 * Asks for achievement states to be calculated. Two flags, fixed at construction, tell the handler
 * how to run the calculation.
 */
package at.pulse7.android.event.achievement;

public class CalculateAchievementStatesEvent {

    /**
     * Both flags are final, so each combination of flags needs its own new event instance.
     */
    private final boolean mOnlyShares;
    private final boolean mFireNotifications;

    public CalculateAchievementStatesEvent(boolean onlyShares, boolean fireNotifications) {
        mOnlyShares = onlyShares;
        mFireNotifications = fireNotifications;
    }

    public boolean getFireNotifications() {
        return mFireNotifications;
    }

    public boolean getOnlyShares() {
        return mOnlyShares;
    }
}
