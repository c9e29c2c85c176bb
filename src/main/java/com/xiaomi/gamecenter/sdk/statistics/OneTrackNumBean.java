/*
 * Collects a number and three optional strings through a builder into an immutable bean, which
 * DataCollectFactory.trackNum reads field by field.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A numbered statistics point of the platform SDK (a step of login, pay, notice, ...). */
public class OneTrackNumBean {
    final int num;
    final String step;
    final String eventType;
    final String exStack;

    private OneTrackNumBean(Builder builder) {
        num = builder.num;
        step = builder.step;
        eventType = builder.eventType;
        exStack = builder.exStack;
    }

    public static class Builder {
        /**
         * It stays 0 when num() is never called, and that 0 is still sent.
         */
        private int num;
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        /**
         * Stores the decimal text of the number; for example, step(42L) stores "42". It replaces
         * whatever either step overload set before.
         */
        public Builder step(long step) {
            this.step = String.valueOf(step);
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        /**
         * Each call builds a new bean from the current values.
         */
        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
