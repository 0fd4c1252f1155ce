// Stand-in for iFlytek speech SDK's RecognizerResult (the SDK is not served here): one piece of
// recognized speech as JSON: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"words"}]}]}.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
