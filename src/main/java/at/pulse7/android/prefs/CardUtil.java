/*
 * Works on the SubscriptionInfo that SubscriptionUtil keeps in the default preferences. Every read
 * loads it anew; adding a card copies its array into a list, edits the list and writes the whole
 * info back. The load timestamps for each card are kept under separate keys.
 */
package at.pulse7.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.device.SubscriptionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads and adds the cards of the subscription stored by SubscriptionUtil. The vitalmonitor card
 * has type Other, the flow card type FlowHRV.
 */
public class CardUtil {

	public static CardInfo getVitalmonitorCardInfoFromPreferences(Context context) {
		return getCardInfoForType(context, CardType.Other);
	}

	public static CardInfo getFlowCardInfoFromPreferences(Context context) {
		return getCardInfoForType(context, CardType.FlowHRV);
	}

	public static String getVitalmonitorCardCodeFromPreferences(Context context) {
		return getCardCodeForType(context, CardType.Other);
	}

	public static String getFlowCardCodeFromPreferences(Context context) {
		return getCardCodeForType(context, CardType.FlowHRV);
	}

	/**
	 * Null when no card of the type is stored.
	 */
	public static String getCardCodeForType(Context context, CardType cardType) {
		CardInfo cardInfo = getCardInfoForType(context, cardType);
		return cardInfo == null ? null : cardInfo.getCode();
	}

	/**
	 * Null when no cards are stored.
	 */
	public static CardInfo[] getCardInfosFromPreferences(Context context) {
		return SubscriptionUtil.getSubscriptionInfoFromPreferences(getPreferences(context)).getCardInfos();
	}

	/**
	 * A stored card with the same id is replaced, any other card is appended.
	 */
	public static void addCardInfoToPreferences(Context context, CardInfo cardInfo) {
		SharedPreferences prefs = getPreferences(context);
		SubscriptionInfo subscriptionInfo = SubscriptionUtil.getSubscriptionInfoFromPreferences(prefs);
		// Arrays.asList would give a list of fixed size, so the cards are copied into an ArrayList
		// that allows remove and add.
		List<CardInfo> cardInfos = new ArrayList<CardInfo>();
		if (subscriptionInfo.getCardInfos() != null) {
			cardInfos.addAll(Arrays.asList(subscriptionInfo.getCardInfos()));
		}
		// Removes at most the first card with the same id; breaking right after the removal also
		// avoids skipping the element that shifts into index i.
		for (int i = 0; i < cardInfos.size(); i++) {
			if (cardInfos.get(i).getId() == cardInfo.getId()) {
				cardInfos.remove(i);
				break;
			}
		}
		// A replaced card moves to the end; for example, ids [1, 2, 3] plus a new card 1 give [2,
		// 3, 1].
		cardInfos.add(cardInfo);
		subscriptionInfo.setCardInfos(cardInfos.toArray(new CardInfo[0]));
		SubscriptionUtil.updateSubscriptionInfo(prefs, subscriptionInfo);
	}

	/**
	 * The last modification time (epoch milliseconds) loaded for the card, or null before the first load.
	 */
	public static String getLastUpdatedTimestamp(Context context, String cardCode) {
		// Each card code has its own key, so code "X1" uses "lastUpdatedTimestamp_X1"; a null code
		// yields the key "lastUpdatedTimestamp_null".
		return getPreferences(context).getString("lastUpdatedTimestamp_" + cardCode, null);
	}

	public static void setLastUpdatedTimestamp(Context context, String cardCode, long timestamp) {
		// Stored as a decimal string; apply updates the preferences in memory at once and writes
		// them to disk in the background.
		getPreferences(context).edit().putString("lastUpdatedTimestamp_" + cardCode, String.valueOf(timestamp)).apply();
	}

	/**
	 * Returns the first card of the type in stored order, so when two cards share a type the later
	 * one is never found.
	 */
	private static CardInfo getCardInfoForType(Context context, CardType cardType) {
		CardInfo[] cardInfos = getCardInfosFromPreferences(context);
		if (cardInfos != null) {
			for (CardInfo cardInfo : cardInfos) {
				if (cardInfo.getCardType() == cardType) {
					return cardInfo;
				}
			}
		}
		return null;
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
