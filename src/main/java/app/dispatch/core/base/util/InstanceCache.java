/*
 * Keeps one instance per subclass, created on first request through its no-argument constructor
 * and returned from then on.
 */
package app.dispatch.core.base.util;

import java.util.HashMap;
import java.util.Map;

public abstract class InstanceCache {
    public final static class ExtrasHolder {
        public static Map<Class<? extends InstanceCache>, InstanceCache> extras = new HashMap<>();

        public static Map getExtras() {
            return extras;
        }
    }

    /**
     * Being synchronized on the class keeps two threads from creating separate instances for the
     * same subclass.
     */
    public synchronized static <E extends InstanceCache> InstanceCache getInstance(Class<E> cls) {
        InstanceCache AdViewHolder = null;
        if (ExtrasHolder.getExtras().containsKey(cls)) {
            return (InstanceCache) ExtrasHolder.getExtras().get(cls);
        } else {
            try {
                AdViewHolder = cls.newInstance();
                ExtrasHolder.getExtras().put(cls, AdViewHolder);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            // Null when construction failed; since nothing was stored, the next call tries again.
            return AdViewHolder;
        }
    }

}
