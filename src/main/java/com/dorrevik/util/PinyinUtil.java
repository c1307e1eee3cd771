/*
 * Converts text to lowercase toneless pinyin one char at a time, joining syllables without
 * separators, e.g. "中国" becomes "zhongguo". A new output format is built on each call.
 */
package com.dorrevik.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），非汉字原样保留
 */
public class PinyinUtil {

    public static String toPinyin(String text) {
        if (text == null)
            return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for a character with no pinyin, which then passes through
                // unchanged; a format exception leads to the same result.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
            }
            if (pinyins != null && pinyins.length > 0)
                sb.append(pinyins[0]);
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
