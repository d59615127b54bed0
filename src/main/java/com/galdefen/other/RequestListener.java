/*
 * Callback for a finished HTTP request, given the status code, headers and raw body bytes.
 */
package com.galdefen.other;

import cz.msebera.android.httpclient.Header;

public interface RequestListener {

    void onSuccess(int statusCode, Header[] headers, byte[] responseBody);
}
