package app.sdk.widget;

import android.app.Dialog;
import android.content.Context;

/** A dialog of a fixed size in dp (a negative size is a layout constant such as wrap_content) showing a layout. */
public class FixedSizeDialog extends Dialog {

    public FixedSizeDialog(Context context, float widthDp, float heightDp, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
        float density = context.getResources().getDisplayMetrics().density;
        int width = widthDp < 0 ? (int) widthDp : (int) (widthDp * density + 0.5f);
        int height = heightDp < 0 ? (int) heightDp : (int) (heightDp * density + 0.5f);
        getWindow().setLayout(width, height);
    }
}
