/*
 * Declares an empty final class with no fields or methods.
 */
package at.pulse7.android.ui.preferences.reminders;

public final class NotificationSettingsActivity$$ExternalSyntheticApiModelOutline0 {
}
