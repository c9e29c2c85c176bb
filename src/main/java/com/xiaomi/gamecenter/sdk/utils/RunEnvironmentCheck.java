/*
 * Runs element checks against static string lists through CheckApkElementUtil, and finds a
 * package's launcher activity by querying the package manager. Each method first hands its
 * arguments to PatchProxy under its own index, and skips its body when the proxy reports the call
 * as supported. The useFirstList flag picks which of the first two lists is checked.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.List;

import stringguard.runtime.runtime.decoder.decoder.StringDecoder;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder2;

public class RunEnvironmentCheck {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String[] firstList = {};

    public static final String[] secondList = {};

    public static final String[] thirdList = {};

    public static final String[] fourthList = {};

    public static final String[] fifthList = {};

    public static final String[] sixthList = {};

    //设置拦截列表  使用哪个列表
    public static boolean useFirstList = true;

    public static void checkApkElements(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1772, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one of firstList and secondList is checked per call, and the static flag is read at
        // call time, so changing it affects later calls.
        if (RunEnvironmentCheck.useFirstList) {
            CheckApkElementUtil.checkElements(context, firstList);
        } else {
            CheckApkElementUtil.checkElements(context, secondList);
        }
        // thirdList is checked whatever the flag says, and runChecks comes last, after both list
        // checks.
        CheckApkElementUtil.checkExtraElements(context, thirdList);
        CheckApkElementUtil.runChecks(context);
    }

    public static void checkApkElementsExtra(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1773, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fourth, fifth and sixth lists go to the utility together as groups, not one at a
        // time.
        CheckApkElementUtil.checkElementGroups(context, fourthList, fifthList, sixthList);
    }

    /**
     * 返回指定包名对应的启动 Activity 名称，找不到时返回拼接后的默认值
     */
    public static String getLauncherActivityName(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1774, new Class[]{Context.class, String.class}, String.class);
        // A supported proxy result is cast to String and returned without querying the package
        // manager.
        if (result.isSupported) {
            return (String) result.result;
        }
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 16),
                null);
        intent.addCategory(StringDecoder.decode(new byte[]{}, 147));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A flags value of 0 applies no extra match filtering, so every activity matching the
        // intent's action and category is returned.
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo app : apps) {
            String pkg = app.activityInfo.packageName;
            String name = app.activityInfo.name;
            // The first match in query order wins, so a package with several launcher activities
            // yields whichever the package manager lists first.
            if (pkg.equals(packageName)) {
                return name;
            }
        }
        // This is reached when no activity belongs to packageName, including when the package is
        // not installed, so the method never returns null from its own body.
        return StringDecoder2.decode(new byte[]{}, 147) + packageName;
    }
}
