/*
 * Lists the four states a card can be in.
 */
package at.pulse7.android.beans.user;

public enum CardState {
    Generated,
    Available,
    Active,
    Locked
}
