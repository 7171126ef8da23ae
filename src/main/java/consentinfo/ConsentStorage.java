/*
 * Opens the "consent_information" preferences file that the consent classes read and write.
 */
package consentinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The consent server's last answer and the user's choice, kept across starts.
 */
public final class ConsentStorage {

    public final SharedPreferences preferences;

    public ConsentStorage(Context context) {
        // MODE_PRIVATE restricts the file to this app.
        this.preferences = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }
}
