/*
 * Receives the two consent events raised by ConsentManager and ConsentCallback, each fired once
 * per flag.
 */
package app.update.ui;

public interface ConsentListener {
    void onConsentGranted();
    void onConsentRequired();
}
