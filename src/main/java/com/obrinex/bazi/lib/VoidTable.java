/*
 * Looks up two labels from a chart: the void branch pair of a pillar's ten-pillar cycle, and one
 * of 建/合/背/空/破/向 chosen by year branch and birth month. 取空背破idx calls 取空背破 and folds that label
 * into one of three groups.
 */
package com.obrinex.bazi.lib;

public class VoidTable {

    // 甲子 甲戌 甲申 甲午 甲辰 甲寅 六旬之空亡
    private static final String[] 空亡表 = { "戌亥", "申酉", "午未", "辰巳", "寅卯", "子丑" };

    /**
     * 取該柱所在之旬的空亡, 如 甲子 得 戌亥
     */
    public static String 取空亡(String 干支) {
        // 甲子轉數 returns 0..59, so dividing by 10 picks the cycle. An unknown pair counts as 0 and
        // yields 戌亥.
        return 空亡表[SexagenaryCycle.甲子轉數(干支) / 10];
    }

    private static final String[] 轉數表1 = { "建", "合", "背", "空", "破", "向" };
    private static final int[] 轉數表2 = { 0, 0, 1, 1, 1, 2 };

    private static final String[] 空背破表1 = { "建", "背", "背", "背", "空", "空", "破", "向", "向", "向", "合", "合" };
    /**
     * Rows repeat every four branches. Each row holds the twelve months, rotated so that the
     * column gives the label's position.
     */
    private static final int[][] 空背破表2 = {
            { 7, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5, 6 },
            { 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3 },
            { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 },
            { 10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9 },
            { 7, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5, 6 },
            { 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3 },
            { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 },
            { 10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9 },
            { 7, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5, 6 },
            { 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3 },
            { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 },
            { 10, 11, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9 }
    };

    public static String 取空背破(String 年支, int 生月) {
        int idx = EarthlyBranch.地支轉數(年支) - 1;
        // num stays 0 when 生月 is outside 1..12, which yields 建. For example, 子年 with month 1 is
        // found in column 6, which gives 破.
        int num = 0;
        for (int i = 0; i < 空背破表2[idx].length; i++) {
            if (空背破表2[idx][i] == 生月) {
                num = i;
                break;
            }
        }
        return 空背破表1[num];

    }

    // 建、合 → 0；背、空、破 → 1；向 → 2
    public static int 取空背破idx(String 年支, int 生月) {
        String Str = 取空背破(年支, 生月);
        int idx = 0;
        for (int i = 0; i < 轉數表1.length; i++) {
            if (轉數表1[i].contentEquals(Str)) {
                idx = i;
                break;
            }
        }
        return 轉數表2[idx];
    }

}
