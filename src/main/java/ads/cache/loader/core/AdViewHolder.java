package ads.cache.loader.core;

/** Where a native ad is shown (ad.sdk.model.bean.AdViewHolder). */
public interface AdViewHolder {
}
