// Stand-in for the hot-fix framework's proxy result, in both of its member forms
// (isSupported/result and a/b); unsupported unless a patch answered.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
