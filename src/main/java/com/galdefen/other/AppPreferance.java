/*
 * Stores and reads a small set of app settings in one private SharedPreferences file, with each
 * setting handled by a pair of static save and get methods under a fixed key. Every write opens an
 * editor, puts one value and commits it at once, so a later get sees it. When a key is absent,
 * each getter returns its own fixed default. resetAllData wipes every key in the file, after which
 * each getter falls back to its default. License update dates are kept per customer by appending
 * the customer id to the key.
 */
package com.galdefen.other;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferance {
    /**
     * Every method goes through this, so they all share one preferences file, and MODE_PRIVATE
     * limits it to this app.
     */
    public static SharedPreferences getPreferanse(Context context) {
        return context.getSharedPreferences("theroyalsoftware", Context.MODE_PRIVATE);
    }

    public static void resetAllData(Context mContext){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        // clear() drops every key in the file, including all per-customer license dates.
        mEditor.clear();
        mEditor.commit();
    }

    public static void saveCountryCode(Context mContext,String code){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        mEditor.putString("ccod",code);
        mEditor.commit();
    }
    public static String getCountryCode(Context mContext){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        // Falls back to "91" when no code has been saved.
        return mSharedPreferences.getString("ccod","91");
    }

    public static void saveMobileNumber(Context mContext,String mblnumber){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        mEditor.putString("mobilenumber",mblnumber);
        mEditor.commit();
    }
    public static String getMobileNumber(Context mContext){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        return mSharedPreferences.getString("mobilenumber","");
    }

    public static void setMobileNumberVerified(Context mContext,boolean status){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        // This key must match the spelling read in isMobileNumberVerified exactly, or the flag
        // always reads false.
        mEditor.putBoolean("isMobileVarified",status);
        mEditor.commit();
    }
    public static boolean isMobileNumberVerified(Context mContext){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        return mSharedPreferences.getBoolean("isMobileVarified",false);
    }

    public static void saveName(Context mContext,String name){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        // Stored under key "lastname", which getName reads back.
        mEditor.putString("lastname",name);
        mEditor.commit();
    }
    public static String getName(Context mContext){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        return mSharedPreferences.getString("lastname","");
    }

    public static void saveSynchronizationType(Context mContext,int i){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        mEditor.putInt("Synchronization",i);
        mEditor.commit();
    }
    public static int getSynchronizationType(Context mContext){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        // Returns -1 when nothing has been saved.
        return mSharedPreferences.getInt("Synchronization",-1);
    }

    public static void saveFontSize(Context mContext,int FontSize){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        mEditor.putInt("font",FontSize);
        mEditor.commit();
    }
    public static int getFontSize(Context mContext){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        return mSharedPreferences.getInt("font",1);
    }

    public static void saveLicenseUpdateDate(Context mContext, String CustId,String UpdateDate){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        // Key is the prefix plus the id, so id "42" gives "LicenseUpdateDate42". A null id
        // concatenates to "LicenseUpdateDatenull".
        mEditor.putString("LicenseUpdateDate"+CustId,UpdateDate);
        mEditor.commit();
    }
    public static String getLicenseUpdateDate(Context mContext,String CustId){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        // Empty string when no date is saved for that customer.
        String data = mSharedPreferences.getString("LicenseUpdateDate"+CustId,"");
        return data;
    }

    public static void saveWidth(Context mContext,String colwidth){
        SharedPreferences.Editor mEditor = getPreferanse(mContext).edit();
        mEditor.putString("colwidth",colwidth);
        mEditor.commit();
    }

    public static String getWidth(Context mContext){
        SharedPreferences mSharedPreferences = getPreferanse(mContext);
        // The width is kept as a string, and "1.0" is returned when it is unset.
        return mSharedPreferences.getString("colwidth","1.0");
    }

}
