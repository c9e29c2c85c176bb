/*
 * Declares a callback whose one method, attach, is given an Android Context.
 */
package app.dispatch;

import android.content.Context;

public interface ContextCallback {

    void attach(Context context);
}
