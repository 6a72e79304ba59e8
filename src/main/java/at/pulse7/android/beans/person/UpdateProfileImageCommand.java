/*
 * Write-only holder that keeps the caller's byte array by reference, not a copy.
 */
package at.pulse7.android.beans.person;

/**
 * Profile picture upload body: the image file's bytes.
 */
public class UpdateProfileImageCommand {
    private byte[] data;

    public void setData(final byte[] data) {
        this.data = data;
    }
}
