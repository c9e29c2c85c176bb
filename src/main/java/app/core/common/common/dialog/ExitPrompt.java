/*
 * Builds two confirmation dialogs for leaving the game. showPromptDialog asks first, and its
 * confirm button opens the second dialog from corePoolSize. That dialog shows a support code taken
 * from the device id; on confirm it records the exit time, runs a command for the package,
 * finishes the activity and ends the process. Cancel on either dialog only dismisses it.
 */
package app.core.common.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;

import com.fy.jrxfd.mi.R;

import java.io.IOException;

import app.common.common.support.support.SecondaryStringDecoder;
import app.common.common.support.support.StringDecoder;
import app.core.common.support.ads.ExitRecorder;

public class ExitPrompt {

    // Converts a dp value to pixels, rounded to the nearest integer.
    public static int toPx(Context context, float density) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (density * scale + 0.5f);
    }

    public static void corePoolSize(final Activity activity) {
        // Theme 4 is the platform's AlertDialog.THEME_DEVICE_DEFAULT_DARK.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.m0j));
        String content = activity.getResources().getString(R.string.y_9);
        String code = SessionKeyProvider.instance().getSessionKey();
        // The content string is a format template; its slot gets the device id between two decoded
        // pieces, and the result is read as HTML.
        builder.setMessage(Html.fromHtml(String.format(content,
                SecondaryStringDecoder.decode(new byte[]{}, 161) + code
                        + StringDecoder.decode(new byte[]{}, 149))));
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a 2400-pixel-tall display the dialog is later given 600 pixels of height.
        int height = dm.heightPixels;
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ExitRecorder.recordExit(activity.getApplicationContext());
                try {
                    // The command is a decoded prefix followed by the package name; if it cannot
                    // be started, the stack trace is printed and the exit still goes on.
                    Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, 148) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                activity.finish();
                // finish alone would leave the process running; System.exit(0) ends it right
                // after.
                System.exit(0);
            }
        };
        builder.setPositiveButton(SecondaryStringDecoder.decode(new byte[]{}, 154), okListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        builder.setNegativeButton(SecondaryStringDecoder.decode(new byte[]{}, 227), cancelListener);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Full width, a quarter of the screen height (already in pixels).
        dialog.getWindow().setLayout(-1, height / 4);
    }

    public static void showPromptDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.y35));
        builder.setMessage(activity.getResources().getString(R.string.bzg));
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming here only leads to the second dialog; nothing is recorded until that
                // one is confirmed.
                ExitPrompt.corePoolSize(activity);
            }
        };
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 104), okListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        builder.setNegativeButton(SecondaryStringDecoder.decode(new byte[]{}, 112), cancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
