package ads.cache.loader.ads;

import ads.cache.loader.core.AdRequest;

/** A native ad request shown embedded in the page (ad.template.listener.PageTask). */
public interface EmbeddedAdRequest extends AdRequest {
}
