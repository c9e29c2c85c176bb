package sdk.social.api;

/** Receives the result of a social agent's request. */
public interface SocialCallback {
    void onResult(SocialResult result);
}
