package sdk.support.holder;

import sdk.support.internal.common.support.target.CacheTarget;

/** The cache holder that the cache table registers. */
public class ActivityHolder implements CacheTarget {
}
