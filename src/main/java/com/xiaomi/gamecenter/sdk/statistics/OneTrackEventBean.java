/*
 * The builder may set any subset of the four page strings, and unset ones stay null. The fields
 * are package-private, so DataCollectFactory reads them directly and leaves out the null ones.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A page view or click of the platform SDK's screens (page name and id, the element's event name and id). */
public class OneTrackEventBean {
    final String curpageName;
    final String curpageId;
    final String curpageEventName;
    final String curpageEventId;

    /**
     * The constructor is private, so build() is the only way to get a bean. It copies the
     * builder's current values, so later builder calls do not change a bean that was already
     * built.
     */
    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageId = builder.curpageId;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        /**
         * Each call makes a new bean from the values set so far, so one builder can produce
         * several beans.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
