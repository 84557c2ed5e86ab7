package com.zaltabex.module_host.bean;

/**
 * A reason tag of the check-in: img is its normal icon, image the icon shown while selected.
 */
public class HomeMoodBean {
    private int img;
    private String title;
    private int image;

    public HomeMoodBean(int img, String title, int image) {
        this.img = img;
        this.title = title;
        this.image = image;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
