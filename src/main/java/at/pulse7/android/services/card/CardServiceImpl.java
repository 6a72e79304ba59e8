/*
 * Finds cards in the subscription saved in shared preferences. Each call rereads that subscription
 * through SubscriptionUtil, so a lookup always sees the latest stored data.
 */
package at.pulse7.android.services.card;

import android.content.SharedPreferences;

import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.prefs.SubscriptionUtil;

public class CardServiceImpl implements CardService {

    private SharedPreferences preferences;

    public CardServiceImpl(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public CardInfo getCard(int id) {
        // Scans the cards in order and returns the first one whose id matches. It returns null
        // when nothing matches or the subscription has no card array.
        CardInfo[] cardInfos = SubscriptionUtil.getSubscriptionInfoFromPreferences(preferences).getCardInfos();
        if (cardInfos != null) {
            for (CardInfo cardInfo : cardInfos) {
                if (cardInfo.getId() == id) {
                    return cardInfo;
                }
            }
        }

        return null;
    }

    @Override
    public CardInfo getCard(CardType cardType) {
        CardInfo[] cardInfos = SubscriptionUtil.getSubscriptionInfoFromPreferences(preferences).getCardInfos();
        if (cardInfos != null) {
            for (CardInfo cardInfo : cardInfos) {
                // Types are compared with ==, that is, by reference, and the first card of that
                // type wins.
                if (cardInfo.getCardType() == cardType) {
                    return cardInfo;
                }
            }
        }

        return null;
    }
}
