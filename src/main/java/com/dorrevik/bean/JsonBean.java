/*
 * Represents a named entry holding a list of cities, each with a name and a list of area names. It
 * exposes its own name as picker text through IPickerViewData.
 */
package com.dorrevik.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * The accessors are named CityList while the field is city. Getter and setter share the list
     * by reference.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The picker shows name directly, so a null name yields null text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

    }
}
