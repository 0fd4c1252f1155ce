// Stand-in for iFlytek speech SDK's RecognizerDialog (the SDK is not served here): a real dialog
// saying "请说话", with a TextView tagged "textlink" under it. On show() it listens through a
// SpeechRecognizer (which hears smartpark.speech), hands the result or the error to the
// RecognizerDialogListener and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {

    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView prompt = new TextView(context);
        // A fixed text prompt replaces the SDK's listening view, which reacts to the volume;
        // onVolumeChanged is ignored here.
        prompt.setText("请说话");
        content.addView(prompt);
        TextView link = new TextView(context);
        link.setTag("textlink");
        content.addView(link);
        setContentView(content);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onError(SpeechError error) {
                if (listener != null) {
                    listener.onError(error);
                }
                dismiss();
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                if (listener != null) {
                    listener.onResult(results, isLast);
                }
                if (isLast) {
                    dismiss();
                }
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    public void dismiss() {
        recognizer.cancel();
        super.dismiss();
    }
}
