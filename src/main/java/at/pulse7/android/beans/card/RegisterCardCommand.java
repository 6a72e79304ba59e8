/*
 * Mutable holder for the code of a card to register, kept exactly as given.
 */
package at.pulse7.android.beans.card;

public class RegisterCardCommand {
    private String cardCode;

    public String getCardCode() {
        return this.cardCode;
    }

    public void setCardCode(final String cardCode) {
        this.cardCode = cardCode;
    }
}
