/*
 * Carries a single email address, stored in the field eml when the object is constructed.
 */
package at.pulse7.android.beans.auth;

public class DeleteAccountData {
  private String eml;

  public DeleteAccountData(String email) {
    this.eml = email;
  }
}
