// Stand-in for the hot-fix framework's redirect type (the static field every patched class holds).
// No patch is ever loaded here, so the field stays null.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, String paramsClassTypes, Object[] paramsArray, Object current);

    Object accessDispatch(String methodName, String paramsClassTypes, Object[] paramsArray, Object current);
}
