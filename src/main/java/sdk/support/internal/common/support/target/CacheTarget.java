package sdk.support.internal.common.support.target;

/** Target type of the cache holder in the cache table. */
public interface CacheTarget {
}
