/*
 * Mutable chat message linking sender and recipient persons with a send time and text.
 */
package at.pulse7.android.beans.chat;

import at.pulse7.android.beans.user.Person;

import java.util.Date;

public class ChatMessage {
  /**
   * Whole Person objects, not ids; both may be null until set.
   */
  private Person sender;
  private Person recipient;
  /**
   * Stored by reference, so altering the Date afterwards changes this message's time.
   */
  private Date sentDate;
  private String text;

  public Person getSender() {
    return this.sender;
  }

  public void setSender(final Person sender) {
    this.sender = sender;
  }

  public Person getRecipient() {
    return this.recipient;
  }

  public void setRecipient(final Person recipient) {
    this.recipient = recipient;
  }

  public Date getSentDate() {
    return this.sentDate;
  }

  public void setSentDate(final Date sentDate) {
    this.sentDate = sentDate;
  }

  public String getText() {
    return this.text;
  }

  public void setText(final String text) {
    this.text = text;
  }
}
