/*
 * Immutable event holding one Person reference; the Person itself is mutable, so changes to it
 * show to every holder.
 */
package at.pulse7.android.event.profile;

import at.pulse7.android.beans.user.Person;

/**
 * Carries the person as the server returned it.
 */
public class PersonalDataAvailableEvent {

    private final Person person;

    public PersonalDataAvailableEvent(Person person) {
        this.person = person;
    }

    public Person getPerson() {
        return person;
    }
}
