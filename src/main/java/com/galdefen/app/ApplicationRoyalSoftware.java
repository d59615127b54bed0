/*
 * Runs once when the app process starts. It keeps the application context in a static field and
 * copies each top-level asset ending in db3 into the app's databases folder, unless a file of that
 * name is already there. It then fills the three lists in Constant that describe the dashboard.
 * Those lists are matched by index: entry n in the titles, the drawables and the table IDs
 * describes one item, so every addition must go into all three at the same position (twelve items
 * each here).
 */
package com.galdefen.app;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.galdefen.R;
import com.galdefen.database.Databasehelper;

import java.io.File;
import java.io.IOException;

public class ApplicationRoyalSoftware extends Application {
    /**
     * Null until onCreate runs; any static reader that runs earlier sees null.
     */
    public static Context applicationContext = null;

    @Override

    public void onCreate() {
        super.onCreate();
        applicationContext = this.getApplicationContext();
        try {
            // An empty path lists only the top level of the assets folder. listFiles does not walk
            // subfolders, so a database must sit at the root to be copied.
            listFiles("");

        } catch (IOException e) {
            // A listing failure is only printed, and startup goes on to fill the lists below. A
            // failed copy instead leaves listFiles as an Error, which this catch does not handle.
            e.printStackTrace();
        }

        /**
         * Dumping Main Fix record
         */

        Constant.indexingFixRecord.add("Account Ledger");
        Constant.indexingFixRecord.add("Receivable");
        Constant.indexingFixRecord.add("Payable");
        Constant.indexingFixRecord.add("Product Ledger");
        Constant.indexingFixRecord.add("Quotation");
        Constant.indexingFixRecord.add("Sales Register");
        Constant.indexingFixRecord.add("Day Book");
        Constant.indexingFixRecord.add("Cash Book");
        Constant.indexingFixRecord.add("Bank Book");
        Constant.indexingFixRecord.add("Address Book");
        Constant.indexingFixRecord.add("Company List");
        Constant.indexingFixRecord.add("Synchronization");


        // One drawable per title above, in the same order, so the list index picks a title's icon.
        Constant.indexingFixImage.add(R.drawable.addressmaster);
        Constant.indexingFixImage.add(R.drawable.receivable_mst);
        Constant.indexingFixImage.add(R.drawable.payable);
        Constant.indexingFixImage.add(R.drawable.product_master);
        Constant.indexingFixImage.add(R.drawable.quotation_mst);
        Constant.indexingFixImage.add(R.drawable.sales_mst);
        Constant.indexingFixImage.add(R.drawable.daybookmst);
        Constant.indexingFixImage.add(R.drawable.cashbookmaster);
        Constant.indexingFixImage.add(R.drawable.bankbookmster);
        Constant.indexingFixImage.add(R.drawable.addressbook);
        Constant.indexingFixImage.add(R.drawable.company);
        Constant.indexingFixImage.add(R.drawable.sync);


        // Kept as strings so leading zeros stay. They pair by index with the titles: Account
        // Ledger is "01", Address Book is "10", Company List is "100" and Synchronization is
        // "101".
        Constant.indexingFixRecordTableID.add("01");
        Constant.indexingFixRecordTableID.add("02");
        Constant.indexingFixRecordTableID.add("03");
        Constant.indexingFixRecordTableID.add("04");
        Constant.indexingFixRecordTableID.add("05");
        Constant.indexingFixRecordTableID.add("06");
        Constant.indexingFixRecordTableID.add("07");
        Constant.indexingFixRecordTableID.add("08");
        Constant.indexingFixRecordTableID.add("09");
        Constant.indexingFixRecordTableID.add("10");
        Constant.indexingFixRecordTableID.add("100");
        Constant.indexingFixRecordTableID.add("101");


    }

    /**
     * List files at assets and copy database files to the databases directory
     *
     * @param dirFrom asset directory to list
     *
     * @throws IOException
     *
     */

    private synchronized void listFiles(String dirFrom) throws IOException {
        Resources res = getResources();
        AssetManager am = res.getAssets();
        String fileList[] = am.list(dirFrom);
        if (fileList != null)

            for (int i = 0; i < fileList.length; i++) {

                // Print filenames
                Log.d("FILE NAME : ", fileList[i]);
                // The extension is the text after the last dot. For example, "Main.db3" splits
                // into [Main, db3] and is copied. A name with no dot yields the whole name, which
                // fails the case-sensitive db3 test.
                String[] filenameArray = fileList[i].split("\\.");
                String extension = filenameArray[filenameArray.length - 1];

                System.out.println(extension);

                if (extension.equals("db3")) {
                    // if device does not have database database copy from asset
                    if (!(checkDataBase("/data/data/com.galdefen/databases/", fileList[i]))) {
                        Log.d("DatabseFile", "N/A");
                        Databasehelper myDbHelper;
                        // Reached only when the existence check finds no file of this name. The
                        // helper gets the destination folder and the asset's file name, which must
                        // match because both go into the check above.
                        myDbHelper = new Databasehelper(this, "/data/data/com.galdefen/databases/", fileList[i]);
                        try {
                            myDbHelper.createDatabase();
                        } catch (IOException ioe) {
                            // Wrapping the IOException in an Error lets it escape the IOException
                            // catch in onCreate, so a failed copy stops startup.
                            throw new Error("Unable to create database" + ioe.getMessage());
                        }
                    } else {
                        Log.d("DatabseFile", "Avalable");
                    }
                } else {
                    Log.d("DatabseFile", "File EXT not match");
                }
            }
    }

    /**
     * Joins folder and name with no separator, so DATABASE_PATH must end with a slash. It only
     * asks whether a file exists there and does not open it as a database.
     */
    private boolean checkDataBase(String DATABASE_PATH, String DATABASE_NAME) {
        boolean checkDB = false;

        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            File dbfile = new File(myPath);
            checkDB = dbfile.exists();
        } catch (SQLiteException e) {
        }
        return checkDB;
    }


}
