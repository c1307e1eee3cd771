/*
 * Holds a country code, a country name and its sort letters, and supplies picker text for the
 * pickerview library's IPickerViewData.
 */
package com.dorrevik.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CountryBean implements IPickerViewData {

    private String code;
    private String country;
    private String sortLetters;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * The picker displays the country name; code and sortLetters are not shown.
     */
    @Override
    public String getPickerViewText() {
        return country;

    }

}
