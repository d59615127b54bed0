package com.galdefen.other;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Field of the verification code sent by SMS
 */
public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getOTP() {
        return getText().toString();
    }
}
