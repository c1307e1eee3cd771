/*
 * Holds an image URL plus two booleans, add and showDelete, which read false until set. All three
 * are plain fields with getters and setters.
 */
package com.dorrevik.bean;

public class FeedBackBean {
    private String imgUrl;
    private boolean add;
    private boolean showDelete;

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
