package ad.banner.view.request;

/** The show request of a rendered ad as its data holder sees it (ad.template.listener.PageTask). */
public interface AdRequest {
    /** The task's id, -1 when none. */
    int getId();

    boolean isEnabled();

    void configure(String step, String reason);

    /** Goes on with the show: the ad is on screen. */
    void load();

    void reset();

    void release();
}
