/*
 * Click handler for the link button of the timeout dialog. Its flow matches the connect-failed
 * link handler: it records a tracking event, then opens a link built from HyUtils' prefix and a
 * suffix for this context in a new task. When no app can handle the intent, it shows a short
 * toast.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import encrypted.strings.runtime.decode.support.StringDecoder2;

public class TimeoutLinkClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final AntiDialogController controller;

    public TimeoutLinkClickListener(AntiDialogController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onClick(View view){
        // A hot patch may take over this method.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 303, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        OneTrackNumBean build = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(build);
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 32),
                Uri.parse(HyUtils.LINK_PREFIX + HyUtils.getLinkSuffix(context)));
        // The new-task flag lets startActivity work even when the stored context is not a screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving first avoids the exception an unhandled intent would cause, and the toast is
        // shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 3), Toast.LENGTH_SHORT).show();
        }
    }
}
