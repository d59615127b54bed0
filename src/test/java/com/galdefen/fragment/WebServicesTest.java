/*
 * Tests mobile verification and web synchronization against VendorServices, which runs as a local
 * HTTP server. Before each test, setup writes one registration row and starts the server on a free
 * port. It then points the Constant URLs at that server and fixes the device's ANDROID_ID. The
 * tests drive MobileNumberVarification through the OTP and refusal cases. They also drive
 * IndexingActivity through synchronization gating and a licence download that a second local
 * server answers with a zip. The server's delivered list records each SMS, and the tests read it
 * to get the sent code and to count messages.
 */
package com.galdefen.fragment;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galdefen.AppTestCase;
import com.galdefen.IndexingActivity;
import com.galdefen.MobileNumberVarification;
import com.galdefen.R;
import com.galdefen.Splash;
import com.galdefen.app.Constant;
import com.galdefen.models.GSWebData;
import com.galdefen.other.AppPreferance;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import vendor.VendorServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mobile verification and web synchronization against the vendor stand-in on 127.0.0.1 */
public class WebServicesTest extends AppTestCase {
    private VendorServices services;

    @Before
    public void startVendorServices() throws Exception {
        Path registrations = Files.createTempFile("registrations", ".csv");
        // The row gives, in order, mobile with country code, name, licence number, AMC expiry,
        // last update, sync type and file name; VendorServices reads the file once when it is
        // constructed.
        Files.write(registrations, Collections.singletonList("919876543210,Asha,5550100000,2099-12-31,2026-12-01 10:00:00,Web,5550100000.zip"));
        // Port 0 lets the system pick a free port, and port() then reports the one actually bound.
        services = new VendorServices(0, registrations);
        String host = "http://127.0.0.1:" + services.port();
        Constant.PRIMARYURL = host + "/billing/mob/getreg.php?key=TEST";
        Constant.UPDATEPROFILE = host + "/billing/mob/setimei.php?key=TEST";
        Constant.SMSGETWAY = host + "/rest/services/sendSMS/sendGroupSms?AUTH_KEY=TEST";
        // This device id is what setimei.php records for the mobile and what getreg.php later
        // returns as IMEINo; the download test uses the same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopVendorServices() {
        services.stop();
    }

