package com.obrinex.bazi.lib;

public class TenGodsTable {

    // 每對先同陰陽, 後異陰陽: 同我, 我生, 我剋, 剋我, 生我
    private static final String[] 十神表 = { "比肩", "劫財", "食神", "傷官", "偏財", "正財", "七殺", "正官", "偏印", "正印" };

    /**
     * 以日干看另一天干的十神
     */
    public static String 取十神(String 日干, String 天干) {
        // 天干兩兩同五行, 依 木火土金水 相生之序; 後者減前者 (模 5) 即 0 同我, 1 我生, 2 我剋, 3 剋我, 4 生我
        int me = HeavenlyStem.天干轉數(日干) - 1;
        int other = HeavenlyStem.天干轉數(天干) - 1;
        int relation = (other / 2 - me / 2 + 5) % 5;
        return 十神表[relation * 2 + (me % 2 == other % 2 ? 0 : 1)];
    }

}
