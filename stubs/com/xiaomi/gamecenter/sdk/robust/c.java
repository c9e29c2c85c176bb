// Stand-in for the hot-fix framework's patch-loader configuration interface (patch server URL, request params,
// key-value store); the SDK's PatchConfig implements it. No patch loader runs here.
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface c {
    String a();

    String b();

    HashMap<String, String> c();

    String d();

    void a(String key, String value);

    void a(String key);

    String b(String key);
}
