/*
 * End-to-end tests that walk from Home through the report index, sub-report list, change-year
 * screen, report table, search and address book card on the licence AppTestCase builds before each
 * test. Most tests open the index through openIndex, which taps the only company and follows the
 * started activity, then tap entries and check the started intents, fragments, toasts and table
 * cells. Table contents are read as row texts from MasterActivity's TableLayouts once loaded()
 * sees the title table hold a row.
 */
package com.galdefen;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galdefen.app.Constant;
import com.galdefen.fragment.FragmentCompanyYearMaster;
import com.galdefen.fragment.FragmentMasterIndexing;
import com.galdefen.fragment.FragmentSubIndexing;
import com.galdefen.models.GSReportMst;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company list, report index, change year, sub-reports, report table, search and address book */
public class ReportTest extends AppTestCase {
    private File licence;

    @Before
    public void openLicence() {
        licence = licence("5550100000");
        // Points the app at the test licence directly, as a tap in MultiLicence would.
        Constant.MasterDatabasePath = licence.getPath();
    }

    private IndexingActivity openIndex() throws Exception {
        Home home = start(Home.class, new Intent());
        // Company C1 is the only row, at position 0.
        tap(home.findViewById(R.id.card_recycler_view), 0);
        return (IndexingActivity) follow(home);
    }

