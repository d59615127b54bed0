/*
 * Shows one report from a named database as a table, in either master or detail mode, chosen by
 * the "activityType" extra. onCreate reads the report definition, fills the [PKEY] placeholder in
 * that mode's query, shows a blocking dialog and, after a short delay, starts loadData. loadData
 * runs the query off the main thread; its onPostExecute loads the column definitions into
 * Tableheader, fills the body, then builds the caption row, sub-header rows and footer rows, and
 * dismisses the dialog. Tapping a master row opens a new instance in detail mode keyed by that
 * row, and the search menu reloads the body with filtered or full rows. The body builders read
 * Tableheader, which is set only in onPostExecute, so they depend on the first load having
 * finished.
 */
package com.galdefen;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.galdefen.database.RoyalDatabaseByNameHelper;
import com.galdefen.models.GSHeaderFooter;
import com.galdefen.models.GSReportDtl;
import com.galdefen.models.GSReportMst;
import com.galdefen.other.AppPreferance;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MasterActivity extends AppCompatActivity {
    /**
     * Report definition received as the serializable extra "value". onCreate rewrites one of its
     * queries in place, and a master row tap passes this same object on to the detail instance.
     */
    GSReportMst gsReportMst;
    /**
     * Passed to RoyalDatabaseByNameHelper.getInstance for every query, and forwarded to the detail
     * instance and to Addressbook.
     */
    String DatabaseName = "";
    /**
     * Body layout. It is cleared and refilled on every load or search, while the caption,
     * sub-header and footer rows go into the separate tableTitle and tableFooter layouts.
     */
    TableLayout table;
    TextView toolbar_title;
    private ProgressDialog pDialog;
    /**
     * Column definitions, loaded as "M" for master or "D" for detail. Every row builder takes the
     * column count, order, caption, alignment, width, data type and decimals from this list.
     */
    ArrayList<GSReportDtl> Tableheader;
    /**
     * Delay in milliseconds between showing the dialog and starting loadData.
     */
    private static int LOAD_DELAY = 500;
    /**
     * Either "master" or "detail". onCreate overwrites this default with the intent extra, and
     * each branch calls equals on it, so callers are expected to supply the extra.
     */
    private String activityType = "master";
    SearchView searchView = null;
    String ABTitle = "";
    /**
     * Text sizes in sp, indexed by AppPreferance.getFontSize, which must return 0, 1 or 2. The
     * same index picks the width factor in calculateWidth.
     */
    int[] fontSize = {12, 15, 18};
    int[] colwidthincreasedecrease = {-20, 0, 20};
    /**
     * Asset font loaded once into tf and applied by setTextFont to cells whose row has IsFixFont
     * equal to "1".
     */
    String fontPath = "fonts/cour.ttf";
    Typeface tf;
    /**
     * Captured while the caption row is built, then applied to the toolbar title at the end of
     * onPostExecute.
     */
    int toolbarTextSize = 0;

    /**
     * Wires the toolbar and FAB and reads the intent extras. It fills the query placeholder, then
     * shows the dialog and schedules the load. The order matters: the query must be rewritten
     * before loadData reads it, and the dialog must exist before onPostExecute dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created once here and reused by setTextFont for every fixed-font cell.
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Up arrow behaves like Back, so a detail instance returns to the master
                // instance beneath it.
                onBackPressed();
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        //Getting the database name passed by the calling activity
        DatabaseName = getIntent().getStringExtra("DatabaseName");

        // "master" or "detail". It picks the query, column set and header/footer set throughout
        // this class.
        activityType = getIntent().getStringExtra("activityType");

        table = findViewById(R.id.table);
        toolbar_title = findViewById(R.id.toolbar_title);
        //Getting the report definition for the master detail table
        gsReportMst = (GSReportMst) getIntent().getExtras().getSerializable("value");
        toolbar_title.setText("" + gsReportMst.getReportTitle());

        //getting some extra info. like action bar title other activity pass here
        Bundle extra = getIntent().getExtras();
        // A master row tap sends its display column value as ActionBarTitle. It replaces the
        // report title set just above, so a detail screen is titled by the row it came from.
        if (extra != null && extra.containsKey("ActionBarTitle")) {
            ABTitle = extra.getString("ActionBarTitle");
            toolbar_title.setText("" + ABTitle);
        }

        //Replacing the [PKEY] placeholder in the query
        if (activityType.equals("master")) {
            // In master mode, [PKEY] in the master query becomes the report's own ID. For example,
            // "... where RptID=[PKEY]" with ID "7" becomes "... where RptID=7".
            gsReportMst.setMTableQry(gsReportMst.getMTableQry().replace("[PKEY]", gsReportMst.getReportMstID()));
        } else {
            // In detail mode, the placeholder in the detail query becomes the key of the tapped
            // master row, taken from the MasterTablePrimaryKey extra.
            gsReportMst.setDTableQry(gsReportMst.getDTableQry().replace("[PKEY]", getIntent().getStringExtra("MasterTablePrimaryKey")));
        }

        // The dialog cannot be cancelled, so it blocks the screen until onPostExecute dismisses
        // it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // The Handler posts to the main thread, so the AsyncTask is started from the UI thread 500
        // ms later. The "" argument is not read by doInBackground.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new loadData().execute("");
            }
        }, LOAD_DELAY);

    }

    /**
     * Replaces the body with one row of blank cells, one per column, at the same widths as the
     * caption row. This keeps the column grid visible when the query returns no rows.
     */
    private void mainDataEmpty() {
        table.removeAllViews();
        TableRow row = new TableRow(this);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundResource(R.color.tableBackGround);

        for (int a = 0; a < Tableheader.size(); a++) {
            TextView text = new TextView(this);
            text.setGravity(Gravity.CENTER);
            // The alignment code must parse as an int, since a non-numeric value throws here.
            setAlignment(text, Integer.parseInt(Tableheader.get(a).getColAlignment()));
            text.setText("");
            text.setPadding(10, 10, 10, 10);

            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize[AppPreferance.getFontSize(this)]);

            text.setTextColor(getResources().getColor(R.color.black));

            int containWidth = calculateWidth(Tableheader.get(a).getColWidth());

            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(containWidth,
                    TableRow.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(1, 1, 1, 1);
            text.setLayoutParams(layoutParams);

            text.setBackgroundResource(R.color.tableWhite);


            // Cells get the selectable background only where a tap will open something. That is
            // master mode with a detail query, matching the row click logic.
            if (!gsReportMst.getDTableQry().equals("") && activityType.equals("master")) {
                text.setBackground(getResources().getDrawable(R.drawable.table_row_select));
            }

            // The Address Book report always gets the selectable background, because its taps open
            // Addressbook in either mode.
            if (gsReportMst.getReportTitle().equals("Address Book")) {
                text.setBackground(getResources().getDrawable(R.drawable.table_row_select));
            }

            row.addView(text);
        }
        table.addView(row);
    }

    /**
     * Builds one table row per cursor row. The cursor must already be positioned on its first row,
     * which every caller ensures with moveToFirst. The do-while then reads until moveToNext fails,
     * leaving the cursor past the last row, so any caller reusing the cursor must rewind it, as
     * the totals in onPostExecute do.
     */
    private void mainDataLoading(Cursor cursor) {
        table.removeAllViews();
        int i = 0;
        String ActionBarTitle = "";
        String MasterTablePrimaryKey = "";
        do {
            // Only master rows need a key and title for the tap handler. If either lookup throws,
            // the values kept from the previous row are used, or "" on the first row.
            if (activityType.equals("master")) {
                try {

                    MasterTablePrimaryKey = cursor.getString(cursor.getColumnIndex(gsReportMst.getMPkeyCol()));
                    ActionBarTitle = cursor.getString(cursor.getColumnIndex(gsReportMst.getMDisplayCol()));
                } catch (Exception e) {
                }
            }
            TableRow row = new TableRow(this);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundResource(R.color.tableBackGround);


            for (int a = 0; a < Tableheader.size(); a++) {
                TextView text = new TextView(this);
                text.setGravity(Gravity.CENTER);
                setAlignment(text, Integer.parseInt(Tableheader.get(a).getColAlignment()));

                // Numeric ("N") columns are reformatted. Spaces are removed, a trailing CR or DB
                // marker is split off, and the number is formatted to ColDecimal places with the
                // marker re-attached. For example, "1 234.5CR" with 2 decimals becomes "1234.5",
                // then "1,234.50 CR".
                if (Tableheader.get(a).getColDataType().equals("N")) {
                    String data = cursor.getString(cursor.getColumnIndex(Tableheader.get(a).getColName()));
                    if (data != null && !data.equals("")) {
                        data = data.replace(" ", "");
                        String suffix = "";
                        // indexOf > 0 means a marker at position 0 is not split off, so the text
                        // must start with at least one digit before CR.
                        if (data.indexOf("CR") > 0) {
                            data = data.replace("CR", "");
                            suffix = " CR";
                        }
                        // If the text holds both markers, both are removed and the DB suffix
                        // replaces the CR one.
                        if (data.indexOf("DB") > 0) {
                            data = data.replace("DB", "");
                            suffix = " DB";
                        }
                        // Whatever is left after stripping must parse as a double, and nothing in
                        // this method catches a failure.
                        String display = round(Double.parseDouble(data), Integer.parseInt(Tableheader.get(a).getColDecimal()));
                        // round returns "" for a value that formats to zero, so zero amounts show
                        // as a blank cell and lose their CR/DB marker too.
                        if (display.equals("")) {
                            text.setText("");
                        } else {
                            text.setText(display + "" + suffix);
                        }

                    } else {
                        text.setText("");
                    }

                } else {
                    // Columns of any other data type show the raw cursor text unchanged.
                    text.setText(cursor.getString(cursor.getColumnIndex(Tableheader.get(a).getColName())));
                }
                text.setPadding(10, 10, 10, 10);

                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize[AppPreferance.getFontSize(this)]);

                text.setTextColor(getResources().getColor(R.color.black));

                // The same calculateWidth call is used for the body, the caption row and the
                // sub-header and footer rows, so their columns line up across the three separate
                // layouts.
                int containWidth = calculateWidth(Tableheader.get(a).getColWidth());

                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(containWidth, TableRow.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(1, 1, 1, 1);
                text.setLayoutParams(layoutParams);

                text.setBackgroundResource(R.color.tableWhite);


                if (!gsReportMst.getDTableQry().equals("") && activityType.equals("master")) {
                    text.setBackground(getResources().getDrawable(R.drawable.table_row_select));
                }

                if (gsReportMst.getReportTitle().equals("Address Book")) {
                    text.setBackground(getResources().getDrawable(R.drawable.table_row_select));
                }

                // IsFixFont is an optional result column. If it is missing, or its value is null,
                // the exception is caught and the cell keeps the default typeface.
                try {
                    setTextFont(cursor.getString(cursor.getColumnIndex("IsFixFont")), text);
                } catch (Exception e) {

                }
                row.addView(text);

            }
            // Final copies, so each row's click listener captures that row's key and title rather
            // than the changing loop variables.
            final String finalMasterTablePrimaryKey = MasterTablePrimaryKey;
            final String finalActionBarTitle = ActionBarTitle;

            // For the Address Book report, a tap opens Addressbook with the row key. Otherwise,
            // only in master mode with a non-empty detail query, it starts a new MasterActivity in
            // detail mode with the same definition, the row key, the database name and the row's
            // display value as title. In detail mode, taps on other reports do nothing.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gsReportMst.getReportTitle().equals("Address Book")) {
                        Intent in = new Intent(getApplicationContext(), Addressbook.class);
                        in.putExtra("pkid", "" + finalMasterTablePrimaryKey);
                        in.putExtra("databasename", "" + DatabaseName);
                        startActivity(in);
                    } else {


                        if (!gsReportMst.getDTableQry().equals("") && activityType.equals("master")) {
                            Intent i = new Intent(MasterActivity.this, MasterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("value", gsReportMst);
                            i.putExtras(bundle);
                            i.putExtra("activityType", "detail");
                            i.putExtra("MasterTablePrimaryKey", finalMasterTablePrimaryKey);
                            i.putExtra("DatabaseName", DatabaseName);
                            i.putExtra("ActionBarTitle", finalActionBarTitle);
                            startActivity(i);
                        }
                    }
                }

            });

            table.addView(row);
            i++;
        }

        while (cursor.moveToNext());


    }

    /**
     * Only the exact string "1" switches to the fixed font. A null value throws, and
     * mainDataLoading catches that.
     */
    private void setTextFont(String isfontfix, TextView text) {
        if (isfontfix.equals("1")) {
            text.setTypeface(tf);
        }
    }

    /**
     * Measures the view with unconstrained width and height specs and returns its natural width in
     * pixels.
     */
    private int viewWidth(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredWidth();
    }


    /**
     * Inflates the menu and wires the search view. Submitting text reloads the body with matching
     * rows, and the close button clears the text and reloads every row. Both paths reuse
     * mainDataLoading, so they rely on Tableheader already being loaded.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_master, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The second if is separate from the first, so searchView is only configured when the
        // action view was found.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        } if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // Typing alone does nothing. Only a submitted query touches the database.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                Cursor cr = null;


                // Non-empty text goes to getSearch with the current mode's query and the column
                // list. Empty text falls through to the unfiltered query below.
                if (query.length() != 0) {
                    if (activityType.equals("master")) {
                        cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getSearch(gsReportMst.getMTableQry(), Tableheader, query);
                    } else {
                        cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getSearch(gsReportMst.getDTableQry(), Tableheader, query);
                    }
                }

                if (query.length() == 0) {
                    if (activityType.equals("master")) {
                        cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getMasterTableData(gsReportMst.getMTableQry());
                    } else {
                        cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getMasterTableData(gsReportMst.getDTableQry());
                    }
                }

                // The body is replaced only when rows came back. With zero rows, the previous
                // table stays on screen and only the toast is shown.
                if (cr.moveToFirst()) {
                    mainDataLoading(cr);
                }

                if (cr.getCount() == 0)
                    Toast.makeText(MasterActivity.this, "No Record Found!!", Toast.LENGTH_SHORT).show();

                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        // Plain text input with suggestions turned off.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The close button's default handling is replaced. It clears the text, collapses the view
        // and reloads the full unfiltered data for the current mode.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set the value empty
                EditText et = findViewById(R.id.search_src_text);
                et.setText("");
                searchView.setQuery("", false);
                searchView.onActionViewCollapsed();
                Cursor cr = null;
                if (activityType.equals("master")) {
                    cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getMasterTableData(gsReportMst.getMTableQry());
                } else {
                    cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getMasterTableData(gsReportMst.getDTableQry());
                }


                // With no rows, the current body is left as it is.
                if (cr.moveToFirst()) {
                    mainDataLoading(cr);
                }

            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Alignment codes map as follows: 0 and 2 centre, 1 left, 3 right. Any other code leaves the
     * gravity already set, which every caller first sets to CENTER.
     */
    void setAlignment(TextView text, int alignment) {
        switch (alignment) {
            case 0:
                text.setGravity(Gravity.CENTER);
                break;
            case 1:
                text.setGravity(Gravity.LEFT);
                break;
            case 2:
                text.setGravity(Gravity.CENTER);
                break;
            case 3:
                text.setGravity(Gravity.RIGHT);
                break;
        }

    }


    /*
      Formats the value with the given number of decimals; a zero value gives an empty string
     */
    public static String round(double value, int places) {
        // With zero places, the value is truncated by the int cast with no grouping, so 1234.9
        // gives "1234" and a zero value gives "0", not "".
        String tempData;
        String tempData2 = "";
        if (places == 0) {
            tempData = "" + (int) value;
        } else {
            // The capacity is only a starting size, and the builder grows as the pattern is
            // appended. DecimalFormat groups by the last group size in the pattern, so 1234567.5
            // with 2 places gives "1,234,567.50".
            StringBuilder decimal = new StringBuilder(places + 2);
            decimal.append("#####,##,##0.");

            for (int x = 0; x < places; x++) {
                decimal.append("0");
                tempData2 += "0";
            }
            DecimalFormat d = new DecimalFormat(decimal.toString());
            tempData = d.format(value);
            // A blank is returned only when the formatted text is exactly "0." followed by the
            // zeros. For example, 0.004 with 2 places formats to "0.00" and returns "".
            if (tempData.equals("0." + tempData2)) {
                return "";
            }
        }
        return tempData;
    }

    /*
      Formats the value with the given number of decimals for the footer table
     */
    public static String roundFooter(double value, int places) {
        // Formats like round but never blanks a zero, so a zero footer total with 2 places shows
        // "0.00".
        String tempData = "";
        if (places == 0) {
            tempData = "" + (int) value;
        } else {
            StringBuilder decimal = new StringBuilder(places + 2);
            decimal.append("#####,##,##0.");

            for (int x = 0; x < places; x++) {
                decimal.append("0");
            }
            DecimalFormat d = new DecimalFormat(decimal.toString());
            tempData = d.format(value);
        }
        return tempData;
    }

    /*
    Calculating width of main table data row
     */
    int calculateWidth(String colWidth) {
        // Width = ColWidth × font factor × stored width preference, truncated to int pixels. The
        // factor is 0.8, 1.0 or 1.2 for font index 0, 1 or 2. For example, ColWidth "100", width
        // "1.5" and index 2 give 100 × 1.2 × 1.5 = 180. An index outside 0–2 leaves x at 0. Both
        // strings must parse as doubles.
        double x = 0;
        if (AppPreferance.getFontSize(this) == 0) {
            x = (Double.parseDouble(colWidth) * 0.8) * Double.parseDouble(AppPreferance.getWidth(this));
        }

        if (AppPreferance.getFontSize(this) == 1) {
            x = (Double.parseDouble(colWidth)) * Double.parseDouble(AppPreferance.getWidth(this));
        }
        if (AppPreferance.getFontSize(this) == 2) {
            x = (Double.parseDouble(colWidth) * 1.2) * Double.parseDouble(AppPreferance.getWidth(this));
        }

        return (int) x;
    }


    /**
     * Runs the mode's query in doInBackground, off the main thread. All column lookups,
     * header/footer queries and view building happen in onPostExecute on the UI thread.
     */
    private class loadData extends AsyncTask<String, Void, Cursor> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Picks the master or detail query already rewritten in onCreate and returns the
         * unconsumed cursor.
         */
        @Override
        protected Cursor doInBackground(String... strings) {
            Cursor cr = null;
            if (activityType.equals("master")) {
                cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getMasterTableData(gsReportMst.getMTableQry());

            } else {
                Log.d("REQ", "DETAIL" + gsReportMst.getDTableQry());
                cr = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getMasterTableData(gsReportMst.getDTableQry());
            }
            return cr;
        }

        /**
         * Builds the whole screen from the cursor. Tableheader is loaded first because the body,
         * caption and header/footer loops all read it. The body pass leaves the cursor past its
         * last row, and each [TOTAL] cell rewinds it with moveToFirst before summing.
         */
        @Override
        synchronized protected void onPostExecute(Cursor cr) {

            if (activityType.equals("master")) {
                // The first and only assignment of Tableheader. Nothing that builds rows may run
                // before this line.
                Tableheader = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getReportDtl(gsReportMst.getReportMstID(), "M");
            } else {
                Tableheader = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getReportDtl(gsReportMst.getReportMstID(), "D");
            }


            // Rows go to mainDataLoading. An empty result gets the blank placeholder row instead.
            if (cr.moveToFirst() && cr != null) {
                mainDataLoading(cr);
            } else if (cr.getCount() == 0) {
                mainDataEmpty();
            }

            //Table Title
            TableLayout tableTitle = findViewById(R.id.tableTitle);
            //Initilizing the table row
            TableRow rowHeader = new TableRow(MasterActivity.this);
            // The caption row goes into tableTitle, above the body and separate from it, and shows
            // each column's ColCaption in bold.
            rowHeader.setBackgroundResource(R.color.tableoffWhite3);


            for (int a = 0; a < Tableheader.size(); a++) {
                TextView textHeader = new TextView(MasterActivity.this);
                textHeader.setGravity(Gravity.CENTER);
                textHeader.setText(Tableheader.get(a).getColCaption());

                textHeader.setPadding(10, 10, 10, 10);
                setAlignment(textHeader, Integer.parseInt(Tableheader.get(a).getColAlignment()));

                int containWidth = calculateWidth(Tableheader.get(a).getColWidth());

                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(containWidth,
                        TableRow.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(1, 1, 1, 1);
                textHeader.setLayoutParams(layoutParams);


                textHeader.setBackgroundColor(getResources().getColor(R.color.tableoffWhite2));
                textHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize[AppPreferance.getFontSize(MasterActivity.this)]);
                // Captures the same text size the table uses, for the toolbar title at the end.
                toolbarTextSize = fontSize[AppPreferance.getFontSize(MasterActivity.this)];
                textHeader.setTypeface(null, Typeface.BOLD);
                textHeader.setTextColor(getResources().getColor(R.color.black));
                rowHeader.addView(textHeader);


            }

            tableTitle.addView(rowHeader);

            //sub header show top side of table
            ArrayList<GSHeaderFooter> subHeader;
            if (activityType.equals("master")) {
                // Sub-header definitions, with the "H" kind for the current mode. Each entry names
                // a column, a row number, an alignment and either literal text, "[TOTAL]" or a
                // bracketed column name.
                subHeader = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getHeaderFooter(gsReportMst.getReportMstID(), "M", "H");
            } else {
                subHeader = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getHeaderFooter(gsReportMst.getReportMstID(), "D", "H");
            }

            int headerRows;
            if (activityType.equals("master")) {
                // The number of sub-header rows to draw. Rows are numbered from 1 and matched
                // against each entry's RowNo string.
                headerRows = Integer.parseInt(gsReportMst.getMHeaderRow());
            } else {
                headerRows = Integer.parseInt(gsReportMst.getDHeaderRow());
            }


            for (int c = 1; c <= headerRows; c++) {
                //Initilizing the table row
                TableRow rowSubHeader = new TableRow(MasterActivity.this);
                rowSubHeader.setBackgroundResource(R.color.tableoffWhite);


                for (int a = 0; a < Tableheader.size(); a++) {
                    String setdata = "";
                    int position = 0;
                    int align = 0;
                    for (int b = 0; b < subHeader.size(); b++) {
                        // An entry applies when its column name matches this column and its RowNo
                        // equals this row. If several match, the last one in the list wins.
                        if (Tableheader.get(a).getColName().equals(subHeader.get(b).getColName()) && subHeader.get(b).getRowNo().equals("" + c)) {
                            align = Integer.parseInt(subHeader.get(b).getColAlignment());

                            setdata = subHeader.get(b).getColData();
                            switch (setdata) {
                                // Sums the column over every cursor row. Numeric columns are read
                                // with getDouble; other columns are read as text with spaces, CR
                                // and DB removed, so signs are ignored. For example, "100CR" and
                                // "50DB" total 150. The result goes through round, so a zero total
                                // shows blank, and any exception shows "N/F".
                                case "[TOTAL]":
                                    Double total = 0.0;
                                    try {
                                        if (cr.moveToFirst()) {
                                            do {
                                                if (Tableheader.get(a).getColDataType().equals("N")) {
                                                    String temp = cr.getDouble(cr.getColumnIndex(subHeader.get(b).getColName())) + "";
                                                    temp = temp.replace(" ", "");
                                                    temp = temp.replace("CR", "");
                                                    temp = temp.replace("DB", "");
                                                    if (!temp.equals("")) {
                                                        total = total + (Double.parseDouble(temp));
                                                    }
                                                } else {
                                                    String temp = cr.getString(cr.getColumnIndex(subHeader.get(b).getColName()));
                                                    temp = temp.replace(" ", "");
                                                    temp = temp.replace("CR", "");
                                                    temp = temp.replace("DB", "");
                                                    if (!temp.equals("")) {
                                                        total = total + (Double.parseDouble(temp));
                                                    }
                                                }
                                            }
                                            while (cr.moveToNext());
                                        }

                                        if (!total.equals("")) {
                                            setdata = "" + (round(total, (Integer.parseInt(Tableheader.get(a).getColDecimal()))));
                                        }
                                    } catch (Exception ex) {
                                        setdata = "N/F";
                                        Log.d("Ex", "" + ex.getMessage());
                                    }
                                    break;
                                default:
                                    // Text containing "[" is treated as a column reference: the
                                    // brackets are removed and one value is read from the master
                                    // table row whose key is the MasterTablePrimaryKey extra. For
                                    // example, "[CustName]" becomes "select CustName from
                                    // <MTableName> where <MPkeyCol>=<key>". Text without "[" is
                                    // shown literally.
                                    position = setdata.indexOf("[");
                                    if (position > -1) {
                                        String cName = subHeader.get(b).getColData().replace("[", "");
                                        cName = cName.replace("]", "");
                                        String q = "select " + cName + " from " + gsReportMst.getMTableName() + " where " + gsReportMst.getMPkeyCol() + "=" + getIntent().getStringExtra("MasterTablePrimaryKey");
                                        Log.d("CheckingQueary", " " + q);
                                        setdata = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getSpecialValue(q);
                                    }
                                    break;
                            }
                        }
                    }
                    // A cell is added even when no entry matched, blank and centred, so every
                    // sub-header row has one cell per column.
                    TextView textHeader = new TextView(MasterActivity.this);
                    textHeader.setGravity(Gravity.CENTER);
                    textHeader.setText(setdata);

                    textHeader.setPadding(10, 10, 10, 10);
                    textHeader.setTypeface(textHeader.getTypeface(), Typeface.BOLD);
                    textHeader.setBackgroundColor(getResources().getColor(R.color.tableHeader));
                    textHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize[AppPreferance.getFontSize(MasterActivity.this)]);
                    textHeader.setTypeface(null, Typeface.BOLD);
                    textHeader.setTextColor(getResources().getColor(R.color.black));
                    // align stays 0 (centre) when no entry matched this column and row.
                    setAlignment(textHeader, align);
                    int containWidth = calculateWidth(Tableheader.get(a).getColWidth());

                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(containWidth,
                            TableRow.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(1, 1, 1, 1);
                    textHeader.setLayoutParams(layoutParams);

                    rowSubHeader.addView(textHeader);
                }
                tableTitle.addView(rowSubHeader);
            }


            //Table footer
            TableLayout tableFooter = findViewById(R.id.tableFooter);
            ArrayList<GSHeaderFooter> footer;
            if (activityType.equals("master")) {
                // Footer definitions use the "F" kind and follow the same entry rules as the
                // sub-header.
                footer = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getHeaderFooter(gsReportMst.getReportMstID(), "M", "F");
            } else {
                footer = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getHeaderFooter(gsReportMst.getReportMstID(), "D", "F");
            }

            int footerRows;
            if (activityType.equals("master")) {
                // The number of footer rows to draw, matched against RowNo from 1 upward.
                footerRows = Integer.parseInt(gsReportMst.getMFooterRow());
            } else {
                footerRows = Integer.parseInt(gsReportMst.getDFooterRow());
            }


            for (int c = 1; c <= footerRows; c++) {
                //Initilizing the table row
                TableRow rowSubFooter = new TableRow(MasterActivity.this);
                rowSubFooter.setBackgroundResource(R.color.tableoffWhite);

                for (int a = 0; a < Tableheader.size(); a++) {
                    String setdata = "";
                    int position = 0;
                    int align = 0;
                    for (int b = 0; b < footer.size(); b++) {
                        if (Tableheader.get(a).getColName().equals(footer.get(b).getColName())) {
                            if (footer.get(b).getRowNo().equals("" + c)) {
                                align = Integer.parseInt(footer.get(b).getColAlignment());
                                setdata = footer.get(b).getColData();
                                switch (setdata) {
                                    case "[TOTAL]":
                                        Double total = 0.0;
                                        try {
                                            if (cr.moveToFirst()) {
                                                do {
                                                    if (Tableheader.get(a).getColDataType().equals("N")) {
                                                        String temp = cr.getDouble(cr.getColumnIndex(footer.get(b).getColName())) + "";
                                                        temp = temp.replace(" ", "");
                                                        temp = temp.replace("CR", "");
                                                        temp = temp.replace("DB", "");
                                                        if (!temp.equals("")) {
                                                            total = total + (Double.parseDouble(temp));
                                                        }
                                                    } else {
                                                        String temp = cr.getString(cr.getColumnIndex(footer.get(b).getColName()));
                                                        temp = temp.replace(" ", "");
                                                        temp = temp.replace("CR", "");
                                                        temp = temp.replace("DB", "");
                                                        if (!temp.equals("")) {
                                                            total = total + (Double.parseDouble(temp));
                                                        }
                                                    }
                                                }
                                                while (cr.moveToNext());
                                            }
                                            // Unlike the sub-header, the footer total uses
                                            // roundFooter, so a zero total still prints, for
                                            // example "0.00".
                                            setdata = "" + roundFooter(total, (Integer.parseInt(Tableheader.get(a).getColDecimal())));
                                        } catch (Exception ex) {
                                            setdata = "N/F";
                                            Log.d("Ex", "" + ex.getMessage());
                                        }
                                        break;
                                    default:
                                        // The same bracketed single-value lookup against the
                                        // master table as in the sub-header.
                                        position = setdata.indexOf("[");
                                        if (position > -1) {
                                            String cName = footer.get(b).getColData().replace("[", "");
                                            cName = cName.replace("]", "");
                                            String q = "select " + cName + " from " + gsReportMst.getMTableName() + " where " + gsReportMst.getMPkeyCol() + "=" + getIntent().getStringExtra("MasterTablePrimaryKey");
                                            Log.d("CheckingQueary", " " + q);
                                            setdata = RoyalDatabaseByNameHelper.getInstance(MasterActivity.this, DatabaseName).getSpecialValue(q);
                                        }
                                        break;
                                }

                            }
                        }
                    }
                    TextView textHeader = new TextView(MasterActivity.this);
                    textHeader.setGravity(Gravity.CENTER);
                    textHeader.setText(setdata);

                    textHeader.setPadding(10, 10, 10, 10);
                    textHeader.setBackgroundColor(getResources().getColor(R.color.tableHeader));
                    textHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize[AppPreferance.getFontSize(MasterActivity.this)]);
                    textHeader.setTypeface(null, Typeface.BOLD);
                    textHeader.setTextColor(getResources().getColor(R.color.black));
                    setAlignment(textHeader, align);

                    // The cell is added before its layout params are set. The setLayoutParams call
                    // below replaces the params the row assigned, giving it the shared
                    // calculateWidth width.
                    rowSubFooter.addView(textHeader);
                    viewWidth(textHeader);

                    int containWidth = calculateWidth(Tableheader.get(a).getColWidth());

                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(containWidth,
                            TableRow.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(1, 1, 1, 1);
                    textHeader.setLayoutParams(layoutParams);

                }
                tableFooter.addView(rowSubFooter);
            }

            // The dialog shown in onCreate is dismissed only after the body, caption, sub-header
            // and footer are all built.
            if (pDialog.isShowing())
                pDialog.dismiss();


            // The toolbar title takes the table's text size only when the font index is not 0.
            // Index 0 keeps the layout's own size.
            if (AppPreferance.getFontSize(MasterActivity.this) != 0) {
                toolbar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, toolbarTextSize);
            }


        }
    }
}
