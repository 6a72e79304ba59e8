/*
 * Holds the CardInfo array; the getter returns the stored array itself, so element changes are
 * shared.
 */
package at.pulse7.android.beans.device;

import at.pulse7.android.beans.card.CardInfo;

public class SubscriptionInfo {
    private CardInfo[] cardInfos;

    public CardInfo[] getCardInfos() {
        return this.cardInfos;
    }

    public void setCardInfos(final CardInfo[] cardInfos) {
        this.cardInfos = cardInfos;
    }
}
