// Stand-in for the host app's build config (outside code): the build's debug mode, 1 = a debug build.
// Here it is the setting -Dhost.debug (0 when not given: a release build).
package com.host;

public class RootConfig {
    public static int getDebugMode() {
        return Integer.getInteger("host.debug", 0);
    }
}
