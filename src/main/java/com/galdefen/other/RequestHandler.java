/*
 * Sends GET requests through one shared asynchronous HTTP client obtained via getInstance;
 * makeRequest passes a successful response's status, headers and body to the caller's listener,
 * while a failure is only logged and the listener gets no call.
 */
package com.galdefen.other;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * GET requests to the web services; a success reaches the listener on the main thread
 */
public class RequestHandler {
    private static RequestHandler mInstance = null;
    private final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The synchronized modifier keeps two threads from each creating an instance on the first
     * call.
     */
    public static synchronized RequestHandler getInstance() {
        if (mInstance == null) {
            mInstance = new RequestHandler();
        }
        return mInstance;
    }

    public void makeRequest(String url, final RequestListener listener) {
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                listener.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("RequestHandler", "" + error);
            }
        });
    }
}
