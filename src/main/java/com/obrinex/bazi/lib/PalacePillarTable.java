package com.obrinex.bazi.lib;

public class PalacePillarTable {

    // 五虎遁: 甲己之年丙作首 乙庚戊 丙辛庚 丁壬壬 戊癸甲 (年干 甲 … 癸 時, 寅宮之天干)
    private static final String[] 五虎遁表 = { "丙", "戊", "庚", "壬", "甲", "丙", "戊", "庚", "壬", "甲" };

    /**
     * 子=1 … 亥=12, 和 = 月支 + 時支; 命宮地支爲 14 - 和, 和 >= 14 時爲 26 - 和; 天干由年干以五虎遁起寅順數
     */
    public static String 取命宮干支(Lunar lunar) {
        int sum = EarthlyBranch.地支轉數(lunar.getCyclicaMonth().substring(1, 2))
                + EarthlyBranch.地支轉數(lunar.getCyclicaTime().substring(1, 2));
        int branch = (sum >= 14) ? 26 - sum : 14 - sum;
        int yearStem = HeavenlyStem.天干轉數(lunar.getCyclicaYear().substring(0, 1));
        // 寅 (3) 起, 子丑在最後 (第 11, 12 位)
        int stem = HeavenlyStem.天干轉數(五虎遁表[yearStem - 1]) + (branch + 9) % 12;
        return HeavenlyStem.數轉天干((stem - 1) % 10 + 1) + EarthlyBranch.數轉地支(branch);
    }

}
