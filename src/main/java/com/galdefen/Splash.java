/*
 * Gates app start-up through a fixed chain of checks in selection(): a stored mobile number, then
 * a stored synchronization type, then the write-external-storage permission. Each dialog or
 * permission callback re-enters the chain once its step is satisfied. When all three pass,
 * calculateNextScreen runs after a two-second delay. It scans a folder on external storage for
 * subfolders holding a Main.db3 database, records the matching path in Constant.MasterDatabasePath
 * and opens Home or MultiLicence depending on how many it found. The user-name and mobile fields
 * are shared between the dialog that creates them and CustomListener, which validates them.
 */
package com.galdefen;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdefen.app.Constant;
import com.galdefen.database.RoyalDatabaseByNameHelper;
import com.galdefen.database.RoyalDatabaseHelper;
import com.galdefen.other.AppPreferance;

import java.io.File;

public class Splash extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int WRITE_STORAGE = 0;
    /**
     * Delay in milliseconds before calculateNextScreen runs once every check has passed.
     */
    protected int _splashTime = 2000;
    EditText inputUserName, inputMobileNumber;
    /**
     * Index of the checked synchronization option, 0 for File and 1 for Web, matching the items
     * array; a stored value of -1 makes selection() show the choice dialog.
     */
    int Selecteditem=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        selection();

    }

    private  void calculateNextScreen() {

        // Clears the static cached instances of both database helpers before
        // Constant.MasterDatabasePath is recomputed below.
        RoyalDatabaseByNameHelper.mInstance = null;
        RoyalDatabaseHelper.mInstance = null;
        // Count the license folders that contain a Main.db3 database
        int subLicense = 0;

        try {
            // The folder is passed to MediaScannerConnection so it gets indexed by the media
            // store. On first run it is created along with a marker text file named after the
            // folder, and that file is scanned as well.
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + Constant.INTERNALFOLDERNAME);
            String[] FilesToScan = new String[]{dir.toString()};
            MediaScannerConnection.scanFile(Splash.this,
                    FilesToScan, null,
                    null);
            if (!dir.exists()) {
                dir.mkdir();
                File f2 = new File(Environment.getExternalStorageDirectory() + "/" + Constant.INTERNALFOLDERNAME + "/" + Constant.INTERNALFOLDERNAME + ".txt");
                f2.createNewFile();
                FilesToScan = new String[]{f2.toString()};
                MediaScannerConnection.scanFile(Splash.this,
                        FilesToScan, null,
                        null);
            }
            if (dir.exists() && dir.isDirectory()) {
                // Each entry containing Main.db3 counts as one licence and overwrites
                // MasterDatabasePath, so with several matches the last one listed wins. Entries A
                // (with Main.db3) and B (without) give subLicense 1 and the path of A. If
                // listFiles returns null, list.length throws; the catch logs it and the count
                // stays at zero.
                File list[] = dir.listFiles();
                Log.d("Files", "Size: " + list.length);
                for (int i = 0; i < list.length; i++) {
                    Log.d("Files", "FileName:" + list[i].getName());
                    File listSub = new File(list[i].getPath() + "/Main.db3");
                    if (listSub.exists()) {
                        Constant.MasterDatabasePath = "";
                        Constant.MasterDatabasePath = list[i].getPath();
                        subLicense++;
                        Log.d("Files Sub dir", "FileName:" + listSub.getName());
                    } else {
                        Log.d("Files Sub dir", "Sub N/F" + listSub.getPath());
                    }
                }
            } else {
                Log.d("Files", "Dir not found");
            }
        } catch (Exception e) {
            Log.d("EX ", "" + e.getMessage());
        }
        // Zero matches fall back to the app's internal databases directory and open Home. Exactly
        // one match opens Home with the path found above, and two or more open MultiLicence.
        // finish() keeps the splash screen out of the back stack.
        if (subLicense == 0) {
            Constant.MasterDatabasePath = "/data/data/com.galdefen/databases";
            startActivity(new Intent(Splash.this, com.galdefen.Home.class));
            finish();
        } else if (subLicense == 1) {
            startActivity(new Intent(Splash.this, Home.class));
            finish();
        } else {
            startActivity(new Intent(Splash.this, MultiLicence.class));
            finish();
        }
    }

    /**
     * A cancelled request arrives with empty arrays and is handled like a denial: a toast, then
     * the activity closes. On a grant the scan starts at once, without the splash delay.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (checkWriteExternalPermission()) {
                        calculateNextScreen();
                    }

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
            }


        }
    }


    /**
     * For the app's own process this reports whether WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Does nothing when a mobile number is already stored. Cancel closes the whole activity, and
     * touching outside the dialog does not dismiss it.
     */
    void showMobileNumberDialog() {
        if (AppPreferance.getMobileNumber(this).length() == 0) {
            // Get the layout inflater
            LayoutInflater inflater = LayoutInflater.from(this);

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            View dialogView = inflater.inflate(R.layout.dialog_node_detail, null);

            inputUserName = dialogView.findViewById(R.id.input_username);
            inputMobileNumber = dialogView.findViewById(R.id.input_mobile_number);
            inputUserName.setText("", TextView.BufferType.EDITABLE);
            inputMobileNumber.setText("", TextView.BufferType.EDITABLE);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setIcon(R.mipmap.ic_launcher)
                    .setTitle("Welcome to The Royal Software")
                    .setView(dialogView)
                    .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    });

            AlertDialog alertDialog1 = alert.create();
            alertDialog1.setCanceledOnTouchOutside(false);
            alertDialog1.show();

            // Replace the positive button handler after show so the dialog stays open on invalid input
            Button theButton = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
            theButton.setOnClickListener(new CustomListener(alertDialog1));
        }
    }

    /**
     * Selecteditem starts at the stored type, so pressing OK without a tap keeps it. When the
     * stored type is -1, no option is pre-checked, and OK with no tap saves -1, so selection()
     * shows this dialog again. The dialog cannot be cancelled, so OK is the only way out.
     */
    void showFileTypeSelectionDialog() {
        final CharSequence[] items = {"File", "Web"};

        AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        builder.setTitle("Make your Synchronization type");
        builder.setCancelable(false);
        Selecteditem = AppPreferance.getSynchronizationType(this);
        builder.setSingleChoiceItems(items, AppPreferance.getSynchronizationType(this), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                Selecteditem = item;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AppPreferance.saveSynchronizationType(Splash.this, Selecteditem);
                selection();
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each branch stops at the first unmet requirement. The dialogs and the permission callback
     * come back here, or go straight to the scan, once their step is done, so the order is mobile
     * number, then sync type, then permission.
     */
    void selection() {
        if (AppPreferance.getMobileNumber(this).length() == 0) {
            showMobileNumberDialog();
        } else if (AppPreferance.getSynchronizationType(this) == -1) {
            showFileTypeSelectionDialog();
        } else if (!checkWriteExternalPermission()) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_STORAGE);

        } else {
            if (checkWriteExternalPermission()) {
                // The Handler is created on the main thread, so calculateNextScreen runs there
                // after _splashTime milliseconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calculateNextScreen();
                    }
                }, _splashTime);
            } else {
                selection();
            }
        }
    }


    /**
     * Save-button handler that reads the inputUserName and inputMobileNumber fields set by
     * showMobileNumberDialog and holds the dialog to dismiss on success.
     */
    class CustomListener implements View.OnClickListener {

        private final Dialog dialog;

        public CustomListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
			/*
			 * User name must not be empty and the mobile number must be 6 to 13 characters long
			 */
            if (inputUserName.getText().length() == 0) {
                inputUserName.setError("User Name not valid!");
            } else {
                // Length counts characters, not digits: "98765" (5) is rejected, "9876543210" (10)
                // is accepted, and "+91 9876543210" (14) is rejected.
                if (inputMobileNumber.getText().length() >= 6 && inputMobileNumber.getText().length() <= 13) {

                    // After saving, selection() runs again, now passes the mobile-number check and
                    // moves on to the synchronization-type step.
                    AppPreferance.saveMobileNumber(Splash.this, inputMobileNumber.getText().toString());
                    AppPreferance.saveName(Splash.this, inputUserName.getText().toString());
                    dialog.dismiss();
                    selection();
                } else {
                    inputMobileNumber.setError("Mobile number not valid!");
                }
            }
        }
    }
}