    private static Fragment shown(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Returns right after the click without waiting, so each caller waits for the outcome it
     * expects.
     */
    private static MobileNumberVarification verify(String mobile) {
        MobileNumberVarification verification = start(MobileNumberVarification.class, new Intent());
        ((EditText) verification.findViewById(R.id.editCountryCode)).setText("91");
        ((EditText) verification.findViewById(R.id.editMobileNumber)).setText(mobile);
        verification.findViewById(R.id.btnVerifiMobile).performClick();
        return verification;
    }

    @Test
    public void newDeviceIsVerifiedByTheOtpSentBySmsThenAtOnce() throws Exception {
        MobileNumberVarification verification = verify("9876543210");
        waitFor(() -> shown(verification) instanceof FragmentOTPConformation);
        String sms = services.delivered.get(0);
        // VendorServices records each SMS as the mobile followed by a colon, a space and the
        // message, so the code is the text between that prefix and the words after it.
        String code = sms.substring("919876543210: ".length(), sms.indexOf(" Is Your"));

        FragmentOTPConformation otp = (FragmentOTPConformation) shown(verification);
        // The zeros are only meant to differ from the sent code, so the submission is refused.
        otp.otpView.setText("000000");
        otp.btnSubmit.performClick();
        assertEquals("Your OTP Code is Invalid.", ShadowToast.getTextOfLatestToast());
        // Resending delivers a second SMS that carries the same code as the first one.
        otp.txtResendOTP.performClick();
        waitFor(() -> services.delivered.size() == 2);
        assertTrue(services.delivered.get(1).startsWith("919876543210: " + code + " Is Your"));

        otp.otpView.setText(code);
        otp.btnSubmit.performClick();
        waitFor(verification::isFinishing);
        assertTrue(AppPreferance.isMobileNumberVerified(app));

        // The verified flag is cleared and verification is run again on the same device. The
        // service now returns the device id it saved, so verification finishes with no new SMS and
        // the count stays at 2.
        AppPreferance.setMobileNumberVerified(app, false);
        MobileNumberVarification again = verify("9876543210");
        waitFor(again::isFinishing);
        assertTrue(AppPreferance.isMobileNumberVerified(app));
        assertEquals(2, services.delivered.size());
    }

    @Test
    public void unregisteredMobileIsRefusedOnItsField() throws Exception {
        // This number has no registration row, so the service answers "Data No Found" and the
        // error lands on the mobile field.
        MobileNumberVarification verification = verify("9000000000");
        EditText mobile = verification.findViewById(R.id.editMobileNumber);
        waitFor(() -> mobile.getError() != null);
        assertEquals("You are not registered User plz Check Your Mobile Number", mobile.getError().toString());
        assertFalse(AppPreferance.isMobileNumberVerified(app));

        EditText countryCode = verification.findViewById(R.id.editCountryCode);
        countryCode.setText("");
        // An empty country code is refused before any request is made, which is why no wait is
        // needed before the assertion.
        verification.findViewById(R.id.btnVerifiMobile).performClick();
        assertEquals("Not valid country code", countryCode.getError().toString());
    }

    private IndexingActivity openIndex() {
        // The licence path becomes the master database path before the activity starts.
        Constant.MasterDatabasePath = licence("5550100000").getPath();
        return start(IndexingActivity.class, new Intent().putExtra("DatabaseName", "Y2026").putExtra("CmpName", "Royal Traders")
                .putExtra("indexVisiblity", "1110000001"));
    }

    /**
     * Waits until the latest dialog is an AlertDialog, then returns it as the synchronization
     * summary.
     */
    private static AlertDialog summary() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void synchronizationWantsWebTypeAndVerifiedMobileThenReportsTheRefusedLicence() throws Exception {
        IndexingActivity index = openIndex();
        RecyclerView grid = index.findViewById(R.id.card_recycler_view);
        AppPreferance.saveSynchronizationType(app, 0);
        // Synchronization type 0 is refused with a toast.
        tap(grid, 5);
        assertEquals("File Synchronization is available only For Web", ShadowToast.getTextOfLatestToast());

        AppPreferance.saveSynchronizationType(app, 1);
        // Type 1 without a verified mobile starts MobileNumberVarification instead of
        // synchronizing.
        tap(grid, 5);
        assertEquals(MobileNumberVarification.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        AppPreferance.setMobileNumberVerified(app, true);
        // Country code 91 plus this number gives the registered mobile, so the service lists that
        // licence. VendorServices always sends IsActive "0", so the summary reports the licence as
        // deactivated.
        AppPreferance.saveCountryCode(app, "91");
        AppPreferance.saveMobileNumber(app, "9876543210");
        tap(grid, 5);
        AlertDialog summary = summary();
        assertEquals("\nYour License No. 5550100000 is deactivated.\n", ((TextView) summary.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void downloadBehindTheLicenceCheckUnzipsTheLicenceAndRestarts() throws Exception {
        // The zip is built in memory and holds a single Main.db3 entry with known text, so the
        // file unpacked from it can be compared.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream entries = new ZipOutputStream(zip)) {
            entries.putNextEntry(new ZipEntry("Main.db3"));
            entries.write("company master".getBytes("UTF-8"));
        }
        // A second local server on a free port serves the zip under the licence's file name.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/5550200000.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.size());
            exchange.getResponseBody().write(zip.toByteArray());
            exchange.close();
        });
        files.start();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/5550200000.zip";

        IndexingActivity index = openIndex();
        FragmentMasterIndexing fragment = (FragmentMasterIndexing) shown(index);
        // The record carries the licence number, the download URL and the device id set in setup.
        GSWebData licence = new GSWebData("1", "919876543210", "Asha", "5550200000", "1", "2099-12-31", "2026-12-01 10:00:00", "Web",
                "", "", "", "", url, "device-1");
        fragment.arrayListWebData.add(licence);
        // One slot, for the single licence handed to the task below.
        fragment.licenseProcessed = new int[1];
        fragment.new DownloadFileAsync(licence, 0).execute(url);
        AlertDialog summary = summary();
        // The file server is stopped only after the summary appears, by which time the download
        // has finished.
        files.stop(0);

        // The licence unpacks into a folder named after its number, next to the master database
        // folder.
        File folder = new File(new File(Constant.MasterDatabasePath).getParentFile(), "5550200000");
        assertEquals("company master", new String(Files.readAllBytes(new File(folder, "Main.db3").toPath()), "UTF-8"));
        // The downloaded zip is deleted once it has been unpacked.
        assertFalse(new File(folder.getPath() + ".zip").exists());
        // The update date is stored per licence, taken from the record's last date and time.
        assertEquals("2026-12-01 10:00:00", AppPreferance.getLicenseUpdateDate(app, "5550200000"));
        summary.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling runs the restart posted by the neutral button, which opens Splash again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Splash.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
