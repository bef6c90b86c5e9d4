package com.obrinex.bazi.lib;

public class YearElementTable {

    // 年干之五運: 甲己土 乙庚金 丙辛水 丁壬木 戊癸火
    private static final String[] 五運表 = { "土", "金", "水", "木", "火" };

    /**
     * @param 年柱 干支
     */
    public static String 取天運五行(String 年柱) {
        return 五運表[(HeavenlyStem.天干轉數(年柱.substring(0, 1)) - 1) % 5];
    }

}
