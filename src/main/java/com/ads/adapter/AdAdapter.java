/*
 * Adapts the BaseAdapter ad lifecycle to the HookHolder singleton. Loading, opening, closing,
 * timeout clearing and both splash variants are passed straight through to
 * HookHolder.getInstance(), while init, onPause and getName are handled here. loadAdSource also
 * recomputes the static isAcBackOpen flag from SwitchConfig, so the flag follows the most recent
 * source load.
 */
package com.ads.adapter;

import android.app.Activity;

import com.config.SwitchConfig;

import app.core.ads.base.AdCacheManager;
import app.core.ads.base.AdListener;
import app.core.ads.base.AdRequest;
import app.core.ads.base.BaseAdapter;
import app.core.ads.base.ServerClock;
import app.core.common.base.util.Logger2;
import app.manager.ads.HookHolder;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public class AdAdapter extends BaseAdapter {
    public static final String adapterName = StringDecoder.decode(new byte[0], 83);
    public static final String TAG = StringDecoder2.decode(new byte[0], 182);
    /**
     * Static, so every adapter instance shares it; it stays false until loadAdSource runs and is
     * overwritten on each later call.
     */
    public static boolean isAcBackOpen;

    @Override
    public void clearTimeOutAd(AdRequest request) {
        HookHolder.getInstance().clearTimeOut(request);
    }

    @Override
    public void closeAD(AdRequest request) {
        HookHolder.getInstance().closeAd(request);
    }

    @Override
    public void onDestroy() {
        // The current AdCacheManager cache is handed to HookHolder before the base class's own
        // teardown runs.
        HookHolder.getInstance().destroy(AdCacheManager.getInstance().getCache());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.trace(StringDecoder.decode(new byte[0], 190), StringDecoder2.decode(new byte[0], 121));
    }

    @Override
    public void openSplash(String str, String str2, String str3, String str4) {
        HookHolder.getInstance().openSplash(str, str2, str3, str4);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Logger2.log(StringDecoder2.decode(new byte[0], 164), StringDecoder.decode(new byte[0], 237));
        // The result is true whatever super.init did.
        return true;
    }

    @Override
    public void loadAdSource(ServerClock serverClock) {
        // The source is taken from the ServerClock and passed on before the switch setting is
        // read.
        HookHolder.getInstance().loadSource(serverClock.getSource());
        // The switch value decides whether the back-open mode is enabled.
        isAcBackOpen = StringDecoder.decode(new byte[0], 37).equals(SwitchConfig.loadSettings(StringDecoder2.decode(new byte[0], 196)));
    }

    @Override
    public String getName() {
        // Decodes a name on every call rather than returning the adapterName field.
        return StringDecoder.decode(new byte[0], 188);
    }

    /**
     * Overload taking an AdRequest instead of four strings; unlike the other openSplash it does
     * not override a base method.
     */
    public void openSplash(AdRequest adRequest, String str) {
        HookHolder.getInstance().openSplash(adRequest, str);
    }

    @Override
    public void openAD(AdRequest adRequest, AdListener listener) {
        HookHolder.getInstance().openAd(adRequest, listener);
    }

    /**
     * Does nothing, so checks requested through this adapter have no effect.
     */
    @Override
    public void checkAD(AdRequest adRequest) {
    }

    @Override
    public void loadAD(AdRequest adRequest) {
        HookHolder.getInstance().loadAd(adRequest);
    }
}
