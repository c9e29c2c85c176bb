// Stand-in for the ad network mediation SDK (outside code): the request settings of one ad load.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {

    public static class Orientation {
        public static final int ORIENTATION_HORIZONTAL = 2;
        public static final int ORIENTATION_VERTICAL = 1;
    }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public int videoOrientation;
    public boolean supportDeeplink;
    public String rewardName;
    public String userId;

    ViewGroup templateContainer;
    ViewGroup splashContainer;
    ViewGroup bannerContainer;
    Activity activity;

    public void setTemplateContainer(ViewGroup container) { templateContainer = container; }
    public void setSplashContainer(ViewGroup container) { splashContainer = container; }
    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }
    public void setSplashActivity(Activity a) { activity = a; }
    public void setInsertActivity(Activity a) { activity = a; }
    public void setRewardVideoActivity(Activity a) { activity = a; }
    public void setBannerActivity(Activity a) { activity = a; }

    public ViewGroup getTemplateContainer() { return templateContainer; }
    public ViewGroup getSplashContainer() { return splashContainer; }
    public ViewGroup getBannerContainer() { return bannerContainer; }
    public Activity getActivity() { return activity; }
}
