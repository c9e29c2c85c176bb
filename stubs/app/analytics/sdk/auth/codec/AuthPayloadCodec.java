// Stand-in for the real-name (anti-addiction) service's payload codec, which can't be had here: the stand-in
// service sends its payload as plain JSON, so decoding hands it back unchanged.
package app.analytics.sdk.auth.codec;

public final class AuthPayloadCodec {

    private AuthPayloadCodec() {}

    public static String decode(String payload) {
        return payload;
    }
}
