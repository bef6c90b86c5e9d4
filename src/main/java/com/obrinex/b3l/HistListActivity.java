/*
 * Shows the saved history records from the b3lHist table as a list with the highest sortkey first,
 * and keeps a "no history" label in step with the row count. Tapping a row opens DetailsActivity
 * with that row's name, birth date, birth time and sex, then gives the row a sortkey one above the
 * current maximum so it heads the list the next time the list is loaded. A context menu deletes
 * one row or all rows after a confirmation dialog, changing both the database and the list field
 * that backs the adapter. The two image buttons each run a sew call while run() shows a spinner
 * dialog from a worker thread, then rebuild the adapter.
 */
package com.obrinex.b3l;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obrinex.b3l.db.DBConstants;
import com.obrinex.b3l.db.DBHelper;
import com.obrinex.bazi.lib.StarEightWords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistListActivity extends Activity implements Runnable {
  private ImageButton ibDeleteList, ibImportList;
  private TextView tv_NoHist;
  private ListView histListView;
  /**
   * Written by the worker thread in run() and read by the click handlers on the UI thread, hence
   * volatile; the handlers reset it to null before starting the thread so their wait loop sees the
   * new dialog, not a dismissed earlier one.
   */
  private volatile ProgressDialog pDialog = null;
  /**
   * Rows behind the adapter most recently built by histListAdapter, each map holding ID, NAME,
   * BDATE, BTIME and SEX; the delete handlers edit this list in place, so it must be the list
   * behind the adapter currently set on histListView.
   */
  private List<HashMap<String, String>> list;
  /**
   * Set on every context item selection and read again inside the Yes handler, so it holds
   * whatever selection was made last when the dialog is answered.
   */
  private AdapterView.AdapterContextMenuInfo info;
  private BaseAdapter adapter;
  private StarEightWords sew;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_hist);
    sew = new StarEightWords(this);
    ibDeleteList = (ImageButton) findViewById(R.id.ib_DeleteList);
    ibDeleteList.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The spinner thread is started before the slow call and dismissed afterwards; pDialog is
        // assigned on that thread, so this waits until that thread's own dialog is there.
        pDialog = null;
        Thread thread = new Thread(HistListActivity.this);
        thread.start();
        // Runs on the UI thread while the worker shows the spinner; the adapter and label are
        // rebuilt afterwards so they reflect whatever this call left in b3lHist.
        sew.deleteStarList();
        histListView.setAdapter(histListAdapter());
        checkHistCount();
        // Dismissing fires the dialog's dismiss listener on the worker thread, which quits that
        // thread's looper and lets run() return.
        while(pDialog == null)
          Thread.yield();
        pDialog.dismiss();
      }
    });
    ibImportList = (ImageButton) findViewById(R.id.ib_ImportList);
    ibImportList.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        pDialog = null;
        Thread thread = new Thread(HistListActivity.this);
        thread.start();
        // Same sequence as the delete button, with sew.insertStarList as the slow call.
        sew.insertStarList();
        histListView.setAdapter(histListAdapter());
        checkHistCount();
        while(pDialog == null)
          Thread.yield();
        pDialog.dismiss();
      }
    });
    tv_NoHist = (TextView) findViewById(R.id.tv_NoHist);
    // tv_NoHist has to be found before this call, because checkHistCount sets its visibility.
    checkHistCount();
    histListView = (ListView) findViewById(R.id.lv_HistList);
    histListView.setAdapter(histListAdapter());
    histListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The values are read back from the row's bound TextViews rather than from list, so they
        // are exactly the strings SimpleAdapter displayed.
        TextView tv_id = (TextView) v.findViewById(R.id.histID);
        TextView tv_name = (TextView) v.findViewById(R.id.histName);
        TextView tv_bdate = (TextView) v.findViewById(R.id.histBDate);
        TextView tv_btime = (TextView) v.findViewById(R.id.histBTime);
        TextView tv_sex = (TextView) v.findViewById(R.id.histSex);
        Intent intent = new Intent(HistListActivity.this, DetailsActivity.class);
        intent.putExtra("NAME", tv_name.getText().toString());
        intent.putExtra("BDATE", tv_bdate.getText().toString());
        intent.putExtra("BTIME", tv_btime.getText().toString());
        intent.putExtra("SEX", tv_sex.getText().toString());
        startActivity(intent);

        bringToFront(tv_id.getText().toString());
      }
    });
    registerForContextMenu(histListView);
  }

  private void checkHistCount() {
    // A failed query also leaves histCount at 0, so an error shows the label the same way an empty
    // table does.
    if(histCount() > 0)
      tv_NoHist.setVisibility(View.GONE);
    else
      tv_NoHist.setVisibility(View.VISIBLE);
  }

  /**
   * Counts b3lHist rows by querying only the sortkey column and taking the cursor's row count; any
   * exception is printed and 0 is returned.
   */
  private int histCount() {
    int count = 0;

    try {
      DBHelper hDBH = new DBHelper(this, DBConstants.DB_NAME, DBConstants.DB_VERSION);
      SQLiteDatabase rdb = hDBH.getReadableDatabase();
      Cursor cursor = rdb.query("b3lHist", new String[] {"sortkey"},
        null, null, null, null,
        "sortkey desc", null);
      count = cursor.getCount();
      cursor.close();
      rdb.close();
      hDBH.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return count;
  }

  /**
   * Gives row ID a sortkey one above the current largest, so the descending sort puts it first.
   * Example: keys 5, 3, 1 give maxsortkey 5, so the row gets 6; on an empty table the default 0
   * becomes 1. An ID matching no row updates nothing.
   */
  private void bringToFront(String ID) {
    int maxsortkey = 0;

    try {
      DBHelper hDBH = new DBHelper(this, DBConstants.DB_NAME, DBConstants.DB_VERSION);
      SQLiteDatabase rdb = hDBH.getReadableDatabase();
      Cursor cursor = rdb.query("b3lHist", new String[] {"sortkey"},
        null, null, null, null,
        "sortkey desc", "1");
      if(cursor.moveToNext())
        maxsortkey = cursor.getInt(cursor.getColumnIndex("sortkey"));
      maxsortkey++;
      cursor.close();
      rdb.close();
      SQLiteDatabase updb = hDBH.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("sortkey", maxsortkey);
      updb.update("b3lHist", values, "id=?", new String[] {ID});
      updb.close();
      hDBH.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces list with all b3lHist rows in descending sortkey order and wraps it in a new
   * SimpleAdapter that binds each map key to the matching TextView of layout_histitem; sortkey is
   * only used for ordering and is not stored in the maps. On an exception the rows read so far
   * stay in list and an adapter is still returned.
   */
  private ListAdapter histListAdapter() {
    list = new ArrayList<HashMap<String, String>>();

    try {
      DBHelper hDBH = new DBHelper(this, DBConstants.DB_NAME, DBConstants.DB_VERSION);
      SQLiteDatabase db = hDBH.getReadableDatabase();
      Cursor cursor = db.query("b3lHist",
        new String[] { "id", "sortkey", "name", "bdate", "btime", "sex"},
        null, null, null, null,
        "sortkey desc", null);
      while(cursor.moveToNext()) {
        HashMap<String, String> rec = new HashMap<String, String>();
        rec.put("ID", String.format("%d", cursor.getInt(cursor.getColumnIndex("id"))));
        rec.put("NAME", cursor.getString(cursor.getColumnIndex("name")));
        rec.put("BDATE", cursor.getString(cursor.getColumnIndex("bdate")));
        rec.put("BTIME", cursor.getString(cursor.getColumnIndex("btime")));
        rec.put("SEX", cursor.getString(cursor.getColumnIndex("sex")));
        list.add(rec);
      }
      cursor.close();
      db.close();
      hDBH.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return new SimpleAdapter(this, list,
      R.layout.layout_histitem, new String[] {"ID", "NAME", "BDATE", "BTIME", "SEX"},
      new int[] {R.id.histID, R.id.histName, R.id.histBDate, R.id.histBTime, R.id.histSex});
  }

  public boolean onContextItemSelected(MenuItem item) {
    boolean result;
/*
 * 由AdapterView類別取得對應物件屬性，屬於那一個listitem，
 * 可進行相對應處理，它是由AdapterView.AdapterContextMenuInfo物件實體存在
 */
    info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    // The cast is needed for notifyDataSetChanged; SimpleAdapter extends BaseAdapter.
    adapter = (BaseAdapter) histListView.getAdapter();

    switch(item.getItemId()) {
      case R.id.histDelete:
        // info.id is used as an index into list; a SimpleAdapter reports each item's position as
        // its id, so this picks the long-pressed row's map.
        final String nameStr = list.get((int) info.id).get("NAME");
        AlertDialog.Builder deletedlg = new AlertDialog.Builder(this);
        deletedlg.setTitle(R.string.txt_histDelete);
        deletedlg.setMessage(String.format(getString(R.string.txt_confirm_histDelete), nameStr));
        deletedlg.setPositiveButton(R.string.txt_Yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            String idStr = list.get((int) info.id).get("ID");

            try {
              DBHelper hDBH = new DBHelper(HistListActivity.this, DBConstants.DB_NAME, DBConstants.DB_VERSION);
              SQLiteDatabase db = hDBH.getWritableDatabase();
              db.delete("b3lHist", "id=?", new String[] {idStr});
              db.close();
              hDBH.close();
              // Removed from list only after the database delete returns, so if it throws the row
              // stays on screen; notifyDataSetChanged then redraws from the shortened list.
              list.remove((int) info.id);
            } catch (Exception e) {
              e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
            checkHistCount();
          }
        });
        deletedlg.setNegativeButton(R.string.txt_No, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        });
        deletedlg.show();
        result = true;
        break;
      case R.id.histDeleteAll:
        AlertDialog.Builder deletealldlg = new AlertDialog.Builder(this);
        deletealldlg.setTitle(R.string.txt_histDeleteAll);
        deletealldlg.setMessage(getString(R.string.txt_confirm_histDeleteAll));
        deletealldlg.setPositiveButton(R.string.txt_Yes, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            try {
              DBHelper hDBH = new DBHelper(HistListActivity.this, DBConstants.DB_NAME, DBConstants.DB_VERSION);
              SQLiteDatabase db = hDBH.getWritableDatabase();
              // A null where clause removes every row of the table.
              db.delete("b3lHist", null, null);
              db.close();
              hDBH.close();
              list.clear();
            } catch (Exception e) {
              e.printStackTrace();
            }

            adapter.notifyDataSetChanged();
            checkHistCount();
          }
        });
        deletealldlg.setNegativeButton(R.string.txt_No, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        });
        deletealldlg.show();
        result = true;
        break;
      default:
        // Items that are not one of the two delete entries get the default handling.
        result = super.onContextItemSelected(item);
    }

    return result;
  }

  /**
   * Called when a row of histListView is long-pressed, because onCreate registered the view for a
   * context menu.
   */
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // 載入選單
    MenuInflater mfi = getMenuInflater();
    mfi.inflate(R.menu.hist_context_menu, menu);
    // 設定選單名稱
    menu.setHeaderTitle(R.string.hist_context_menu_header);
    menu.setHeaderIcon(android.R.drawable.ic_menu_more);
  }

  /**
   * Runs on a worker thread; Looper.prepare and loop give that thread a message queue so the
   * dialog can be shown and kept alive there until it is dismissed.
   */
  public void run() {
    Looper.prepare();
    // This volatile write is what releases the click handler waiting for a non-null dialog.
    pDialog = new ProgressDialog(this);
    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    pDialog.setMessage(getString(R.string.progress_please_wait));
    pDialog.setIndeterminate(true);
    // Not cancelable, so only the dismiss call from the click handler closes it and ends the loop.
    pDialog.setCancelable(false);
    pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      public void onDismiss(DialogInterface dialog) {
        Looper.myLooper().quit();
      }
    });
    pDialog.show();
    // Blocks until the dismiss listener quits the loop, then the thread ends.
    Looper.loop();
  }
}
