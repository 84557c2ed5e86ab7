package com.zaltabex.module_host.bean;

/** A recommended self-test row: background image, avatar image and title. */
public class TjBean {
    private int bgId;
    private int resId;
    private String title;

    public TjBean(int bgId, int resId, String title) {
        this.bgId = bgId;
        this.resId = resId;
        this.title = title;
    }

    public int getBgId() {
        return bgId;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
