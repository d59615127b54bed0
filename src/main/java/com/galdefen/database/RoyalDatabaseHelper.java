/*
 * Reads the master database, which lists companies and their financial years. One shared instance
 * is built lazily, and its file path is taken from Constant at that moment, so MasterDatabasePath
 * must be set before the first getInstance call. Both queries open a readable database, map each
 * row by column position into a model object and return a list. On a failed query the list is
 * empty rather than null.
 */
package com.galdefen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdefen.app.Constant;
import com.galdefen.models.GSCompanyMst;
import com.galdefen.models.GSYearMst;

import java.util.ArrayList;

public class RoyalDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Once built, the instance keeps its path for the life of the process, so later changes to
     * MasterDatabasePath do not reach it.
     */
    public static RoyalDatabaseHelper mInstance = null;
    private SQLiteDatabase sampleDB;

    public static synchronized RoyalDatabaseHelper getInstance(Context c) {
        if (mInstance == null) {
            mInstance = new RoyalDatabaseHelper(c);
        }
        return mInstance;
    }

    public RoyalDatabaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade, so this helper builds no schema. The tables
        // must already exist in the file, otherwise the queries below fall into their catch.
        super(context, Constant.MasterDatabasePath+Constant.rootDBName, null, 1);
        Log.d("DBDBDBDBDTE",Constant.MasterDatabasePath+Constant.rootDBName);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newversion) {
    }

    /**
     * Get Company List object from sqlite database
     *
     * @return Company mst arraylist
     */
    public synchronized ArrayList<GSCompanyMst> getGSCompanyMst() {
        ArrayList<GSCompanyMst> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "select * from CompanyMst";
            Cursor cursor = db.rawQuery(query, null);

            // moveToFirst is false when there are no rows; the loop is skipped and an empty list
            // is returned.
            if (cursor.moveToFirst()) {
                do {
                    GSCompanyMst gsCompanyMst = new GSCompanyMst();
                    // Columns are read by index, so CompanyMst must keep the order ID, CmpNo,
                    // short name, name.
                    gsCompanyMst.setCompanyMstID(cursor.getString(0));
                    gsCompanyMst.setCmpNo(cursor.getString(1));
                    gsCompanyMst.setCmpShortName(cursor.getString(2));
                    gsCompanyMst.setCmpName(cursor.getString(3));
                    arrayList.add(gsCompanyMst);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure, such as a missing table, is only logged. Rows added before the failure
            // stay in the returned list.
            Log.d("ERROR MESSAGE", e.getMessage());
        }
        return arrayList;
    }

    /**
     * Get Year List Object from sqlite database
     *
     * @return GSYearMst Array List
     */
    public synchronized ArrayList<GSYearMst> getYearMst(String CmpNo) {
        ArrayList<GSYearMst> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "select * from YearMst where CmpNo=?";
            // CmpNo is bound as a query argument, not pasted into the SQL text.
            Cursor cursor = db.rawQuery(query, new String[]{CmpNo});

            if (cursor.moveToFirst()) {
                do {
                    GSYearMst gsYearMst = new GSYearMst();
                    // Eight columns by position. Index 5, the end date, is later parsed as digits
                    // to choose the latest year, and index 7 is the visibility string passed to
                    // IndexingActivity.
                    gsYearMst.setYearMstID(cursor.getString(0));
                    gsYearMst.setYearCode(cursor.getString(1));
                    gsYearMst.setCmpNo(cursor.getString(2));
                    gsYearMst.setFromToDate(cursor.getString(3));
                    gsYearMst.setStartDate(cursor.getString(4));
                    gsYearMst.setEndDate(cursor.getString(5));
                    gsYearMst.setDatabaseName(cursor.getString(6));
                    gsYearMst.setIndexVisiblity(cursor.getString(7));

                    arrayList.add(gsYearMst);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("ERROR MESSAGE", e.getMessage());
        }
        return arrayList;
    }


}
