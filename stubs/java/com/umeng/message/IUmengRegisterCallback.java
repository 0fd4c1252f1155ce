// Stand-in for Umeng push's IUmengRegisterCallback (the served 6.0.1 fails bytecode verification
// under Robolectric, needs Android-only native code, and the push service cannot be had here):
// the answer to PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
