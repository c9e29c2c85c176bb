/*
 * Keeps one shared registry with a single callback slot: callers install a StringDecoder through
 * setListener, and notifyChanged then passes a boolean to it.
 */
package app.analytics.bridge;

import app.core.core.text.text.TextDecoder;

public class ListenerRegistry {

    public static ListenerRegistry instance;

    public interface StringDecoder{
        void name(boolean changed);
    }

    public StringDecoder listener;

    public ListenerRegistry(){
       // the decoded value is not used
       TextDecoder.decode(new byte[]{74,
                86, 65, 105, 86, 68, 70, 73, 66, 87, 81, 75, 97, 119, 120, 112, 71, 119, 61, 61, 10}, 118);
       listener =null;
    }

    public static ListenerRegistry getInstance() {
        // Built on the first request, and every later call returns that same object and its
        // listener.
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void notifyChanged(boolean changed) {
        // setListener must run first, because with no listener set this call throws
        // NullPointerException.
        listener.name(changed);
    }

    public void setListener(StringDecoder listener) {
        this.listener = listener;
    }
}
