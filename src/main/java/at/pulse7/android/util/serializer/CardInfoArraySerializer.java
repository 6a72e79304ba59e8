/*
 * Turns an array of card records into one string and back. Each card is written as
 * id;code;state;type followed by #, and reading splits on # and then ; to rebuild each card,
 * parsing the id as a long and matching state and type by enum constant name.
 */
package at.pulse7.android.util.serializer;

import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.user.CardState;

public class CardInfoArraySerializer {
    private static final String CARD_INFO_SEPERATOR = "#";
    private static final String CARD_PROP_SEPARATOR = ";";

    public static String serializeCardInfoArray(CardInfo[] cardInfoArray) {
        StringBuffer sb = new StringBuffer();

        for (CardInfo cardInfo : cardInfoArray) {
            sb.append(String.valueOf(cardInfo.getId()) + CARD_PROP_SEPARATOR);
            sb.append(cardInfo.getCode() + CARD_PROP_SEPARATOR);
            sb.append(cardInfo.getState().toString() + CARD_PROP_SEPARATOR);
            sb.append(cardInfo.getCardType().toString());
            // Every record ends with #, so two cards give "1;a;S;T#2;b;S;T#"; split drops the
            // trailing empty piece, leaving exactly two entries.
            sb.append(CARD_INFO_SEPERATOR);
        }

        return sb.toString();
    }

    public static CardInfo[] deserializeCardInfoString(String cardInfoStringArray) {
        // An empty array serializes to "", which comes back as null rather than as an empty array.
        if (cardInfoStringArray == null || cardInfoStringArray.equals("")) {
            return null;
        }

        String[] cardInfoStrings = cardInfoStringArray.split(CARD_INFO_SEPERATOR);
        CardInfo[] cardInfos = new CardInfo[cardInfoStrings.length];
        int count = 0;

        for (String cardInfoString : cardInfoStrings) {
            CardInfo cardInfo = new CardInfo();
            String[] cardInfoProps = cardInfoString.split(CARD_PROP_SEPARATOR);

            cardInfo.setId(Long.valueOf(cardInfoProps[0]));
            cardInfo.setCode(cardInfoProps[1]);
            cardInfo.setState(CardState.valueOf(cardInfoProps[2]));
            cardInfo.setCardType(CardType.valueOf(cardInfoProps[3]));
            cardInfos[count] = cardInfo;
            count++;
        }

        return cardInfos;
    }
}
