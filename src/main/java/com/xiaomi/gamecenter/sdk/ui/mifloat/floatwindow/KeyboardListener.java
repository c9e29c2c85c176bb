/*
 * Receives keyboard show and hide events and logs each one. It then forwards the event, with the
 * keyboard height unchanged, to the keyboard callback held by the floating view. When the view has
 * no callback, the event is only logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import guard.strings.runtime.decode.core.StringDecoder;

/**
 * 监听键盘状态变化
 */
public class KeyboardListener implements AndroidBug54971Workaround.OnKeyboardChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public KeyboardListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // The height is boxed so it can go into the proxy's argument array. A supported result
        // skips both the log and the forwarding.
        if (PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 116) + keyboardHeight);

        // After this null check, the callback is read from the view a second time for the call.
        if (MiFloatView.getKeyboardCallback(floatView) != null) {
            MiFloatView.getKeyboardCallback(floatView).onKeyboardShown(keyboardHeight);
        }
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 183) + keyboardHeight);

        // Same null guard as for shown events. Hidden events reach onKeyboardHidden.
        if (MiFloatView.getKeyboardCallback(floatView) != null) {
            MiFloatView.getKeyboardCallback(floatView).onKeyboardHidden(keyboardHeight);
        }
    }
}
