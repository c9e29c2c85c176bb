// Stand-in for a social platform's agent (an outside SDK that can't be had here), id 1: login answers with the user
// of the settings social.user.id / social.user.name (no id set: login fails), share and invite answer done,
// customer service answers opened; everything is logged.
package com.afa.sdk;

import android.util.Log;

import java.util.HashMap;

import sdk.social.api.SocialCallback;
import sdk.social.api.SocialResult;

public class PlainAgent extends SocialAgent {

    private SocialResult user;
    private final HashMap<String, String> userInfo = new HashMap<>();

    @Override public int getId() { return 1; }
    @Override public boolean isSupport() { return true; }
    @Override public boolean isLogined() { return user != null; }

    private static SocialResult done(String what, HashMap<String, String> values) {
        Log.i("PlainAgent", what);
        return new SocialResult(0, what, values);
    }

    @Override
    public void login(SocialCallback callback) {
        String id = System.getProperty("social.user.id", "");
        if (id.isEmpty()) {
            Log.i("PlainAgent", "login failed: no user set");
            callback.onResult(new SocialResult(1, "no user", null));
            return;
        }
        HashMap<String, String> values = new HashMap<>(userInfo);
        values.put("id", id);
        values.put("name", System.getProperty("social.user.name", ""));
        user = done("login", values);
        callback.onResult(user);
    }

    @Override public void login(int type, SocialCallback callback) { login(callback); }
    @Override public void logout() { user = null; Log.i("PlainAgent", "logout"); }
    @Override public SocialResult getLoginResult() { return user; }
    @Override public SocialResult getUserInfo() { return user; }
    @Override public void setUserInfo(HashMap<String, String> info) { userInfo.putAll(info); }

    @Override
    public void updateUserInfo(SocialCallback callback) {
        callback.onResult(user != null ? user : new SocialResult(1, "not logged in", null));
    }

    @Override public void updateUserInfo(SocialCallback callback, int userId) { updateUserInfo(callback); }
    @Override public void share(HashMap<String, String> params, SocialCallback cb) { cb.onResult(done("share", params)); }
    @Override public void invite(HashMap<String, String> params, SocialCallback cb) { cb.onResult(done("invite", params)); }
    @Override public Boolean isInviteEnabled() { return true; }
    @Override public void openApplication() { Log.i("PlainAgent", "openApplication"); }
    @Override public void launchMiniProgram(String id, String path) { Log.i("PlainAgent", "miniProgram " + id + " " + path); }

    @Override
    public void openWxCustomer(String id, String url, SocialCallback callback) {
        HashMap<String, String> values = new HashMap<>();
        values.put("id", id);
        values.put("url", url);
        callback.onResult(done("customer", values));
    }

    @Override
    public void askPermission(int requestCode, String[] permissions, String title, String tip, SocialCallback cb) {
        cb.onResult(done("permission " + requestCode, null));
    }
}
