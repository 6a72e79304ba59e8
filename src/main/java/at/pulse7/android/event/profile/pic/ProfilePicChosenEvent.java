/*
 * Immutable event holding the chosen picture's File, which must still exist when the receiver
 * reads it for the upload.
 */
package at.pulse7.android.event.profile.pic;

import java.io.File;

/**
 * Request carrying the file of the newly chosen picture, to be uploaded.
 */
public class ProfilePicChosenEvent {

    private final File tempFile;

    public ProfilePicChosenEvent(File tempFile) {
        this.tempFile = tempFile;
    }

    public File getTempFile() {
        return tempFile;
    }
}
