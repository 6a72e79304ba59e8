package at.pulse7.android.beans.stat;

/**
 * Turns a chart value into its label text.
 */
public interface ValueFormatter {
    /**
     * Calculates label text from given value.
     *
     * @param value current value
     * @return formatted text
     */
    String getTextValue(final float value);
}
