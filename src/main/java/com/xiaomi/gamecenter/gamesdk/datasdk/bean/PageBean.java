/*
 * An unchanging description of a page and of the page the player arrived from, kept as plain
 * strings with no checks.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** One page (screen or dialog) of a data report, with where the player came from. */
public class PageBean {
    public final String pageName;
    public final String pageId;
    public final String position;
    /**
     * The from fields describe the previous page in the same three parts as pageName, pageId and
     * position.
     */
    public final String fromPage;
    public final String fromPageId;
    public final String fromPosition;
    public final String extra;

    public PageBean(String pageName, String pageId, String position, String fromPage, String fromPageId,
            String fromPosition, String extra) {
        this.pageName = pageName;
        this.pageId = pageId;
        this.position = position;
        this.fromPage = fromPage;
        this.fromPageId = fromPageId;
        this.fromPosition = fromPosition;
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Null fields print as "null". For example, fromPage "home", fromPageId null and
        // fromPosition "2" give from=home/null/2.
        return "{page=" + pageName + ", id=" + pageId + ", pos=" + position + ", from=" + fromPage + "/" + fromPageId
                + "/" + fromPosition + ", extra=" + extra + "}";
    }
}
