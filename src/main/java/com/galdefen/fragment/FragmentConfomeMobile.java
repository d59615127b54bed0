/*
 * Verifies the user's mobile number in up to two network steps. A tap on the verify button checks
 * the number and country code, saves both, and asks the registration endpoint for the record tied
 * to that number. If the record's IMEINo equals this device's ANDROID_ID, the number is marked
 * verified and the activity closes. Otherwise the six-digit code made when the view was built is
 * sent by SMS through the gateway. On a gateway reply other than "Unauthorized", the code, number
 * and country code are passed to FragmentOTPConformation.
 */
package com.galdefen.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdefen.R;
import com.galdefen.app.Constant;
import com.galdefen.other.AppPreferance;
import com.galdefen.other.Helper;
import com.galdefen.other.RequestHandler;
import com.galdefen.other.RequestListener;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentConfomeMobile extends Fragment implements View.OnClickListener {

    Button btnVerifiMobile;
    EditText editMobileNumber,editCountryCode;
    private ProgressDialog pDialog;
    /**
     * Overwritten with a fresh random code in controlInitialization before any request can be
     * sent, so each creation of the view has its own code.
     */
    private int otpCode=886622;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feagment_conform_mobile, container, false);
        controlInitialization(rootView);
        return rootView;
    }

    private void controlInitialization(View rootView)
    {
        Random random=new SecureRandom();
        // nextInt(900000) returns 0 to 899999, so the code runs from 100000 to 999999 and always
        // has six digits.
        otpCode=100000+random.nextInt(900000);
          btnVerifiMobile=rootView.findViewById(R.id.btnVerifiMobile);
          editMobileNumber=rootView.findViewById(R.id.editMobileNumber);
          editCountryCode=rootView.findViewById(R.id.editCountryCode);
        editMobileNumber.setOnClickListener(this);
        btnVerifiMobile.setOnClickListener(this);
        editMobileNumber.setText(AppPreferance.getMobileNumber(getActivity()));
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnVerifiMobile:
                // The number must be 6 to 13 characters, counted but not checked for digits, and
                // the country code more than one character. isValidMobile flags the number field
                // itself, and the else branch checks the country code on its own, so one tap can
                // flag both fields.
                if(isValidMobile(editMobileNumber.getText().toString())&&editCountryCode.length()>1)
                {
                    String mob=editCountryCode.getText()+editMobileNumber.getText().toString();
                    // Saved before the server answers, so a number that then fails verification
                    // stays stored.
                    AppPreferance.saveMobileNumber(getActivity(),editMobileNumber.getText().toString());
                    AppPreferance.saveCountryCode(getActivity(),editCountryCode.getText().toString());
                    // PRIMARYURL already carries a query string, hence the leading ampersand. The
                    // country code and number are joined with nothing between them and sent as
                    // umob.
                    String tempMobile="&umob="+mob;
                    serverRequest(Constant.PRIMARYURL+tempMobile);

                }
                else
                {
                    if(editCountryCode.length()<=1)
                        editCountryCode.setError("Not valid country code");
                }
               break;

        }
    }
    private boolean isValidMobile(String phone) {
        boolean check;
        if (phone.length() < 6 || phone.length() > 13 ) {
            check = false;
            editMobileNumber.setError("Not Valid Number");
        } else {
            check = true;
        }
        return check;
    }

    public void serverRequest(String URL) {
        if (URL != "") {
            Helper.getInstance().customLog("Login", URL);
            // Without a network connection nothing is sent and the dialog is not shown.
            if (Helper.getInstance().isNetworkAvailable(getActivity())) {
                pDialog.show();
                RequestHandler rh = RequestHandler.getInstance();
                rh.makeRequest(URL, new RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        // Dismissed first, so the dialog closes whatever the body turns out to be.
                        pDialog.dismiss();
                        Helper.getInstance().customLog("Res ", "Data" + response.toString());

                        if (response.toString() != "") {
                            try {
                                // The UTF-8 text is compared with the exact phrase "Data No Found"
                                // before any JSON parsing is tried.
                                String decoded = new String(response, "UTF-8");
                                if(decoded.equals("Data No Found"))
                                {
                                    editMobileNumber.setError("You are not registered User plz Check Your Mobile Number");
                                }
                                else {
                                    String IMEINo = "";
                                    // Otherwise the body must be an object with a data array. A
                                    // parse error or missing field goes to the catch below and
                                    // shows the same not-registered message.
                                    JSONObject jsonObjectData = new JSONObject(decoded);
                                    JSONArray jsonArray = jsonObjectData.getJSONArray("data");
                                    // only the first record is used
                                    if (jsonArray.length() > 0) {
                                        JSONObject record = jsonArray.getJSONObject(0);
                                        IMEINo = record.getString("IMEINo");
                                    }
                                    String android_id = Settings.Secure.getString(getContext().getContentResolver(),
                                            Settings.Secure.ANDROID_ID);
                                    Log.d("DeviceID", "" + android_id);
                                    Log.d("SeviceID", "" + IMEINo);

                                    // A match means the registered device record equals this
                                    // device. No SMS code is needed: the verified flag is set, the
                                    // values are saved again, and the hosting activity finishes.
                                    if (android_id.equals(IMEINo)) {
                                        AppPreferance.setMobileNumberVerified(getActivity(), true);
                                        AppPreferance.saveCountryCode(getActivity(), editCountryCode.getText().toString());
                                        AppPreferance.saveMobileNumber(getActivity(), editMobileNumber.getText().toString());
                                        getActivity().finish();
                                    } else {
                                        // The gateway URL also has a query string, so message and
                                        // mobileNos are appended with ampersands. Spaces become
                                        // %20, the only escaping done before the second request.
                                        String mob = "&mobileNos=" + editCountryCode.getText() + editMobileNumber.getText().toString();
                                        String message = "&message=" + otpCode + " Is Your Full Customize Billing Software Report Verification Code";
                                        String URL = Constant.SMSGETWAY + message + mob;
                                        String uri=URL.replace(" ", "%20");
                                        serverForOTP(uri);
                                    }
                                }

                            } catch (Exception e) {
                                editMobileNumber.setError("You are not registered User plz Check Your Mobile Number");
                            }
                        }
                    }
                });
            }
        }
    }



    /**
     * Request call for OTP on server
     * @param URL Append Request
     */
    public void serverForOTP(String URL) {
        if (URL != "") {
            if (Helper.getInstance().isNetworkAvailable(getActivity())) {
                pDialog.show();
                RequestHandler rh = RequestHandler.getInstance();
                rh.makeRequest(URL, new RequestListener() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        pDialog.dismiss();
                        if (response.toString() != "") {
                            try {
                                String decoded = new String(response, "UTF-8");
                                // The gateway must reply with JSON holding a response field.
                                // "Unauthorized" shows a retry toast and stays here; any other
                                // value moves on to code entry.
                                JSONObject objFromServer = new JSONObject(decoded);
                                String res = objFromServer.get("response").toString();
                                if (res.equals("Unauthorized")) {
                                    Toast.makeText(getActivity(), "Error try again", Toast.LENGTH_SHORT).show();
                                } else {

                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    FragmentOTPConformation fragmentOTPConformation = new FragmentOTPConformation();
                                    Bundle bundle = new Bundle();
                                    // The code just sent travels to the next fragment as the int
                                    // uniquecode, together with the number and country code as
                                    // typed.
                                    bundle.putInt("uniquecode", otpCode);
                                    bundle.putString("mobileno", editMobileNumber.getText().toString());
                                    bundle.putString("countrycode", editCountryCode.getText().toString());

                                    fragmentOTPConformation.setArguments(bundle);
                                    // replace swaps the fragment in the R.id.fragment container.
                                    // Because nothing is added to the back stack, pressing back
                                    // does not return to this screen.
                                    fragmentTransaction.replace(R.id.fragment, fragmentOTPConformation);
                                    fragmentTransaction.commit();
                                }
                            } catch (Exception e) {
                                // Errors here are only logged; the user sees no message and stays
                                // on this screen.
                                Log.d("Error ", "" + e.getMessage());
                            }
                        }
                    }
                });
            }
        }
    }


}
