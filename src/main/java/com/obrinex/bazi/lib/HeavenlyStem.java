/*
 * Maps the ten heavenly stems to 1 to 10 and back, and derives each stem's element, yin-yang and
 * 五合 partner from parallel tables indexed by number - 1. An unknown stem gives 0 from 天干轉數 and an
 * empty string from the other lookups.
 */
package com.obrinex.bazi.lib;

public class HeavenlyStem {

    // 甲=1 … 癸=10
    private static final String[] 天干表 = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
    private static final String[] 五行表 = { "木", "木", "火", "火", "土", "土", "金", "金", "水", "水" };
    // 甲己 乙庚 丙辛 丁壬 戊癸
    private static final String[] 五合表 = { "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁", "戊" };

    /**
     * @return 1 到 10, 查無時爲 0
     */
    public static int 天干轉數(String 天干) {
        for (int i = 0; i < 天干表.length; i++) {
            if (天干表[i].contentEquals(天干)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * @return 1 到 10 以外爲空字串
     */
    public static String 數轉天干(int num) {
        return (num >= 1 && num <= 10) ? 天干表[num - 1] : "";
    }

    public static String 取五行(String 天干) {
        int num = 天干轉數(天干);
        return num == 0 ? "" : 五行表[num - 1];
    }

    // 奇數爲陽, 偶數爲陰
    public static String 取陰陽(String 天干) {
        int num = 天干轉數(天干);
        // Example: 丙 is 3, which is odd, so 陽; 丁 is 4, so 陰.
        return num == 0 ? "" : (num % 2 == 1 ? "陽" : "陰");
    }

    public static String 取五合(String 天干) {
        int num = 天干轉數(天干);
        // Example: 甲 is 1, so 五合表[0] gives 己.
        return num == 0 ? "" : 五合表[num - 1];
    }

}
