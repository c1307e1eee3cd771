/*
 * Backs a list of country or region dialling codes for a list widget: each row shows a name and a
 * code. The first row of each run of rows that share a first sort letter also shows that letter as
 * a group label. Sections are the char codes of the sort letter's first character. getView finds a
 * row's section, then asks getPositionForSection whether this row is the first with that section.
 */
package com.dorrevik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrevik.R;
import com.dorrevik.bean.CountryBean;

import java.util.List;

/**
 * 国家/地区区号列表：每个首字母的第一行上方显示该字母，行内显示名称和区号。
 */
public class CountryAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<CountryBean> countries;

    public CountryAdapter(Context context, List<CountryBean> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_item, parent, false);
        }
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView code = (TextView) convertView.findViewById(R.id.tv_code);
        CountryBean country = countries.get(position);
        // For rows sorted as A, A, B, positions 0 and 2 get the label and position 1 hides it; a
        // row with empty sort letters gets -1 and no label.
        int section = getSectionForPosition(position);
        // 该字母的第一行显示字母分组
        if (section != -1 && position == getPositionForSection(section)) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(country.getSortLetters());
        } else {
            catalog.setVisibility(View.GONE);
        }
        name.setText(country.getCountry());
        code.setText(country.getCode());
        return convertView;
    }

    /**
     * 某个首字母第一次出现的位置，没有时为-1
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the start, so the first match is the earliest row. The section is compared as
        // a char code, so 65 matches letters that start with 'A'.
        for (int i = 0; i < countries.size(); i++) {
            String letters = countries.get(i).getSortLetters();
            if (!TextUtils.isEmpty(letters) && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 该位置的首字母，没有时为-1
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = countries.get(position).getSortLetters();
        return TextUtils.isEmpty(letters) ? -1 : letters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
