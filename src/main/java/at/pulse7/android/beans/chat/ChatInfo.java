/*
 * Bundles a TrainerInfo, a list of ChatMessage objects and an int count, built either empty and
 * filled through setters or all at once through the three-argument constructor.
 */
package at.pulse7.android.beans.chat;

import at.pulse7.android.beans.trainer.TrainerInfo;

import java.util.List;

public class ChatInfo {
  private TrainerInfo trainerInfo;
  private List<ChatMessage> newMessages;
  /**
   * Stored separately from newMessages, so it need not equal that list's size; nothing here keeps
   * the two in step.
   */
  private int newMessageCount;

  /**
   * Leaves trainerInfo and newMessages null and the count 0.
   */
  public ChatInfo() {
  }

  public ChatInfo(final TrainerInfo trainerInfo, final List<ChatMessage> newMessages, final int newMessageCount) {
    this.trainerInfo = trainerInfo;
    this.newMessages = newMessages;
    this.newMessageCount = newMessageCount;
  }

  public TrainerInfo getTrainerInfo() {
    return this.trainerInfo;
  }

  public void setTrainerInfo(final TrainerInfo trainerInfo) {
    this.trainerInfo = trainerInfo;
  }

  public List<ChatMessage> getNewMessages() {
    return this.newMessages;
  }

  public void setNewMessages(final List<ChatMessage> newMessages) {
    this.newMessages = newMessages;
  }

  public int getNewMessageCount() {
    return this.newMessageCount;
  }

  public void setNewMessageCount(final int newMessageCount) {
    this.newMessageCount = newMessageCount;
  }

}
