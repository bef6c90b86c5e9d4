/*
 * Keeps a fixed list of birth records and copies it into, or removes it from, the b3lHist table of
 * the app database. insertStarList first reads the current largest sortkey. It then walks the list
 * from its end to its start, updating the sortkey of rows that already match on all four fields
 * and inserting the rest, so each run gives the whole list keys above the rows already there.
 * deleteStarList removes rows by name alone. Both methods open their own DBHelper from the Context
 * given to the constructor, and both print and swallow any exception.
 */
package com.obrinex.bazi.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrinex.b3l.db.DBConstants;
import com.obrinex.b3l.db.DBHelper;

public class StarEightWords {

	/**
	 * Context passed to the constructor and used for every DBHelper opened here; if null is
	 * passed, the database calls fail inside the try blocks and are only printed.
	 */
	private Context appContext = null;

	/**
	 * Each row holds a name, a birth date as yyyy/MM/dd, a birth hour label with its clock range,
	 * and a sex, stored in the name, bdate, btime and sex columns. Only indexes 0 to 3 are read,
	 * so a row's extra fifth element is ignored.
	 */
	private String[][] starlist = {
			{"馬英九", "1950/07/13", "未 (13:00 - 15:00)", "男"},
			{"陳水扁", "1951/02/18", "申 (15:00 - 17:00)", "男"},

			{"蔡英文", "1956/08/31", "巳 (09:00 - 11:00)", "女"},
			{"李光耀", "1923/09/16", "寅 (03:00 - 05:00)", "男"},
			{"李登輝", "1923/01/05", "寅 (03:00 - 05:00)", "男"},	
			{"連　戰", "1936/08/27", "戌 (19:00 - 21:00)", "男"},
			{"宋楚瑜", "1942/03/16", "酉 (17:00 - 19:00)", "男"},
			{"許信良", "1941/05/27", "午 (11:00 - 13:00)", "男"},
			{"蔣經國", "1909/05/07", "午 (11:00 - 13:00)", "男"},
			{"鄧小平", "1904/08/22", "早子 (00:00 - 01:00)", "男"},
			{"朱溶基", "1928/10/22", "卯 (05:00 - 07:00)", "男"},
			{"胡耀邦", "1915/12/26", "早子 (00:00 - 01:00)", "男"},
			{"張學良", "1901/06/04", "早子 (00:00 - 01:00)", "男"},
			{"林　彪", "1907/12/05", "寅 (03:00 - 05:00)", "男"},
			{"溥　儀", "1906/02/07", "午 (11:00 - 13:00)", "男"},
			{"葉利欽", "1931/02/01", "午 (11:00 - 13:00)", "男"},
			{"昂山素姬", "1945/06/19", "辰 (07:00 - 09:00)", "女"},
			{"陳　毅", "1901/08/26", "辰 (07:00 - 09:00)", "男"},
			{"安子介", "1912/06/26", "卯 (05:00 - 07:00)", "男"},
			{"曾蔭權", "1944/10/07", "未 (13:00 - 15:00)", "男"},
			{"唐英年", "1952/09/06", "辰 (07:00 - 09:00)", "男"},
			{"梁振英", "1954/08/12", "丑 (01:00 - 03:00)", "男"},
			{"董浩雲 (董建華之父)", "1912/09/28", "辰 (07:00 - 09:00)", "男"},
			{"董建華", "1937/07/07", "巳 (09:00 - 11:00)", "男", ""},
			{"黃　霑", "1942/03/24", "酉 (17:00 - 19:00)", "男"},
			{"杜汶澤", "1972/06/08", "申 (15:00 - 17:00)", "男"},
			{"馬榮成", "1961/01/16", "戌 (19:00 - 21:00)", "男"},
			{"黃玉郎", "1950/03/27", "卯 (05:00 - 07:00)", "男"},
			{"成　龍", "1954/04/07", "酉 (17:00 - 19:00)", "男"},
			{"陳志雲", "1959/12/20", "亥 (21:00 - 23:00)", "男"},

			{"謝婷婷", "1982/09/07", "丑 (01:00 - 03:00)", "女"},
			{"謝霆鋒", "1980/08/29", "寅 (03:00 - 05:00)", "男"},
			{"張柏芝", "1980/05/24", "酉 (17:00 - 19:00)", "女"},
			{"謝振軒(謝霆鋒大仔)", "2007/08/02", "亥 (21:00 - 23:00)", "男"},
			{"謝振南(謝霆鋒二仔)", "2010/05/12", "亥 (21:00 - 23:00)", "男"},

			{"郭富城", "1965/10/26", "申 (15:00 - 17:00)", "男"},
			{"熊黛林", "1980/10/10", "午 (11:00 - 13:00)", "女"},
			{"梁朝偉", "1962/06/27", "辰 (07:00 - 09:00)", "男"},
			{"劉嘉玲", "1965/12/08", "辰 (07:00 - 09:00)", "女"},
			{"黎　明", "1966/12/11", "巳 (09:00 - 11:00)", "男"},
			{"樂基兒", "1980/08/22", "寅 (03:00 - 05:00)", "女"},
			{"劉德華", "1961/09/27", "戌 (19:00 - 21:00)", "男"},
			{"朱麗倩", "1966/04/06", "亥 (21:00 - 23:00)", "女"},
			{"鄭少秋", "1947/02/24", "卯 (05:00 - 07:00)", "男"},
			{"沈殿霞", "1945/07/21", "丑 (01:00 - 03:00)", "女"},
			{"鄭欣宜", "1987/05/30", "未 (13:00 - 15:00)", "女"},
			{"關之琳", "1962/09/24", "申 (15:00 - 17:00)", "女"},
			{"舒　淇", "1976/04/16", "卯 (05:00 - 07:00)", "女"},
			{"李連傑", "1963/04/26", "辰 (07:00 - 09:00)", "男"},
			{"梅艷芳", "1963/10/10", "酉 (17:00 - 19:00)", "女"},
			{"周星弛", "1962/06/22", "辰 (07:00 - 09:00)", "男"},
			{"鄧麗君", "1953/03/14", "巳 (09:00 - 11:00)", "女"},
			{"張國榮", "1958/09/12", "亥 (21:00 - 23:00)", "男"},
			{"楊穎 (Angelababy)", "1989/02/28", "巳 (09:00 - 11:00)", "女"},
			{"林海峰", "1942/06/19", "申 (15:00 - 17:00)", "男"},
			{"張曼玉", "1964/09/20", "酉 (17:00 - 19:00)", "女"},
			{"蔡卓妍", "1982/11/22", "丑 (01:00 - 03:00)", "女"},
			{"鍾欣桐", "1981/01/12", "丑 (01:00 - 03:00)", "女"},
			{"崔　健", "1961/08/02", "寅 (03:00 - 05:00)", "男"},
			{"陳百強", "1958/09/07", "酉 (17:00 - 19:00)", "男"},
			{"蒼井空", "1983/11/11", "亥 (21:00 - 23:00)", "女"},
			{"飯島愛", "1972/10/31", "午 (11:00 - 13:00)", "女"},
			{"王力宏", "1976/05/17", "申 (15:00 - 17:00)", "男"},
			{"任賢齊", "1966/06/23", "巳 (09:00 - 11:00)", "男"},
			{"吳宗憲", "1962/09/26", "寅 (03:00 - 05:00)", "男"},
			{"何潤東", "1975/09/13", "早子 (00:00 - 01:00)", "男"},
			{"李宗盛", "1958/07/19", "卯 (05:00 - 07:00)", "男"},
			{"周杰倫", "1979/01/18", "戌 (19:00 - 21:00)", "男"},
			{"陶　喆", "1969/07/11", "早子 (00:00 - 01:00)", "男"},
			{"徐熙媛 (大S)", "1976/08/13", "亥 (21:00 - 23:00)", "女"},
			{"徐熙娣 (小S)", "1978/06/14", "未 (13:00 - 15:00)", "女"},
			{"許曦文 (小S大女兒)", "2006/01/16", "酉 (17:00 - 19:00)", "女"},
			{"許韶恩 (小S二女兒)", "2007/11/24", "亥 (21:00 - 23:00)", "女"},
			{"徐若瑄", "1975/03/19", "午 (11:00 - 13:00)", "女"},
			{"王心凌", "1982/09/05", "午 (11:00 - 13:00)", "女"},
			{"林心如", "1976/01/27", "辰 (07:00 - 09:00)", "女"},
			{"林志玲", "1974/11/29", "卯 (05:00 - 07:00)", "女"},
			{"王心凌", "1982/09/05", "午 (11:00 - 13:00)", "女"},
			{"林嘉欣", "1978/08/17", "午 (11:00 - 13:00)", "女"},
			{"張惠妹", "1972/08/09", "巳 (09:00 - 11:00)", "女"},
			{"王祖賢", "1967/01/31", "亥 (21:00 - 23:00)", "女"},
			{"Makiyo", "1984/06/12", "巳 (09:00 - 11:00)", "女"},
			{"林青霞", "1954/11/03", "酉 (17:00 - 19:00)", "女"},
			{"張艾嘉", "1953/07/21", "寅 (03:00 - 05:00)", "女"},
			{"白冰冰", "1955/05/17", "亥 (21:00 - 23:00)", "女"},
			{"范冰冰", "1981/09/16", "未 (13:00 - 15:00)", "女"},
			{"李冰冰", "1975/02/27", "寅 (03:00 - 05:00)", "女"},
			{"周　迅", "1976/10/18", "寅 (03:00 - 05:00)", "女"},
			{"鞏　俐", "1965/12/31", "卯 (05:00 - 07:00)", "女"},
			{"阮玲玉", "1910/06/03", "戌 (19:00 - 21:00)", "女"},
			{"瓊　瑤", "1938/04/20", "丑 (01:00 - 03:00)", "女"},
			{"張愛玲", "1920/09/30", "午 (11:00 - 13:00)", "女"},
			{"小布什", "1946/07/06", "辰 (07:00 - 09:00)", "男"},
			{"何鴻燊", "1921/11/25", "巳 (09:00 - 11:00)", "男"},
			{"奥巴馬", "1961/08/04", "戌 (19:00 - 21:00)", "男"},
			{"達賴喇嘛 十四世", "1933/12/18", "早子 (00:00 - 01:00)", "男"},
			{"克林頓", "1946/08/19", "卯 (05:00 - 07:00)", "男"},
			{"老布什", "1924/06/12", "午 (11:00 - 13:00)", "男"},
			{"查爾斯", "1948/11/14", "巳 (09:00 - 11:00)", "男"},
			{"戴安娜", "1961/07/01", "戌 (19:00 - 21:00)", "女"},
			{"希臘船王奧納西斯", "1906/01/15", "午 (11:00 - 13:00)", "男"},
			{"瑪麗蓮夢露", "1926/06/01", "巳 (09:00 - 11:00)", "女"},
			{"英伊麗莎白女王", "1930/08/21", "巳 (09:00 - 11:00)", "女"},
			{"英格麗褒曼", "1915/08/29", "午 (11:00 - 13:00)", "女"},
			{"比爾蓋茨", "1955/10/29", "亥 (21:00 - 23:00)", "男"},
			{"Steve Jobs", "1955/02/24", "卯 (05:00 - 07:00)", "男"}
	};

