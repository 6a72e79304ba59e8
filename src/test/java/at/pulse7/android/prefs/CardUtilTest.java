/*
 * Stores a subscription's cards through SubscriptionUtil and reads them back through CardUtil and
 * the card service from the same default preferences. Cards of type Other are read as the
 * Vitalmonitor card and FlowHRV cards as the Flow card. Adding a card with an id that is already
 * stored replaces that card. Storing a subscription without cards leaves no cards at all.
 */
package at.pulse7.android.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.beans.card.CardInfo;
import at.pulse7.android.beans.card.CardType;
import at.pulse7.android.beans.device.SubscriptionInfo;
import at.pulse7.android.beans.user.CardState;
import at.pulse7.android.modules.SL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cards kept in the stored subscription, as sign-in stores them and the card screens add them. */
@RunWith(RobolectricTestRunner.class)
public class CardUtilTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Builds a card with only the fields these lookups read.
   */
  private static CardInfo card(long id, String code, CardState state, CardType type) {
    CardInfo card = new CardInfo();
    card.setId(id);
    card.setCode(code);
    card.setState(state);
    card.setCardType(type);
    return card;
  }

  @Test
  public void cardsRoundTripThroughTheStoredSubscription() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    SubscriptionInfo subscription = new SubscriptionInfo();
    // A single Other card, read below as the Vitalmonitor card.
    subscription.setCardInfos(new CardInfo[] {card(7, "VM-7", CardState.Active, CardType.Other)});
    SubscriptionUtil.updateSubscriptionInfo(prefs, subscription);
    assertEquals("VM-7", CardUtil.getVitalmonitorCardCodeFromPreferences(app));
    // There is no FlowHRV card yet, so the Flow lookup gives null.
    assertNull(CardUtil.getFlowCardInfoFromPreferences(app));

    CardUtil.addCardInfoToPreferences(app, card(8, "FL-8", CardState.Available, CardType.FlowHRV));
    // Id 7 is stored already, so this card takes its place and the count stays at 2.
    CardUtil.addCardInfoToPreferences(app, card(7, "VM-7b", CardState.Locked, CardType.Other));
    assertEquals(2, CardUtil.getCardInfosFromPreferences(app).length);
    assertEquals("FL-8", CardUtil.getFlowCardCodeFromPreferences(app));
    // The card service reads the same stored cards, so it sees the replaced code and state.
    CardInfo vitalmonitor = SL.getCardService().getCard(7);
    assertEquals("VM-7b " + CardState.Locked, vitalmonitor.getCode() + " " + vitalmonitor.getState());
    assertEquals(CardState.Available, SL.getCardService().getCard(CardType.FlowHRV).getState());

    // A subscription with no card array clears every stored card, including the one added
    // separately.
    SubscriptionUtil.updateSubscriptionInfo(prefs, new SubscriptionInfo());
    assertNull(CardUtil.getCardInfosFromPreferences(app));
    assertNull(SL.getCardService().getCard(8));
  }
}
