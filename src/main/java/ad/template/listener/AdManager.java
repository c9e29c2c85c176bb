/*
 * Loads one MMAdTemplate ad per page task and shows it once it renders. loadAd hands startLoad to
 * TaskRunner, which inflates a container from the cached activity and requests the ad. On success
 * an AdViewHolder is stored in items under the task's ad id, and the task gets a destroy callback
 * and a render listener. The first render for an ad id resizes the placement layout, records that
 * id in renderedAdId, caches the rendered view group in cachedLevel, and then moves the holder out
 * of items to call showAd. The failure, destroy and detach paths remove the task's cachedLevel
 * entry, and detachItem also removes its items entry.
 */
package ad.template.listener;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fy.jrxfd.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ad.resource.text.encoded.strings.StringDecoder;
import ad.resource.text.encoded.strings.StringTable;
import ad.sdk.common.base.context.AdContext;
import app.core.common.base.util.Logger2;
import ad.sdk.common.util.runtime.TaskRunner;
import ad.sdk.common.util.view.ViewUtils;
import ad.sdk.page.holder.AdViewHolder;
import ad.sdk.page.holder.RenderedTemplate;
import ad.sdk.page.holder.TemplateRenderer;
import ad.sdk.base.cache.AdCacheManager;
import ad.template.listener.PageTask;

public class AdManager 
{
    // id of the page task whose template was rendered last, -2 while none is shown
    public int renderedAdId=-2;
    /**
     * Refreshed from AdContext on every startLoad call, so it holds the activity cached at the
     * last load.
     */
    public Activity activity;
    /**
     * Loaded holders keyed by page task ad id, waiting to be shown; releaseView removes an entry
     * once its ad is shown.
     */
    public SparseArray<AdViewHolder> items=new SparseArray<>();
    /**
     * Rendered template view groups keyed by ad id, kept so that clearView can detach them and
     * destroy callbacks can drop them.
     */
    public SparseArray<ViewGroup> cachedLevel=new SparseArray<>();

