/*
 * Holds a device series, a picture reference and a list of type names, and joins the names into
 * one newline-separated string for display.
 */
package com.dorrevik.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 设备通知说明
 */
public class DeviceNoticeBean {

    private String equipment_series;
    private String pic;
    private List<String> type_list;

    public String getEquipment_series() {
        return equipment_series;
    }

    public void setEquipment_series(String equipment_series) {
        this.equipment_series = equipment_series;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getType_list() {
        return type_list;
    }

    public void setType_list(List<String> type_list) {
        this.type_list = type_list;
    }

    /**
     * A null or empty list gives "". Otherwise names are joined with "\n", so ["A","B"] gives
     * "A\nB". While nothing has been collected yet, an empty name is replaced by the next one, so
     * leading empty entries add no blank line.
     */
    public String getType_list_name(){
        String result = "";
        if (type_list != null && type_list.size() > 0) {
            for (String name:type_list){
                if (TextUtils.isEmpty(result)){
                    result = name;
                }else {
                    result = result+"\n"+name;
                }
            }
        }
        return result;
    }
}
