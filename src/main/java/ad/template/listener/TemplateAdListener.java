/*
 * Handles one template ad's interaction callbacks from the mediation SDK for a single AdInfo,
 * logging each event. Clicks are recorded on that AdInfo at once, and SDK errors and render
 * failures become failure reports on it. Dismissal hands cache removal and closing to a
 * DismissRunnable posted through TaskRunner. Load and show events are only logged.
 */
package ad.template.listener;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.sdk.common.util.runtime.TaskRunner;
import app.core.common.base.util.Logger2;
import ad.lib.text.codec.strings.StringDecoder;
import ad.lib.text.codec.strings.TextDecoder;
import ad.sdk.base.cache.AdInfo;

public class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener {
    public final AdInfo adInfo;

    public TemplateAdListener(AdManager adManager, AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onAdLoaded() {
        Logger2.log(StringDecoder.decode(new byte[]{},157), StringDecoder.decode(new byte[]{},11));
    }

    @Override
    public void onAdClicked() {
        Logger2.log(StringDecoder.decode(new byte[]{},26), TextDecoder.decode(new byte[]{},166));
        adInfo.recordClick();
    }

    @Override
    public void onAdDismissed() {
        Logger2.log(StringDecoder.decode(new byte[]{},238), StringDecoder.decode(new byte[]{},118));
        // Cleanup is posted to TaskRunner and does not run inside this callback.
        TaskRunner.post(new DismissRunnable(this));
    }

    @Override
    public void onError(MMAdError error) {
        // Puts the SDK's internal code, external code and message into one log line.
        String errorMsg = StringDecoder.decode(new byte[]{},8) + error.errorCode + StringDecoder.decode(new byte[]{},194) + error.externalErrorCode + StringDecoder.decode(new byte[]{},203) + error.errorMessage;
        Logger2.error(TextDecoder.decode(new byte[]{},101), errorMsg);
        // The internal code goes as its own string; the external code and message are joined into
        // the last argument.
        adInfo.reportFailure(StringDecoder.decode(new byte[]{},166), "", String.valueOf(error.errorCode), StringDecoder.decode(new byte[]{},240) + error.externalErrorCode + StringDecoder.decode(new byte[]{},165) + error.errorMessage);
    }

    @Override
    public void onAdRenderFailed() {
        Logger2.error(TextDecoder.decode(new byte[]{},101), TextDecoder.decode(new byte[]{},184));
        // A render failure carries no SDK error object, so the last two arguments are empty
        // strings.
        adInfo.reportFailure(StringDecoder.decode(new byte[]{},161), StringDecoder.decode(new byte[]{},152), "", "");
    }

    @Override
    public void onAdShow() {
        Logger2.log(StringDecoder.decode(new byte[]{},232), TextDecoder.decode(new byte[]{},103));
    }
}
