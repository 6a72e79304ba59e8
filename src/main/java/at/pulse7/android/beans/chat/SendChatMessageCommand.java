/*
 * Mutable command carrying a recipient person id, a source device id and message text; the ids are
 * boxed Long, so each stays null until set.
 */
package at.pulse7.android.beans.chat;

public class SendChatMessageCommand {
  private Long recipientPersonId;
  private Long sourceDeviceId;
  private String text;

  public Long getRecipientPersonId() {
    return this.recipientPersonId;
  }

  public void setRecipientPersonId(final Long recipientPersonId) {
    this.recipientPersonId = recipientPersonId;
  }

  public Long getSourceDeviceId() {
    return this.sourceDeviceId;
  }

  public void setSourceDeviceId(final Long sourceDeviceId) {
    this.sourceDeviceId = sourceDeviceId;
  }

  public String getText() {
    return this.text;
  }

  public void setText(final String text) {
    this.text = text;
  }
}