    /**
     * Returns at once; the load runs later through TaskRunner.post, so callers must not expect the
     * container or holder to exist when this returns.
     */
    public void loadAd(final PageTask pageInfo)
    {
        TaskRunner.post(new Runnable() {
            @Override
            public void run()
            {
                startLoad(pageInfo);
            }
        });
    }
    public final void startLoad(PageTask pageInfo)
    {
        // Without a cached activity there is nothing to inflate into, so the task's status is set
        // and no request is made.
        activity = AdContext.getInstance().getActivityCache();
        if(activity==null)
        {
            Logger2.e(StringDecoder.decode(new byte[]{}, 206),StringTable.decode(new byte[]{}, 157));
            pageInfo.setStatus(StringDecoder.decode(new byte[]{}, 175),StringDecoder.decode(new byte[]{}, 58),"","");
            return;
        }
        String logTips=StringDecoder.decode(new byte[]{}, 95)+pageInfo.getPlacementId();
        Logger2.d(StringDecoder.decode(new byte[]{}, 125),logTips);
        // Inflated with a null root, so the found container has no parent yet and is handed to the
        // SDK as the template container.
        ViewGroup mContainView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.mi_template_msg,null,false).findViewById(R.id.l6e);
        showTemplateView(activity,pageInfo,mContainView);
    }
    /**
     * Each call creates a new MMAdTemplate, and the listener keeps pageInfo and mContainView for
     * the asynchronous result.
     */
    public final void showTemplateView(Activity activity, final PageTask pageInfo, final ViewGroup mContainView)
    {
        Logger2.d(StringDecoder.decode(new byte[]{}, 250),StringTable.decode(new byte[]{}, 88));
        MMAdTemplate adTemplate = new MMAdTemplate(activity,pageInfo.getPlacementId());
        adTemplate.onCreate();
        MMAdConfig mTemplateAdConfig = new MMAdConfig();
        // Requests a 1080 by 1920 image size and exactly one ad, which matches the onLoaded path
        // that only reads the first list element.
        mTemplateAdConfig.imageHeight = 1920;
        mTemplateAdConfig.imageWidth = 1080;
        mTemplateAdConfig.adCount = 1;//请求的广告数量
        mContainView.setPadding(1,1,1,1);
        mTemplateAdConfig.setTemplateContainer(mContainView);
        adTemplate.load(mTemplateAdConfig, new MMAdTemplate.TemplateAdListener()
        {
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError)
            {
                String logTips=StringDecoder.decode(new byte[]{}, 116)+mmAdError.errorCode+StringDecoder.decode(new byte[]{}, 180)+mmAdError.externalErrorCode+StringDecoder.decode(new byte[]{}, 216)+mmAdError.errorMessage;
                Logger2.e(StringDecoder.decode(new byte[]{}, 18),logTips);
                // The SDK error code becomes the failure code, and the external code and message
                // are joined into the detail text.
                String code=String.valueOf(mmAdError.errorCode);
                String detail=StringTable.decode(new byte[]{}, 255)+mmAdError.externalErrorCode+StringTable.decode(new byte[]{}, 238)+mmAdError.errorMessage;
                pageInfo.onFailed(StringTable.decode(new byte[]{}, 69),"",code,detail);
                // Drops any view cached for this ad id, so a failed load does not leave an earlier
                // rendered template attached.
                hideView(AdManager.this,pageInfo);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> templateAds) //模板广告加载成功回调
            {
                // onLoaded is reported before the list is checked, so an empty or null list
                // reaches onLoaded and then onFailed.
                pageInfo.onLoaded();
                if (templateAds != null && templateAds.size() > 0 && templateAds.get(0) != null)
                {
                    MMTemplateAd ad=templateAds.get(0);
                    AdViewHolder holder= new AdViewHolder(AdContext.getInstance().getApplication(),pageInfo);
                    // The logo bitmap is decoded from resources and copied into a mutable RGB_565
                    // bitmap for the holder.
                    holder.setLogo(BitmapFactory.decodeResource(AdContext.getInstance().getApplication().getResources(),R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565,true));
                    holder.setAd(ad);
                    holder.setTag(StringDecoder.decode(new byte[]{}, 211));
                    holder.setContainer(mContainView);
                    // The holder must be in items before rendering, because releaseView looks it
                    // up by the same ad id when the render listener fires.
                    getItems(AdManager.this).put(pageInfo.getAdId(),holder);
                    // Registers the destroy callback that drops the cached view and destroys the
                    // SDK ad when the page task is destroyed.
                    bindAd(AdManager.this,pageInfo,ad);
                    // The render listener is set before onReady, so a render that follows onReady
                    // still finds a listener in place.
                    bindView(AdManager.this,pageInfo,holder);
                    pageInfo.onReady(holder);
                    String logTips=StringTable.decode(new byte[]{}, 182)+pageInfo.getAdId();
                    Logger2.d(StringTable.decode(new byte[]{}, 116),logTips);
                }else
                {
                    Logger2.e(StringTable.decode(new byte[]{}, 218),StringTable.decode(new byte[]{}, 217));
                    pageInfo.onFailed(StringDecoder.decode(new byte[]{}, 223),StringDecoder.decode(new byte[]{}, 162),"","");
                }

            }
        });

    }
    public void onLoadFailed(PageTask pageInfo)
    {
        this.clearView(pageInfo);
    }
    /**
     * Removes both entries for the task's ad id; any exception thrown here is swallowed and leaves
     * the method quietly.
     */
    public void detachItem(PageTask pli)
    {
        try
        {
            int id=pli.getAdId();
            items.remove(id);
            cachedLevel.remove(id);
        }catch (Exception e)
        {

        }
    }
    /**
     * Always reports true for any arguments.
     */
    public boolean onBackPressed(String... args)
    {
        return true;
    }
    public void hideAd(PageTask pageInfo,AdViewHolder holder)
    {

    }
    // stretches the placement's layout to full size unless it is excluded or a landscape page
    public final void detachAd(PageTask pageInfo)
    {
                // One decoded placement key is skipped, as are landscape pages; any other
                // placement's layout is looked up in AdCacheManager.
                String key=pageInfo.getPlacement();
                if (!StringTable.decode(new byte[]{}, 7).equals(key) && !isLandscape(pageInfo))
                {
                    FrameLayout mainLayout  = AdCacheManager.getInstance().findLayout(key);
                    FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
                    // -1 is MATCH_PARENT, so the placement layout fills its parent in both
                    // directions.
                    lp.height=-1;
                    lp.width=-1;
                    mainLayout.setLayoutParams(lp);
                }
    }
    public final boolean isLandscape(PageTask pageInfo)
    {
        String pn=pageInfo.getPageName();
        int orientation=AdContext.getInstance().getActivityCache().getResources().getConfiguration().orientation;
        // Both conditions must hold: a page name with the marker text in portrait, or a landscape
        // page without it, returns false.
        return pn.contains(StringDecoder.decode(new byte[]{}, 163)) && orientation== Configuration.ORIENTATION_LANDSCAPE;
    }
    public final void attachAd(final PageTask pageInfo,final MMTemplateAd ad)
    {
        pageInfo.setDestroyCallback(new PageTask.DestroyCallback() {
            @Override
            public void onDestroy() {
                // The destroy path clears only the cachedLevel entry; an items entry that was
                // never shown is left in place.
                if (pageInfo!=null)
                {
                    getCachedLevel(AdManager.this).remove(pageInfo.getAdId());
                }
                MMTemplateAd templateAd=ad;
                if (templateAd!=null)
                {
                    templateAd.destroy();
                }
            }
        });
    }

    /**
     * The static helpers below each forward to one field or instance method; their names differ
     * from their targets, so showTemplate runs releaseView, recycleView runs detachAd and hideView
     * runs clearView.
     */
    public static int getRenderedAdId(AdManager mAdManager) {
        return mAdManager.renderedAdId;
    }

    public static void showTemplate(AdManager mAdManager, PageTask pageInfo, ViewGroup mContainView) {
        mAdManager.releaseView(pageInfo,mContainView);
    }

    public static void beginLoad(AdManager mAdManager, PageTask pageInfo) {
        mAdManager.startLoad(pageInfo);
    }

    public static void bindAd(AdManager mAdManager, PageTask pageInfo, MMTemplateAd ad) {
        mAdManager.attachAd(pageInfo,ad);
    }

    public static void bindView(AdManager mAdManager, PageTask pageInfo, AdViewHolder holder) {
        mAdManager.attachView(pageInfo,holder);
    }

    public static SparseArray getCachedLevel(AdManager mAdManager) {
        return mAdManager.cachedLevel;
    }

    public static SparseArray getItems(AdManager mAdManager) {
        return mAdManager.items;
    }

    /**
     * Returns the value that was just stored.
     */
    public static int setRenderedAdId(AdManager mAdManager, int renderedAdId) {
        mAdManager.renderedAdId = renderedAdId;
        return renderedAdId;
    }

    public static void recycleView(AdManager mAdManager, PageTask pageInfo) {
        mAdManager.detachAd(pageInfo);
    }

    public static void hideView(AdManager mAdManager, PageTask pageInfo) {
        mAdManager.clearView(pageInfo);
    }

    public final void clearView(PageTask pageInfo) {
        Logger2.d(StringTable.decode(new byte[]{}, 22),StringDecoder.decode(new byte[]{}, 198));
        if (pageInfo != null)
        {
            // Detaches the view cached for this ad id, which is null if nothing rendered yet, and
            // then drops the entry.
            ViewUtils.detach(this.cachedLevel.get(pageInfo.getAdId()));
            this.cachedLevel.remove(pageInfo.getAdId());
        }
    }

    // takes the loaded holder out of the pending items and shows its template ad
    public final void releaseView(PageTask pageInfo, ViewGroup mContainView)
    {
        Logger2.d(StringTable.decode(new byte[]{}, 157),StringTable.decode(new byte[]{}, 194));
        // Reads and then removes the holder, so a second release for the same ad id finds no
        // holder.
        AdViewHolder holder=this.items.get(pageInfo.getAdId());
        this.items.remove(pageInfo.getAdId());
        ((MMTemplateAd)holder.getAd()).showAd(new TemplateAdListener(this,pageInfo));
    }

    /**
     * The listener ignores the views and params it is passed and uses only the template's own
     * view.
     */
    public final void attachView(final PageTask pageInfo,AdViewHolder holder) {
        holder.setOnRenderedListener(new TemplateRenderer.OnRenderedListener() {
            @Override
            public void onRendered(RenderedTemplate template, List<View> views, FrameLayout.LayoutParams params) {
                Logger2.d(StringTable.decode(new byte[]{}, 140),StringDecoder.decode(new byte[]{}, 87));
                // only the first render for a new page task is handled
                if (getRenderedAdId(AdManager.this) != pageInfo.getAdId())
                {
                    // Example: with renderedAdId at -2 and a task with ad id 5, the first render
                    // resizes the layout, stores 5 and shows the ad; a second render for id 5 does
                    // nothing.
                    recycleView(AdManager.this,pageInfo);
                    setRenderedAdId(AdManager.this,pageInfo.getAdId());
                    // The rendered view group is cached before showing, so clearView and the
                    // destroy callback can find it afterwards.
                    ViewGroup group = (ViewGroup) template.getView();
                    getCachedLevel(AdManager.this).put(pageInfo.getAdId(),group);
                    showTemplate(AdManager.this,pageInfo,group);
                }
            }
        });
    }

}
