/*
 * Shows a modal alert with the app name as its title, a message and one button. The resource-id
 * variant resolves both strings and then delegates to the String variant.
 */
package at.pulse7.android.services.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import at.pulse7.android.R;

public class AlertServiceImpl implements AlertService {

    private Context context;

    public AlertServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void dialog(int messageId, int buttonTextId, DialogInterface.OnClickListener listener) {
        dialog(context.getString(messageId), context.getString(buttonTextId), listener);
    }

    @Override
    public void dialog(String message, String buttonText, DialogInterface.OnClickListener listener) {
        // The dialog is not cancelable, so back presses and outside touches don't dismiss it. The
        // single positive button is the only way to close it.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setCancelable(false)
                .show();
    }
}
