/*
 * Mutable card record with plain accessors; the state and type enums stay null until set.
 */
package at.pulse7.android.beans.card;

import at.pulse7.android.beans.user.CardState;

/**
 * A card of the subscription: id, printed code, state and type.
 */
public class CardInfo {
    /**
     * Primitive, so an unset id reads 0 rather than null.
     */
    private long id;
    /**
     * The printed code as given; no format check is made.
     */
    private String code;
    private CardState state;
    private CardType cardType;

    public long getId() {
        return this.id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public CardState getState() {
        return this.state;
    }

    public void setState(final CardState state) {
        this.state = state;
    }

    public CardType getCardType() {
        return this.cardType;
    }

    public void setCardType(final CardType cardType) {
        this.cardType = cardType;
    }
}
