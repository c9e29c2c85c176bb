// Stand-in for the social SDK's agent base class (an outside SDK that can't be had here): one agent per social
// platform, given the host activity's lifecycle; each request answers through a SocialCallback.
package com.afa.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.social.api.SocialCallback;
import sdk.social.api.SocialResult;

public abstract class SocialAgent {

    /** The lifecycle calls this agent received, oldest first ("onResume MyActivity"). */
    public final List<String> lifecycle = new ArrayList<>();

    private boolean inited;

    protected void seen(String call, Activity activity) {
        lifecycle.add(call + " " + (activity == null ? "null" : activity.getClass().getSimpleName()));
        Log.i("SocialAgent", getId() + " " + call);
    }

    public void init(Activity activity, Runnable done) {
        inited = true;
        done.run();
    }

    public boolean isInited() { return inited; }

    public abstract int getId();

    public void onCreate(Activity a) { seen("onCreate", a); }
    public void onStart(Activity a) { seen("onStart", a); }
    public void onRestart(Activity a) { seen("onRestart", a); }
    public void onResume(Activity a) { seen("onResume", a); }
    public void onPause(Activity a) { seen("onPause", a); }
    public void onStop(Activity a) { seen("onStop", a); }
    public void onDestroy(Activity a) { seen("onDestroy", a); }
    public void onNewIntent(Activity a, Intent intent) { seen("onNewIntent", a); }
    public void onActivityResult(Activity a, int request, int result, Intent data) { seen("onActivityResult", a); }
    public void onConfigurationChanged(Activity a, Configuration config) { seen("onConfigurationChanged", a); }
    public void onSaveInstanceState(Activity a, Bundle bundle) { seen("onSaveInstanceState", a); }

    public abstract boolean isSupport();
    public abstract boolean isLogined();
    public abstract void login(SocialCallback callback);
    public abstract void login(int type, SocialCallback callback);
    public abstract void logout();
    public abstract SocialResult getLoginResult();
    public abstract SocialResult getUserInfo();
    public abstract void setUserInfo(HashMap<String, String> info);
    public abstract void updateUserInfo(SocialCallback callback);
    public abstract void updateUserInfo(SocialCallback callback, int userId);
    public abstract void share(HashMap<String, String> params, SocialCallback callback);
    public abstract void invite(HashMap<String, String> params, SocialCallback callback);
    public abstract Boolean isInviteEnabled();
    public abstract void openApplication();
    public abstract void launchMiniProgram(String id, String path);
    public abstract void openWxCustomer(String id, String url, SocialCallback callback);
    public abstract void askPermission(int requestCode, String[] permissions, String title, String tip,
                                       SocialCallback callback);
}
