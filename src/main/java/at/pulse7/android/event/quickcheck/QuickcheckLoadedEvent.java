/*
 * Immutable event holding one QuickcheckData by reference; subscribers must test the getter's
 * result for null before reading any of its fields.
 */
package at.pulse7.android.event.quickcheck;

import at.pulse7.android.beans.quickcheck.QuickcheckData;

/**
 * Carries the loaded quickcheck; null when none had the requested id.
 */
public class QuickcheckLoadedEvent {

    private final QuickcheckData quickcheck;

    public QuickcheckLoadedEvent(QuickcheckData quickcheck) {
        this.quickcheck = quickcheck;
    }

    public QuickcheckData getQuickcheck() {
        return quickcheck;
    }
}
