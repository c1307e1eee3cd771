/*
 * Pairs an int image id with an image URL string.
 */
package com.dorrevik.bean;

public class FileBean {
    private int img_id;
    private String imgurl;

    public int getImg_id() {
        return img_id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Renders both fields for logging. For example, id 7 and url "a.png" give FileBean{img_id=7,
     * imgurl='a.png'}, and a null URL prints as null.
     */
    @Override
    public String toString() {
        return "FileBean{" +
                "img_id=" + img_id +
                ", imgurl='" + imgurl + '\'' +
                '}';
    }
}
