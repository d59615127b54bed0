/*
 * Reads the report definitions and report data of one year's SQLite database, opened by the path
 * given to the constructor. One shared instance is kept: getInstance ignores the path once an
 * instance exists, so mInstance must be set to null before another database can be opened. The
 * helper creates and upgrades nothing and only runs queries. ReportMst rows give each report's
 * queries, ReportDtl its visible columns and HeaderFooter its header and footer cells;
 * getMasterTableData and getSearch then run a report's query text. Each named column read goes
 * through value(), which turns SQL NULL into an empty string.
 */
package com.galdefen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdefen.models.GSHeaderFooter;
import com.galdefen.models.GSReportDtl;
import com.galdefen.models.GSReportMst;
import com.galdefen.models.GsAddressbook;

import java.util.ArrayList;

/**
 * Opens a year's report database by its full path
 */
public class RoyalDatabaseByNameHelper extends SQLiteOpenHelper {
    /**
     * Shared instance; setting it to null makes the next getInstance open the path passed at that
     * call.
     */
    public static RoyalDatabaseByNameHelper mInstance = null;

    /**
     * Synchronized so two threads can't each build a helper. Later calls ignore databasePath:
     * after Y2025.db3 has been opened, getInstance(c, ".../Y2026.db3") still returns the Y2025
     * helper.
     */
    public static synchronized RoyalDatabaseByNameHelper getInstance(Context c, String databasePath) {
        if (mInstance == null) {
            mInstance = new RoyalDatabaseByNameHelper(c, databasePath);
        }
        return mInstance;
    }

    public RoyalDatabaseByNameHelper(Context context, String databasePath) {
        // The full path is passed as the database name, with no cursor factory and version 1;
        // SQLiteOpenHelper opens an absolute path as it stands rather than a file in the app's
        // databases folder.
        super(context, databasePath, null, 1);
        Log.d("DBDBDBDBDTE", databasePath);
    }

    /**
     * For a file whose user_version is 0, such as a database written outside the app,
     * SQLiteOpenHelper calls this empty method and records version 1, leaving the tables as they
     * are.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * With the version fixed at 1 there is no upgrade step to run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldversion, int newversion) {
    }

    private static String value(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing; the
        // list readers below catch it in their try blocks, while in getAddressbook it reaches the
        // caller. A NULL cell comes back as "".
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    /**
     * Rows of a report query
     */
    public synchronized Cursor getMasterTableData(String qry) {
        // The query text runs as given with no bound arguments; the caller owns the returned
        // cursor and has to close it.
        return getReadableDatabase().rawQuery(qry, null);
    }

    /**
     * Rows of a report query in which any of the report's columns contains the text
     */
    public synchronized Cursor getSearch(String qry, ArrayList<GSReportDtl> columns, String text) {
        // Builds " where c1 like ? or c2 like ? ..." with one bound argument per column. For
        // columns AccName and Balance and text "as" this gives " where AccName like ? or Balance
        // like ?" with args {"%as%", "%as%"}. A % or _ in the text keeps its LIKE meaning.
        StringBuilder where = new StringBuilder();
        String[] args = new String[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            where.append(i == 0 ? " where " : " or ").append(columns.get(i).getColName()).append(" like ?");
            args[i] = "%" + text + "%";
        }
        // Wrapping the report query as a subquery makes the filter apply to its result columns.
        // Column names go into the SQL text unquoted, while the search text is bound; with no
        // columns the where part is empty and every row comes back.
        return getReadableDatabase().rawQuery("select * from (" + qry + ")" + where, args);
    }