	public StarEightWords(Context c) {
		appContext = c;
	}

	/**
	 * Deletes every b3lHist row whose name equals a listed name, whatever its date, time or sex,
	 * so any other row sharing that name is removed too. A name listed twice just runs a second
	 * delete that matches nothing.
	 */
	public void deleteStarList() {
		try {
			DBHelper hDBH = new DBHelper(appContext, DBConstants.DB_NAME, DBConstants.DB_VERSION);
			SQLiteDatabase wdb = hDBH.getWritableDatabase();
			for(int i=0; i<starlist.length; i++) {
				wdb.delete("b3lHist", "name=?", new String[] {starlist[i][0]});
			}
			wdb.close();
			hDBH.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void insertStarList() {
		try {
			Cursor cursor;

			// 取得最大的 sortkey
			int maxsortkey = 0;

			DBHelper hDBH = new DBHelper(appContext, DBConstants.DB_NAME, DBConstants.DB_VERSION); 
			SQLiteDatabase rdb = hDBH.getReadableDatabase();
			// Sorting by sortkey descending with limit 1 returns only the current largest key; on
			// an empty table no row comes back and maxsortkey stays 0.
			cursor = rdb.query("b3lHist", new String[] {"sortkey"}, null, null, null, null, "sortkey desc", "1");
			if(cursor.moveToNext())
				maxsortkey = cursor.getInt(cursor.getColumnIndex("sortkey"));  
			// The first key handed out is one past the largest, e.g. a largest key of 7 gives 8,
			// and an empty table gives 1.
			maxsortkey++;
			cursor.close();

			SQLiteDatabase wdb = hDBH.getWritableDatabase();
			SQLiteDatabase updb = hDBH.getWritableDatabase();

			// Walking backwards hands out rising keys from the last entry to the first. With a
			// start key of 8, the last row gets 8 and the first gets 8 + length - 1, so the first
			// list entry ends with the highest key.
			for(int i=starlist.length-1; i>=0; i--) {
				// A match needs all four stored fields to be equal, so a row whose name matches
				// but whose date, time or sex differs is not updated, and a new row is inserted
				// instead.
				cursor = rdb.query(
						"b3lHist",
						new String[] {"id", "name", "bdate", "btime", "sex"},
						"name=? AND bdate=? AND btime=? AND sex=?",
						new String[] {starlist[i][0], starlist[i][1], starlist[i][2], starlist[i][3]},
						null, null, null, null);
				if(cursor.moveToNext()) {
					// Update
					int id = cursor.getInt(cursor.getColumnIndex("id"));

					ContentValues values = new ContentValues();  
					values.put("sortkey", maxsortkey);
					// Only sortkey changes on a match; the id is passed as its decimal string for
					// the selection argument.
					updb.update("b3lHist", values, "id=?", new String[] {String.format("%d", id)});
				} 
				else {
					// Insert
					ContentValues values = new ContentValues();  
					values.put("sortkey", maxsortkey);
					values.put("name", starlist[i][0]);
					values.put("bdate", starlist[i][1]);
					values.put("btime", starlist[i][2]);
					values.put("sex", starlist[i][3]);
					wdb.insert("b3lHist", null, values);
				}

				// The key rises once per entry, whether that entry was updated or inserted, so the
				// keys written in one run are consecutive.
				maxsortkey ++;
				cursor.close();
			}

			updb.close();
			wdb.close();
			rdb.close();
			hDBH.close();

		}
		catch(Exception e) {
			// Any failure, including one part-way through the loop, is only printed; rows written
			// before it stay, and the method returns normally.
			e.printStackTrace();
		}

	}
}
