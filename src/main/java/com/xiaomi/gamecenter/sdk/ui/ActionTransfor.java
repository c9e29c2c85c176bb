package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/** What is handed to one of the SDK's screens and what it answers. */
public class ActionTransfor {

    public static class DataAction {
        public Bundle bundle = new Bundle();
        public int resultCode;
        /** Set once the screen's answer has been copied in. */
        public boolean finished;
    }
}
