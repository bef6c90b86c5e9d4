/*
 * Returns a branch's hidden stems and a score array chosen by how many of those stems are
 * non-empty, with larger scores when the branch is the month branch. The branch must be one of the
 * twelve, since 地支轉數 gives 0 for anything else and row index -1 throws.
 */
package com.obrinex.bazi.lib;

public class HiddenStemTable {

    // 子 … 亥 之藏干, 本氣在前; 不足三個者以 "" 補
    private static final String[][] 藏干表 = {
            { "癸", "", "" },
            { "己", "癸", "辛" },
            { "甲", "丙", "戊" },
            { "乙", "", "" },
            { "戊", "乙", "癸" },
            { "丙", "庚", "戊" },
            { "丁", "己", "" },
            { "己", "丁", "乙" },
            { "庚", "壬", "戊" },
            { "辛", "", "" },
            { "戊", "辛", "丁" },
            { "壬", "甲", "" }
    };

    // 依藏干個數 (1, 2, 3) 分配的分數
    private static final int[][] 分數表 = { { 10, 0, 0 }, { 7, 3, 0 }, { 6, 3, 1 } };
    private static final int[][] 月支分數表 = { { 20, 0, 0 }, { 14, 6, 0 }, { 12, 6, 2 } };

    public static String[] 取藏干(String 地支) {
        // Returns a copy, so callers cannot change the shared table row.
        return 藏干表[EarthlyBranch.地支轉數(地支) - 1].clone();
    }

    public static int[] 取分數(String 地支) {
        return 分數表[取個數(地支) - 1].clone();
    }

    public static int[] 取月支分數(String 地支) {
        return 月支分數表[取個數(地支) - 1].clone();
    }

    private static int 取個數(String 地支) {
        int count = 0;
        // Example: 午 holds 丁, 己 and "", so the count is 2 and 取分數 returns {7, 3, 0}.
        for (String 天干 : 藏干表[EarthlyBranch.地支轉數(地支) - 1]) {
            if (!天干.isEmpty()) {
                count++;
            }
        }
        return count;
    }

}
