package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

/** An item (button, entry) that a data report event concerns. */
public class ItemBean {
    public final String id;
    public final String name;

    public ItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
