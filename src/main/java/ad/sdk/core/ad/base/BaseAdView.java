package ad.sdk.core.ad.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.common.util.view.ViewUtils;
import ad.sdk.core.ad.AdData;
import ad.sdk.core.ad.holder.AdViewHolder;

/** The view of a native ad: built from its data, laid out by its attributes, closed by its close button. */
public abstract class BaseAdView extends FrameLayout {
    public AdData loadedAds;
    public AdViewHolder viewHolder;
    /** The views whose taps are the ad's clicks. */
    public List<View> callback = new ArrayList<>();

    public BaseAdView(Context context, AdData adData) {
        super(context);
        this.loadedAds = adData;
    }

    public abstract void onHide();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void loadAd();

    public abstract String getAdId();

    public abstract boolean renderAd();

    /** The user closed the ad: it leaves the screen and its task is closed. */
    public void onCloseTapped() {
        ViewUtils.detach(this);
        onHide();
        if (loadedAds.task != null) {
            loadedAds.task.onClosed();
        }
    }
}
