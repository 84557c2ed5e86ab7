package com.zaltabex.module_host.bean;

/**
 * A mood of the check-in: its icon and its title, the value stored as DateDbEntity.mood.
 */
public class MoodBean {
    private int img;
    private String title;

    public MoodBean(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
