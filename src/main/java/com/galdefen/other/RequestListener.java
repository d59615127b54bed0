package com.galdefen.other;

import cz.msebera.android.httpclient.Header;

public interface RequestListener {

    void onSuccess(int requestType, Header[] headers, byte[] responseBody);
}
