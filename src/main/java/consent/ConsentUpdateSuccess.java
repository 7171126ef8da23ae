/*
 * The success side of the consent request; RetryOrAdsInitSuccess implements it.
 */
package consent;

/**
 * Told on the main thread once the consent server's answer is stored.
 */
public interface ConsentUpdateSuccess {
    void onConsentInfoUpdated();
}
