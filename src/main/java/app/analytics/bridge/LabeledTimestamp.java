/*
 * A plain mutable pair of a text label and a long timestamp, which callers can reach through the
 * getters and setters or through the public fields.
 */
package app.analytics.bridge;

public class LabeledTimestamp {
    public String label;
    public long timestamp;

    public LabeledTimestamp() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
