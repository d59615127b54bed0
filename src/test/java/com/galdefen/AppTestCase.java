/*
 * Base for Robolectric tests that drive the app's activities against SQLite files the tests write
 * into the licence folder on emulated external storage. Subclasses build a licence with licence(),
 * which writes Main.db3 plus two year databases through execute(), then start activities with
 * start(), tap list items with tap() and step into the next started activity with follow().
 * waitFor gives work posted to the main looper, or running on other threads, time to finish before
 * asserting. After each test resetStatics clears the static state the app keeps between screens,
 * so each test starts fresh.
 */
package com.galdefen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galdefen.app.Constant;
import com.galdefen.database.RoyalDatabaseByNameHelper;
import com.galdefen.database.RoyalDatabaseHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric on licence folders and databases that the tests build
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStatics() {
        // These statics outlive a test in the same JVM; left set, the lists and database helpers
        // of one test would carry into the next, for example a helper still open on the previous
        // test's file.
        Constant.indexingFixRecord.clear();
        Constant.indexingFixRecordTableID.clear();
        Constant.indexingFixImage.clear();
        RoyalDatabaseHelper.mInstance = null;
        RoyalDatabaseByNameHelper.mInstance = null;
        IndexingActivity.isSubFragmentActive = false;
    }

    /** Runs the main looper, with the clock going on, until the condition holds */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time plus 30 ms of real sleep, about 30 s of looper
        // time and 9 s of real waiting; the final assert fails the test if the condition still
        // doesn't hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() runs create, start, post-create, resume and visible; the idle then runs whatever
        // the activity posted while coming up, such as fragment commits.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Starts the activity that the given one started last, with its intent parcelled as the system passes it on */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        // Writing the Intent through a Parcel and reading it back makes its extras go through
        // their Parcelable or Serializable form, as between real components, instead of handing
        // over the same objects.
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // The class to start comes from the intent's component, so the intent has to name an
        // explicit class; getNextStartedActivity also takes the intent off the queue.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** A finger's tap on the item at that position, later than a double tap's time after the one before */
    protected static void tap(RecyclerView recyclerView, int position) {
        // Moving the clock 500 ms puts this tap past the double-tap timeout of the one before (300
        // ms by default), so the GestureDetector sees a new single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        // Aims at the centre of the child's bounds, which are relative to the RecyclerView, the
        // same coordinates findChildViewUnder checks.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point stay well under the long-press timeout, so
        // onSingleTapUp fires and RecyclerTouchListener reports a click.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the click posted, such as a fragment replace or an activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static File licenceFolder(String licenceNo) {
        // The same path MultiLicence scans: the licence number's folder under
        // Constant.INTERNALFOLDERNAME on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), Constant.INTERNALFOLDERNAME + "/" + licenceNo);
        folder.mkdirs();
        return folder;
    }

    /** A licence with company C1 (Royal Traders) and its years 2025, 2026 and 2024, the first two with their databases */
    protected static File licence(String licenceNo) {
        File folder = licenceFolder(licenceNo);
        // Years are stored out of order, 2025, 2026 and then 2024, and Y2024.db3 is never written.
        // Y2025 has indexVisiblity 1000000000, the other two 1110000001.
        execute(new File(folder, "Main.db3"),
                "CREATE TABLE CompanyMst (CompanyMstID, CmpNo, CmpShortName, CmpName)",
                "CREATE TABLE YearMst (YearMstID, YearCode, CmpNo, FromToDate, StartDate, EndDate, DatabaseName, indexVisiblity)",
                "INSERT INTO CompanyMst VALUES (1, 'C1', 'RT', 'Royal Traders " + licenceNo + "')",
                "INSERT INTO YearMst VALUES (1, '2025', 'C1', '2024-2025', '2024-04-01', '2025-03-31', 'Y2025', '1000000000')",
                "INSERT INTO YearMst VALUES (2, '2026', 'C1', '2025-2026', '2025-04-01', '2026-03-31', 'Y2026', '1110000001')",
                "INSERT INTO YearMst VALUES (3, '2024', 'C1', '2023-2024', '2023-04-01', '2024-03-31', 'Y2024', '1110000001')");
        reports(new File(folder, "Y2025.db3"));
        reports(new File(folder, "Y2026.db3"));
        return folder;
    }

    /**
     * A year's database: index 01 the ledger (master AccMst, detail AccTrn), 02 two receivable reports,
     * 03 only a disabled report, 10 the address book
     */
    protected static void reports(File file) {
        // Columns the inserts leave out take their DEFAULT values, so report 1 gets IsEnable 1
        // while report 5 sets 0. ReportDtl row 3 (AccID) has ColVisible 0, AccTrn's second amount
        // is stored as the text '234.5 CR', and the contact's PhoneNo2 is '' while PhoneNo3 is
        // NULL.
        execute(file,
                "CREATE TABLE ReportMst (ReportMstID INTEGER, ReportName, ReportTitle, MTableName, MTableQry, MSelect DEFAULT '', MFromAndJoin DEFAULT '',"
                        + " MOrderBy DEFAULT '', MHeaderRow DEFAULT '0', MFooterRow DEFAULT '0', MPkeyCol DEFAULT '', DTableName DEFAULT '',"
                        + " DTableQry DEFAULT '', DSelect DEFAULT '', DFromAndJoin DEFAULT '', DOrderBy DEFAULT '', DHeaderRow DEFAULT '0',"
                        + " DFooterRow DEFAULT '0', IsEnable DEFAULT 1, MDisplayCol DEFAULT '')",
                "CREATE TABLE ReportDtl (ReportDtlID INTEGER, ReportMstID INTEGER, MD, ColField, ColName, ColCaption, ColWidth, ColAlignment, ColVisible, ColSrNo, ColDataType, ColDecimal)",
                "CREATE TABLE HeaderFooter (HeaderFooterID INTEGER, ReportMstID INTEGER, MD, HF, RowNo, ColName, ColData, ColAlignment)",
                "CREATE TABLE AccMst (AccID, AccName, Balance)",
                "CREATE TABLE AccTrn (TrnID, AccID, Narration, Amount)",
                "CREATE TABLE Addressbook (AddressbookID INTEGER, AccountName, PatName, ContactPerson1, ContactPerson2, Address1, Address2, Address3,"
                        + " Address4, City, Pincode, Area, State, PhoneNo1, PhoneNo2, PhoneNo3, PhoneNo4, MobileNo1, MobileNo2, FaxNo, EMail, Website)",
                "INSERT INTO ReportMst (ReportMstID, ReportName, ReportTitle, MTableName, MTableQry, MFooterRow, MPkeyCol, DTableQry, DHeaderRow, MDisplayCol)"
                        + " VALUES (1, '01', 'Ledger', 'AccMst', 'select * from AccMst order by AccID', '1', 'AccID',"
                        + " 'select * from AccTrn where AccID=[PKEY] order by TrnID', '2', 'AccName')",
                "INSERT INTO ReportMst (ReportMstID, ReportName, ReportTitle, MTableName, MTableQry)"
                        + " VALUES (2, '02', 'Debtors', 'Receivable', 'select * from AccMst where Balance > 0'),"
                        + " (3, '02', 'Creditors', 'Receivable', 'select * from AccMst where Balance < 0')",
                "INSERT INTO ReportMst (ReportMstID, ReportName, ReportTitle, MTableName, MTableQry, IsEnable)"
                        + " VALUES (5, '03', 'Payable', 'Payable', 'select * from AccMst', 0)",
                "INSERT INTO ReportMst (ReportMstID, ReportName, ReportTitle, MTableName, MTableQry, MPkeyCol)"
                        + " VALUES (4, '10', 'Address Book', 'Addressbook', 'select * from Addressbook', 'AddressbookID')",
                "INSERT INTO ReportDtl VALUES (1, 1, 'M', '', 'Balance', 'Balance', 80, 3, 1, 2, 'N', 2),"
                        + " (2, 1, 'M', '', 'AccName', 'Name', 100, 1, 1, 1, 'S', 0), (3, 1, 'M', '', 'AccID', 'ID', 40, 1, 0, 3, 'N', 0),"
                        + " (4, 1, 'D', '', 'Narration', 'Narration', 100, 1, 1, 1, 'S', 0), (5, 1, 'D', '', 'Amount', 'Amount', 80, 3, 1, 2, 'N', 2),"
                        + " (6, 2, 'M', '', 'AccName', 'Name', 100, 1, 1, 1, 'S', 0), (7, 4, 'M', '', 'AccountName', 'Account', 100, 1, 1, 1, 'S', 0)",
                "INSERT INTO HeaderFooter VALUES (1, 1, 'M', 'F', '1', 'Balance', '[TOTAL]', '3'), (2, 1, 'D', 'H', '1', 'Narration', '[AccName]', '1'),"
                        + " (3, 1, 'D', 'H', '2', 'Amount', '[TOTAL]', '3'), (4, 1, 'M', 'F', '1', 'AccName', 'Total', '1')",
                "INSERT INTO AccMst VALUES (1, 'Cash', 1234.5), (2, 'Bank', -200), (3, 'Capital', 0)",
                "INSERT INTO AccTrn VALUES (1, 1, 'Opening', 1000), (2, 1, 'Sale', '234.5 CR'), (3, 2, 'Fee', -200)",
                "INSERT INTO Addressbook VALUES (7, 'Asha Stores', 'Asha', 'Ravi', '', '12 Market Road', '', '', '', 'Pune', '411001', 'Camp',"
                        + " 'Maharashtra', '0201234567', '', NULL, '', '9822000000', '', '', 'asha@example.com', '')");
    }

    protected static void execute(File file, String... statements) {
        // openOrCreateDatabase creates the file when it is missing; statements run one at a time
        // with no transaction, a bad one throws and fails the test, and the handle is closed
        // before the app opens the file.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : statements) {
            db.execSQL(statement);
        }
        db.close();
    }
}
