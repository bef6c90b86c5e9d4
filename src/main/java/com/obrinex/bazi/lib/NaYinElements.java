/*
 * Looks up the 納音 of a stem-branch pair in a fixed table of 60 key/name pairs. Both methods scan
 * the same table in order and stop at the first key whose text equals the input. 取納音五行 returns the
 * whole name, and 取五行 returns only the part from index 2. Neither method changes the table, and an
 * unmatched input gives an empty string.
 */
package com.obrinex.bazi.lib;

public class NaYinElements {
    /**
     * Each row is {key, name}; every name here is three characters long, which 取五行 relies on.
     */
    private static final String[][] 納音五行表 = { { "甲子", "海中金" },
            { "丙寅", "爐中火" }, { "戊辰", "大林木" }, { "庚午", "路旁土" },
            { "壬申", "劍鋒金" }, { "乙丑", "海中金" }, { "丁卯", "爐中火" },
            { "己巳", "大林木" }, { "辛未", "路旁土" }, { "癸酉", "劍鋒金" },
            { "甲戌", "山頭火" }, { "丙子", "澗下水" }, { "戊寅", "城頭土" },
            { "庚辰", "白臘金" }, { "壬午", "楊柳木" }, { "乙亥", "山頭火" },
            { "丁丑", "澗下水" }, { "己卯", "城頭土" }, { "辛巳", "白臘金" },
            { "癸未", "楊柳木" }, { "甲申", "泉中水" }, { "丙戌", "屋上土" },
            { "戊子", "霹靂火" }, { "庚寅", "松柏木" }, { "壬辰", "長流水" },
            { "乙酉", "泉中水" }, { "丁亥", "屋上土" }, { "己丑", "霹靂火" },
            { "辛卯", "松柏木" }, { "癸巳", "長流水" }, { "甲午", "沙中金" },
            { "丙申", "山下火" }, { "戊戌", "平地木" }, { "庚子", "壁上土" },
            { "壬寅", "金簿金" }, { "乙未", "沙中金" }, { "丁酉", "山下火" },
            { "己亥", "平地木" }, { "辛丑", "壁上土" }, { "癸卯", "金簿金" },
            { "甲辰", "覆燈火" }, { "丙午", "天河水" }, { "戊申", "大驛土" },
            { "庚戌", "釵釧金" }, { "壬子", "桑拓木" }, { "乙巳", "覆燈火" },
            { "丁未", "天河水" }, { "己酉", "大驛土" }, { "辛亥", "釵釧金" },
            { "癸丑", "桑拓木" }, { "甲寅", "大溪水" }, { "丙辰", "沙中土" },
            { "戊午", "天上火" }, { "庚申", "石榴木" }, { "壬戌", "大海水" },
            { "乙卯", "大溪水" }, { "丁巳", "沙中土" }, { "己未", "天上火" },
            { "辛酉", "石榴木" }, { "癸亥", "大海水" } };

    /**
     * 取納音五行
     *
     * @param 干支
     * @return 納音，查無時為空字串
     */
    public static String 取納音五行(String 干支) {
        String result = "";
        for (int i = 0; i < 納音五行表.length; i++) {
            // contentEquals compares characters, so any CharSequence with the same text matches,
            // not only an identical String.
            if (納音五行表[i][0].contentEquals(干支)) {
                result = 納音五行表[i][1];
                break;
            }
        }
        return result;
    }

    /**
     * 取五行
     *
     * @param 干支
     * @return 納音末字的五行，查無時為空字串
     */
    public static String 取五行(String 干支) {
        String result = "";
        for (int i = 0; i < 納音五行表.length; i++) {
            if (納音五行表[i][0].contentEquals(干支)) {
                // substring(2) keeps the last character of a three-character name; for example,
                // "甲子" finds "海中金" and returns "金".
                result = 納音五行表[i][1].substring(2);
                break;
            }
        }
        return result;
    }

}
