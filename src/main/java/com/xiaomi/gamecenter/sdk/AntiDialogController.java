/*
 * Keeps one shared controller that reacts to the game-center service connection. On connect it
 * sends the app's anti switch and heartbeat switch to the service, on timeout it shows a blocking
 * dialog over the current screen, and on connection failure it shows a separate blocking dialog.
 * init must run before a connection arrives, because applyServiceSettings reads the stored
 * application context. The timeout dialog is kept in a field and reused while its owner screen
 * stays current, and onPause drops it when that screen finishes. Button clicks are passed to
 * listener objects that receive this controller and the dialog or screen.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import encrypted.strings.runtime.decode.support.StringDecoder;
import encrypted.strings.runtime.decode.support.StringDecoder2;

public class AntiDialogController implements SDKConnection.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single instance created when the class loads; the private constructor stops any other
     * instance from being made.
     */
    private static final AntiDialogController INSTANCE = new AntiDialogController();
    /**
     * Timeout dialog reused across timeouts; it is null until first built and again after its
     * owner screen finishes.
     */
    private AlertDialog dialog;
    /**
     * Application context stored by init; it must be set before applyServiceSettings runs with a
     * non-null service, which calls getPackageName on it.
     */
    private Context context;

    private AntiDialogController() {
    }

    public static AntiDialogController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A hot patch may take over this method.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Stores the application context instead of the passed one, so a screen passed here is not
        // held by the long-lived singleton.
        this.context = context.getApplicationContext();
    }

    @Override
    public void connected(IGameCenterSDK sdk) {
        if (PatchProxy.proxy(new Object[]{sdk}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class},
                void.class).isSupported) {
            return;
        }
        applyServiceSettings(sdk);
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], void.class).isSupported) {
            return;
        }
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], void.class).isSupported) {
            return;
        }
        dismissTimeoutDialog();
    }

    /**
     * Tells the service whether anti checks and heartbeat reports are off for this package,
     * choosing the calls by service version. With version 7000500 and antiEnabled false, it calls
     * disableAnti(pkg, true), stops local heartbeat reporting and calls
     * disableHeartBeatReport(pkg, true). With version 6000000 and antiEnabled false, it makes no
     * service call and only stops local reporting. A null service does nothing. A RemoteException
     * is logged, and any calls after the failing one are skipped.
     */
    public void applyServiceSettings(IGameCenterSDK sdk) {
        if (PatchProxy.proxy(new Object[]{sdk}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class},
                void.class).isSupported) {
            return;
        }
        try {
            if (sdk != null) {
                Logger.e(StringDecoder.decode(new byte[]{}, 53) + MiAntiConstants.antiEnabled);
                // A version of zero or less counts as unknown. It is then read from the host once
                // and kept in the static field for later calls.
                if (MiAppInfo.sServiceVerCode <= 0) {
                    MiAppInfo.sServiceVerCode = AppInfoHelper.getHostVersionCode(context);
                }
                String packageName = context.getPackageName();
                // Services above 6010100 take the anti switch directly; the heartbeat switch needs 7000500 or later.
                if (MiAppInfo.sServiceVerCode > 6010100) {
                    sdk.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        sdk.disableHeartBeatReport(packageName, !MiAntiConstants.antiEnabled);
                    }
                } else if (MiAntiConstants.antiEnabled) {
                    sdk.disableAnti(packageName, false);
                } else {
                    // On older services with anti off, only the local heartbeat reporter is
                    // stopped; the service is not called.
                    HeartBeatTimeReporter.reportEnabled = false;
                }
            }
        } catch (RemoteException e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 213));
        }
    }

    /**
     * Shows the timeout dialog over the current screen. It builds a new dialog when none exists or
     * the stored one belongs to another screen; otherwise it shows the stored one again if it is
     * hidden.
     */
    private void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], void.class).isSupported) {
            return;
        }
        // Turns touch off first, even when no screen is current and the method returns early.
        MiCommplatform.getInstance().setTouch(false);
        // Compares the owner with the current screen by reference. A dialog built for an earlier
        // screen is replaced in the field, not dismissed.
        if (dialog == null || dialog.getOwnerActivity() != MiAntiSDK.getCurrentActivity()) {
            Logger.e(StringDecoder.decode(new byte[]{}, 122));
            // With no current screen nothing is shown, and the dialog field stays as it was.
            if (MiAntiSDK.getCurrentActivity() == null) {
                return;
            }
            Activity mActivity = MiAntiSDK.getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            View contentView = LayoutInflater.from(mActivity).inflate(ResourceUtils.getLayoutId(mActivity,
                    StringDecoder.decode(new byte[]{}, 196)), null);
            Button firstButton = contentView.findViewById(ResourceUtils.getViewId(mActivity,
                    StringDecoder.decode(new byte[]{}, 240)));
            Button secondButton = contentView.findViewById(ResourceUtils.getViewId(mActivity,
                    StringDecoder.decode(new byte[]{}, 254)));
            Button thirdButton = contentView.findViewById(ResourceUtils.getViewId(mActivity,
                    StringDecoder2.decode(new byte[]{}, 217)));
            dialog = builder.create();
            dialog.setOwnerActivity(mActivity);
            // The window content is set after show, so the inflated layout replaces the content
            // the builder installs when the dialog is shown.
            dialog.show();
            dialog.getWindow().setContentView(contentView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Back presses and outside touches do not close this dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Both dialog buttons get this controller and the new dialog. The link button gets the
            // screen instead, so it can start the link from it.
            firstButton.setOnClickListener(new TimeoutFirstButtonListener(this, dialog));
            secondButton.setOnClickListener(new TimeoutSecondButtonListener(this, dialog));
            thirdButton.setOnClickListener(new TimeoutLinkClickListener(this, mActivity));
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Only hides the dialog and keeps it in the field, so a later timeout can show the same one
     * again.
     */
    public void dismissTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing when no dialog exists or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A screen paused: if it is the finishing screen the timeout dialog stands over, the dialog goes with it. */
    public void onPause(Activity activity) {
        // Only a finishing owner clears the field. A plain pause leaves the dialog in place for
        // reuse when the screen comes back.
        if (activity.isFinishing() && dialog != null && dialog.getOwnerActivity() == activity) {
            dismissTimeoutDialog();
            dialog = null;
        }
    }

    /**
     * Builds a new dialog on every call and keeps no reference to it, unlike the timeout dialog,
     * so neither dismissTimeoutDialog nor onPause affects it.
     */
    public void showConnectFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], void.class).isSupported) {
            return;
        }
        // With no current screen, no dialog is built.
        if (MiAntiSDK.getCurrentActivity() == null) {
            return;
        }
        Activity mActivity = MiAntiSDK.getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View contentView = LayoutInflater.from(mActivity).inflate(ResourceUtils.getLayoutId(mActivity,
                StringDecoder2.decode(new byte[]{}, 90)), null);
        Button firstButton = contentView.findViewById(ResourceUtils.getViewId(mActivity,
                StringDecoder.decode(new byte[]{}, 27)));
        Button secondButton = contentView.findViewById(ResourceUtils.getViewId(mActivity,
                StringDecoder.decode(new byte[]{}, 159)));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The first button gets the screen and this dialog, and the link button gets only the
        // screen.
        firstButton.setOnClickListener(new ConnectFailedFirstButtonListener(this, mActivity, dialog));
        secondButton.setOnClickListener(new ConnectFailedLinkClickListener(this, mActivity));
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], void.class).isSupported) {
            return;
        }
        showConnectFailedDialog();
    }
}
