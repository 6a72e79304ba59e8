/*
 * Shows a one-button alert built from string resource ids or from ready strings.
 */
package at.pulse7.android.services.ui;

import android.content.DialogInterface;

public interface AlertService {

    void dialog(int messageId, int buttonTextId, DialogInterface.OnClickListener listener);

    void dialog(String message, String buttonText, DialogInterface.OnClickListener listener);

}
