/*
 * Builds and lays out a native ad's view from its AdData, and loadAd must run before anything
 * else. loadAd sets adType from the ad unit id and creates contentView, either as a plain white
 * frame holding a qobeen or from an inflated layout with root, media, close and skip views. It
 * then wires close and skip to onCloseTapped and adds contentView centred. renderAd parses width,
 * height and margins from the attributes, picks one of three layouts by adType and sets this
 * view's layout params. It reports to the task and returns false when that fails.
 */
package ad.sdk.core.ad.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fy.jrxfd.mi.R;
import com.jfttfl.qobeen;

import ad.sdk.core.ad.AdData;
import ad.sdk.core.ad.base.BaseAdView;
import ad.sdk.core.ad.holder.AdViewHolder;
import ad.sdk.core.tracker.ViewTracker;
import ad.sdk.core.util.AdCacheManager;
import ad.sdk.util.core.display.DisplayUtils;
import ad.sdk.util.core.display.ScreenModeUtils;
import app.core.common.base.util.Logger2;
import ad.sdk.util.core.tools.ScreenSize;
import ad.sdk.util.core.tools.ScreenUtils;
import ad.sdk.util.util.base.AdSettings;
import ad.sdk.util.util.core.AdRuntime;
import ad.util.util.core.core.StringDecoder;
import ad.util.util.core.core.StringDecoder2;

/**
 * Provider layer view implementation
 */
public class NativeAdView extends BaseAdView{
    
