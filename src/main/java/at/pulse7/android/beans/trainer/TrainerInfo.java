/*
 * Mutable record joining a trainer's person data and card data, with a display-name helper and a
 * case-insensitive name order used for sorting.
 */
package at.pulse7.android.beans.trainer;

import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.user.CardState;

/**
 * A trainer the user shares data with, and the trainer's card. Ordered like the trainer table:
 * by last name, then first name, ignoring case.
 */
public class TrainerInfo implements Comparable<TrainerInfo> {
    /**
     * Primitive ids read 0 when unset, unlike the nullable String and enum fields.
     */
    private long personId;
    private String firstName;
    private String lastName;
    private long cardId;
    private String cardCode;
    private CardType cardType;
    private CardState cardState;
    private String imageUrl;

    public long getPersonId() {
        return this.personId;
    }

    public void setPersonId(final long personId) {
        this.personId = personId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public long getCardId() {
        return this.cardId;
    }

    public void setCardId(final long cardId) {
        this.cardId = cardId;
    }

    public String getCardCode() {
        return this.cardCode;
    }

    public void setCardCode(final String cardCode) {
        this.cardCode = cardCode;
    }

    public CardType getCardType() {
        return this.cardType;
    }

    public void setCardType(final CardType cardType) {
        this.cardType = cardType;
    }

    public CardState getCardState() {
        return this.cardState;
    }

    public void setCardState(final CardState cardState) {
        this.cardState = cardState;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * First and last name, e.g. "Anna Berger".
     */
    public String getName() {
        // Null parts print literally, e.g. a null first name with last name Berger gives "null
        // Berger".
        return this.firstName + " " + this.lastName;
    }

    @Override
    public int compareTo(final TrainerInfo other) {
        // CASE_INSENSITIVE_ORDER throws NullPointerException on a null name, so both trainers need
        // names set to be sorted.
        int result = String.CASE_INSENSITIVE_ORDER.compare(this.lastName, other.lastName);
        // On equal last names, e.g. "berger" and "Berger", first names decide, so Anna precedes
        // Bernd; equal names give 0 even for different persons, which a TreeSet would treat as
        // duplicates.
        return result != 0 ? result : String.CASE_INSENSITIVE_ORDER.compare(this.firstName, other.firstName);
    }
}
