/*
 * Looks up a card from the stored subscription, by numeric id or by card type.
 */
package at.pulse7.android.services.card;

import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;

public interface CardService {

    CardInfo getCard(int id);

    CardInfo getCard(CardType cardType);

}