    /**
     * Tag passed to Logger2 for this view's log lines.
     */
    public String state = StringDecoder.decode(new byte[]{}, 45);
    public ViewGroup contentView;
    public RelativeLayout rootLayout;
    public ImageView skipButton;
    public ImageView closeOnTap;
    /**
     * Created in loadAd, either directly or by id lookup; the image and media setters add their
     * children to it, so they need loadAd to have run.
     */
    public qobeen videoView;
    /**
     * Set from the ad unit id in loadAd and read by renderAd to choose a layout; renderAd's last
     * branch overwrites it.
     */
    public String adType;
    public NativeAdView(@NonNull Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public void onHide() {

    }


    /**
     * The image spans the full width, keeps its aspect through FIT_CENTER and sits centred in
     * videoView.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        videoView.addView(imageView, lp);
    }

    /**
     * The media view keeps its own size, centred, and is registered with ViewTracker, which holds
     * it only weakly.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        videoView.addView(mediaView, lp);
        ViewTracker.track(mediaView);
    }

    /**
     * closeOnTap and skipButton stay null in loadAd's plain branch, so that layout gets no close
     * handling. Where they exist, both buttons end in onCloseTapped, which detaches this view and
     * closes the task.
     */
    public final void setupClickListeners() {
       if (closeOnTap != null) {
            closeOnTap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    onCloseTapped();
                }
            });
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    onCloseTapped();
                }
            });
        }

        // Consumes clicks on the ad view itself
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    

    @Override
    public void loadAd() {
        FrameLayout.LayoutParams lp;
        adType = loadedAds.getAdUnitId();
        // The plain branch makes only contentView and videoView; rootLayout, closeOnTap and
        // skipButton stay unset.
        if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 50))) {
            contentView = new FrameLayout(getContext());
            contentView.setBackgroundColor(Color.WHITE);
            videoView = new qobeen(getContext());
            contentView.addView(videoView);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gea, null);
            rootLayout = contentView.findViewById(R.id.mv1);
            videoView = contentView.findViewById(R.id.u5l);
            closeOnTap = contentView.findViewById(R.id.ovz);
            skipButton = contentView.findViewById(R.id.ede);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The holder finds the media view by R.id.u5l inside contentView.
        viewHolder = new AdViewHolder(contentView);
        viewHolder.setViewId(R.id.u5l);

        // Runs after the views are assigned, since the listener setup checks them for null.
        setupClickListeners();

        // These two views join the callback list of views whose taps count as clicks.
        callback.add(rootLayout);
        callback.add(videoView);

        lp.gravity = Gravity.CENTER;
        // contentView gets FrameLayout params here, which renderAd's last branch later casts back.
        this.addView(contentView, lp);
    }
    
    @Override
    public String getAdId(){
    	return loadedAds.getAdUnitId();
    }

    /**
     * Returns true once this view's layout params are set. Any exception on the way is reported to
     * the task with empty code and detail, logged with the ad's suffix, and gives false.
     */
    @Override
    public boolean renderAd() {
        ScreenSize screen = ScreenUtils.getScreenSize(AdCacheManager
                .getInstance().getApplication());
        FrameLayout.LayoutParams lp;

        // Default params: two types wrap their width and every other type spans it; the branches
        // below may change or replace them.
        if (loadedAds.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 146)) || loadedAds.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 186))) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        Logger2.logEvent(state, StringDecoder2
                .decode(new byte[]{}, 123)
                 + loadedAds
                .getSuffix());
        try {
            // All four attributes must be present and numeric, or Integer.parseInt throws and
            // control jumps to the catch.
            int width = Integer.parseInt(loadedAds.getAttribute(StringDecoder2.decode(new byte[]{}, 228)));
            int height = Integer.parseInt(loadedAds.getAttribute(StringDecoder.decode(new byte[]{}, 65)));
            int leftMargin = Integer.parseInt(loadedAds.getAttribute(StringDecoder.decode(new byte[]{}, 66)));
            int topMargin = Integer.parseInt(loadedAds.getAttribute(StringDecoder2.decode(new byte[]{}, 53)));
            String position = TextUtils.isEmpty(loadedAds.getPosition()) ? "" : loadedAds.getPosition().toLowerCase();
            // Any other ad type falls back to the size and margins taken from the ad's attributes
            if (adType.equals(StringDecoder2.decode(new byte[]{}, 160))) {
                    // 10 dp converted to pixels, used as padding further down in this branch.
                    int dp = DisplayUtils.dp2px(getContext(), 10.0F);
					
					Logger2.logEvent(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 145) + loadedAds.getType());
					
					// Two types keep a wrapped, centred height; any other type fills the height
					// and gets a background colour.
					if (loadedAds.getType().equalsIgnoreCase(StringDecoder2
							.decode(new byte[]{}, 239))
								|| loadedAds.getType().equalsIgnoreCase(StringDecoder2
											.decode(new byte[]{}, 242))) {
						lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						lp.gravity = Gravity.CENTER;
					} else {
						this.setBackgroundColor(Color
								.parseColor(StringDecoder
										.decode(new byte[]{}, 123)));
						lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
					}

                    // Makes the root layout square, each side equal to the screen width.
                    if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 93))) {
                        ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
                        rootParams.height = rootParams.width = screen.getWidth();
                        rootLayout.setLayoutParams(rootParams);
                    }

                    String style = loadedAds.getStyle();
                    int orientation = AdRuntime.getInstance()
                            .getActivity().getResources().getConfiguration().orientation;
                    // Only in landscape with this position and style: the root width becomes 3/4
                    // of the screen width and the height 3/4 of that, so a 1920 px wide screen
                    // gives 1440 × 1080.
                    if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 251))
                            && style.contains(StringDecoder2.decode(new byte[]{}, 251)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams rootParams = rootLayout.getLayoutParams();
                        rootParams.height = (rootParams.width = screen.getWidth() * 3 / 4) * 3 / 4;
                        rootLayout.setLayoutParams(rootParams);
                    }

                    // The close control is chosen by the AdSettings close-button mode: 0 shows
                    // skipButton, and any other mode shows the pdj view and closeOnTap.
                    if (TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 203)) || TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 97)) || TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 156))) {
                        rootLayout.setPadding(dp, dp, dp, dp);
                        rootLayout.setBackgroundResource(R.drawable.i0v);
                        if (AdSettings.getInstance().getCloseButtonMode() == 0) {
                            skipButton.setVisibility(View.VISIBLE);
                        } else {
                            contentView.findViewById(R.id.pdj).setVisibility(View.VISIBLE);
                            closeOnTap.setVisibility(View.VISIBLE);
                        }
                    }
            } else if (adType.equals(StringDecoder.decode(new byte[]{}, 193))) {
                    // This branch replaces the default params with a full-width, wrapped-height,
                    // centred frame; the parsed size and margins are not applied.
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
            } else {
                    // adType is overwritten here, so a second renderAd call compares the new
                    // value.
                    adType = StringDecoder.decode(new byte[]{}, 88);

                    // A top margin below the screen is reported and returns false before any
                    // params are set. A box overrunning the bottom is cut and centred across: on a
                    // 1080×1920 screen, top 1500, height 600 and width 800 become height 420 and
                    // left margin 140.
                    if (topMargin > screen.getHeight()) {
                        loadedAds.reportEvent(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 249), "", "");
                        return false;
                    } else if (topMargin + height > screen.getHeight()) {
                        height = screen.getHeight() - topMargin;
                        leftMargin = (screen.getWidth() - width) / 2;
                    }

                    // At this position a width under 240 dp becomes a 240 dp square; at density 3
                    // that is 720 × 720 px.
                    if (TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 8)) && width < DisplayUtils.dp2px(AdRuntime.getInstance().getContext(), 240.0F)) {
                        height = DisplayUtils.dp2px(AdRuntime.getInstance().getContext(), 240.0F);
                        width = height;
                    }

                    lp.width = width;
                    lp.height = height;
                    lp.topMargin = topMargin;
                    lp.leftMargin = leftMargin;

                    // The cast holds because loadAd added contentView to this frame. Both
                    // contentView and this view take a height of 0.9 × width, so a width of 720
                    // gives 648.
                    if (TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 52))) {
                        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
                        lp.height = lp2.height = (int) (width * 0.9);
                        this.contentView.setLayoutParams(lp2);
                    }

                    // The final size and margins are written back into the ad's attributes as
                    // decimal strings.
                    loadedAds.setAttribute(StringDecoder.decode(new byte[]{}, 16), "" + width);
                    loadedAds.setAttribute(StringDecoder2.decode(new byte[]{}, 64), "" + height);
                    loadedAds.setAttribute(StringDecoder.decode(new byte[]{}, 114), "" + leftMargin);
                    loadedAds.setAttribute(StringDecoder2
                            .decode(new byte[]{}, 1), "" + topMargin);

                    // These positions get 5 dp padding, a background and a visible skipButton.
                    if (TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 35)) || TextUtils.equals(position, StringDecoder2.decode(new byte[]{}, 48))) {
                        int padding = DisplayUtils.dp2px(getContext(), 5.0F);
                        rootLayout.setPadding(padding, padding, padding, padding);
                        rootLayout.setBackgroundResource(R.drawable.i0v);
                        skipButton.setVisibility(View.VISIBLE);
                    }

                    ViewGroup.LayoutParams lp3 = videoView.getLayoutParams();
                    // The width always matches the parent; when the activity is not fullscreen,
                    // the video view also gets ratio 1.0 and orientation 0.
                    if (!ScreenModeUtils.isFullscreen(AdRuntime.getInstance().getActivity())) {
                        lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        videoView.setRatio(1.0F);
                        videoView.setScreenOrientation(0);
                    } else {
                        lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    videoView.setLayoutParams(lp3);
            }

            // Reached from all three branches, and applies whichever params were chosen to this
            // view.
            this.setLayoutParams(lp);
        } catch (Exception e) {
            loadedAds.reportEvent(StringDecoder2
                            .decode(new byte[]{}, 135),
                    StringDecoder
                            .decode(new byte[]{}, 154), "", "");
            Logger2.logError(state, StringDecoder2
                            .decode(new byte[]{}, 71)
                             + loadedAds
                            .getSuffix() + StringDecoder2
                            .decode(new byte[]{}, 56)
                    , e);
            return false;
        }
        return true;
    }
}
