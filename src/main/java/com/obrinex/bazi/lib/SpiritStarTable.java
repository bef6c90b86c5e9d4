package com.obrinex.bazi.lib;

import java.util.ArrayList;

public class SpiritStarTable {

    // 日干 甲 … 癸: 天乙貴人 (甲戊庚牛羊 乙己鼠猴 丙丁豬雞 壬癸兔蛇 六辛馬虎), 文昌
    private static final String[] 天乙貴人表 = { "丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "午寅", "卯巳", "卯巳" };
    private static final String[] 文昌表 = { "巳", "午", "申", "酉", "申", "酉", "亥", "子", "寅", "卯" };

    // 年支之三合局 (申子辰, 巳酉丑, 寅午戌, 亥卯未): 驛馬, 桃花, 華蓋
    private static final String[] 三合神煞名 = { "驛馬", "桃花", "華蓋" };
    private static final String[][] 三合表 = {
            { "寅", "酉", "辰" },
            { "亥", "午", "丑" },
            { "申", "卯", "戌" },
            { "巳", "子", "未" }
    };

    /**
     * 把落在該柱地支的神煞名加入 list
     *
     * @param 柱 0:年柱, 1:月柱, 2:日柱, 3:時柱
     */
    public static void 取神煞(Lunar lunar, String sex, int 柱, ArrayList<String> list) {
        String[] 四柱 = { lunar.getCyclicaYear(), lunar.getCyclicaMonth(), lunar.getCyclicaDay(), lunar.getCyclicaTime() };
        String 地支 = 四柱[柱].substring(1, 2);
        int dayStem = HeavenlyStem.天干轉數(lunar.getCyclicaDay().substring(0, 1)) - 1;
        if (天乙貴人表[dayStem].contains(地支)) {
            list.add("天乙貴人");
        }
        if (文昌表[dayStem].contentEquals(地支)) {
            list.add("文昌");
        }
        // 地支序數 (子=1) 減 1 模 4 相同者同屬一局
        String[] row = 三合表[(EarthlyBranch.地支轉數(lunar.getCyclicaYear().substring(1, 2)) - 1) % 4];
        for (int i = 0; i < row.length; i++) {
            if (row[i].contentEquals(地支)) {
                list.add(三合神煞名[i]);
            }
        }
    }

}
