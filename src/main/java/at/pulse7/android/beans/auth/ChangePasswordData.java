/*
 * Write-only pair of old and new password, kept as given; nothing here checks that they differ.
 */
package at.pulse7.android.beans.auth;

/**
 * Password-change request body, carried by ChangePasswordEvent.
 */
public class ChangePasswordData {
  private String oldPassword;
  private String newPassword;

  public void setOldPassword(String oldPassword) {
    this.oldPassword = oldPassword;
  }

  public void setNewPassword(String newPassword) {
    this.newPassword = newPassword;
  }
}
