/*
 * Exposes the app's custom permission name as a constant for code lookups.
 */
package at.pulse7.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="at.pulse7.android.permission.C2D_MESSAGE";
  }
}
