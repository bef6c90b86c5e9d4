package com.obrinex.bazi.lib;

public class SexagenaryCycle {

    /**
     * 甲子 = 0 … 癸亥 = 59: 第 i 個干支是第 i % 10 個天干配第 i % 12 個地支
     *
     * @return 查無時爲 0
     */
    public static int 甲子轉數(String 干支) {
        for (int i = 0; i < 60; i++) {
            if ((HeavenlyStem.數轉天干(i % 10 + 1) + EarthlyBranch.數轉地支(i % 12 + 1)).contentEquals(干支)) {
                return i;
            }
        }
        return 0;
    }

}
