// Stand-in for iFlytek speech SDK's SpeechUtility (the SDK is not served here): the SDK's start
// with the app id. The stand-in recognizer needs no account, so there is nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
