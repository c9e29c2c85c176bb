package sdk.social.api;

/** Receives the WeChat app id once it is known. */
public interface WxConfigCallback {
    void onWxAppid(String appid);
}