    private static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.card_recycler_view);
    }

    private static List<String> texts(ViewGroup row) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<String> itemNames(RecyclerView recyclerView) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            // Index grid and sub-report rows both show their text in txtItemName;
            // findViewByPosition returns laid-out items only, so every item is expected on screen.
            names.add(((TextView) recyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.txtItemName)).getText().toString());
        }
        return names;
    }

    private static MasterActivity loaded(MasterActivity master) throws Exception {
        waitFor(() -> ((TableLayout) master.findViewById(R.id.tableTitle)).getChildCount() > 0);
        return master;
    }

    private static List<String> row(MasterActivity master, int tableId, int row) {
        return texts((ViewGroup) ((TableLayout) master.findViewById(tableId)).getChildAt(row));
    }

    private static int gravity(MasterActivity master, int tableId, int row, int column) {
        TextView cell = (TextView) ((ViewGroup) ((TableLayout) master.findViewById(tableId)).getChildAt(row)).getChildAt(column);
        // Masking out the vertical bits lets the result compare directly with Gravity.LEFT or
        // Gravity.RIGHT.
        return cell.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void companyTapOpensTheIndexOfItsLatestYearWhenItsDatabaseExists() throws Exception {
        Home home = start(Home.class, new Intent());
        tap(list(home), 0);
        Intent index = shadowOf(home).getNextStartedActivity();
        assertEquals("C1", index.getStringExtra("CmpNo"));
        // Y2026 is picked though 2025 comes first in YearMst, and its indexVisiblity is passed
        // along.
        assertEquals("Y2026", index.getStringExtra("DatabaseName"));
        assertEquals("1110000001", index.getStringExtra("indexVisiblity"));

        // With Y2026.db3 gone, the same tap starts nothing.
        new File(licence, "Y2026.db3").delete();
        tap(list(home), 0);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void indexShowsTheVisibleEntriesAndOpensWhatEachHolds() throws Exception {
        IndexingActivity index = openIndex();
        RecyclerView grid = list(index);
        assertEquals(Arrays.asList("Account Ledger", "Receivable", "Payable", "Address Book", "Company List", "Synchronization"), itemNames(grid));

        // Entry 03 is listed though its only report is disabled; tapping it shows a toast and
        // starts nothing.
        tap(grid, 2);
        assertEquals("No Record Found!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());

        // Entry 01 holds one report, which opens straight in MasterActivity as a master table;
        // entry 02, with two reports, opens the sub-report list fragment instead.
        tap(grid, 0);
        Intent report = shadowOf(index).getNextStartedActivity();
        assertEquals("Ledger", ((GSReportMst) report.getSerializableExtra("value")).getReportTitle());
        assertEquals("master", report.getStringExtra("activityType"));

        tap(grid, 1);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentSubIndexing);

        // The first back leaves the sub-report list and the second finishes the activity.
        index.onBackPressed();
        index.onBackPressed();
        assertTrue(index.isFinishing());
    }

    @Test
    public void subReportListOpensAReportAndBackReturnsToTheIndex() throws Exception {
        IndexingActivity index = openIndex();
        tap(list(index), 1);
        RecyclerView reports = list(index);
        assertEquals(Arrays.asList("Debtors", "Creditors"), itemNames(reports));

        tap(reports, 1);
        Intent report = shadowOf(index).getNextStartedActivity();
        assertEquals("Creditors", ((GSReportMst) report.getSerializableExtra("value")).getReportTitle());

        Fragment subIndexing = index.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Back goes as an ACTION_UP key event to the fragment's own view rather than through
        // onBackPressed; pending transactions then run so the replacing fragment is in place.
        subIndexing.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        index.getSupportFragmentManager().executePendingTransactions();
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentMasterIndexing);
        // The full index with its six entries is back.
        assertEquals(6, list(index).getAdapter().getItemCount());
    }

    @Test
    public void changeYearOpensTheIndexOfThePickedYear() throws Exception {
        IndexingActivity index = openIndex();
        shadowOf(index).clickMenuItem(R.id.action_changeYear);
        index.getSupportFragmentManager().executePendingTransactions();
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragmentCompanyYearMaster);
        RecyclerView years = list(index);
        // All three YearMst rows are listed, including 2024, whose database doesn't exist.
        assertEquals(3, years.getAdapter().getItemCount());

        tap(years, 0);
        IndexingActivity year2025 = (IndexingActivity) follow(index);
        assertEquals("Y2025", year2025.getIntent().getStringExtra("DatabaseName"));
        // Y2025's index, under indexVisiblity 1000000000, shows fewer entries than Y2026's.
        assertEquals(Arrays.asList("Account Ledger", "Company List", "Synchronization"), itemNames(list(year2025)));
    }

    @Test
    public void reportTableFormatsRowsTotalsAndOpensTheDetailOfARow() throws Exception {
        IndexingActivity index = openIndex();
        tap(list(index), 0);
        MasterActivity master = loaded((MasterActivity) follow(index));
        // Only visible ReportDtl columns appear, in ColSrNo order: AccName (1) before Balance (2),
        // with hidden AccID left out.
        assertEquals(Arrays.asList("Name", "Balance"), row(master, R.id.tableTitle, 0));
        // Balance has ColDecimal 2, so 1234.5 shows as 1,234.50; Capital's 0 shows as a blank
        // cell.
        assertEquals(Arrays.asList("Cash", "1,234.50"), row(master, R.id.table, 0));
        assertEquals(Arrays.asList("Bank", "-200.00"), row(master, R.id.table, 1));
        assertEquals(Arrays.asList("Capital", ""), row(master, R.id.table, 2));
        // The footer comes from HeaderFooter: the text 'Total' under AccName and [TOTAL] under
        // Balance, 1234.5 - 200 + 0 = 1,034.50, right aligned by ColAlignment 3.
        assertEquals(Arrays.asList("Total", "1,034.50"), row(master, R.id.tableFooter, 0));
        assertEquals(Gravity.RIGHT, gravity(master, R.id.tableFooter, 0, 1));

        ((TableLayout) master.findViewById(R.id.table)).getChildAt(0).performClick();
        // Tapping Cash (AccID 1) opens its detail, titled with the row's MDisplayCol value,
        // AccName.
        MasterActivity detail = loaded((MasterActivity) follow(master));
        assertEquals("Cash", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(Arrays.asList("Narration", "Amount"), row(detail, R.id.tableTitle, 0));
        // DHeaderRow is 2: header row 1 puts [AccName] under Narration, left aligned by
        // ColAlignment 1, and row 2 puts [TOTAL] under Amount, 1000 + 234.5 = 1,234.50.
        assertEquals(Arrays.asList("Cash", ""), row(detail, R.id.tableTitle, 1));
        assertEquals(Gravity.LEFT, gravity(detail, R.id.tableTitle, 1, 0));
        assertEquals(Arrays.asList("", "1,234.50"), row(detail, R.id.tableTitle, 2));
        assertEquals(Arrays.asList("Opening", "1,000.00"), row(detail, R.id.table, 0));
        // The text amount '234.5 CR' is formatted to two decimals and keeps its suffix.
        assertEquals(Arrays.asList("Sale", "234.50 CR"), row(detail, R.id.table, 1));

        ((TableLayout) master.findViewById(R.id.table)).getChildAt(2).performClick();
        // Capital (AccID 3) has no transactions, and its detail table holds a single row of empty
        // cells.
        MasterActivity empty = loaded((MasterActivity) follow(master));
        assertEquals(1, ((TableLayout) empty.findViewById(R.id.table)).getChildCount());
        assertEquals(Arrays.asList("", ""), row(empty, R.id.table, 0));
    }

    @Test
    public void searchFiltersRowsSaysWhenNoneAndCloseBringsAllBack() throws Exception {
        IndexingActivity index = openIndex();
        tap(list(index), 0);
        MasterActivity master = loaded((MasterActivity) follow(index));
        TableLayout table = master.findViewById(R.id.table);

        // Among the visible AccName and Balance values only Cash contains "as".
        master.searchView.setQuery("as", true);
        assertEquals(1, table.getChildCount());
        assertEquals(Arrays.asList("Cash", "1,234.50"), row(master, R.id.table, 0));

        // No match gives a toast, worded with two exclamation marks unlike the index's.
        master.searchView.setQuery("zzz", true);
        assertEquals("No Record Found!!", ShadowToast.getTextOfLatestToast());

        // Closing the search view brings back all three AccMst rows.
        master.searchView.findViewById(R.id.search_close_btn).performClick();
        assertEquals(3, table.getChildCount());
    }

    @Test
    public void addressBookCardShowsTheContactAndDialsItsPhone() throws Exception {
        IndexingActivity index = openIndex();
        // Position 3 is the Address Book entry, index 10.
        tap(list(index), 3);
        MasterActivity master = loaded((MasterActivity) follow(index));
        ((TableLayout) master.findViewById(R.id.table)).getChildAt(0).performClick();
        // Tapping the contact's row opens the card for AddressbookID 7, report 4's MPkeyCol.
        Addressbook card = (Addressbook) follow(master);
        assertEquals("Asha Stores", ((EditText) card.findViewById(R.id.edtAccountName)).getText().toString());
        // City and Pincode share one field, joined by a space.
        assertEquals("Pune 411001", ((EditText) card.findViewById(R.id.edtCity)).getText().toString());

        // PhoneNo2 is '' and PhoneNo3 is NULL, and neither starts a dial.
        card.findViewById(R.id.imgPhoneNo2).performClick();
        assertNull(shadowOf(card).getNextStartedActivity());
        card.findViewById(R.id.imgPhoneNo3).performClick();
        assertNull(shadowOf(card).getNextStartedActivity());
        // A filled number opens the dialer with a tel: URI rather than placing a call.
        card.findViewById(R.id.imgMobileNo1).performClick();
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.fromParts("tel", "9822000000", null), dial.getData());
    }
}
