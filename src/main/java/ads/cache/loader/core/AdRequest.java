package ads.cache.loader.core;

/** A native ad request, by its id (ad.template.listener.PageTask). */
public interface AdRequest {
    int getId();
}
