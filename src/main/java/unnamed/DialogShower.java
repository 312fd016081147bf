package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** Shows a message to the user in a plain dialog with an OK button. */
public class DialogShower {
    public void show(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
