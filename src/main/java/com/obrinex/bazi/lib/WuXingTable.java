/*
 * Static lookups over one fixed table: column i of row 0 holds an element, and rows 1 and 2 hold
 * the values paired with it.
 */
package com.obrinex.bazi.lib;

public class WuXingTable {

	// row 0: 五行, row 1: 所生, row 2: 所剋
	private static final String[][] 對照表 = {
		{"金", "水", "木", "火", "土"},
		{"水", "木", "火", "土", "金"},
		{"木", "火", "土", "金", "水"}
	};
	
	/**
	 * Returns the element's column index, e.g. "火" gives 3, or -1 when the string is not in row 0.
	 */
	public static int 五行轉數(String 五行) {
		int result = -1;
		for(int i=0; i<對照表[0].length; i++) {
			if(對照表[0][i].contentEquals(五行)) {
				result = i;
				break;
			}
		}
		return result;
	}

	public static String 數轉五行(int num) {
		String result = "";
		if(num>=0 && num <5) {
			result = 對照表[0][num];
		}
		return result;
	}

	/**
	 * Looks up the same column in row 1, e.g. "金" gives "水"; unknown input gives "".
	 */
	public static String 五行生(String 五行) {
		String result = "";
		for(int i=0; i<對照表[0].length; i++) {
			if(對照表[0][i].contentEquals(五行)) {
				result = 對照表[1][i];
				break;
			}
		}
		return result;
	}

	public static String 五行剋(String 五行) {
		String result = "";
		for(int i=0; i<對照表[0].length; i++) {
			if(對照表[0][i].contentEquals(五行)) {
				result = 對照表[2][i];
				break;
			}
		}
		return result;
	}

}
