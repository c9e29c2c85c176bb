/*
 * Loads and plays rewarded video ads through the mediation SDK for PageTask requests and reports
 * the SDK's callbacks on the task. loadAd builds the SDK request on the current activity and, once
 * the ad loads, keeps it in scaleType under the task's id. playAd must come after that load, since
 * it takes the ad from that map and shows it. The rewarded flag is reset at each playAd and set by
 * completion or reward; closeAd uses it to end the task as completed or failed, then closes the
 * task and destroys its cached ad. destroyAd is a separate release path for a task's cached ad.
 */
package ad.template.listener;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.common.util.text.codec.StringCipher;
import ad.common.util.text.codec.TextCipher;
import app.core.common.base.util.Logger2;
import ad.core.common.runtime.config.ScreenConfig;
import ad.sdk.core.manager.context.ActivityHolder;
import ad.sdk.model.bean.AdViewHolder;
import ad.template.listener.PageTask;

/**
 * One instance holds the ads of all its tasks but only one rewarded flag, so that flag follows the
 * most recent playAd.
 */
public class RewardVideoAdManager {
    /**
     * Prefix of every log message this class writes.
     */
    public String timer = TextCipher.decode(new byte[]{}, 106);
    public boolean rewarded;
    /**
     * 保存广告对象
     */
    public HashMap<Integer, MMRewardVideoAd> scaleType = new HashMap<>();

    /**
     * Accepts any arguments and reports support unconditionally.
     */
    public boolean isSupported(String... location) {
        return true;
    }

