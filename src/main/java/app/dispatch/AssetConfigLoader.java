/*
 * Declares a callback whose one method, handle, receives a StringDecoder2 instance.
 */
package app.dispatch;

import app.ads.StringDecoder2;

public interface AssetConfigLoader {

    void handle(StringDecoder2 ad);
}
