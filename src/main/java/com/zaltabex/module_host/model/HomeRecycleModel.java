/*
 * Holds one list item as a title, a detail URL, and small and large image values stored as ints,
 * with getters and setters that accept any value unchecked.
 */
package com.zaltabex.module_host.model;

public class HomeRecycleModel {
    private String title;//标题
    private String url;//详情的网址
    private int image;//小图片
    private int imgbig;//大图片
    public int getImage() {
        return image;
    }

    public int getImgbig() {
        return imgbig;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setImgbig(int imgbig) {
        this.imgbig = imgbig;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }




}
