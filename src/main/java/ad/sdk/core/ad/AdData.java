package ad.sdk.core.ad;

import java.util.HashMap;

import ad.template.listener.PageTask;

/** A native ad's data: its unit, type, position and style, its layout attributes, and the task it belongs to. */
public class AdData {
    public final String adUnitId;
    public final String type;
    public final String position;
    public final String style;
    public final HashMap<String, String> attributes;
    public final PageTask task;

    public AdData(String adUnitId, String type, String position, String style, HashMap<String, String> attributes,
                  PageTask task) {
        this.adUnitId = adUnitId;
        this.type = type == null ? "" : type;
        this.position = position;
        this.style = style == null ? "" : style;
        this.attributes = attributes;
        this.task = task;
    }

    public String getAdUnitId() { return adUnitId; }

    public String getAttribute(String key) { return attributes.get(key); }

    public void setAttribute(String key, String value) { attributes.put(key, value); }

    public String getType() { return type; }

    /** What names this ad in the log. */
    public String getSuffix() { return adUnitId + "/" + (task != null ? task.getId() : -1); }

    public String getPosition() { return position; }

    public String getStyle() { return style; }

    /** A failure of the ad goes to its task. */
    public void reportEvent(String step, String reason, String code, String detail) {
        if (task != null) {
            task.fail(step, reason, code, detail);
        }
    }
}
