/*
 * Write-only holder; the address is kept exactly as given, unchecked.
 */
package at.pulse7.android.beans.auth;

/**
 * Email-change request body, carried by ChangeEmailEvent.
 */
public class ChangeEmailData {
  private String email;

  public void setEmail(String email) {
    this.email = email;
  }
}