    /**
     * load请求广告
     *
     * @param pageTask
     */
    public void loadAd(final PageTask pageTask) {
        // Without an activity no SDK request is made; the task fails at once and the method
        // returns.
        final Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity == null) {
            String prifix = timer + StringCipher.decode(new byte[]{}, 208);
            Logger2.scaleType(StringCipher.decode(new byte[]{}, 24), prifix);
            pageTask.onAdFailed(TextCipher.decode(new byte[]{}, 178), TextCipher.decode(new byte[]{}, 110), "", "");
            return;
        }
        // The SDK ad object takes the application context and the task's placement id; the
        // activity itself is passed later through setRewardVideoActivity.
        final MMAdRewardVideo mMAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), pageTask.getPlacementId());
        String prifix = timer + StringCipher.decode(new byte[]{}, 112);
        Logger2.i(StringCipher.decode(new byte[]{}, 144), prifix);
        MMAdConfig mAdConfig = new MMAdConfig();
        // Portrait defaults; both branches below overwrite the image size, so only the reward
        // count of 5, the reward name and the user id survive unchanged.
        mAdConfig.imageWidth = 1080;
        mAdConfig.imageHeight = 1920;
        mAdConfig.rewardCount = 5;
        mAdConfig.rewardName = TextCipher.decode(new byte[]{}, 184);
        mAdConfig.userId = StringCipher.decode(new byte[]{}, 239);
        // Orientation 0 is taken as landscape: the sizes swap to 1920 wide by 1080 high and the
        // video is set horizontal. Any other value keeps 1080 by 1920 with a vertical video.
        boolean oritenation =ScreenConfig.getInstance().getOrientation()==0;
        if (oritenation){
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;//设置规定视频播放方向
            mAdConfig.imageHeight = 1080;
            mAdConfig.imageWidth = 1920;
            mAdConfig.viewWidth = 1920;
            mAdConfig.viewHeight = 1080;
        }else {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;//设置规定视频播放方向
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
        }

        mAdConfig.setRewardVideoActivity(activity);
        /**请求广告，结果通过回调返回*/
        mMAdRewardVideo.load(mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            // A load error fails the task, using the SDK's error code as the code and folding its
            // external code and message into the detail; nothing is stored in the map.
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                /**广告请求失败回调*/
                String prifix = timer + StringCipher.decode(new byte[]{}, 5) + error.errorCode + TextCipher.decode(new byte[]{}, 159) + error.externalErrorCode + TextCipher.decode(new byte[]{}, 158) + error.errorMessage;
                Logger2.scaleType(TextCipher.decode(new byte[]{}, 62), prifix);
                //广告加载失败
                pageTask.onLoadFailed(TextCipher.decode(new byte[]{}, 56), "", error.errorCode + "", StringCipher.decode(new byte[]{}, 100) + error.externalErrorCode + TextCipher.decode(new byte[]{}, 126) + error.errorMessage);
            }

            // Success stores the ad before notifying, so a listener that calls playAd from
            // onAdLoaded already finds it.
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                /**广告请求成功回调*/
                String prifix = timer + TextCipher.decode(new byte[]{}, 1);
                Logger2.i(TextCipher.decode(new byte[]{}, 167), prifix);
                //将广告保存起来
                scaleType.put(pageTask.getAdId(), mmRewardVideoAd);
                // 加载成功
                pageTask.markLoaded();
                // 触发加载成功的逻辑
                pageTask.onLoadSuccess();
            }
        });

    }

    /**
     * 广告关闭后的处理
     *
     * @param pageTask
     */
    public void closeAd(PageTask pageTask) {
        // A null task is ignored entirely, and any cached ad is left in place.
        if (pageTask != null) {
            // Settles the task's single outcome first: success when the video finished or the
            // reward fired, failure otherwise. The onAdClosed below then cannot change it and only
            // reports the close.
            if (rewarded) {
                //广告播放结束 关闭回调
                pageTask.onPlayComplete();
            } else {
                //广告播放中断
                pageTask.onAdFailed(StringCipher.decode(new byte[]{}, 66), TextCipher.decode(new byte[]{}, 95), "", "");
            }
            String prifix = timer + StringCipher.decode(new byte[]{}, 103) + rewarded;
            Logger2.i(TextCipher.decode(new byte[]{}, 39), prifix);
            //广告关闭
            pageTask.onAdClosed();
            // Every map entry with this task's id is destroyed and removed; the null check covers
            // entries already nulled by destroyAd.
            if (scaleType != null && scaleType.size() > 0) {
                //清理缓存广告对象
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = scaleType.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    // The key unboxes to int here, so the ids compare by value.
                    if (entry.getKey() == pageTask.getAdId()) {
                        if (entry.getValue() != null) {
                            entry.getValue().destroy();
                        }
                        // Removal goes through the iterator, which avoids a
                        // ConcurrentModificationException while walking the map.
                        iterator.remove();
                    }
                }
            }
        }

    }

    /**
     * Shows the ad stored by loadAd for this task; the activity is looked up again here through
     * getCurrentActivity rather than reused from loading.
     */
    public void playAd(PageTask pageTask, AdViewHolder adContainer) {
        //缓存取出需要播放的广告对象
        MMRewardVideoAd rewardVideoAd = scaleType.get(pageTask.getAdId());
        //获取当前的activity
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // Checked before the ad, so a missing activity fails the task even when an ad is cached.
        if (activity == null) {
            //广告播放失败
            String prifix = timer + StringCipher.decode(new byte[]{}, 56);
            Logger2.scaleType(StringCipher.decode(new byte[]{}, 164), prifix);
            pageTask.onAdFailed(StringCipher.decode(new byte[]{}, 170), TextCipher.decode(new byte[]{}, 7), "", "");
            return;
        }
        // With no cached ad (never loaded, failed to load, or already released), the task fails
        // and the SDK is not called.
        if (rewardVideoAd != null) {
            // Reset before showing, so a reward from an earlier play doesn't count for this one.
            rewarded=false;

             /**设置广告播放监听*/
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    /**视频广告点击回调*/
                    //广告被点击
                    String prifix = timer + TextCipher.decode(new byte[]{}, 60);
                    Logger2.i(TextCipher.decode(new byte[]{}, 99), prifix);
                    pageTask.onAdClicked();

                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    /**广告展示回调*/
                    String prifix = timer + TextCipher.decode(new byte[]{}, 106);
                    Logger2.i(StringCipher.decode(new byte[]{}, 62), prifix);
                    //广告开始播放
                    pageTask.onAdShown();
                }

                // A playback error fails the task, which decides its outcome; a later close, if
                // one comes, then only reports the close.
                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    /**
                     * 广告出错回调
                     * */
                    String prifix = timer + TextCipher.decode(new byte[]{}, 174) + mmAdError.errorCode + StringCipher.decode(new byte[]{}, 25) + mmAdError.externalErrorCode + TextCipher.decode(new byte[]{}, 249) + mmAdError.errorMessage;
                    Logger2.scaleType(TextCipher.decode(new byte[]{}, 25), prifix);
                    //广告播放失败

                    pageTask.onAdFailed(StringCipher.decode(new byte[]{}, 46), "", mmAdError.errorCode + "", StringCipher.decode(new byte[]{}, 241) + mmAdError.externalErrorCode + StringCipher.decode(new byte[]{}, 222) + mmAdError.errorMessage);

                }

                // A skip is only logged and leaves rewarded untouched, so a skip before completion
                // or reward leads closeAd to fail the task.
                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    /**
                     * 用户跳过视频播放
                     **/
                    String prifix = timer + StringCipher.decode(new byte[]{}, 182);
                    Logger2.i(StringCipher.decode(new byte[]{}, 178), prifix);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    /**
                     * 视频广告播放完毕回调
                     **/
                    String prifix = timer + TextCipher.decode(new byte[]{}, 214);
                    Logger2.i(TextCipher.decode(new byte[]{}, 170), prifix);
                    // Either completion or the reward callback is enough for closeAd to report the
                    // task as completed.
                    rewarded=true;
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward reward) {
                    /**
                     * 视频广告奖励回调
                     * */
                    String prifix = timer + TextCipher.decode(new byte[]{}, 64);
                    Logger2.i(TextCipher.decode(new byte[]{}, 165), prifix);
                    rewarded=true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    /**视频广告关闭回调*/
                    String prifix = timer + TextCipher.decode(new byte[]{}, 55);
                    Logger2.i(StringCipher.decode(new byte[]{}, 236), prifix);
                    // The SDK's close callback is the only caller of closeAd here; closeAd
                    // settles, closes and releases the task.
                    closeAd(pageTask);
                }
            });
            /**展示广告*/
            rewardVideoAd.showAd(activity);
        } else {
            //广告播放失败
            String prifix = timer + TextCipher.decode(new byte[]{}, 132);
            Logger2.scaleType(TextCipher.decode(new byte[]{}, 222), prifix);
            pageTask.onAdFailed(StringCipher.decode(new byte[]{}, 110), TextCipher.decode(new byte[]{}, 74), "", "");
        }

    }

    /**
     * 清理资源
     *
     * @param pageTask
     */
    public void destroyAd(PageTask pageTask) {
        // Any exception raised while looking up or destroying the ad is swallowed, so callers
        // never see a failure from this release.
        try {
            int mAdId = pageTask.getAdId();
            MMRewardVideoAd videoAd = scaleType.get(mAdId);
            if (videoAd != null) {
                // The entry is set to null rather than removed, so the key stays. A later playAd
                // then finds null and fails, and closeAd's null check skips the destroy.
                scaleType.put(mAdId, null);
                videoAd.destroy();
            }
        } catch (Exception e) {
        }
    }
}
