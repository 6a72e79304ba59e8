/*
 * Stores and restores a subscription's card infos as one serialized string under a single key in
 * the SharedPreferences passed in. Reading always builds a fresh SubscriptionInfo. Writing either
 * replaces the string or removes the key.
 */
package at.pulse7.android.prefs;

import android.content.SharedPreferences;

import at.pulse7.android.beans.device.SubscriptionInfo;
import at.pulse7.android.util.serializer.CardInfoArraySerializer;

/**
 * Keeps the subscription in the default preferences; its cards are the only stored part.
 */
public class SubscriptionUtil {

	private static final String KEY_SUBSCRIPTION_CARD_INFOS = "subscriptionCardInfos";

	/**
	 * Never null; without stored cards the subscription has null card infos.
	 */
	public static SubscriptionInfo getSubscriptionInfoFromPreferences(SharedPreferences prefs) {
		SubscriptionInfo subscriptionInfo = new SubscriptionInfo();
		subscriptionInfo.setCardInfos(CardInfoArraySerializer.deserializeCardInfoString(prefs.getString(KEY_SUBSCRIPTION_CARD_INFOS, null)));
		return subscriptionInfo;
	}

	public static void updateSubscriptionInfo(SharedPreferences prefs, SubscriptionInfo subscriptionInfo) {
		SharedPreferences.Editor editor = prefs.edit();
		// Null card infos remove the key, so a later read finds nothing stored rather than a
		// serialized null.
		if (subscriptionInfo.getCardInfos() == null) {
			editor.remove(KEY_SUBSCRIPTION_CARD_INFOS);
		} else {
			editor.putString(KEY_SUBSCRIPTION_CARD_INFOS, CardInfoArraySerializer.serializeCardInfoArray(subscriptionInfo.getCardInfos()));
		}
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// an immediate read already sees the change.
		editor.apply();
	}
}
