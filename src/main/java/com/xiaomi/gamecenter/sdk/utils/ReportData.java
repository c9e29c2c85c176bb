/*
 * Static reporting hub that wraps page view, click, back and anti events in task objects and posts
 * them to one background HandlerThread, so callers do not run the reporting work themselves. Each
 * view, click and back overload pads its missing fields with null and forwards to the
 * eight-argument form of its kind, which does the post. Every public method first offers the call
 * to PatchProxy. init builds an HBean of device, locale, identifier and version data for DataSDK.
 * startEvent resets the trace id and page queue and caches DataSDK's header, which initHeader
 * stamps with time, network, fuid and sdkType.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppInfoHelper;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder2;

public class ReportData {
    private static String appId;
    public static ChangeQuickRedirect changeQuickRedirect;
    static EventBean eb;
    private static String fuid;
    private static String gameVersion;
    static HBean header;
    static PageBean lastPb;
    static PageBean pb;
    static ConcurrentLinkedQueue<PageBean> plb;
    private static String sdkJarVersion;
    /**
     * This value also names the background thread below, so log lines and the thread share one
     * label.
     */
    static final String TAG = (Logger.DEF_TAG + StringDecoder.decode(new byte[]{}, 196));
    /**
     * Defaults to 2. startEvent(int) replaces it, and init and initHeader copy whichever value is
     * current into the header bean they fill.
     */
    private static int sdkType = 2;

    // All report tasks run on this background thread
    private static HandlerThread sThread = new HandlerThread(TAG);
    /**
     * Bound to sThread's looper, so every posted task runs on that one thread, one at a time, in
     * the order it was posted.
     */
    private static Handler mHandler;

    static {
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive; once the thread is started, getLooper waits until the
        // looper exists.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * Unlike most overloads, this one holds the class lock around the patch check and the post;
     * the lock covers only the queuing, not the task's later run.
     */
    public static void createAntiData(String page, String event, long duration) {
        synchronized (ReportData.class) {
            if (!PatchProxy.proxy(new Object[]{page, event, new Long(duration)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                // AntiDataTask takes the duration first, so its argument order differs from this
                // method's page, event, duration.
                mHandler.post(new AntiDataTask(duration, page, event));
            }
        }
    }

    public static void createBackData(String page) {
        if (!PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Example: createBackData("p") becomes the seven-argument call with six nulls, then
            // the eight-argument call with null items, which posts one BackDataTask.
            createBackData(page, null, null, null, null, null, null);
        }
    }

    public static void createBackData(String page, String position) {
        if (!PatchProxy.proxy(new Object[]{page, position}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // position goes into the third slot and pageId stays null.
            createBackData(page, null, position, null, null, null, null);
        }
    }

    public static void createBackData(String page, String pageId, String position, String fromPage, String fromPageId, String fromPosition, String extra) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage, fromPageId, fromPosition, extra}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createBackData(page, pageId, position, fromPage, fromPageId, fromPosition, extra, null);
        }
    }

    public static void createBackData(String page, String pageId, String position, String fromPage, String fromPageId, String fromPosition, String extra, List<ItemBean> items) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage, fromPageId, fromPosition, extra, items}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            // Every back event ends here. The caller returns at once and BackDataTask runs later
            // on sThread, so an exception inside the task does not reach the caller.
            mHandler.post(new BackDataTask(page, pageId, position, fromPage, fromPageId, fromPosition, extra, items));
        }
    }

    public static void createClickData(String page, String position) {
        if (!PatchProxy.proxy(new Object[]{page, position}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(page, null, position, null, null, null, null);
        }
    }

    public static void createClickData(String page, String pageId, String position) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(page, pageId, position, null, null, null, null);
        }
    }

    public static void createClickData(String page, String pageId, String position, String fromPage) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(page, pageId, position, fromPage, null, null, null);
        }
    }

    public static void createClickData(String page, String pageId, String position, String fromPage, String fromPageId, String fromPosition, String extra) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage, fromPageId, fromPosition, extra}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(page, pageId, position, fromPage, fromPageId, fromPosition, extra, null);
        }
    }

    public static void createClickData(String page, String pageId, String position, String fromPage, String fromPageId, String fromPosition, String extra, List<ItemBean> items) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage, fromPageId, fromPosition, extra, items}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            // All click overloads converge here, and each call posts a single ClickDataTask to
            // sThread.
            mHandler.post(new ClickDataTask(page, pageId, position, fromPage, fromPageId, fromPosition, extra, items));
        }
    }

    public static void createClickData(String page, String position, List<ItemBean> items) {
        if (!PatchProxy.proxy(new Object[]{page, position, items}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            // Skips the seven-argument step and calls the eight-argument variant directly, so
            // items is not dropped on the way.
            createClickData(page, null, position, null, null, null, null, items);
        }
    }

    //弹窗的后台数据
    public static void createNoticeBackData(String page, String pageId, String position) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // Takes the same path as a seven-argument createBackData with only pageId and position
            // set; the notice variants add no fields of their own.
            createBackData(page, pageId, position, null, null, null, null);
        }
    }
    //弹窗的点击数据
    public static void createNoticeClickData(String page, String pageId, String position) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(page, pageId, position, null, null, null, null);
        }
    }
    //弹窗的视图数据
    public static void createNoticeViewData(String page, String pageId, String extra, String position) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, extra, position}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // extra comes before position in this signature, so here the two are placed into the
            // position and extra slots of createViewData in swapped order.
            createViewData(page, pageId, position, null, null, null, extra);
        }
    }
    //视图数据
    public static void createViewData(String page) {
        if (!PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            createViewData(page, null, null, null, null, null, null);
        }
    }
    //视图数据
    public static void createViewData(String page, String position) {
        if (!PatchProxy.proxy(new Object[]{page, position}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            createViewData(page, null, position, null, null, null, null);
        }
    }
    //视图数据
    public static void createViewData(String page, String pageId, String position) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createViewData(page, pageId, position, null, null, null, null);
        }
    }
    //视图数据
    public static void createViewData(String page, String pageId, String position, String fromPage) {
        if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createViewData(page, pageId, position, fromPage, null, null, null);
        }
    }
    //视图数据
    public static void createViewData(String page, String pageId, String position, String fromPage, String fromPageId, String fromPosition, String extra) {
        synchronized (ReportData.class) {
            // The eight-argument call below takes the same class lock again, which Java allows
            // because monitors are reentrant.
            if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage, fromPageId, fromPosition, extra}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                createViewData(page, pageId, position, fromPage, fromPageId, fromPosition, extra, null);
            }
        }
    }
    //视图数据
    public static void createViewData(String page, String pageId, String position, String fromPage, String fromPageId, String fromPosition, String extra, List<ItemBean> items) {
        synchronized (ReportData.class) {
            if (!PatchProxy.proxy(new Object[]{page, pageId, position, fromPage, fromPageId, fromPosition, extra, items}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                // Posting under the lock orders this view event against concurrent createViewData
                // and createAntiData calls; the click and back paths take no lock.
                mHandler.post(new ViewDataTask(page, pageId, position, fromPage, fromPageId, fromPosition, extra, items));
            }
        }
    }
    //视图数据
    public static void createViewData(String page, List<ItemBean> items) {
        if (!PatchProxy.proxy(new Object[]{page, items}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            // Like the click variant, this keeps items by calling the eight-argument form
            // directly.
            createViewData(page, null, null, null, null, null, null, items);
        }
    }

    public static void init(Application application, String devAppId, String sdkJarVersion, String sdkServiceVersion,String clientVersion) {
        if (!PatchProxy.proxy(new Object[]{application, devAppId, sdkJarVersion, sdkServiceVersion,clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class,String.class}, Void.TYPE).isSupported) {
            // Created outside the try so the finally block can hand DataSDK whatever fields were
            // set before any failure.
            HBean hBean = new HBean();
            try {
                DataSDK.setLogEnabled(DebugUtils.isDebugEnabled());
                // Logging and the header provider are configured before the header bean is filled
                // and before initDataSDK runs.
                DataSDK.initHeader(new HeaderProvider());
                hBean.setSdkType(sdkType);
                hBean.setAndroid(Build.VERSION.RELEASE);
                OSUtils.ROM rom = OSUtils.getRom();
                StringBuilder stringBuilder = new StringBuilder();
                // Builds the OS string from the ROM name. A separator and the base version are
                // added only when the base version is zero or more, and a second separator and the
                // version only when the version is non-null. With base version -1 and a null
                // version, the result is just the ROM name.
                stringBuilder.append(rom.name()).append(rom.getBaseVersion() < 0 ? "" : StringDecoder2.decode(new byte[]{}, 166) + rom.getBaseVersion()).append(rom.getVersion() != null ? StringDecoder2.decode(new byte[]{}, 148) + rom.getVersion() : "");
                hBean.setOs(stringBuilder.toString());
                Locale locale = application.getResources().getConfiguration().locale;
                hBean.setLang(locale.getLanguage());
                hBean.setRegion(locale.getCountry());
                // false selects the standard-time name and 0 is TimeZone.SHORT, so the short
                // standard name is stored even during daylight time.
                hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, 0));
                // These identifiers are read from AppInfoHelper's static fields as they stand at
                // this call, so init has to run after those fields are set to carry their values.
                hBean.setImeiMd5(AppInfoHelper.md5Uuid);
                hBean.setImeiSha1(AppInfoHelper.sha1Uuid);
                hBean.setImeiSha2(AppInfoHelper.sha256Uuid);
                hBean.setUa(AppInfoHelper.romName);
                hBean.setOaid(AppInfoHelper.oaid);
                hBean.setDevAppId(devAppId);
                hBean.setSdkJarVersion(sdkJarVersion);
                hBean.setSdkServiceVersion(sdkServiceVersion);
                hBean.setClientVersion(clientVersion);
                Logger.e(TAG, StringDecoder2.decode(new byte[]{}, 250) + application);
            } catch (Throwable th) {
                // Catching Throwable keeps any failure, Errors included, from stopping DataSDK
                // initialisation in the finally block.
                th.printStackTrace();
            } finally {
                // The SDK is initialised even if filling the header failed
                try {
                    // Exceptions from initDataSDK are printed and swallowed, so init returns
                    // normally to its caller.
                    DataSDK.initDataSDK(application, hBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * header is null until startEvent has run, so calling this earlier throws
     * NullPointerException. Each call refreshes the per-event fields and overwrites the previous
     * local time with the current one.
     */
    static void initHeader() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            header.setLocalTime(System.currentTimeMillis());
            header.setNetwork(AppInfoHelper.networkType);
            // fuid stays null until setFuid is called.
            header.setFuid(fuid);
            header.setSdkType(sdkType);
        }
    }

    public static void setFuid(long j) {
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // Stored as a decimal string, so 12345 becomes "12345"; the header picks it up only at
            // the next initHeader.
            fuid = String.valueOf(j);
        }

    }

    /**
     * Each call starts a new trace id and replaces plb with an empty queue, dropping any PageBean
     * still in the old one, then reads the header from DataSDK again.
     */
    public static void startEvent() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            DataSDK.updataTraceId();
            plb = new ConcurrentLinkedQueue();
            header = DataSDK.getHeader();
        }
    }

    public static void startEvent(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            DataSDK.updataTraceId();
            plb = new ConcurrentLinkedQueue();
            header = DataSDK.getHeader();
            // sdkType is set after the header is fetched, so it reaches the header only through a
            // later initHeader call.
            sdkType = i;
        }
    }
}
