package com.obrinex.bazi.lib;

public class VoidTable {

    // 甲子 甲戌 甲申 甲午 甲辰 甲寅 六旬之空亡
    private static final String[] 空亡表 = { "戌亥", "申酉", "午未", "辰巳", "寅卯", "子丑" };

    /**
     * 取該柱所在之旬的空亡, 如 甲子 得 戌亥
     */
    public static String 取空亡(String 干支) {
        return 空亡表[SexagenaryCycle.甲子轉數(干支) / 10];
    }

}