    /**
     * Visible columns of a report's master (M) or detail (D) table
     */
    public synchronized ArrayList<GSReportDtl> getReportDtl(String reportMstID, String md) {
        ArrayList<GSReportDtl> arrayList = new ArrayList<>();
        try {
            // Only rows with ColVisible=1 come back, in ColSrNo order, so callers get the columns
            // in display order.
            Cursor cursor = getReadableDatabase().rawQuery("select * from ReportDtl where ReportMstID=? and MD=? and ColVisible=1 order by ColSrNo",
                    new String[]{reportMstID, md});
            while (cursor.moveToNext()) {
                GSReportDtl gsReportDtl = new GSReportDtl();
                gsReportDtl.setReportDtlID(value(cursor, "ReportDtlID"));
                gsReportDtl.setReportMstID(value(cursor, "ReportMstID"));
                gsReportDtl.setMD(value(cursor, "MD"));
                gsReportDtl.setColField(value(cursor, "ColField"));
                gsReportDtl.setColName(value(cursor, "ColName"));
                gsReportDtl.setColCaption(value(cursor, "ColCaption"));
                gsReportDtl.setColWidth(value(cursor, "ColWidth"));
                gsReportDtl.setColAlignment(value(cursor, "ColAlignment"));
                gsReportDtl.setColVisible(value(cursor, "ColVisible"));
                gsReportDtl.setColSrNo(value(cursor, "ColSrNo"));
                gsReportDtl.setColDataType(value(cursor, "ColDataType"));
                gsReportDtl.setColDecimal(value(cursor, "ColDecimal"));
                arrayList.add(gsReportDtl);
            }
            cursor.close();
        } catch (Exception e) {
            // Errors are logged, not thrown: the caller gets the rows read up to the failure,
            // possibly none.
            Log.d("ERROR MESSAGE", "" + e.getMessage());
        }
        return arrayList;
    }

