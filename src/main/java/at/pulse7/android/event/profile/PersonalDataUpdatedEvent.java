/*
 * Immutable event that wraps the edited Person by reference, so changes made to that object after
 * construction are seen by whoever reads it.
 */
package at.pulse7.android.event.profile;

import at.pulse7.android.beans.user.Person;

/**
 * Request carrying the edited person, to be sent to the server.
 */
public class PersonalDataUpdatedEvent {

    private final Person updatedPerson;

    public PersonalDataUpdatedEvent(Person updatedPerson) {
        this.updatedPerson = updatedPerson;
    }

    public Person getUpdatedPerson() {
        return updatedPerson;
    }
}
