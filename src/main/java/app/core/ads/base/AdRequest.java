package app.core.ads.base;

import java.util.HashMap;

import ad.sdk.model.bean.AdInfo;

/** The ad framework's request: one ad task of the ad layer, built from the request's fields. */
public class AdRequest extends AdInfo {
    public AdRequest(HashMap<String, String> params) {
        super(params);
    }
}
