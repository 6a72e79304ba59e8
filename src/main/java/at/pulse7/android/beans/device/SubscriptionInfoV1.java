/*
 * Read-only wrapper; with no setter, cardInfo stays null unless filled reflectively.
 */
package at.pulse7.android.beans.device;

import at.pulse7.android.beans.card.CardInfo;

/**
 * Answer to a card registration: the card that was added.
 */
public class SubscriptionInfoV1 {
    private CardInfo cardInfo;

    public CardInfo getCardInfo() {
        return this.cardInfo;
    }
}
