/*
 * Adds no members, so it only narrows AdViewHolder by type.
 */
package ads.cache.loader.core;

public interface AdViewProvider extends AdViewHolder {

}
