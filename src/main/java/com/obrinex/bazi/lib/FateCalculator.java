package com.obrinex.bazi.lib;

public class FateCalculator {
	private static final String[] 五行表 = {"金","木","水","火","土"};
	
	// rows follow the order of 五行表; the column index of the birth month is the result
    private static final int[][] 男命表 = {
    {	4, 5, 6, 7, 8, 9,10,11,12, 1, 2, 3 }, //金 
    { 10,11,12, 1, 2, 3, 4, 5, 6, 7, 8, 9 }, //木
    {  7, 8, 9,10,11,12, 1, 2, 3, 4, 5, 6 }, //水
    {  1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12 }, //火
    {  7, 8, 9,10,11,12, 1, 2, 3, 4, 5, 6 }, //土
    };

    private static final int[][] 女命表 = {
    {  11,10, 9, 8, 7, 6, 5, 4, 3, 2, 1,12 }, //金
    {   5, 4, 3, 2, 1,12,11,10, 9, 8, 7, 6 }, //木
    {   2, 1,12,11,10, 9, 8, 7, 6, 5, 4, 3 }, //水
    {   8, 7, 6, 5, 4, 3, 2, 1,12,11,10, 9 }, //火
    {   2, 1,12,11,10, 9, 8, 7, 6, 5, 4, 3 }, //土
    };
    
    /**
     * Finds the row for 納音五行 in the sex's table and returns the 0-based column where 生月 sits. For
     * example, 金, month 1, 男 gives 9.
     */
    public static int 取N橋(String 納音五行, int 生月, String sex) {
    	int idx = 0,i;
    	int month = 0;
    	
    	// An element not in 五行表 leaves idx at 0, so it is read as 金.
    	for(i=0;i<五行表.length;i++)
    		if(五行表[i].contentEquals(納音五行)){
    			idx=i;
    			break;
    		}
    	
    	// A sex string that matches neither 男 nor 女, or a month outside 1 to 12, falls through to
    	// 0, which is the same as a match in column 0.
    	if(sex.contains("男")) {
    		for(i=0;i<男命表[idx].length;i++)
    			if(男命表[idx][i]==生月) {
    				month=i;
    				break;
    			}
    	}else if(sex.contains("女")) {
    		for(i=0;i<女命表[idx].length;i++)
    			if(女命表[idx][i]==生月) {
    				month=i;
    				break;
    			}
    	}
    		
    	return month;
    }

}
