// Stand-in for iFlytek speech SDK's ErrorCode (the SDK and its speech service are not served
// here): the codes the stand-in recognizer answers with.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** The microphone heard nothing (smartpark.speech unset). */
    public static final int ERROR_NO_SPEECH = 10001;

    private ErrorCode() {
    }
}
