/*
 * Carries a ConfigCache and an event list to a background thread, where run logs the list when
 * debugging is on and hands both to ConfigCache.writeEntries.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import stringguard.runtime.core.decoder.impl.StringDecoder;
import stringguard.runtime.core.decoder.impl.StringDecoder2;

public class ListWriteTask implements Runnable {
    public final ConfigCache store;
    public final ArrayList events;

    public ListWriteTask(ConfigCache ref, ArrayList data) {
        this.store = ref;
        this.events = data;
    }

    @Override
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 154) + events);
        }
        // A static call that takes the stored instance as a parameter; the list is passed as
        // given, not copied here.
        ConfigCache.writeEntries(store, events);
    }
}
