/*
 * Maps a free-text gender label, in several languages, to Male or Female.
 */
package at.pulse7.android.beans.user;

public enum Gender  {
    Male,
    Female;

    public static Gender fromString(String genderString) {
        if (genderString == null) {
            throw new IllegalArgumentException("Input text cannot be null");
        }
        // Input is trimmed and lower-cased before matching, so " Femme " gives Female; any
        // unrecognised text falls back to Male, and only null throws.
        String s = genderString.trim().toLowerCase();
        if (s.equals("male") || s.equals("homme") || s.equals("m\u00e4nnlich") || s.equals("maschio") || s.equals("masculino")) {
            return Gender.Male;
        } else if (s.equals("female") || s.equals("femme") || s.equals("weiblich") || s.equals("femmina") || s.equals("femenino")) {
            return Gender.Female;
        }
        return Gender.Male;
    }
}
