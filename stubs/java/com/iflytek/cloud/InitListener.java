// Stand-in for iFlytek speech SDK's InitListener (the SDK is not served here): told the result
// code once a recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
