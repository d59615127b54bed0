/*
 * Verifies a one-time code the user types against the code passed in the fragment arguments; on a
 * match it stores the phone details, reports them to the server and closes the activity.
 * onCreateView reads the expected code, mobile number and country code from the arguments. onClick
 * either re-sends the code by SMS through serverForOTP or checks the entry and calls
 * serverSaveProfile. Both server methods share one progress dialog, shown before the request and
 * dismissed in the success callback. Pressing back asks for confirmation before swapping in
 * FragmentConfomeMobile so another number can be entered.
 */
package com.galdefen.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdefen.R;
import com.galdefen.app.Constant;
import com.galdefen.other.AppPreferance;
import com.galdefen.other.Helper;
import com.galdefen.other.OtpView;
import com.galdefen.other.RequestHandler;
import com.galdefen.other.RequestListener;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class FragmentOTPConformation extends Fragment implements View.OnClickListener{
    Button btnSubmit;
    private ProgressDialog pDialog;
    OtpView otpView;
    TextView txtResendOTP;
    /**
     * The expected code; it keeps this default when there are no arguments or the "uniquecode" key
     * is absent.
     */
    int uniquecode = 3728289;
    String mobileno = "",countrycode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.feagment_otp_conform, parent, false);
        // Created once here so both server methods show and dismiss the same dialog instance.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        controlInitialization(rootView);
        otpView = rootView.findViewById(R.id.otp_view);
        txtResendOTP = rootView.findViewById(R.id.txtResendOTP);
        txtResendOTP.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments the mobile number and country code stay empty strings, so a resend or
        // save sends an empty number.
        if(bundle!=null){
            uniquecode = bundle.getInt("uniquecode", 3728289);
            mobileno = bundle.getString("mobileno", "");
            countrycode = bundle.getString("countrycode", "");
        }
        return rootView;
    }

    private void controlInitialization(View rootView) {
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.txtResendOTP:
                // The country code is joined to the number with no separator, e.g. "91" and
                // "9876543210" give "&mobileNos=919876543210".
                String mob = "&mobileNos=" + countrycode + mobileno;
                String message = "&message=" + uniquecode + " Is Your Full Customize Billing Software Report Verification Code";
                // Only spaces in the message are percent-encoded; both parameters are appended
                // directly to the gateway base URL.
                serverForOTP(Constant.SMSGETWAY + mob + message.replace(" ", "%20"));
                break;
            case R.id.btnSubmit:
                String tempPasscode = otpView.getOTP();
                // Compares the typed text with the decimal string of the code, so an entry with
                // extra spaces or leading zeros does not match.
                if(tempPasscode.equals(""+uniquecode)){
                    // Preferences are written before the server call, so they keep the number even
                    // if that request never succeeds.
                    AppPreferance.saveCountryCode(getActivity(),countrycode);
                    AppPreferance.saveMobileNumber(getActivity(), mobileno);
                    String mobs = "&umob=" + countrycode+mobileno;
                    // The ANDROID_ID value is sent under the imeino parameter as the device
                    // identifier.
                    String android_id = Settings.Secure.getString(getContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    String imei = "&imeino=" + android_id;
                    serverSaveProfile(Constant.UPDATEPROFILE + mobs + imei);
                }
                else{
                    Toast.makeText(getActivity(), "Your OTP Code is Invalid.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; otherwise the
        // back-key listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled; returning true consumes it so the
                // activity does not also act on back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage("Are you sure you want change mobile number this?");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            FragmentConfomeMobile fragmentConfomeMobile = new FragmentConfomeMobile();
                            // Replacing the fragment removes this one, so the entered code and the
                            // stored arguments are discarded.
                            fragmentTransaction.replace(R.id.fragment, fragmentConfomeMobile);
                            fragmentTransaction.commit();
                        }
                    });
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    public void serverForOTP(String URL) {
        if (URL != "") {
            // The URL carries the verification code, so it is not logged
            Helper.getInstance().customLog("Login", "Sending OTP request");
            // With no network nothing is sent and the user gets no message.
            if (Helper.getInstance().isNetworkAvailable(getActivity())) {
                pDialog.show();
                RequestHandler handler = RequestHandler.getInstance();
                handler.makeRequest(URL, new RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        pDialog.dismiss();
                        // The only reaction to a reply is a toast when the JSON "response" field
                        // equals "Unauthorized"; any other content is ignored and parse errors are
                        // only logged.
                        if (response.toString() != "") {
                            try {
                                String jsonResponse = new String(response, "UTF-8");
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                if (jsonObject.get("response").equals("Unauthorized")) {
                                    Toast.makeText(getActivity(), "Error try again", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.d("Error ",""+e.getMessage());
                            }


                        }
                    }
                });
            }
        }
    }

    public void serverSaveProfile(String URL) {
        if (URL != "") {
            // Unlike serverForOTP, the full URL, including the number and device id, is passed to
            // the log here.
            Helper.getInstance().customLog("Login", URL);
            if (Helper.getInstance().isNetworkAvailable(getActivity())) {
                pDialog.show();
                RequestHandler handler = RequestHandler.getInstance();
                handler.makeRequest(URL, new RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        pDialog.dismiss();
                        // The number is marked verified only after a successful reply, and then
                        // the hosting activity is finished.
                        AppPreferance.setMobileNumberVerified(getActivity(),true);
                        getActivity().finish();
                    }
                });
            }
        }
    }
}
