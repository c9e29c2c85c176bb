// Stand-in for the hot-fix framework's patch proxy: answers "not patched" unless a redirect is installed and
// supports the method, so the original code runs. Offers both call forms the code uses, proxy(..) and a(..).
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null) {
            String method = (isStatic ? "static:" : "") + methodNumber;
            String types = paramTypes == null ? "" : java.util.Arrays.toString(paramTypes);
            if (redirect.isSupport(method, types, args, current)) {
                result.isSupported = true;
                result.result = redirect.accessDispatch(method, types, args, current);
            }
        }
        result.a = result.isSupported;
        result.b = result.result;
        return result;
    }

    public static PatchProxyResult a(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
