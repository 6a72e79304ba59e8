/*
 * Immutable event around the list of stored quickchecks; because the list is not copied, whoever
 * builds it must stop changing it once the event is handed over, or subscribers see those changes.
 */
package at.pulse7.android.event.quickcheck;

import at.pulse7.android.beans.quickcheck.QuickcheckData;

import java.util.List;

/**
 * Carries the overview of all stored quickchecks, newest first; the list is kept by reference.
 */
public class QuickchecksLoadedEvent {

    private final List<QuickcheckData> quickchecks;

    public QuickchecksLoadedEvent(List<QuickcheckData> quickchecks) {
        this.quickchecks = quickchecks;
    }

    public List<QuickcheckData> getQuickchecks() {
        return quickchecks;
    }
}
