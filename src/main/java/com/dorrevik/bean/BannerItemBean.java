/*
 * Pairs an int pic value with a title; both are set only by the constructor and have getters but
 * no setters.
 */
package com.dorrevik.bean;

public class BannerItemBean {
    private int pic;
    private String title;

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public BannerItemBean(int pic, String title) {
        this.pic = pic;
        this.title = title;
    }
}
