package ad.sdk.base.cache;

/** The ad task as the template ad's interaction listener sees it (ad.template.listener.PageTask). */
public interface AdInfo {
    int getId();

    void close();

    void recordClick();

    void reportFailure(String step, String reason, String code, String detail);
}
