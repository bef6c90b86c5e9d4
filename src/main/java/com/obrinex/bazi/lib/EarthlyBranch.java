/*
 * Maps the twelve earthly branches to the numbers 1 to 12 and back, and looks up each branch's
 * element and its 六合 partner; every lookup first turns the branch into its number and indexes the
 * parallel tables at number - 1.
 */
package com.obrinex.bazi.lib;

public class EarthlyBranch {

    // 子=1 … 亥=12
    private static final String[] 地支表 = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
    /**
     * Same order as 地支表, so 寅 (3) reads 五行表[2], which is 木.
     */
    private static final String[] 五行表 = { "水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水" };
    // 子丑 寅亥 卯戌 辰酉 巳申 午未
    private static final String[] 六合表 = { "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅" };

    /**
     * @return 1 到 12, 查無時爲 0
     */
    public static int 地支轉數(String 地支) {
        // Linear search; an unknown branch returns 0, which 取五行 and 取六合 turn into an empty string.
        for (int i = 0; i < 地支表.length; i++) {
            if (地支表[i].contentEquals(地支)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * @return 1 到 12 以外爲空字串
     */
    public static String 數轉地支(int num) {
        return (num >= 1 && num <= 12) ? 地支表[num - 1] : "";
    }

    public static String 取五行(String 地支) {
        int num = 地支轉數(地支);
        return num == 0 ? "" : 五行表[num - 1];
    }

    public static String 取六合(String 地支) {
        int num = 地支轉數(地支);
        return num == 0 ? "" : 六合表[num - 1];
    }

}
