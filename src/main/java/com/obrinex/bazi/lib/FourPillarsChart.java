/*
 * Computes a four-pillars birth chart from a Lunar date, a sex and a name, then either draws it as
 * nested Android LinearLayouts or looks up interpretive texts in string-array resources. Each
 * constructor stores its inputs and runs ewInit once. ewInit fills every derived field: the
 * per-pillar arrays, the luck pillars and starting age, life palace, fetal origin, void, element
 * scores and favorable/unfavorable elements. Later steps read what earlier ones wrote, so the
 * order of those calls matters. 取八字命盤 only reads that state to build rows, each a label column
 * followed by year, month, day and time columns. The public 論/推 methods each turn pillars, lunar
 * month or day, hour or current age into an index into a resource array.
 */
package com.obrinex.bazi.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.b3l.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 四柱八字命盤
 */

public class FourPillarsChart {

    // 以下為五行分數陣列的索引
    public static final int idx_火 = 3;   
    /**
     * Element indices are declared out of order here but number 金0, 水1, 木2, 火3, 土4, which is the
     * five-element generating cycle; computeGods depends on this numbering because it steps
     * through relations with begin+1 wrapping from 4 to 0, and elementScores is indexed by these
     * constants.
     */
    public static final int idx_木 = 2;
    public static final int idx_水 = 1;
    public static final int idx_金 = 0;
    public static final int idx_土 = 4;
    
    // 以下為陣列對應四柱的索引
    public static final int idx_年柱 = 0;
    /**
     * Pillar indices run year 0, month 1, day 2, time 3; they are the first index of every
     * four-row array below, the value passed to SpiritStarTable.取神煞, and the left-to-right column
     * order the display rows use.
     */
    public static final int idx_日柱 = 2;
    public static final int idx_時柱 = 3;
    public static final int idx_月柱 = 1;

    
    /**
     * Used to create every view and to read every string and string-array resource, so it must
     * still be usable when 取八字命盤 or any 論/推 method runs, not only in the constructor.
     */
    private Context appContext;
    /**
     * Source of all four pillars; each getCyclicaX string is read with substring(0,1) as the
     * heavenly stem and substring(1,2) as the earthly branch, so every lookup in this class
     * assumes a two-character stem-branch pillar.
     */
    private Lunar bdate;
    /**
     * Compared with the exact text 男 in arrangeLuck and computeLuckAges; any other value,
     * including an empty one, takes the same path as female there, and the raw value is also
     * passed to SpiritStarTable and to some FateCalculator.取N橋 lookups.
     */
    private String sex;
    private String name;
    /**
     * Ten-god name of each pillar's stem measured against the day-pillar stem (the day master),
     * filled by fillHeavenlyTenGods and shown by mainStarRow.
     */
    private String[] heavenlyTenGods = new String[4];  // 十神
    /**
     * Up to three hidden stems per branch; an empty string marks an unused slot, and
     * fillHiddenStemElements and the deputy-star loop both test for that marker before looking
     * anything up.
     */
    private String[][] hiddenStems = new String[4][3];  // 地支藏干
    private String[][] hiddenStemElements = new String[4][3];  // 地支藏干五行
    /**
     * Per-slot weights added to elementScores; the month row comes from a different table (取月支分數)
     * than the other three, so the same branch can weigh differently in the month column.
     */
    private int[][] hiddenStemScores = new int[4][3];  // 地支藏干分數, 月支要用月支專用分數表
    /**
     * Ten-god name of each hidden stem against the day master, same shape as hiddenStems, with an
     * empty string wherever the hidden stem slot is empty.
     */
    private String[][] deputyStars = new String[4][3];  // 副星
    /**
     * Twelve-stage name of each pillar's branch as seen from the day stem.
     */
    private String[] lifeStages = new String[4];   // 十二運星, 長生十二神
    /**
     * Four spirit-star lists, one per pillar; SpiritStarTable.取神煞 adds entries to them and
     * specialStarRow joins each list into one multi-line cell.
     */
    private ArrayList<String> spiritsYear = new ArrayList<String>();  // 特星神煞
    private ArrayList<String> spiritsMonth = new ArrayList<String>();
    private ArrayList<String> spiritsDay = new ArrayList<String>();
    private ArrayList<String> spiritsTime = new ArrayList<String>();
    /**
     * Each entry is a stem, a newline and a branch so the cell prints vertically; entries stay
     * null if the year stem's yin/yang text is neither 陽 nor 陰, because arrangeLuck then calls
     * neither direction.
     */
    private String[] luckPillars = new String[10];  // 大運十柱支
    /**
     * Age span for each luck pillar, formatted as start, a line with a bar, then end, all derived
     * from startAge.
     */
    private String[] luckAges = new String[10];     // 大運歲數
    /**
     * Age at which the first luck pillar begins, from the day count to the nearest solar term
     * divided by three; stays 0 if computeLuckAges matches neither yin nor yang.
     */
    private int startAge;  // 起運歲數
    /**
     * Stem-branch pair from PalacePillarTable; 論立命時間 reads its second character, so it must be
     * filled (by ewInit) before that method runs.
     */
    private String lifePalacePillar = "";  // 命宮
    /**
     * fetalOrigin and fetalBreath are each a stem followed by a branch, built in fillFetalOrigin.
     */
    private String fetalOrigin = "";       // 胎元胎息
    private String fetalBreath = "";
    /**
     * yearVoid and dayVoid hold whatever VoidTable.取空亡 returns for the full year and day pillars.
     */
    private String yearVoid = "";   // 年柱空亡
    private String dayVoid = "";    // 日柱空亡
    /**
     * Recreated on every call to 取八字命盤, so this field only refers to the most recently built
     * chart.
     */
    private LinearLayout ewPlateLayout; 
    /**
     * Summed element weights indexed by the idx_ element constants: 5 per heavenly stem plus each
     * hidden stem's score.
     */
    private int[] elementScores = new int[5];   // 五行分數,  0金1水2木3火4土
    /**
     * Indexed by element; holds that element's relation (比, 洩, 剋, 殺 or 印) to the day master, set
     * by computeGods.
     */
    private String[] elementRelations = new String[5];  // 五行關係, 比洩剋殺印
    /**
     * favorableGod and unfavorableGod hold element names joined by spaces, possibly with a
     * trailing space, and stay empty when no threshold in computeGods is crossed.
     */
    private String favorableGod = ""; // 用神
    private String unfavorableGod = ""; // 忌神
    /**
     * Sum of the 比 and 印 element scores; values above 30 mean strong, below 25 weak, and 25 to 30
     * are decided by the month branch.
     */
    private int selfStrengthScore; // 身強弱分數
    /**
     * Either 身強 or 身弱 after computeGods; every int score falls into one of its three bands, so it
     * is never left empty.
     */
    private String selfStrength = "";   // 身強, 身弱
    /**
     * Filled from YearElementTable using the full year pillar.
     */
    private String heavenFortuneElement = ""; // 天運五行  

    /**
     * 建構函式（農曆日期）
     * @param context
     * @param name 姓名
     * @param bdate 出生日期
     * @param sex 性別
     */
    public FourPillarsChart(Context context, String name, Lunar bdate, String sex){
        // All derived chart data is computed eagerly by ewInit here; nothing is drawn until 取八字命盤
        // is called, and the context is kept for that later work.
        appContext = context;
        this.bdate = bdate;
        this.sex = sex;
        this.name = name;
        ewInit();
    }

    /**
     * 建構函式（出生年月日與時辰）
     * @param context
     * @param name 姓名
     * @param bdate 出生日期
     * @param hr 時
     * @param min 分
     * @param sex 性別
     */
    public FourPillarsChart(Context context, String name, Calendar bdate, int hr, int min, String sex){
        // Builds the Lunar date from a Gregorian Calendar plus hour and minute, then derives the
        // chart exactly as the other constructor does.
        appContext = context;
        this.bdate = new Lunar(bdate, hr, min);
        this.sex = sex;
        this.name = name;
        ewInit();
    }
    
    /**
     * 以下的 ewInit 是作好其他資料，為顯示表格作準備
     */
    private void ewInit(){
        // Order matters here: fillHiddenStemTenGods must run before computeElementScores, which
        // reads the hidden-stem elements and scores, and computeElementScores must run before
        // computeGods, which reads elementScores. The remaining fills only read bdate and sex.
        fillHeavenlyTenGods();
        fillHiddenStemTenGods();
        fillLifeStages();
        fillSpirits();
        arrangeLuck();
        computeLuckAges();
        fillLifePalace();
        fillFetalOrigin();
        fillVoid();
        // Depends on hiddenStemElements and hiddenStemScores written by fillHiddenStemTenGods
        // above.
        computeElementScores(); // 五行
        // Depends on elementScores from the previous call; swapping the two would judge strength
        // on an all-zero score array.
        computeGods();    // 用神忌神
        fillYearElement();  // 天運五行
    }
    
