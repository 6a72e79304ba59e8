package at.pulse7.android.beans.notification;

import java.util.Calendar;

/**
 * Bean to represent a notification. It contains all information
 * to fill a notification with data, such as the message, time, shown weekdays and
 * shows if the notification is enabled.
 * The field mId identifies the notification.
 */
public class NotificationInfo {
    private String mMessage;
    private Calendar mCalendar;
    private boolean[] mSelectedWeekdays;
    private boolean mIsEnabled;
    private int mId;

    /**
     * Creates a new instance of NotificationInfo with the given parameters.
     *
     * @param message          The message of the notification.
     * @param calendar         The time of the notification.
     * @param selectedWeekdays The weekdays on which the notification will be shown.
     */
    public NotificationInfo(String message, Calendar calendar, boolean[] selectedWeekdays) {
        // The message, calendar and weekday array are stored by reference, not copied, so later
        // changes by the caller show through.
        mMessage = message;
        mCalendar = calendar;
        mSelectedWeekdays = selectedWeekdays;
        // A new notification always starts enabled.
        mIsEnabled = true;
        // % binds tighter than -, so this is (millis % Integer.MAX_VALUE) - 6, a long from -6 to
        // Integer.MAX_VALUE - 7, which always fits the int cast. For example, millis 2147483657
        // gives 10 - 6 = 4. Two instances made in the same millisecond get the same id.
        mId = (int)(System.currentTimeMillis() % Integer.MAX_VALUE - 6);
    }

    /**
     * @return The message of the notification.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @return The time of the notification.
     */
    public Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * @return A boolean array with the weekdays on which the notification will be shown.
     */
    public boolean[] getSelectedWeekdays() {
        // Returns the stored array itself, so writes to it change this notification.
        return mSelectedWeekdays;
    }

    /**
     * Sets the selected weekdays of the notification.
     *
     * @param selectedWeekdays A boolean array with the weekdays on which the notification
     *                         will be shown.
     */
    public void setSelectedWeekdays(boolean[] selectedWeekdays) {
        mSelectedWeekdays = selectedWeekdays;
    }

    /**
     * Sets the message of the notification.
     *
     * @param message The message of the notification.
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * Sets the time of the notification.
     *
     * @param calendar The time of the notification.
     */
    public void setCalendar(Calendar calendar) {
        mCalendar = calendar;
    }

    /**
     * @return If the notification is enabled.
     */
    public boolean getIsEnabled() {
        return mIsEnabled;
    }

    /**
     * Enables the notification.
     */
    public void enable() {
        mIsEnabled = true;
    }

    /**
     * Disables the notification.
     */
    public void disable() {
        mIsEnabled = false;
    }

    /**
     * Sets the notification to enabled or disabled.
     *
     * @param isEnabled boolean if the notification is enabled or disabled.
     */
    public void setIsEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    /**
     * @return The id of the notification.
     */
    public int getId() {
        // The id is fixed at construction and has no setter.
        return mId;
    }
}
