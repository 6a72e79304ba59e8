/*
 * Groups a token string with the subscription info and personal data that accompany it. Each of
 * the three fields has a plain getter and setter. There is no explicit constructor, so all three
 * fields stay null until they are set.
 */
package at.pulse7.android.beans.auth;

import at.pulse7.android.beans.device.SubscriptionInfo;
import at.pulse7.android.beans.user.Person;

public class Token {

  private String token;
  private SubscriptionInfo subscriptionInfo;
  private Person personalData;

  public void setToken(String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }

  public SubscriptionInfo getSubscriptionInfo() {
    return subscriptionInfo;
  }

  public void setSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
    this.subscriptionInfo = subscriptionInfo;
  }

  public Person getPersonalData() {
    return personalData;
  }

  public void setPersonalData(Person personalData) {
    this.personalData = personalData;
  }
}