    /**
     * 建盤
     * @return
     */
    public LinearLayout 取八字命盤(){
        // A fresh layout is built each time from the precomputed fields, so calling this twice
        // gives two independent view trees.
        ewPlateLayout = new LinearLayout(appContext);
        ewPlateLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewPlateLayout.setOrientation(LinearLayout.VERTICAL);

        // Rows go top to bottom: personal info, column header, main stars, stems, branches, hidden
        // stems, deputy stars, life stages. Each pillar row puts its label first so its columns
        // line up with getHeader.
        ewPlateLayout.addView(getInfo());    // 基本資料
        ewPlateLayout.addView(getHeader());  // 表頭 
        ewPlateLayout.addView(mainStarRow());  // 十神
        ewPlateLayout.addView(stemRow());    // 天干
        ewPlateLayout.addView(branchRow());  // 地支
        ewPlateLayout.addView(hiddenRow());  // 地支藏干                                                                                               
        ewPlateLayout.addView(secondaryRow());  // 副星
        ewPlateLayout.addView(lifeStageRow());  // 十二運星 長生十二神
        return ewPlateLayout;
    }
    /**
     * 基本資料
     * 姓名，性別，日期(西曆，農曆)
     * @return
     */
    private LinearLayout getInfo() {
        // Three text lines with alternating background colors: name and sex, Gregorian date with
        // age, and lunar date with zodiac animal.
        int txt_size = 16;
        int txt_color = Color.BLACK;
        int bg_color1 = Color.rgb(168, 168, 255);
        int bg_color2 = Color.rgb(208, 208, 255);
        int bg_color3 = Color.rgb(128, 255 ,168);
        int bg_color4 = Color.rgb(168, 255, 208);
        int gravity = Gravity.LEFT;

        // 計算現在歲數
        Calendar now = Calendar.getInstance();        
        // The clone is advanced, not the Calendar held by bdate, so this age count leaves the
        // birth date unchanged.
        Calendar clone = (Calendar) bdate.getCalendar().clone(); // 複製生日
        int age=-1;
        // The loop runs once for the birth instant and once for each anniversary not after now, so
        // starting at -1 yields completed years. For example, a birth exactly three years and one
        // day ago runs four times and gives 3.
        while (!clone.after(now)) {
            clone.add(Calendar.YEAR, 1);
            age++;
        }
        // A birth date after now runs the loop zero times and leaves -1, which is clamped to 0.
        if ( age < 0) {
            age = 0;
        }
                
        LinearLayout ewInfoLayout = new LinearLayout(appContext);
        ewInfoLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewInfoLayout.setOrientation(LinearLayout.VERTICAL);  // 垂直
        
        // 第1行
        LinearLayout infoLayout1 = new LinearLayout(appContext);
        infoLayout1.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        infoLayout1.setOrientation(LinearLayout.HORIZONTAL);  // 水平
        infoLayout1.setBackgroundColor(bg_color1);

        // Name and sex share the first line through layout weights 1.0 and 2.0; the name label
        // comes from a string resource and the sex label is fixed text.
        TextView nView= getTV(appContext.getString(R.string.txt_name) + " " + name, txt_size,
                txt_color, bg_color1, gravity, 1.0f);
        TextView sView = getTV("性別： " + sex, txt_size, txt_color, bg_color1, gravity, 2.0f );
        infoLayout1.addView(nView);
        infoLayout1.addView(sView);        

        // 第2行   
        LinearLayout infoLayout2 = new LinearLayout(appContext);
        infoLayout2.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        infoLayout2.setOrientation(LinearLayout.HORIZONTAL);  // 水平
        infoLayout2.setBackgroundColor(bg_color2);

        // The age computed above is appended in parentheses after the Gregorian date.
        TextView cView = getTV("西曆： " + bdate.getSolarDateString() + " (" + age + "歲)", txt_size, 
                txt_color, bg_color2, gravity, 1.0f);
        infoLayout2.addView(cView);
        
        // 第3行
        LinearLayout infoLayout3 = new LinearLayout(appContext);
        infoLayout3.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        infoLayout3.setOrientation(LinearLayout.HORIZONTAL);  // 水平
        infoLayout3.setBackgroundColor(bg_color1);

        // The lunar line also shows the zodiac animal from bdate.
        TextView lView = getTV("農曆： " + bdate.getLunarDateString() + " (屬 " + bdate.getAnimalString() + ")", 
                txt_size, txt_color, bg_color1, gravity, 1.0f);
        infoLayout3.addView(lView);
        
        ewInfoLayout.addView(infoLayout1);
        ewInfoLayout.addView(infoLayout2);
        ewInfoLayout.addView(infoLayout3);
        
        return ewInfoLayout;
    }

    /**
     * 表頭
     * 年月日時
     * @return
     */
    private LinearLayout getHeader() {
        // Header labels come from string resources; the label column gets weight 1.1 and the four
        // pillar columns 1, the same weights every pillar row uses so the columns align.
        int txt_size = 14;
        int txt_color = Color.BLACK;
        int bg_color = Color.LTGRAY;
        int gravity = Gravity.CENTER;

        LinearLayout ewHeaderLayout = new LinearLayout(appContext);
        ewHeaderLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);  // 水平
        ewHeaderLayout.setBackgroundColor(bg_color);

        TextView yrView = getTV(R.string.txt_ew_year, txt_size, txt_color, bg_color, gravity, 1);
        TextView mthView = getTV(R.string.txt_ew_month, txt_size, txt_color, bg_color, gravity, 1);
        TextView dyView = getTV(R.string.txt_ew_day, txt_size, txt_color, bg_color, gravity, 1);
        TextView tmView = getTV(R.string.txt_ew_time, txt_size, txt_color, bg_color, gravity, 1);
        TextView dateView = getTV(R.string.txt_ew_date, txt_size, txt_color, bg_color, gravity, 1.1f);

