/*
 * Compares two CountryBean items by sort letters first and then by country name, treating a null
 * name as empty.
 */
package com.dorrevik.util;

import com.dorrevik.bean.CountryBean;

import java.util.Comparator;

/**
 * 国家列表排序：按首字母，无首字母的排在最后；首字母相同时按国家名
 */
public class CountryComparator implements Comparator<CountryBean> {

    @Override
    public int compare(CountryBean a, CountryBean b) {
        String la = a.getSortLetters();
        String lb = b.getSortLetters();
        if (la == null && lb != null)
            return 1;
        if (la != null && lb == null)
            return -1;
        if (la != null) {
            // Both letters are non-null here, since the mixed cases returned above; two null
            // letters fall through to the name comparison.
            int c = la.compareTo(lb);
            if (c != 0)
                return c;
        }
        String ca = a.getCountry() == null ? "" : a.getCountry();
        String cb = b.getCountry() == null ? "" : b.getCountry();
        return ca.compareTo(cb);
    }
}
