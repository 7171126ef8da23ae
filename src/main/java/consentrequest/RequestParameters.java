package consentrequest;

/**
 * The parameters of one consent information request; the app sets none.
 */
public final class RequestParameters {
}