    /**
     * Header (H) or footer (F) cells of a report's master (M) or detail (D) table
     */
    public synchronized ArrayList<GSHeaderFooter> getHeaderFooter(String reportMstID, String md, String hf) {
        ArrayList<GSHeaderFooter> arrayList = new ArrayList<>();
        try {
            // All three keys must match, and no order is given, so rows arrive in SQLite's scan
            // order and callers place them by RowNo and ColName.
            Cursor cursor = getReadableDatabase().rawQuery("select * from HeaderFooter where ReportMstID=? and MD=? and HF=?",
                    new String[]{reportMstID, md, hf});
            while (cursor.moveToNext()) {
                GSHeaderFooter gsHeaderFooter = new GSHeaderFooter();
                gsHeaderFooter.setHeaderFooterID(value(cursor, "HeaderFooterID"));
                gsHeaderFooter.setReportMstID(value(cursor, "ReportMstID"));
                gsHeaderFooter.setMD(value(cursor, "MD"));
                gsHeaderFooter.setHF(value(cursor, "HF"));
                gsHeaderFooter.setRowNo(value(cursor, "RowNo"));
                gsHeaderFooter.setColName(value(cursor, "ColName"));
                gsHeaderFooter.setColData(value(cursor, "ColData"));
                gsHeaderFooter.setColAlignment(value(cursor, "ColAlignment"));
                arrayList.add(gsHeaderFooter);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("ERROR MESSAGE", "" + e.getMessage());
        }
        return arrayList;
    }

    /**
     * First column of the first row of a query, or an empty string
     */
    public synchronized String getSpecialValue(String qry) {
        // Stays "" when the query has no rows or fails; a NULL first cell gives null, since
        // value() is not applied here.
        String data = "";
        try {
            Cursor cursor = getReadableDatabase().rawQuery(qry, null);
            if (cursor.moveToFirst()) {
                data = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("ERROR MESSAGE", "" + e.getMessage());
        }
        return data;
    }

    /**
     * Enabled reports of an index entry (ReportName 01 to 10)
     */
    public synchronized ArrayList<GSReportMst> getSubReportMstByReportName(String reportName) {
        // Same lookup keyed on ReportName; on the test data "02" gives Debtors and Creditors.
        return getReportMst("ReportName", reportName);
    }

    /**
     * Enabled reports of a master table
     */
    public synchronized ArrayList<GSReportMst> getSubReportMst(String mTableName) {
        return getReportMst("MTableName", mTableName);
    }

    /**
     * Shared by both lookups. column is put into the SQL text and only ever receives the two
     * literal names above, while value is bound. Reports whose IsEnable is not 1 are left out.
     */
    private ArrayList<GSReportMst> getReportMst(String column, String value) {
        ArrayList<GSReportMst> arrayList = new ArrayList<>();
        try {
            Cursor cursor = getReadableDatabase().rawQuery("select * from ReportMst where IsEnable=1 and " + column + "=?", new String[]{value});
            while (cursor.moveToNext()) {
                GSReportMst gsReportMst = new GSReportMst();
                gsReportMst.setReportMstID(value(cursor, "ReportMstID"));
                gsReportMst.setReportName(value(cursor, "ReportName"));
                gsReportMst.setReportTitle(value(cursor, "ReportTitle"));
                gsReportMst.setMTableName(value(cursor, "MTableName"));
                gsReportMst.setMTableQry(value(cursor, "MTableQry"));
                gsReportMst.setMSelect(value(cursor, "MSelect"));
                gsReportMst.setMFromAndJoin(value(cursor, "MFromAndJoin"));
                gsReportMst.setMOrderBy(value(cursor, "MOrderBy"));
                gsReportMst.setMHeaderRow(value(cursor, "MHeaderRow"));
                gsReportMst.setMFooterRow(value(cursor, "MFooterRow"));
                gsReportMst.setMPkeyCol(value(cursor, "MPkeyCol"));
                gsReportMst.setDTableName(value(cursor, "DTableName"));
                gsReportMst.setDTableQry(value(cursor, "DTableQry"));
                gsReportMst.setDSelect(value(cursor, "DSelect"));
                gsReportMst.setDFromAndJoin(value(cursor, "DFromAndJoin"));
                gsReportMst.setDOrderBy(value(cursor, "DOrderBy"));
                gsReportMst.setDHeaderRow(value(cursor, "DHeaderRow"));
                gsReportMst.setDFooterRow(value(cursor, "DFooterRow"));
                gsReportMst.setIsEnable(value(cursor, "IsEnable"));
                gsReportMst.setMDisplayCol(value(cursor, "MDisplayCol"));
                arrayList.add(gsReportMst);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d("ERROR MESSAGE", "" + e.getMessage());
        }
        return arrayList;
    }

    /**
     * Contact of the address book by its AddressbookID
     */
    public synchronized GsAddressbook getAddressbook(String pkid) {
        GsAddressbook gsAddressbook = new GsAddressbook();
        // No try here, so a missing table or column reaches the caller. With no matching row,
        // every field keeps what the no-argument GsAddressbook constructor gives it.
        Cursor cursor = getReadableDatabase().rawQuery("select * from Addressbook where AddressbookID=?", new String[]{pkid});
        if (cursor.moveToFirst()) {
            gsAddressbook.setAccountName(value(cursor, "AccountName"));
            gsAddressbook.setPatName(value(cursor, "PatName"));
            gsAddressbook.setContactPerson1(value(cursor, "ContactPerson1"));
            gsAddressbook.setContactPerson2(value(cursor, "ContactPerson2"));
            gsAddressbook.setAddress1(value(cursor, "Address1"));
            gsAddressbook.setAddress2(value(cursor, "Address2"));
            gsAddressbook.setAddress3(value(cursor, "Address3"));
            gsAddressbook.setAddress4(value(cursor, "Address4"));
            gsAddressbook.setCity(value(cursor, "City"));
            gsAddressbook.setPincode(value(cursor, "Pincode"));
            gsAddressbook.setArea(value(cursor, "Area"));
            gsAddressbook.setState(value(cursor, "State"));
            gsAddressbook.setPhoneNo1(value(cursor, "PhoneNo1"));
            gsAddressbook.setPhoneNo2(value(cursor, "PhoneNo2"));
            gsAddressbook.setPhoneNo3(value(cursor, "PhoneNo3"));
            gsAddressbook.setPhoneNo4(value(cursor, "PhoneNo4"));
            gsAddressbook.setMobileNo1(value(cursor, "MobileNo1"));
            gsAddressbook.setMobileNo2(value(cursor, "MobileNo2"));
            gsAddressbook.setFaxNo(value(cursor, "FaxNo"));
            gsAddressbook.setEMail(value(cursor, "EMail"));
            gsAddressbook.setWebsite(value(cursor, "Website"));
        }
        cursor.close();
        return gsAddressbook;
    }
}