        // The date label is added before year, month, day and time, matching the label-first order
        // of the data rows.
        ewHeaderLayout.addView(dateView);
        ewHeaderLayout.addView(yrView);
        ewHeaderLayout.addView(mthView);
        ewHeaderLayout.addView(dyView);
        ewHeaderLayout.addView(tmView);
        return ewHeaderLayout;
    }
    
    /**
     * 命宮
     */
    private void fillLifePalace(){
        // Delegates entirely to PalacePillarTable using the whole Lunar date.
        lifePalacePillar = PalacePillarTable.取命宮干支(bdate);
    }
    
    /**
     * 十神轉換
     */
    private void fillHeavenlyTenGods(){
        // The day master is the first character, the stem, of the day pillar; every pillar stem is
        // rated against it.
        String dayMaster = bdate.getCyclicaDay().substring(0, 1);
        heavenlyTenGods[idx_年柱] = TenGodsTable.取十神(dayMaster, bdate.getCyclicaYear().substring(0,1));
        heavenlyTenGods[idx_月柱] = TenGodsTable.取十神(dayMaster, bdate.getCyclicaMonth().substring(0,1));
        // This compares the day master with itself; mainStarRow shows 日元 in that column instead of
        // this value.
        heavenlyTenGods[idx_日柱] = TenGodsTable.取十神(dayMaster, bdate.getCyclicaDay().substring(0,1));
        heavenlyTenGods[idx_時柱] = TenGodsTable.取十神(dayMaster, bdate.getCyclicaTime().substring(0,1));
    }
    
    /**
     * 地支藏干十神轉換
     */
    private void fillHiddenStemTenGods(){
        // 地支藏干
        hiddenStems[idx_年柱] = HiddenStemTable.取藏干(bdate.getCyclicaYear().substring(1,2));
        // Each row is replaced by the array the table returns, not copied into the preallocated
        // one, so the loops below rely on every returned array having at least three entries, with
        // an empty string for slots the branch lacks.
        hiddenStems[idx_月柱] = HiddenStemTable.取藏干(bdate.getCyclicaMonth().substring(1,2));
        hiddenStems[idx_日柱] = HiddenStemTable.取藏干(bdate.getCyclicaDay().substring(1,2));
        hiddenStems[idx_時柱] = HiddenStemTable.取藏干(bdate.getCyclicaTime().substring(1,2));

        //---分數表
        hiddenStemScores[idx_年柱] = HiddenStemTable.取分數(bdate.getCyclicaYear().substring(1,2));
        // Only the month branch uses the dedicated month score table; year, day and time branches
        // share 取分數.
        hiddenStemScores[idx_月柱] = HiddenStemTable.取月支分數(bdate.getCyclicaMonth().substring(1,2)); // 月支用專用分數表
        hiddenStemScores[idx_日柱] = HiddenStemTable.取分數(bdate.getCyclicaDay().substring(1,2));
        hiddenStemScores[idx_時柱] = HiddenStemTable.取分數(bdate.getCyclicaTime().substring(1,2));

        //----藏干五行
        String dayMaster = bdate.getCyclicaDay().substring(0, 1);
        // Empty hidden stems get an empty element rather than a lookup, so computeElementScores
        // adds nothing for them and hiddenRow prints a blank line there.
        for ( int i = 0 ; i < 3 ; i++){
            if( hiddenStems[idx_年柱][i].contentEquals("")){
                hiddenStemElements[idx_年柱][i] = "";
            } else {
                hiddenStemElements[idx_年柱][i] =
                    HeavenlyStem.取五行(hiddenStems[idx_年柱][i]);
            } 
            if ( hiddenStems[idx_月柱][i].contentEquals("")){
                hiddenStemElements[idx_月柱][i] = "";
            } else {
                hiddenStemElements[idx_月柱][i] = 
                    HeavenlyStem.取五行(hiddenStems[idx_月柱][i]);
            } 
            if (hiddenStems[idx_日柱][i].contentEquals("")){
                hiddenStemElements[idx_日柱][i] = "";
            } else {
                hiddenStemElements[idx_日柱][i] = 
                    HeavenlyStem.取五行(hiddenStems[idx_日柱][i]);    
            }
            if( hiddenStems[idx_時柱][i].contentEquals("")){
                hiddenStemElements[idx_時柱][i] = "";
            } else {
                hiddenStemElements[idx_時柱][i] =
                    HeavenlyStem.取五行(hiddenStems[idx_時柱][i]);
            }
        }


        //----副星十神轉換
        for ( int i = 0 ; i < 3 ; i++){
            // 副星轉換
            if( hiddenStems[idx_年柱][i].contentEquals("")){
                // The same empty-slot rule applies to deputy stars, so secondaryRow always prints
                // three lines per pillar, some possibly blank.
                deputyStars[idx_年柱][i] = "";
            } else {
                deputyStars[idx_年柱][i] =
                    TenGodsTable.取十神(dayMaster, hiddenStems[idx_年柱][i]);
            } 
            if ( hiddenStems[idx_月柱][i].contentEquals("")){
                deputyStars[idx_月柱][i] = "";
            } else {
                deputyStars[idx_月柱][i] = 
                    TenGodsTable.取十神(dayMaster, hiddenStems[idx_月柱][i]);
            } 
            if (hiddenStems[idx_日柱][i].contentEquals("")){
                deputyStars[idx_日柱][i] = "";
            } else {
                deputyStars[idx_日柱][i] = 
                    TenGodsTable.取十神(dayMaster, hiddenStems[idx_日柱][i]);    
            }
            if( hiddenStems[idx_時柱][i].contentEquals("")){
                deputyStars[idx_時柱][i] = "";
            } else {
                deputyStars[idx_時柱][i] =
                    TenGodsTable.取十神(dayMaster, hiddenStems[idx_時柱][i]);
            }
        }
        
    }
    
    /**
     * 十二運星 長生十二神
     */
    private void fillLifeStages(){
        // The stage is looked up from the day stem against each pillar's branch, including the day
        // pillar's own branch.
        String dayStem = bdate.getCyclicaDay().substring(0,1);
        lifeStages[idx_年柱] = LifeStageTable.取十二長生(dayStem, bdate.getCyclicaYear().substring(1,2));
        lifeStages[idx_月柱] = LifeStageTable.取十二長生(dayStem, bdate.getCyclicaMonth().substring(1,2));
        lifeStages[idx_日柱] = LifeStageTable.取十二長生(dayStem, bdate.getCyclicaDay().substring(1,2));
        lifeStages[idx_時柱] = LifeStageTable.取十二長生(dayStem, bdate.getCyclicaTime().substring(1,2));
    }
    
    /**
     * 特星神煞，使用SpiritStarTable來處理
     * 0:年柱, 1:月柱, 2:日柱, 3:時柱
     */
    private void fillSpirits(){
        // Each call adds spirit stars for one pillar into the list given, selected by the pillar
        // index; the lists are not cleared here and rely on being filled once, from ewInit.
        SpiritStarTable.取神煞(bdate, sex, idx_年柱, spiritsYear);
        SpiritStarTable.取神煞(bdate, sex, idx_月柱, spiritsMonth);
        SpiritStarTable.取神煞(bdate, sex, idx_日柱, spiritsDay);
        SpiritStarTable.取神煞(bdate, sex, idx_時柱, spiritsTime);

    }

    /**
     * 胎元胎息
     * 胎元：月柱天干進一位，地支進三位。
     * 胎息：日柱天干取五合，地支取六合。
     */
    private void fillFetalOrigin(){
        // Month stem number plus one, wrapped from 11 back to 1; for example, stem number 10
        // becomes 1. The wrap keeps results in 1..10 when the input is in that range.
        int num = HeavenlyStem.天干轉數(bdate.getCyclicaMonth().substring(0,1)) +1;
        if ( num > 10) {
            num = num - 10;
        }
        // Month branch number plus three, wrapped past 12; for example, branch 11 gives 14, which
        // becomes 2.
        int num2 = EarthlyBranch.地支轉數(bdate.getCyclicaMonth().substring(1,2)) +3;
        if ( num2 > 12 ) {
            num2 = num2 - 12; 
        }
        // The fetal origin is the advanced stem followed by the advanced branch.
        fetalOrigin = HeavenlyStem.數轉天干(num) + EarthlyBranch.數轉地支(num2);
        // The fetal breath pairs the day stem's 五合 partner with the day branch's 六合 partner.
        fetalBreath = HeavenlyStem.取五合(bdate.getCyclicaDay().substring(0, 1)) + EarthlyBranch.取六合(bdate.getCyclicaDay().substring(1, 2));
    }
    
    /**
     * 空亡
     */
    private void fillVoid(){
        // Both lookups take the full two-character pillar, not just the stem or branch.
        yearVoid = VoidTable.取空亡(bdate.getCyclicaYear());
        dayVoid = VoidTable.取空亡(bdate.getCyclicaDay());
    }

    /**
     * 大運順排
     */
    private void forwardLuck(){
        // Starts from the month pillar's stem and branch numbers; the pre-increment inside the
        // loop means luckPillars[0] is already one step past the month pillar.
        int heavenNum = HeavenlyStem.天干轉數(bdate.getCyclicaMonth().substring(0, 1));
        int earthNum = EarthlyBranch.地支轉數(bdate.getCyclicaMonth().substring(1, 2));
        for ( int i = 0 ; i < 10 ; i++ ){
            // The stem wraps 10 to 1 and the branch 12 to 1 independently; for example, a month
            // pillar numbered (10, 12) yields (1, 1) as the first luck pillar.
            if (++heavenNum > 10 )
                heavenNum = 1;
            if (++earthNum > 12)
                earthNum = 1;
            luckPillars[i] = HeavenlyStem.數轉天干(heavenNum) + "\n" +
                EarthlyBranch.數轉地支(earthNum);
        }
    }

    /**
     * 大運逆排
     */
    private void backwardLuck(){
        // Mirror of forwardLuck: pre-decrement from the month pillar, so the first entry is one
        // step before it.
        int heavenNum = HeavenlyStem.天干轉數(bdate.getCyclicaMonth().substring(0, 1));
        int earthNum = EarthlyBranch.地支轉數(bdate.getCyclicaMonth().substring(1, 2));
        for ( int i = 0 ; i < 10 ; i++){
            // The stem wraps 1 to 10 and the branch 1 to 12; for example, a month pillar numbered
            // (1, 1) yields (10, 12) first.
            if( --heavenNum < 1)
                heavenNum = 10;
            if( --earthNum < 1)
                earthNum=12;
            luckPillars[i] = HeavenlyStem.數轉天干(heavenNum) + "\n" +
                 EarthlyBranch.數轉地支(earthNum); 
        }
    }
        
    /**
     * 大運歲數 順排與逆排
     * 三天為一歲，餘兩天進一歲
     */
    private void forwardAgeCount() {
        // 從生日入節氣之天數
        int sday1 = Lunar.getSolarTermDay(bdate.getSolarYear(), (bdate.getSolarMonth() - 1) * 2); // 入節氣的天數
        
        // 順排年歲(從當月開始)
        int numDay;
        // The term day comes from index (solar month - 1) * 2, one term per solar month. When the
        // birth day is on or before that day, the count is simply the days remaining until it; for
        // example, born on the 2nd with the term on the 6th gives 4.
        if ( bdate.getSolarDay() <= sday1 ) { 
            numDay = sday1 - bdate.getSolarDay(); 
        } else {
            // After this month's term, the count runs to next month's term instead, so December
            // rolls over to January of the next year.
            int mth = bdate.getSolarMonth() + 1;
            int yr = bdate.getSolarYear();
            if ( mth > 12 ) {
                mth = 1;
                yr = yr + 1;
            }
            // 下個月份入節
            int sday2 = Lunar.getSolarTermDay(yr, (mth - 1) * 2); // 下個月份之節氣
            // Calendar months are zero-based, hence the -1; getActualMaximum gives the length of
            // the birth month, including leap-year February.
            Calendar calendar = Calendar.getInstance();
            calendar.set(bdate.getSolarYear(), bdate.getSolarMonth() - 1, 1);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Days left in the birth month plus next month's term day; for example, born on the
            // 25th of a 31-day month with the next term on the 5th gives 6 + 5 = 11.
            numDay = (maxDay - bdate.getSolarDay()) + sday2;
        }
        // 找出商與餘數
        if ( numDay % 3 == 2 ) {
            // Three days count as one year and a remainder of two rounds up: 14 days is 4
            // remainder 2, giving 5; 13 days is 4 remainder 1, giving 4; 11 days gives 4.
            startAge = numDay / 3 + 1;
        } else {
            startAge = numDay / 3;
        }
    }

    /**
     * Counts days backward from the birth day to the most recent solar term and turns that count
     * into startAge with the same divide-by-three rounding as forwardAgeCount.
     */
    private void backwardAgeCount() {
        // 從生日入節氣之天數
        int sday1 = Lunar.getSolarTermDay(bdate.getSolarYear(), (bdate.getSolarMonth() - 1) * 2); // 入節氣的天數
        // 逆排年歲(從上個月開始)
        int numDay;
        // On or before this month's term day, the most recent term is in the previous solar month.
        if ( bdate.getSolarDay() <= sday1 ) {  // 小於入節氣的天數
            int mth = bdate.getSolarMonth() -1;
            int yr = bdate.getSolarYear();
            // January steps back to December of the previous year.
            if ( mth <= 0 ) {
                mth = 12;
                yr = yr - 1;
            }            
            // 上個月份入節
            int sday2 = Lunar.getSolarTermDay(yr, (mth - 1) * 2); // 上個月份之節氣
            // Here the month length is taken for the previous month (yr, mth), not the birth
            // month, because the count starts at that month's term.
            Calendar calendar = Calendar.getInstance();
            calendar.set(yr, mth - 1, 1 );
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Days from the previous term to the end of its month plus the birth day; for example,
            // a 30-day month with its term on the 7th and a birth on the 3rd gives 23 + 3 = 26.
            numDay = (maxDay - sday2) + bdate.getSolarDay();
        } else {
            // After this month's term the count is simply the gap; for example, born on the 20th
            // with the term on the 6th gives 14.
            numDay = bdate.getSolarDay() - sday1; 
        }
        // 找出商與餘數
        if ( numDay % 3 == 2 ) {
            // Same rounding as forwardAgeCount: 26 days is 8 remainder 2, giving 9; 14 days gives
            // 5.
            startAge = numDay / 3 + 1;
        } else {
            startAge = numDay / 3;
        }
    }

    /**
     * 大運十柱支
     */
    private void arrangeLuck(){
        // Direction depends on the year stem's yin/yang and on sex: 陽 with 男, or 陰 with any other
        // sex value, counts forward; the other two pairings count backward.
        String yinYang = HeavenlyStem.取陰陽(bdate.getCyclicaYear().substring(0, 1));
        // If 取陰陽 returns neither 陽 nor 陰, no branch runs and luckPillars keeps its null entries.
        if (yinYang.contentEquals("陽")){
            if (sex.contentEquals("男")){
                forwardLuck();
            } else {
                backwardLuck();
            }
        } else if (yinYang.contentEquals("陰")){
            if (sex.contentEquals("男")) {
                backwardLuck();
            } else {
                forwardLuck();
            }
        }
    }

    /**
     * Uses the same yin/yang and sex rule as arrangeLuck, so the age count always runs in the same
     * direction as the pillars.
     */
    private void computeLuckAges(){
        String yinYang = HeavenlyStem.取陰陽(bdate.getCyclicaYear().substring(0, 1));
        if ( yinYang.contentEquals("陽")){
            if ( sex.contentEquals("男")){
                forwardAgeCount();   // 順排
            } else {
                backwardAgeCount();  // 逆排
            }
        } else if ( yinYang.contentEquals("陰")){
            if ( sex.contentEquals("男")){
                backwardAgeCount(); // 逆排
            } else {
                forwardAgeCount();  // 順排
            }
        }
        // Each pillar covers ten years starting at startAge; for example, startAge 5 gives spans 5
        // to 14, 15 to 24, and so on up to 95 to 104 for the tenth.
        for ( int i = 0 ; i < luckAges.length ; i++ ){
            int num1 = startAge + i * 10;
            int num2 = startAge + ( i + 1 ) * 10 - 1;
            luckAges[i] = String.format("%d\n|\n%d",num1, num2 );
        }
    }

    /**
     * 五行分數：天干每個5分，再加上地支藏干分數
     */
    private void computeElementScores(){
        // Each of the four heavenly stems adds a flat 5 to its element, giving 20 points in total,
        // and then every hidden stem adds its table score to its element.
        int sumMetal = 0;
        int sumWood = 0;
        int sumWater = 0;
        int sumFire = 0;
        int sumEarth = 0;
        String element;

        // 先算天干
        element = HeavenlyStem.取五行(bdate.getCyclicaYear().substring(0, 1));
        // A stem whose element matches none of the five names adds nothing; for example, stems of
        // 木, 火, 木 and 金 give wood 10, fire 5 and metal 5 before hidden stems.
        if ( element.contentEquals("金")) sumMetal = sumMetal + 5;
        if ( element.contentEquals("木")) sumWood = sumWood + 5;
        if ( element.contentEquals("水")) sumWater = sumWater + 5;
        if ( element.contentEquals("火")) sumFire = sumFire + 5;
        if ( element.contentEquals("土")) sumEarth = sumEarth + 5;

        element = HeavenlyStem.取五行(bdate.getCyclicaMonth().substring(0, 1));
        if ( element.contentEquals("金")) sumMetal = sumMetal + 5;
        if ( element.contentEquals("木")) sumWood = sumWood + 5;
        if ( element.contentEquals("水")) sumWater = sumWater + 5;
        if ( element.contentEquals("火")) sumFire = sumFire + 5;
        if ( element.contentEquals("土")) sumEarth = sumEarth + 5;

        element = HeavenlyStem.取五行(bdate.getCyclicaDay().substring(0, 1));
        if ( element.contentEquals("金")) sumMetal = sumMetal + 5;
        if ( element.contentEquals("木")) sumWood = sumWood + 5;
        if ( element.contentEquals("水")) sumWater = sumWater + 5;
        if ( element.contentEquals("火")) sumFire = sumFire + 5;
        if ( element.contentEquals("土")) sumEarth = sumEarth + 5;

        element = HeavenlyStem.取五行(bdate.getCyclicaTime().substring(0, 1));
        if ( element.contentEquals("金")) sumMetal = sumMetal + 5;
        if ( element.contentEquals("木")) sumWood = sumWood + 5;
        if ( element.contentEquals("水")) sumWater = sumWater + 5;
        if ( element.contentEquals("火")) sumFire = sumFire + 5;
        if ( element.contentEquals("土")) sumEarth = sumEarth + 5;

        // 再算地支藏干
        for ( int r = 0 ; r < 4 ; r++ ){
            for ( int c = 0 ; c < 3 ; c++ ){
                // Empty hidden-stem slots carry an empty element and match no branch, so their
                // scores are never added.
                element = hiddenStemElements[r][c];
                if ( element.contentEquals("金")) sumMetal = sumMetal + hiddenStemScores[r][c];
                if ( element.contentEquals("木")) sumWood = sumWood + hiddenStemScores[r][c];
                if ( element.contentEquals("水")) sumWater = sumWater + hiddenStemScores[r][c];
                if ( element.contentEquals("火")) sumFire = sumFire + hiddenStemScores[r][c];
                if ( element.contentEquals("土")) sumEarth = sumEarth + hiddenStemScores[r][c];
            }
        }

        // Stored by the idx_ element constants, so elementScores follows the 金, 水, 木, 火, 土 index
        // order that computeGods walks.
        elementScores[idx_金] = sumMetal;
        elementScores[idx_木] = sumWood;
        elementScores[idx_水] = sumWater;
        elementScores[idx_火] = sumFire;
        elementScores[idx_土] = sumEarth;
        
    }

    /**
     * 主要計算用神與忌神
     */
    private void computeGods(){
        // 五行關係：比洩剋殺印, 從日主五行開始依次排列
        String[] relationNames = new String[] {"比", "洩", "剋", "殺", "印"};
        // relations[k] will hold the element index standing in relation k to the day master, in
        // the order 比, 洩, 剋, 殺, 印.
        int[] relations = new int[5];
        int begin = 0;
        String element;

        // The day master's element sets the starting index; if it matches none of the five names,
        // begin stays 0 (金).
        element = HeavenlyStem.取五行(bdate.getCyclicaDay().substring(0, 1));
        if (element.contentEquals("金")) begin = idx_金;
        if (element.contentEquals("水")) begin = idx_水;
        if (element.contentEquals("木")) begin = idx_木;
        if (element.contentEquals("火")) begin = idx_火;
        if (element.contentEquals("土")) begin = idx_土;

        // Walking the generating order from the day master: for 木 (index 2), relations becomes 2,
        // 3, 4, 0, 1, meaning 木 比, 火 洩, 土 剋, 金 殺, 水 印. elementRelations is filled at the same
        // indices, and strength is then scored as 比 plus 印, here wood plus water.
        for ( int i = 0 ; i < relations.length ; i++ ){
            relations[i] = begin;
            elementRelations[begin] = relationNames[i]; 
            if ( ++begin > 4) begin = 0;
        }

        // 身強弱分數計算
        selfStrengthScore = elementScores[relations[0]] + elementScores[relations[4]]; // 比 + 印

        // 身強弱判斷
        if ( selfStrengthScore > 30 ){
            // A 比 plus 印 score above 30 is strong outright; for example, wood 22 and water 10 give
            // 32.
            selfStrength = "身強";
        } else if (( selfStrengthScore >= 25 ) && ( selfStrengthScore <= 30 )){
            // From 25 to 30 inclusive, the month branch decides. The chart is strong if the month
            // branch's element equals the day master's element.
            if ( EarthlyBranch.取五行(bdate.getCyclicaMonth().substring(1, 2))
                        .contentEquals(HeavenlyStem.取五行(bdate.getCyclicaDay().substring(0, 1)))){
                selfStrength = "身強";
            } else if ( WuXingTable.五行生( 
                        EarthlyBranch.取五行(bdate.getCyclicaMonth().substring(1, 2)) )
                        .contentEquals(HeavenlyStem.取五行(bdate.getCyclicaDay().substring(0, 1)))) {
                // The chart is also strong if WuXingTable.五行生, applied to the month branch's
                // element, returns the day master's element.
                selfStrength = "身強";
            } else {
                // Otherwise a score in the 25 to 30 band is judged weak.
                selfStrength = "身弱";
            }
        } else if ( selfStrengthScore < 25){
            // Below 25 is weak; together with the two bands above, every score is covered.
            selfStrength = "身弱";
        }

        // For a strong chart, 比 and 印 elements scoring over 8 become unfavorable, and 洩, 剋 and 殺
        // elements scoring under 12 become favorable. Names are joined with spaces, so the result
        // can end in a space or, when only a later test passes, hold just that later name.
        if ( selfStrength.contentEquals("身強")){
            // 比、印過重為忌神
            if(elementScores[relations[0]] > 8 ) unfavorableGod = WuXingTable.數轉五行(relations[0]) + " ";   // 比
            if(elementScores[relations[4]] > 8 ) unfavorableGod +=  WuXingTable.數轉五行(relations[4]);   // 印
            // 洩剋殺分數小於12為用神
            if(elementScores[relations[1]] < 12 ) favorableGod = WuXingTable.數轉五行(relations[1]) + " ";   // 洩
            // The first test assigns and the rest append, relying on the field starting empty; for
            // example, 洩 at 15, 剋 at 6 and 殺 at 9 give the 剋 and 殺 element names.
            if(elementScores[relations[2]] < 12 ) favorableGod +=  WuXingTable.數轉五行(relations[2]) + " ";   // 剋
            if(elementScores[relations[3]] < 12 ) favorableGod +=  WuXingTable.數轉五行(relations[3]);   // 殺

        } else if ( selfStrength.contentEquals("身弱")){
            // 比、印分數小於19為用神
            if(elementScores[relations[0]] < 19 ) favorableGod = WuXingTable.數轉五行(relations[0]) + " ";   // 比
            // For a weak chart the roles flip: 比 and 印 under 19 become favorable, and 洩, 剋 and 殺
            // over 13 become unfavorable.
            if(elementScores[relations[4]] < 19 ) favorableGod +=  WuXingTable.數轉五行(relations[4]);   // 印
            // 洩剋殺大於13算忌神
            if(elementScores[relations[1]] > 13 ) unfavorableGod = WuXingTable.數轉五行(relations[1]) + " ";   // 洩
            // Same assign-then-append pattern as above; for example, only 剋 over 13 leaves
            // unfavorableGod as that element name plus a trailing space.
            if(elementScores[relations[2]] > 13 ) unfavorableGod +=  WuXingTable.數轉五行(relations[2]) + " ";   // 剋
            if(elementScores[relations[3]] > 13 ) unfavorableGod +=  WuXingTable.數轉五行(relations[3]);   // 殺
        }

    }

    /**
     * Delegates to YearElementTable with the full year pillar.
     */
    private void fillYearElement(){
        heavenFortuneElement = YearElementTable.取天運五行(bdate.getCyclicaYear());
    }
    
    
    /**
     * 大運
     * @return
     */
    private LinearLayout luckRow() {
        // Lays out luckPillars[0] to [7] in pairs, two per column, under the year, month, day and
        // time column widths, with a 大運 label first.
        int txt_size = 14;
        int txt_size_small = 14;
        int txt_color = Color.BLACK;
        int bg_color =  Color.rgb(255, 168, 168);
        int gravity = android.view.Gravity.CENTER;

        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        // Each column is a horizontal LinearLayout with weight 1.0 holding two equally weighted
        // cells, so the pairs align with the single cells of the other rows.
        LinearLayout yrView = new LinearLayout(appContext);
        yrView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        yrView.setOrientation(LinearLayout.HORIZONTAL);
        yrView.setBackgroundColor(bg_color);
        TextView view1 = getTV(luckPillars[0], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view2 = getTV(luckPillars[1], txt_size, txt_color, bg_color, gravity, 1.0f);
        yrView.addView(view1);
        yrView.addView(view2);

        LinearLayout mthView = new LinearLayout(appContext);
        mthView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        mthView.setOrientation(LinearLayout.HORIZONTAL);
        mthView.setBackgroundColor(bg_color);
        TextView view3 = getTV(luckPillars[2], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view4 = getTV(luckPillars[3], txt_size, txt_color, bg_color, gravity, 1.0f);
        mthView.addView(view3);
        mthView.addView(view4);

        LinearLayout dyView = new LinearLayout(appContext);
        dyView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        dyView.setOrientation(LinearLayout.HORIZONTAL);
        dyView.setBackgroundColor(bg_color);
        TextView view5 = getTV(luckPillars[4], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view6 = getTV(luckPillars[5], txt_size, txt_color, bg_color, gravity, 1.0f);
        dyView.addView(view5);
        dyView.addView(view6);

        LinearLayout tmView = new LinearLayout(appContext);
        tmView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        tmView.setOrientation(LinearLayout.HORIZONTAL);
        tmView.setBackgroundColor(bg_color);
        TextView view7 = getTV(luckPillars[6], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view8 = getTV(luckPillars[7], txt_size, txt_color, bg_color, gravity, 1.0f);
        tmView.addView(view7);
        tmView.addView(view8);

        // The label uses weight 1.1, like the label cell of every other row.
        TextView dateView = getTV("大運", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrView);
        ewLayout.addView(mthView);
        ewLayout.addView(dyView);
        ewLayout.addView(tmView);
        return ewLayout;
    }  


    /**
     * 大運歲數
     */
    private LinearLayout luckAgeRow(){
        // Smaller text than luckRow because each luckAges entry spans three lines (start, bar,
        // end); the cells are paired in the same way as luckRow so each age span sits under its
        // pillar.
        int txt_size = 12;
        int txt_size_small = 14;
        int txt_color = Color.BLACK;
        int bg_color =  Color.rgb(255, 208, 208);
        int gravity = android.view.Gravity.CENTER;

        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        LinearLayout yrView = new LinearLayout(appContext);
        yrView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        yrView.setOrientation(LinearLayout.HORIZONTAL);
        yrView.setBackgroundColor(bg_color);
        TextView view1 = getTV(luckAges[0], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view2 = getTV(luckAges[1], txt_size, txt_color, bg_color, gravity, 1.0f);
        yrView.addView(view1);
        yrView.addView(view2);

        LinearLayout mthView = new LinearLayout(appContext);
        mthView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        mthView.setOrientation(LinearLayout.HORIZONTAL);
        mthView.setBackgroundColor(bg_color);
        TextView view3 = getTV(luckAges[2], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view4 = getTV(luckAges[3], txt_size, txt_color, bg_color, gravity, 1.0f);
        mthView.addView(view3);
        mthView.addView(view4);

        LinearLayout dyView = new LinearLayout(appContext);
        dyView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        dyView.setOrientation(LinearLayout.HORIZONTAL);
        dyView.setBackgroundColor(bg_color);
        TextView view5 = getTV(luckAges[4], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view6 = getTV(luckAges[5], txt_size, txt_color, bg_color, gravity, 1.0f);
        dyView.addView(view5);
        dyView.addView(view6);

        LinearLayout tmView = new LinearLayout(appContext);
        tmView.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        tmView.setOrientation(LinearLayout.HORIZONTAL);
        tmView.setBackgroundColor(bg_color);
        TextView view7 = getTV(luckAges[6], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView view8 = getTV(luckAges[7], txt_size, txt_color, bg_color, gravity, 1.0f);
        tmView.addView(view7);
        tmView.addView(view8);

        TextView dateView = getTV("歲", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrView);
        ewLayout.addView(mthView);
        ewLayout.addView(dyView);
        ewLayout.addView(tmView);
        return ewLayout;
    }

    /**
     * 特星神煞
     * @return
     */
    private LinearLayout specialStarRow() {
        // Each pillar's spirit list is shown as one cell, with entries stacked one per line.
        int txt_size = 14;
        int txt_size_small = 14;
        int txt_color = Color.BLACK;
        int bg_color =  Color.rgb(255, 168, 168);
        // Cells are centered horizontally only, so lists of different lengths all start at the top
        // of their cell.
        int gravity2 = Gravity.CENTER_HORIZONTAL;
        int gravity = android.view.Gravity.CENTER;

        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        String str = "";

        // A newline is added between entries but not after the last; an empty list yields an empty
        // cell.
        for (int i = 0 ; i < spiritsYear.size() ; i++) {
            str = str + spiritsYear.get(i);
            if (i != spiritsYear.size()-1)
                str += "\n";
        }
        TextView yrView = getTV(str, txt_size, txt_color, bg_color, gravity2, 1.0f);

        str = "";
        for (int i = 0 ; i < spiritsMonth.size() ; i++) {
            str = str + spiritsMonth.get(i);
            if (i != spiritsMonth.size()-1)
                str += "\n";
        }
        TextView mthView = getTV(str, txt_size, txt_color, bg_color, gravity2, 1.0f);

        str = "";
        for (int i = 0 ; i < spiritsDay.size() ; i++) {
            str = str + spiritsDay.get(i);
            if (i != spiritsDay.size()-1)
                str += "\n";
        }
        TextView dyView = getTV(str, txt_size, txt_color, bg_color, gravity2, 1.0f);

        str = "";
        for (int i = 0 ; i < spiritsTime.size() ; i++) {
            str = str + spiritsTime.get(i);
            if (i != spiritsTime.size()-1)
                str += "\n";
        }
        TextView tmView = getTV(str, txt_size, txt_color, bg_color, gravity2, 1.0f);

        TextView dateView = getTV("特星\n神煞", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrView);
        ewLayout.addView(mthView);
        ewLayout.addView(dyView);
        ewLayout.addView(tmView);
        return ewLayout;
    }

    /**
     * 十二運星 長生十二神
     * @return
     */
    private LinearLayout lifeStageRow() {
        // One cell per pillar showing the twelve-stage name computed in fillLifeStages.
        int txt_size = 16;
        int txt_size_small = 14;
        int txt_color = Color.BLACK;
        int bg_color =  Color.rgb(255, 208, 208);
        int gravity = android.view.Gravity.CENTER;

        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        TextView yrView = getTV(lifeStages[idx_年柱], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView mthView = getTV(lifeStages[idx_月柱], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView dyView = getTV(lifeStages[idx_日柱], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView tmView = getTV(lifeStages[idx_時柱], txt_size, txt_color, bg_color, gravity, 1.0f);
        // The label is split over two lines to fit the narrower label column.
        TextView dateView = getTV("十二\n運星", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrView);
        ewLayout.addView(mthView);
        ewLayout.addView(dyView);
        ewLayout.addView(tmView);
        return ewLayout;
    }


    /**
     * 副星
     * @return
     */
    private LinearLayout secondaryRow() {
        // Each pillar cell stacks its three deputy stars on three lines, blank where the hidden
        // stem slot is empty.
        int txt_size = 16;
        int txt_size_small = 14;
        int txt_color = Color.BLACK;
        int bg_color =  Color.rgb(255, 168, 168);
        int gravity = android.view.Gravity.CENTER;

        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        // Direct indexing of [0] to [2] relies on the three-slot invariant kept by
        // fillHiddenStemTenGods.
        TextView yrView = getTV(deputyStars[idx_年柱][0] + "\n" + deputyStars[idx_年柱][1] + "\n" + deputyStars[idx_年柱][2], 
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView mthView = getTV(deputyStars[idx_月柱][0] + "\n" + deputyStars[idx_月柱][1] + "\n" + deputyStars[idx_月柱][2],
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView dyView = getTV(deputyStars[idx_日柱][0] + "\n" + deputyStars[idx_日柱][1] + "\n" + deputyStars[idx_日柱][2],
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView tmView = getTV(deputyStars[idx_時柱][0] + "\n" + deputyStars[idx_時柱][1] + "\n" + deputyStars[idx_時柱][2],
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView dateView = getTV("副星", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrView);
        ewLayout.addView(mthView);
        ewLayout.addView(dyView);
        ewLayout.addView(tmView);
        return ewLayout;
    }

    /**
     * 藏干
     * @return
     */
    private LinearLayout hiddenRow() {
        // Each line pairs a hidden stem with its element, for example a stem followed by 土; empty
        // slots concatenate two empty strings and give a blank line.
        int txt_size = 16;
        int txt_size_small = 14;
        int txt_color = Color.BLACK;
        int bg_color =  Color.rgb(255, 208, 208);
        int gravity = android.view.Gravity.CENTER;

        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        // The same three-line layout as secondaryRow, so the hidden stem and its deputy star
        // appear at the same height in adjacent rows.
        TextView yrView = getTV(hiddenStems[idx_年柱][0] + hiddenStemElements[idx_年柱][0] + "\n" + 
                hiddenStems[idx_年柱][1] + hiddenStemElements[idx_年柱][1] + "\n" + 
                hiddenStems[idx_年柱][2] + hiddenStemElements[idx_年柱][2],
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView mthView = getTV(hiddenStems[idx_月柱][0] + hiddenStemElements[idx_月柱][0] + "\n" + 
                hiddenStems[idx_月柱][1] + hiddenStemElements[idx_月柱][1] + "\n" + 
                hiddenStems[idx_月柱][2] + hiddenStemElements[idx_月柱][2],
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView dyView = getTV(hiddenStems[idx_日柱][0] + hiddenStemElements[idx_日柱][0] + "\n" + 
                hiddenStems[idx_日柱][1] + hiddenStemElements[idx_日柱][1] + "\n" + 
                hiddenStems[idx_日柱][2] + hiddenStemElements[idx_日柱][2],
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView tmView = getTV(hiddenStems[idx_時柱][0] + hiddenStemElements[idx_時柱][0] + "\n" + 
                hiddenStems[idx_時柱][1] + hiddenStemElements[idx_時柱][1] + "\n" + 
                hiddenStems[idx_時柱][2] + hiddenStemElements[idx_時柱][2],
                txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView dateView = getTV("藏干", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrView);
        ewLayout.addView(mthView);
        ewLayout.addView(dyView);
        ewLayout.addView(tmView);
        return ewLayout;
    }
    
    /**
     * 主星
     * @return
     */
    private LinearLayout mainStarRow() {
        // Shows each pillar stem's ten-god name; the day column instead shows a fixed 日元 in red,
        // since the day stem is the reference point for the others.
        int txt_size = 18;
        int txt_size_small = 14;
        int txt_color = Color.BLACK;
        int bg_color =  Color.rgb(255, 208, 208);
        int gravity = android.view.Gravity.CENTER;

        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        TextView yrView = getTV(heavenlyTenGods[idx_年柱], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView mthView = getTV(heavenlyTenGods[idx_月柱], txt_size, txt_color, bg_color, gravity, 1.0f);
        // heavenlyTenGods at the day index is computed but not displayed; the fixed label takes
        // its place.
        TextView dyView = getTV("日元", txt_size, Color.RED, bg_color, gravity, 1.0f);
        TextView tmView = getTV(heavenlyTenGods[idx_時柱], txt_size, txt_color, bg_color, gravity, 1.0f);
        TextView dateView = getTV("主星", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrView);
        ewLayout.addView(mthView);
        ewLayout.addView(dyView);
        ewLayout.addView(tmView);
        return ewLayout;
    }

    /**
     * 天干列
     * 
     * @return
     */
    private LinearLayout stemRow() {
        // Each pillar cell holds the stem in 30sp with its element beside it in 14sp, both created
        // by getTV2 at their natural width.
        int txt_size = 30;
        int txt_size_small =  14;
        int txt_color = Color.BLACK;
        int bg_color = Color.WHITE;
        int gravity = android.view.Gravity.CENTER;
        // Both text views are pinned to the bottom left so the small element label sits on the
        // baseline side of the large character.
        int gravity2 = android.view.Gravity.BOTTOM | android.view.Gravity.LEFT;

        // 天干
        LinearLayout ewLayout = new LinearLayout(appContext);
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        // The container carries the 1.0 column weight, because getTV2 sets none, and centers its
        // two children at the bottom.
        LinearLayout yrLayout = new LinearLayout(appContext);
        yrLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        yrLayout.setOrientation(LinearLayout.HORIZONTAL);
        yrLayout.setBackgroundColor(bg_color);
        yrLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        // First character of the pillar, the stem.
        TextView yrView = getTV2(bdate.getCyclicaYear().substring(0, 1), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        // The element comes from HeavenlyStem.取五行 here; branchRow uses EarthlyBranch.取五行 for the
        // branch.
        TextView yr5View = getTV2(HeavenlyStem.取五行(bdate.getCyclicaYear().substring(0, 1)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        yrLayout.addView(yrView);
        yrLayout.addView(yr5View);

        LinearLayout mthLayout = new LinearLayout(appContext);
        mthLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        mthLayout.setOrientation(LinearLayout.HORIZONTAL);
        mthLayout.setBackgroundColor(bg_color);
        mthLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        TextView mthView = getTV2(bdate.getCyclicaMonth().substring(0, 1), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        TextView mth5View = getTV2(HeavenlyStem.取五行(bdate.getCyclicaMonth().substring(0, 1)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        mthLayout.addView(mthView);
        mthLayout.addView(mth5View);

        LinearLayout dyLayout = new LinearLayout(appContext);
        dyLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        dyLayout.setOrientation(LinearLayout.HORIZONTAL);
        dyLayout.setBackgroundColor(bg_color);
        dyLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        TextView dyView = getTV2(bdate.getCyclicaDay().substring(0, 1), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        TextView dy5View = getTV2(HeavenlyStem.取五行(bdate.getCyclicaDay().substring(0, 1)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        dyLayout.addView(dyView);
        dyLayout.addView(dy5View);

        LinearLayout tmLayout = new LinearLayout(appContext);
        tmLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        tmLayout.setOrientation(LinearLayout.HORIZONTAL);
        tmLayout.setBackgroundColor(bg_color);
        tmLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        TextView tmView = getTV2(bdate.getCyclicaTime().substring(0, 1), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        TextView tm5View = getTV2(HeavenlyStem.取五行(bdate.getCyclicaTime().substring(0, 1)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        tmLayout.addView(tmView);
        tmLayout.addView(tm5View);
        
        
        TextView dateView = getTV("天干", txt_size_small, txt_color, bg_color, gravity, 1.1f);

        ewLayout.addView(dateView);
        ewLayout.addView(yrLayout);
        ewLayout.addView(mthLayout);
        ewLayout.addView(dyLayout);
        ewLayout.addView(tmLayout);

        return ewLayout;
    }

    /**
     * 地支列
     * @return
     */
    private LinearLayout branchRow() {
        // Same cell structure as stemRow, but shows the second character of each pillar, the
        // branch, with the branch's element.
        int txt_size = 30;
        int txt_size_small =  14;
        int txt_color = Color.BLACK;
        int bg_color = Color.WHITE;
        int gravity = android.view.Gravity.CENTER;
        int gravity2 = android.view.Gravity.BOTTOM | android.view.Gravity.LEFT;

        // 有關地支
        LinearLayout ewLayout = new LinearLayout(appContext);    // 一整列
        ewLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ewLayout.setOrientation(LinearLayout.HORIZONTAL);
        ewLayout.setBackgroundColor(bg_color);

        LinearLayout yrLayout = new LinearLayout(appContext);
        yrLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        yrLayout.setOrientation(LinearLayout.HORIZONTAL);
        yrLayout.setBackgroundColor(bg_color);
        yrLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        TextView yrView = getTV2(bdate.getCyclicaYear().substring(1, 2), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        // The branch element is looked up with EarthlyBranch.取五行, not the stem table.
        TextView yr5View = getTV2(EarthlyBranch.取五行(bdate.getCyclicaYear().substring(1, 2)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        yrLayout.addView(yrView);
        yrLayout.addView(yr5View);

        LinearLayout mthLayout = new LinearLayout(appContext);
        mthLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        mthLayout.setOrientation(LinearLayout.HORIZONTAL);
        mthLayout.setBackgroundColor(bg_color);
        mthLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        TextView mthView = getTV2(bdate.getCyclicaMonth().substring(1, 2), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        TextView mth5View = getTV2(EarthlyBranch.取五行(bdate.getCyclicaMonth().substring(1, 2)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        mthLayout.addView(mthView);
        mthLayout.addView(mth5View);


        LinearLayout dyLayout = new LinearLayout(appContext);
        dyLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        dyLayout.setOrientation(LinearLayout.HORIZONTAL);
        dyLayout.setBackgroundColor(bg_color);
        dyLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        TextView dyView = getTV2(bdate.getCyclicaDay().substring(1, 2), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        TextView dy5View = getTV2(EarthlyBranch.取五行(bdate.getCyclicaDay().substring(1, 2)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        dyLayout.addView(dyView);
        dyLayout.addView(dy5View);

        LinearLayout tmLayout = new LinearLayout(appContext);
        tmLayout.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        tmLayout.setOrientation(LinearLayout.HORIZONTAL);
        tmLayout.setBackgroundColor(bg_color);
        tmLayout.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.CENTER);
        TextView tmView = getTV2(bdate.getCyclicaTime().substring(1, 2), txt_size, txt_color,
                bg_color, gravity2, 1.0f);
        TextView tm5View = getTV2(EarthlyBranch.取五行(bdate.getCyclicaTime().substring(1, 2)), txt_size_small,
                txt_color, bg_color, gravity2, 1.0f);
        tmLayout.addView(tmView);
        tmLayout.addView(tm5View);
        
        TextView dateView = getTV("地支", txt_size_small, txt_color, bg_color, gravity,1.1f);
        
        ewLayout.addView(dateView);
        ewLayout.addView(yrLayout);
        ewLayout.addView(mthLayout);
        ewLayout.addView(dyLayout);
        ewLayout.addView(tmLayout);

        return ewLayout;
    }

    /**
     * 新建文字方塊
     * @param txt_num  字串資源編號
     * @param txt_size 字型大小
     * @param bg_color 背景色彩
     * @param weight 權重
     * @return
     */
    private TextView getTV(int txt_num, int txt_size, int txt_color, int bg_color, int gravity, float weight){
        // Builds a cell whose width comes from the layout weight, taking the same gravity for both
        // its position in the parent and its text alignment.
        LinearLayout.LayoutParams lop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lop.gravity = gravity;
        lop.weight = weight;
        TextView textView = new TextView(appContext);
        textView.setLayoutParams(lop);
        textView.setGravity(gravity);
        // The size is in scale-independent pixels, so the user's font-size setting scales it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        textView.setPadding(3, 3, 3, 3);
        textView.setTextColor(txt_color);
        textView.setBackgroundColor(bg_color);
        // The int overload of setText loads a string resource, which is why this variant takes a
        // resource id.
        textView.setText(txt_num);

        return textView;
    }
    
    /**
     * Same cell as the resource-id overload but with literal text; the Java overload chosen
     * depends on whether a String or an int is passed.
     */
    private TextView getTV(String txt, int txt_size, int txt_color, int bg_color, int gravity, float weight){
        LinearLayout.LayoutParams lop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lop.gravity = gravity;
        lop.weight = weight;
        TextView textView = new TextView(appContext);
        textView.setLayoutParams(lop);
        textView.setGravity(gravity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
        textView.setPadding(3, 3, 3, 3);
        textView.setTextColor(txt_color);
        textView.setBackgroundColor(bg_color);
        textView.setText(txt);
        
        return textView;
    }

    /**
     * Unlike getTV, width wraps the content and no weight is set, so two of these can sit side by
     * side inside a weighted container without stretching.
     */
    private TextView getTV2(String txt, int txt_size, int txt_color, int bg_color, int gravity, float weight){
        LinearLayout.LayoutParams lop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lop.gravity = gravity;
        
        TextView textView = new TextView(appContext);
        textView.setLayoutParams(lop);
        textView.setGravity(gravity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txt_size);
        textView.setPadding(3, 3, 3, 3);
        textView.setTextColor(txt_color);
        textView.setBackgroundColor(bg_color);
        textView.setText(txt);
        
        return textView;
    }
    
    /**
     * 六十甲子
     * 
     * @return
     */
    public String 論六十甲子() {
        // The year pillar is turned into a sexagenary-cycle number that is used directly as an
        // index into the sixtyAA array.
        int num = SexagenaryCycle.甲子轉數(bdate.getCyclicaYear());
        String[] texts = appContext.getResources().getStringArray(R.array.sixtyAA);
        return texts[num];
    }

    public String 論六道神數() {
        return null;
    }

    /**
     * 出生十二時辰命數
     * 
     * @return
     */
    public String 論出生十二時辰命數() {
        // Uses the clock hour and minute stored in bdate, not the hour pillar.
        int hr = bdate.getHr();
        int min = bdate.getMin();
        int idx = 0;

        // Each two-hour block is split into three index steps at 40-minute boundaries; for
        // example, 1:00 to 1:40 gives 3, 1:41 to 2:20 gives 4, and 2:21 to 2:59 gives 5. Each
        // boundary minute belongs to the earlier step.
        switch ( hr ){
            // Hour 24 is treated the same as hour 0: up to minute 20 gives 1, later minutes give
            // 2.
            case 0: case 24:
                if ( min <= 20){
                    idx = 1; break;
                } else {
                    idx = 2; break;
                }
            // Odd hours test minute 40 and even hours test minute 20, which makes the index rise
            // by one every 40 minutes.
            case 1:
                if ( min <= 40){
                    idx = 3; break;
                } else {
                    idx = 4; break;
                }
            case 2:
                if ( min <= 20){
                    idx = 4; break;
                } else {
                    idx = 5; break;
                }
            case 3:
                if ( min <= 40){
                    idx = 6; break;
                } else {
                    idx = 7; break;
                }
            case 4:
                if ( min <= 20){
                    idx = 7; break;
                } else {
                    idx = 8; break;
                }
            case 5:
                if ( min <= 40){
                    idx = 9; break;
                } else {
                    idx = 10; break;
                }
            case 6:
                if ( min <= 20){
                    idx = 10; break;
                } else {
                    idx = 11; break;
                }
            case 7:
                if ( min <= 40){
                    idx = 12; break;
                } else {
                    idx = 13; break;
                }
            case 8:
                if ( min <= 20){
                    idx = 13; break;
                } else {
                    idx = 14; break;
                }
            case 9:
                if ( min <= 40){
                    idx = 15; break;
                } else {
                    idx = 16; break;
                }
            case 10:
                if ( min <= 20){
                    idx = 16; break;
                } else {
                    idx = 17; break;
                }
            case 11:
                if ( min <= 40){
                    idx = 18; break;
                } else {
                    idx = 19; break;
                }
            case 12:
                if ( min <= 20){
                    idx = 19; break;
                } else {
                    idx = 20; break;
                }
            case 13:
                if ( min <= 40){
                    idx = 21; break;
                } else {
                    idx = 22; break;
                }
            case 14:
                if ( min <= 20){
                    idx = 22; break;
                } else {
                    idx = 23; break;
                }
            case 15:
                if ( min <= 40){
                    idx = 24; break;
                } else {
                    idx = 25; break;
                }
            case 16:
                if ( min <= 20){
                    idx = 25; break;
                } else {
                    idx = 26; break;
                }
            case 17:
                if ( min <= 40){
                    idx = 27; break;
                } else {
                    idx = 28; break;
                }
            case 18:
                if ( min <= 20){
                    idx = 28; break;
                } else {
                    idx = 29; break;
                }
            case 19:
                if ( min <= 40){
                    idx = 30; break;
                } else {
                    idx = 31; break;
                }
            case 20:
                if ( min <= 20){
                    idx = 31; break;
                } else {
                    idx = 32; break;
                }
            case 21:
                if ( min <= 40){
                    idx = 33; break;
                } else {
                    idx = 34; break;
                }
            case 22:
                if ( min <= 20){
                    idx = 34; break;
                } else {
                    idx = 35; break;
                }
            // Hour 23 opens the cycle: up to minute 40 gives 0, and later minutes give 1, the same
            // value as 0:00 to 0:20.
            case 23:
                if ( min <= 40){
                    idx = 0; break;
                } else {
                    idx = 1; break;
                }
            // Any hour outside 0 to 24 falls through with idx left at 0.
            default:
                break;
        }

        // idx ranges from 0 to 35 for valid times and selects an entry of the time12 array.
        String[] texts = appContext.getResources().getStringArray(R.array.time12);
        return texts[idx];
    }

    /**
     * 子女多少刑剋
     * 
     * @return
     */
    public String 論子女多少刑剋命數() {
        // The year pillar's 納音 element and the lunar month, together with the chart's sex, choose
        // the text index through FateCalculator.取N橋.
        String element = NaYinElements.取五行(bdate.getCyclicaYear());
        // The returned number is used as an array index without a range check.
        int num = FateCalculator.取N橋(element, bdate.getLunarMonth(), sex);
        String[] texts = appContext.getResources().getStringArray(R.array.Nbridge);
        return texts[num];
    }

    /**
     * 花園宮旺弱
     * 
     * @return
     */
    public String 論花園宮旺弱() {
        // Same index as the children reading, applied to the garden array.
        String element = NaYinElements.取五行(bdate.getCyclicaYear());
        int num = FateCalculator.取N橋(element, bdate.getLunarMonth(), sex);
        String[] texts = appContext.getResources().getStringArray(R.array.garden);
        return texts[num];
    }

    public String 論子息多少() {
        return null;
    }

    /**
     * 兄弟相刑
     * 
     * @return
     */
    public String 論人命兄弟相刑() {
        // Passes the fixed value 男 instead of the chart's sex, so the result depends only on the
        // 納音 element and the lunar month.
        String element = NaYinElements.取五行(bdate.getCyclicaYear());
        int num = FateCalculator.取N橋(element, bdate.getLunarMonth(), "男");
        String[] texts = appContext.getResources().getStringArray(R.array.brother);
        return texts[num];
    }

    /**
     * 夫妻姻緣
     * 
     * @return
     */
    public String 論夫妻姻緣() {
        // Also passes the fixed 男, so men and women with the same year element and lunar month get
        // the same text.
        String element = NaYinElements.取五行(bdate.getCyclicaYear());
        int num = FateCalculator.取N橋(element, bdate.getLunarMonth(), "男");
        String[] texts = appContext.getResources().getStringArray(R.array.couple);
        return texts[num];
    }

    /**
     * 食祿
     * 
     * @return
     */
    public String 論有無食祿() {
        // Same fixed-男 index as above, applied to the eat array.
        String element = NaYinElements.取五行(bdate.getCyclicaYear());
        int num = FateCalculator.取N橋(element, bdate.getLunarMonth(), "男");
        String[] texts = appContext.getResources().getStringArray(R.array.eat);
        return texts[num];
    }

    /**
     * 學堂　空背破
     * 
     * @return
     */
    public String 論有無學堂() {

        // substring(1) takes the year branch; combined with the lunar month, it gives the index
        // into the empty array.
        int num = VoidTable.取空背破idx(bdate.getCyclicaYear().substring(1), bdate.getLunarMonth());

        String[] texts = appContext.getResources().getStringArray(R.array.empty);
        return texts[num];
    }

    /**
     * 手藝
     * 
     * @return
     */
    public String 論有無手藝() {
        // Unlike most lookups here, this one uses the year stem, substring(0,1), together with the
        // lunar month.
        int num = SkillTable.取手藝idx(bdate.getCyclicaYear().substring(0, 1), bdate.getLunarMonth());
        String[] texts = appContext.getResources().getStringArray(R.array.hand);
        return texts[num];
    }

    /**
     * 蚕桑
     * 
     * @return
     */
    public String 論有無蚕桑() {
        // Year branch plus lunar month select the ware array entry.
        int num = SericultureTable.取蚕桑idx(bdate.getCyclicaYear().substring(1), bdate.getLunarMonth());
        String[] texts = appContext.getResources().getStringArray(R.array.ware);
        return texts[num];
    }

    public String 論有無相刑剋() {
        return null;
    }

    /**
     * 田建牛豬
     * 
     * @return
     */
    public String 論人有無田建牛豬() {

        // Builds up to three texts in the order field, cow, pig; a table result of -1 skips that
        // part, so the result can be an empty string.
        String result = "";

        // Every lookup takes the same inputs, the year branch and the lunar month, and each has
        // its own resource array.
        int num = FieldBuildingTable.取田建idx(bdate.getCyclicaYear().substring(1), bdate.getLunarMonth());
        String[] texts = appContext.getResources().getStringArray(R.array.field);
        if (num != -1)
            result += texts[num];

        num = FieldBuildingTable.取牛idx(bdate.getCyclicaYear().substring(1), bdate.getLunarMonth());
        texts = appContext.getResources().getStringArray(R.array.cow);
        if (num != -1)
            result += texts[num];

        num = FieldBuildingTable.取豬idx(bdate.getCyclicaYear().substring(1), bdate.getLunarMonth());
        texts = appContext.getResources().getStringArray(R.array.pig);
        if (num != -1)
            result += texts[num];

        // The parts are joined with no separator, so any spacing must come from the resource texts
        // themselves.
        return result;
    }

    /**
     * 屋宇
     * 
     * @return
     */
    public String 論人有無屋宇() {
        // Year branch plus lunar month select the house array entry.
        int num = HouseTable.取屋宇idx(bdate.getCyclicaYear().substring(1), bdate.getLunarMonth());
        String[] texts = appContext.getResources().getStringArray(R.array.house);
        return texts[num];
    }

    /**
     * 青龍性情吉凶
     * 
     * @return
     */
    public String 論青龍性情吉凶() {
        // 從時柱取得地支, 計算得到索引號碼
        String hourBranch = bdate.getCyclicaTime().substring(1);
        // Branch numbers are converted to a zero-based index; for example, branch number 1 becomes
        // 0.
        int num = EarthlyBranch.地支轉數(hourBranch) - 1;
        String[] texts = appContext.getResources().getStringArray(R.array.dragon);

        // Anything outside 0 to 11 returns an empty string instead of indexing the array.
        return ((num >= 0) && (num < 12)) ? texts[num] : "";
    }

    /**
     * 白虎性情吉凶
     * 
     * @return
     */
    public String 論白虎性情吉凶() {

        // The position of the year's 納音 element in this fixed order, 火, 木, 土, 金, 水, is the index
        // into the tiger array.
        String[] cTable = new String[] { "火", "木", "土", "金", "水" };
        String element = NaYinElements.取五行(bdate.getCyclicaYear());
        int i = 0;

        // 從納音五行取得一個索引號碼
        while ((i < cTable.length) && (!cTable[i].contentEquals(element))) {
            i = i + 1;
        }

        // After the search, i is the matching position, or 5 when the element matches none of the
        // five names.
        String[] texts = appContext.getResources().getStringArray(R.array.tiger);
        return texts[i];
    }

    public String 論四季皇帝吉凶() {
        return null;
    }

    /**
     * 骨格
     * 
     * @return
     */
    public String 論人所屬骨格吉凶() {
        // Year branch plus lunar month select the bone array entry.
        int num = BoneTable.取骨格idx(bdate.getCyclicaYear().substring(1), bdate.getLunarMonth());
        String[] texts = appContext.getResources().getStringArray(R.array.bone);
        return texts[num];
    }
    
    /**
     * Same completed-years count as in getInfo: the loop starts at -1, and a birth date after now
     * is clamped to 0.
     */
    private int getAge() {
        Calendar now = Calendar.getInstance();        
        Calendar clone = (Calendar) bdate.getCalendar().clone(); // 複製生日
        int age=-1;
        while (!clone.after(now)) {
            clone.add(Calendar.YEAR, 1);
            age++;
        }
        if ( age < 0) {
            age = 0;
        }
        return age;        
    }

    /**
     * 十二神煞
     * 
     * @return
     */
    public String 論十二神煞吉凶() {

        // The current age picks one of twelve entries cyclically; for example, age 25 gives 1 and
        // age 36 gives 0. The result changes on each birthday.
        int num = getAge() % 12;

        String[] texts = appContext.getResources().getStringArray(R.array.killer12);
        return texts[num];
    }

    /**
     * 北斗七星分十二宮
     * 
     * @return
     */
    public String 論北斗七星分十二宮坐生年命運休咎() {

        // Uses the year branch and the same zero-based, range-checked index as 論青龍性情吉凶.
        String yearBranch = bdate.getCyclicaYear().substring(1);
        int num = EarthlyBranch.地支轉數(yearBranch) - 1;
        String[] texts = appContext.getResources().getStringArray(R.array.seven12room);
        return ((num >= 0) && (num < 12)) ? texts[num] : "";
    }

    /**
     * 流年九星
     * 
     * @return
     */
    public String 論流年所屬九星相() {

        // Same age rule on a nine-entry cycle; for example, age 25 gives 7 and age 27 gives 0.
        int num = getAge() % 9;

        String[] texts = appContext.getResources().getStringArray(R.array.ninestars);
        return texts[num];
    }

    /**
     * 十二命人形伏
     * 
     * @return
     */
    public String 推十二命人形伏() {
        // Combines the year branch and the month branch, both via substring(1).
        int num = ShapeHiddenTable.取形伏idx(bdate.getCyclicaYear().substring(1), bdate.getCyclicaMonth().substring(1));
        String[] texts = appContext.getResources().getStringArray(R.array.sharp);
        return texts[num];
    }

    /**
     * 月令之相
     * 
     * @return
     */
    public String 推人命所值月令之相() {
        // The lunar month from 1 to 12 becomes a zero-based index from 0 to 11.
        int num = bdate.getLunarMonth() - 1;
        String[] texts = appContext.getResources().getStringArray(R.array.monthorder);
        return texts[num];
    }

    /**
     * 所值星辰
     * 
     * @return
     */
    public String 推人命所值星辰() {
        // The lunar day modulo 6 gives an index from 0 to 5; for example, day 6 gives 0 and day 7
        // gives 1.
        int num = bdate.getLunarDay() % 6;
        String[] texts = appContext.getResources().getStringArray(R.array.starts);
        return texts[num];
    }

    /**
     * 驛馬神煞
     * 
     * @return
     */
    public String 推人命驛馬神煞() {
        // The returned array holds two text indices followed by a count at num[2] of how many of
        // them apply.
        int[] num = PostHorseTable.取驛馬idx(bdate.getCyclicaYear().substring(1), bdate.getCyclicaMonth().substring(1));

        String s;
        // A count of 0 returns a fixed no-post-horse message without reading the resources.
        if (num[2] == 0) {
            s = "\n\n此命沒有驛馬神煞。\n\n";
        } else {
            String[] texts = appContext.getResources().getStringArray(R.array.hourse);
            // A count of 2 concatenates both texts; any other nonzero count shows only the first.
            s = (num[2] == 2) ? texts[num[0]] + texts[num[1]] : texts[num[0]];
        }
        return s;
    }

    /**
     * 生時吉凶
     * 
     * @return
     */
    public String 推人生時辰吉凶() {

        // 從時柱取得地支, 計算得到索引號碼
        String hourBranch = bdate.getCyclicaTime().substring(1);
        // The hour branch becomes a zero-based index, as in 論青龍性情吉凶, but here without the range
        // check.
        int num = EarthlyBranch.地支轉數(hourBranch) - 1;
        String[] texts = appContext.getResources().getStringArray(R.array.brithtime);
        return texts[num];
    }

    /**
     * 立命時間
     * 
     * @return
     */
    public String 論立命時間() {
        // Reads the branch of lifePalacePillar, which fillLifePalace sets during construction, and
        // turns it into a zero-based index.
        int num = EarthlyBranch.地支轉數(lifePalacePillar.substring(1)) - 1;
        String[] texts = appContext.getResources().getStringArray(R.array.liferoom);
        return texts[num];
    }

    /**
     * 三世吉凶
     * 
     * @return
     */
    public String 論三世吉凶() {
        // The lunar month becomes a zero-based index, the same as 推人命所值月令之相 but into the
        // threelifegb array.
        int num = bdate.getLunarMonth() - 1;
        String[] texts = appContext.getResources().getStringArray(R.array.threelifegb);
        return texts[num];
    }

    public String 論閻王先注壽數長短格局() {
        return null;
    }

    /**
     * 死病榮葬及氣候
     * 
     * @return
     */
    public String 論人死病榮葬及氣候之相() {
        // Uses the same fixed-男 取N橋 index as the brother, couple and eat readings, applied to the
        // weather array.
        String element = NaYinElements.取五行(bdate.getCyclicaYear());
        int num = FateCalculator.取N橋(element, bdate.getLunarMonth(), "男");
        String[] texts = appContext.getResources().getStringArray(R.array.weather);
        return texts[num];
    }
}
