/*
 * Immutable wrapper around a RawQuickcheck held by reference; the getter returns that same object,
 * so every subscriber shares it and none gets a private copy.
 */
package at.pulse7.android.event.quickcheck;

import at.pulse7.android.beans.quickcheck.RawQuickcheck;

/**
 * Carries a finished quickcheck measurement, to be stored and evaluated.
 */
public class QuickcheckCreatedEvent {

    private final RawQuickcheck rawQuickcheck;

    public QuickcheckCreatedEvent(RawQuickcheck rawQuickcheck) {
        this.rawQuickcheck = rawQuickcheck;
    }

    public RawQuickcheck getRawQuickcheck() {
        return rawQuickcheck;
    }
}
