/*
 * Tests the app's start and how Splash routes on first and later runs. The application's onCreate
 * copies the bundled database and fills the index lists. On first run, Splash shows a welcome
 * dialog and a synchronization-type dialog, then asks for storage. Once those settings are saved,
 * Splash chooses where to go from the licences found: Home for none or one, MultiLicence for
 * several. Each test reads the static Constant values that Splash sets, so those values are shared
 * state between the app code and the assertions.
 */
package com.galdefen;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galdefen.app.ApplicationRoyalSoftware;
import com.galdefen.app.Constant;
import com.galdefen.other.AppPreferance;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, first-run setup, licence routing and licence choice */
public class SplashTest extends AppTestCase {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startCopiesBundledDatabasesAndFillsTheIndex() throws Exception {
        // The copied database is deleted first, so the byte comparison below can only pass if this
        // onCreate copies it again.
        File main = new File("/data/data/com.galdefen/databases/Main.db3");
        main.delete();
        // Statics are reset before onCreate runs again, so the index checks below see what this
        // call leaves.
        resetStatics();
        ((ApplicationRoyalSoftware) app).onCreate();
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/Main.db3").toPath()), Files.readAllBytes(main.toPath()));
        // The index holds twelve entries; the last one, at position 11, is Synchronization with
        // table id 101.
        assertEquals(12, Constant.indexingFixRecord.size());
        assertEquals("Synchronization", Constant.indexingFixRecord.get(11));
        assertEquals("101", Constant.indexingFixRecordTableID.get(11));
    }

    @Test
    public void firstRunAsksNameMobileAndSynchronizationTypeThenStorage() {
        Splash splash = start(Splash.class, new Intent());
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Welcome to The Royal Software", ((TextView) welcome.findViewById(R.id.alertTitle)).getText().toString());
        EditText name = welcome.findViewById(R.id.input_username);
        EditText mobile = welcome.findViewById(R.id.input_mobile_number);

        // Clicking with both fields empty sets the name error, and the dialog stays open.
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("User Name not valid!", name.getError().toString());
        name.setText("Asha");
        // A five-digit mobile number is refused while the ten-digit one below is accepted, so both
        // validation outcomes are covered.
        mobile.setText("98765");
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Mobile number not valid!", mobile.getError().toString());
        assertTrue(welcome.isShowing());
        mobile.setText("9876543210");
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(welcome.isShowing());
        assertEquals("Asha", AppPreferance.getName(splash));
        assertEquals("9876543210", AppPreferance.getMobileNumber(splash));

        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Make your Synchronization type", ((TextView) type.findViewById(R.id.alertTitle)).getText().toString());
        // Choosing list item 1 is what gets saved as synchronization type 1.
        shadowOf(type.getListView()).performItemClick(1);
        type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, which saves the type and
        // requests storage.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppPreferance.getSynchronizationType(splash));

        assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Denying storage ends start-up: a toast is shown and Splash finishes.
        splash.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    /**
     * Presets the mobile number, the synchronization type and the storage grant that the first run
     * would collect, so Splash goes straight to routing by licence.
     */
    private Splash startSetUp() {
        AppPreferance.saveMobileNumber(app, "9876543210");
        AppPreferance.saveSynchronizationType(app, 1);
        shadowOf(app).grantPermissions(STORAGE);
        return start(Splash.class, new Intent());
    }

    @Test
    public void noLicenceOpensTheInternalDatabases() throws Exception {
        Splash splash = startSetUp();
        // Splash finishes once routing is done, so the path and the next activity are checked only
        // after that.
        waitFor(splash::isFinishing);
        assertEquals("/data/data/com.galdefen/databases", Constant.MasterDatabasePath);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneLicenceOpensItsCompanyList() throws Exception {
        File licence = licence("5550100000");
        // A folder named NoDatabase sits next to the licence without counting as one, so exactly
        // one licence remains and Home opens directly.
        licenceFolder("NoDatabase");
        Splash splash = startSetUp();
        waitFor(splash::isFinishing);
        assertEquals(licence.getPath(), Constant.MasterDatabasePath);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalLicencesAreListedAndThePickedOneOpens() throws Exception {
        licence("5550100000");
        File second = licence("5550200000");
        Splash splash = startSetUp();
        waitFor(splash::isFinishing);
        MultiLicence multiLicence = (MultiLicence) follow(splash);
        RecyclerView list = multiLicence.findViewById(R.id.card_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // The index is looked up rather than assumed, because the test does not fix the order of
        // the listed licences.
        int picked = multiLicence.licences.indexOf(second);
        tap(list, picked);
        assertEquals(second.getPath(), Constant.MasterDatabasePath);
        Home home = (Home) follow(multiLicence);
        RecyclerView companies = home.findViewById(R.id.card_recycler_view);
        // The first company row carries the second licence's number, which shows that the picked
        // licence's database was opened.
        assertEquals("Royal Traders 5550200000",
                ((TextView) companies.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_country)).getText().toString());
    }
}
