/*
 * Holds the four integer edges of a rectangle as public, mutable fields and formats them for
 * logging.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import guard.strings.runtime.decode.core.StringDecoder2;

public class FloatRect {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * int left 左边
     */
    public int left;
    /**
     * int top 上边
     */
    public int top;
    /**
     * int right 右边
     */
    public int right;
    /**
     * int bottom 底边
     */
    public int bottom;

    @Override
    public String toString() {
        // A supported PatchProxy result is returned instead of the built string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds a labelled string of left, top, right and bottom in that order and closes it with
        // a brace. On a new instance all four values print as 0.
        return StringDecoder2.decode(new byte[]{}, 10) + this.left + StringDecoder2.decode(new byte[]{}, 215) + this.top + StringDecoder2.decode(new byte[]{}, 173) + this.right + StringDecoder2.decode(new byte[]{}, 167) + this.bottom + "}";
    }
}
