/*
 * Describes one drug: name, image reference, amount kept as text, and a candelete flag. It parses
 * the amount into a number on request and offers constructors for name plus amount, with or
 * without an image.
 */
package com.dorrevik.bean;

import java.io.Serializable;

public class DrugBean implements Serializable {

    private String drug_name;
    private String drug_imgurl;
    private String drug_amount;

    public boolean isCandelete() {
        return candelete;
    }

    public void setCandelete(boolean candelete) {
        this.candelete = candelete;
    }

    private boolean candelete;//能否删除该药物

    public String getDrug_imgurl() {
        return drug_imgurl;
    }

    public void setDrug_imgurl(String drug_imgurl) {
        this.drug_imgurl = drug_imgurl;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_amount() {
        return drug_amount;
    }



    /**
     * Any parse failure returns 0, including null and decimals, so "1.5" gives 0 here but 1.5 from
     * getDrug_amount_value_double.
     */
    public int getDrug_amount_value(){
        try {
            return Integer.parseInt(drug_amount);
        }catch (Exception e){
            return  0;
        }
    }
    /**
     * Null makes parseDouble throw NullPointerException, and unreadable text throws
     * NumberFormatException. The catch covers both, so each returns 0.
     */
    public double getDrug_amount_value_double() {
        try {
            return Double.parseDouble(drug_amount);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setDrug_amount(String drug_amount) {
        this.drug_amount = drug_amount;
    }

    /**
     * Only name and amount are included; the image reference and candelete are omitted.
     */
    @Override
    public String toString() {
        return "DrugBean{" +
                "drug_name='" + drug_name + '\'' +
                ", drug_amount=" + drug_amount +
                '}';
    }

    /**
     * Leaves drug_imgurl null and candelete false.
     */
    public DrugBean(String drug_name, String drug_amount) {
        this.drug_name = drug_name;
        this.drug_amount = drug_amount;
    }
    public DrugBean(String drug_name, String drug_amount,String drug_imgurl) {
        this.drug_name = drug_name;
        this.drug_amount = drug_amount;
        this.drug_imgurl=drug_imgurl;
    }

    public DrugBean(){
    }
}
