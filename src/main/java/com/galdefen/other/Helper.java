/*
 * A shared utility singleton for a network check, long toasts and debug logging. getInstance
 * lazily creates one instance with double-checked locking on a volatile field, so concurrent first
 * calls build it only once. isNetworkAvailable shows a toast itself when offline.
 */
package com.galdefen.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class Helper {
    private static volatile Helper Instance = null;
    public static Helper getInstance() {
        // Reading the volatile field once into a local avoids a second volatile read on the fast
        // path.
        Helper localInstance = Instance;
        if (localInstance == null) {
            synchronized (Helper.class) {
                // Re-checks inside the lock, since another thread may have created the instance
                // while this one waited.
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new Helper();
                }
            }
        }
        return localInstance;
    }
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        Boolean ans=activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if(!ans)
            customToast(context, "No Netwoek!!");
        return ans;
    }
    public void customToast(Context context, String string){
        // Prepending "" turns a null message into the text "null" instead of failing.
        Toast.makeText(context, ""+string, Toast.LENGTH_LONG).show();
    }
    public void customLog(String logid,String msg){
        // The tag is a fixed prefix joined with logid.
        Log.d("OMSHANTI"+logid,msg);
    }
}
