package com.zenbevio.bridge;

import android.app.Activity;

/** The class that the debug entry opens in the test: records the activity it was opened with. */
public class DebugEntryProbe {

    static Activity opened;

    public void open(Activity activity) {
        opened = activity;
    }
}
