/*
 * Shows one address-book record read-only. onCreate reads a record key and a database name from
 * the launching Intent and loads the record through RoyalDatabaseByNameHelper. It copies the
 * record's fields into disabled EditTexts and wires six dial icons to open the phone dialer with
 * the matching number. The dial listeners read from the loaded record object, not from the text
 * fields, so the record must be loaded before any listener is attached. Nothing is written back to
 * the database.
 */
package com.galdefen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galdefen.database.RoyalDatabaseByNameHelper;
import com.galdefen.models.GsAddressbook;

public class Addressbook extends AppCompatActivity {
    /**
     * Both start as empty strings, but onCreate overwrites them with getStringExtra, which returns
     * null when the launching Intent lacks that extra; the values are then passed as they are to
     * the database helper.
     */
    String pkid="",databasename="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressbook);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(""+ Html.fromHtml("<font color=\"#15428B\"><small><marquee>Address Book</marquee></small></font>"));
        setSupportActionBar(toolbar);
        // The navigation icon simply finishes the activity, returning to whichever screen started
        // it rather than to a declared parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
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

        // pkid is the record key passed to getAddressbook, and databasename picks which named
        // database the helper instance works against; the caller must supply both for the lookup
        // to reach the intended record.
        pkid=getIntent().getStringExtra("pkid");
        databasename=getIntent().getStringExtra("databasename");

        // ds is final because all six dial listeners below capture it. It is fetched once here, so
        // the fields and the dial targets show the record as it was when the activity was created
        // and do not refresh if the database changes afterwards.
        final GsAddressbook ds = RoyalDatabaseByNameHelper.getInstance(Addressbook.this,databasename).getAddressbook(pkid);
        // Writes the record's toString output to the debug log, which shows which row the pkid
        // resolved to.
        Log.d("DAta ","" +ds.toString());

        ((EditText)findViewById(R.id.edtAccountName)).setText(ds.getAccountName());
        ((EditText)findViewById(R.id.edtPatName)).setText(ds.getPatName());
        ((EditText)findViewById(R.id.edtContactPerson1)).setText(ds.getContactPerson1());
        ((EditText)findViewById(R.id.edtContactPerson2)).setText(ds.getContactPerson2());
        ((EditText)findViewById(R.id.edtAddress1)).setText(ds.getAddress1());
        ((EditText)findViewById(R.id.edtAddress2)).setText(ds.getAddress2());
        ((EditText)findViewById(R.id.edtAddress3)).setText(ds.getAddress3());
        ((EditText)findViewById(R.id.edtAddress4)).setText(ds.getAddress4());
        ((EditText)findViewById(R.id.edtCity)).setText(ds.getCity()+" "+ds.getPincode());
        ((EditText)findViewById(R.id.edtPincode)).setText(ds.getPincode());
        ((EditText)findViewById(R.id.edtArea)).setText(ds.getArea());
        ((EditText)findViewById(R.id.edtState)).setText(ds.getState());
        ((EditText)findViewById(R.id.edtPhoneNo1)).setText(ds.getPhoneNo1());
        ((EditText)findViewById(R.id.edtPhoneNo2)).setText(ds.getPhoneNo2());
        ((EditText)findViewById(R.id.edtPhoneNo3)).setText(ds.getPhoneNo3());
        ((EditText)findViewById(R.id.edtPhoneNo4)).setText(ds.getPhoneNo4());
        ((EditText)findViewById(R.id.edtMobileNo1)).setText(ds.getMobileNo1());
        ((EditText)findViewById(R.id.edtMobileNo2)).setText(ds.getMobileNo2());
        ((EditText)findViewById(R.id.edtFaxNo)).setText(ds.getFaxNo());
        ((EditText)findViewById(R.id.edtEMail)).setText(ds.getEMail());
        ((EditText)findViewById(R.id.edtWebsite)).setText(ds.getWebsite());
        // Every field filled above is disabled, so the screen is display-only. The city field
        // shows city and pincode joined by a space: city "Surat" with pincode "395003" reads
        // "Surat 395003", while the pincode also appears alone in its own field.
        findViewById(R.id.edtAccountName).setEnabled(false);
        findViewById(R.id.edtPatName).setEnabled(false);
        findViewById(R.id.edtContactPerson1).setEnabled(false);
        findViewById(R.id.edtContactPerson2).setEnabled(false);
        findViewById(R.id.edtAddress1).setEnabled(false);
        findViewById(R.id.edtAddress2).setEnabled(false);
        findViewById(R.id.edtAddress3).setEnabled(false);
        findViewById(R.id.edtAddress4).setEnabled(false);
        findViewById(R.id.edtCity).setEnabled(false);
        findViewById(R.id.edtPincode).setEnabled(false);
        findViewById(R.id.edtArea).setEnabled(false);
        findViewById(R.id.edtState).setEnabled(false);
        findViewById(R.id.edtPhoneNo1).setEnabled(false);
        findViewById(R.id.edtPhoneNo2).setEnabled(false);
        findViewById(R.id.edtPhoneNo3).setEnabled(false);
        findViewById(R.id.edtPhoneNo4).setEnabled(false);
        findViewById(R.id.edtMobileNo1).setEnabled(false);
        findViewById(R.id.edtMobileNo2).setEnabled(false);
        findViewById(R.id.edtFaxNo).setEnabled(false);
        findViewById(R.id.edtEMail).setEnabled(false);
        findViewById(R.id.edtWebsite).setEnabled(false);

        // Each dial icon follows the same pattern. An empty stored number makes the tap do
        // nothing. Otherwise ACTION_DIAL opens the dialer with the number filled in and leaves
        // placing the call to the user, which needs no call permission.
        findViewById(R.id.imgPhoneNo1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ds.getPhoneNo1().equals("")) {
                    // Prefixing "" to a String yields the same text, so phone is exactly the
                    // stored number; Uri.fromParts then builds a tel: URI with it as the encoded
                    // scheme-specific part.
                    String phone = "" + (ds.getPhoneNo1());
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(phoneIntent);
                }
            }
        });
        findViewById(R.id.imgPhoneNo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ds.getPhoneNo2().equals("")) {
                    String phone = "" + (ds.getPhoneNo2());
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(phoneIntent);
                }
            }
        });
        findViewById(R.id.imgPhoneNo3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ds.getPhoneNo3().equals("")) {
                    String phone = "" + (ds.getPhoneNo3());
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(phoneIntent);
                }
            }
        });
        findViewById(R.id.imgPhoneNo4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ds.getPhoneNo4().equals("")) {
                    String phone = "" + (ds.getPhoneNo4());
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(phoneIntent);
                }
            }
        });
        // The two mobile-number icons reuse the phone pattern, checking only for an empty string
        // before handing the number to the dialer.
        findViewById(R.id.imgMobileNo1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ds.getMobileNo1().equals("")) {
                    String phone = "" + (ds.getMobileNo1());
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(phoneIntent);
                }
            }
        });
        findViewById(R.id.imgMobileNo2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ds.getMobileNo2().equals("")) {
                    String phone = "" + (ds.getMobileNo2());
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                    startActivity(phoneIntent);
                }
            }
        });
        // Asks for the keyboard to stay hidden when the window opens; with every field disabled
        // there is nothing to type into.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    /**
     * Hides the soft keyboard using the window token of the focused view; when no view has focus
     * there is no token to pass, so it does nothing.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
