/*
 * Holds a tag, a name and a show value as strings and implements Parcelable. writeToParcel and the
 * protected constructor move the three fields in a fixed order, and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.dorrevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicParamBean implements Parcelable {

    private String tag;
    private String name;
    private String show;

    /**
     * Reads in the same order writeToParcel writes (tag, name, show); changing one order without
     * the other swaps the fields.
     */
    protected DynamicParamBean(Parcel in) {
        tag = in.readString();
        name = in.readString();
        show = in.readString();
    }

    public static final Creator<DynamicParamBean> CREATOR = new Creator<DynamicParamBean>() {
        @Override
        public DynamicParamBean createFromParcel(Parcel in) {
            return new DynamicParamBean(in);
        }

        @Override
        public DynamicParamBean[] newArray(int size) {
            return new DynamicParamBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(name);
        dest.writeString(show);
    }

}
