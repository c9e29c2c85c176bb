// Stand-in for the ad network mediation SDK (outside code): the SDK's init settings.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public final boolean debug;
    public final boolean staging;

    MIMOAdSdkConfig(boolean debug, boolean staging) {
        this.debug = debug;
        this.staging = staging;
    }

    public static class Builder {
        private boolean debug;
        private boolean staging;

        public Builder setDebug(boolean debug) { this.debug = debug; return this; }

        public Builder setStaging(boolean staging) { this.staging = staging; return this; }

        public MIMOAdSdkConfig build() { return new MIMOAdSdkConfig(debug, staging); }
    }
}
