/*
 * Finds which rows of a 12 by 12 table hold a given 月支 in the column chosen by 年支, and reports up
 * to two row indices plus the match count.
 */
package com.obrinex.bazi.lib;

public class PostHorseTable {

    // 年支, 月支
    private static final String[][] 轉換表 = {
            { "寅", "亥", "申", "巳", "寅", "亥", "申", "巳", "寅", "亥", "申", "巳" },
            { "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申" },
            { "辰", "丑", "戌", "未", "辰", "丑", "戌", "未", "辰", "丑", "戌", "未" },
            { "巳", "寅", "亥", "申", "巳", "寅", "亥", "申", "巳", "寅", "亥", "申" },
            { "午", "卯", "子", "酉", "午", "卯", "子", "酉", "午", "卯", "子", "酉" },
            { "未", "辰", "丑", "戌", "未", "辰", "丑", "戌", "未", "辰", "丑", "戌" },
            { "申", "巳", "寅", "亥", "申", "巳", "寅", "亥", "申", "巳", "寅", "亥" },
            { "酉", "午", "卯", "子", "酉", "午", "卯", "子", "酉", "午", "卯", "子" },
            { "戌", "未", "辰", "丑", "戌", "未", "辰", "丑", "戌", "未", "辰", "丑" },
            { "亥", "申", "巳", "寅", "亥", "申", "巳", "寅", "亥", "申", "巳", "寅" },
            { "子", "酉", "午", "卯", "子", "酉", "午", "卯", "子", "酉", "午", "卯" },
            { "丑", "戌", "未", "辰", "丑", "戌", "未", "辰", "丑", "戌", "未", "辰" }
    };

    /**
     * 查詢該 年支 月支 的 驛馬下標
     *
     * @param 年支
     * @param 月支
     * @return 共三位數, 前兩位爲下標，第三位爲總數量
     */
    public static int[] 取驛馬idx(String 年支, String 月支) {

        // Subtracting one turns the number from EarthlyBranch.地支轉數 into a column index; a number
        // outside 1 to 12 makes the array access below throw.
        int idx = EarthlyBranch.地支轉數(年支) - 1;
        int[] result = new int[3];
        int k = 0;
        // Every row is checked, so matches come out in ascending row order. For example, with a 年支
        // numbered 1 and 月支 "未", column 0 matches rows 1 and 5, giving {1, 5, 2}; "寅" gives {0, 0,
        // 1}, and no match gives {0, 0, 0}.
        for (int i = 0; i < 轉換表.length; i++) {
            if (轉換表[i][idx].contentEquals(月支)) {
                result[k] = i ;
                k++;
            }
        }
        // Unfilled index slots stay 0, so callers must read result[2] to tell a real row 0 from an
        // empty slot.
        result[2] = k;
        return result;
    }

}
