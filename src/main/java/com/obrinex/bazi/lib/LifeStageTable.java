/*
 * Finds the twelve-stage name of a branch for a day stem by counting steps from that stem's 長生
 * branch.
 */
package com.obrinex.bazi.lib;

public class LifeStageTable {

    private static final String[] 長生十二神表 = { "長生", "沐浴", "冠帶", "臨官", "帝旺", "衰", "病", "死", "墓", "絕", "胎", "養" };
    // 甲 … 癸 的長生之地支
    private static final String[] 長生表 = { "亥", "午", "寅", "酉", "寅", "酉", "巳", "子", "申", "卯" };

    /**
     * 陽干由長生之地支順行, 陰干逆行
     */
    public static String 取十二長生(String 日干, String 地支) {
        int num = HeavenlyStem.天干轉數(日干);
        int start = EarthlyBranch.地支轉數(長生表[num - 1]);
        int branch = EarthlyBranch.地支轉數(地支);
        // Example: 己 is 6 (even), and its 長生 is 酉 (10); branch 寅 (3) gives 10 - 3 = 7, which is 死.
        // The + 12 below wraps negative step counts.
        int idx = (num % 2 == 1) ? branch - start : start - branch;
        return 長生十二神表[(idx + 12) % 12];
    }

}
