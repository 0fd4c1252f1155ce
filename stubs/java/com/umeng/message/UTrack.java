// Stand-in for Umeng push's UTrack (the served 6.0.1 fails bytecode verification under
// Robolectric, needs Android-only native code, and the push service cannot be had here): holds
// the callback type that answers alias requests.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private UTrack() {
    }
}
