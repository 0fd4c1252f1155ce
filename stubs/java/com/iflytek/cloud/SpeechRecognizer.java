// Stand-in for iFlytek speech SDK's SpeechRecognizer (the SDK and its speech service are not
// served here; it stands for the microphone and the recognizer). startListening "hears" the words
// in the system property smartpark.speech and answers on the main thread: begin, end, then one
// result flagged as the last, in the recognizer's JSON form. With the property unset it answers
// onError with ErrorCode.ERROR_NO_SPEECH. The recognizer has no settings to tune, so
// setParameter accepts and drops them.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {

    private static SpeechRecognizer recognizer;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** The recognizer created last, or null once it is destroyed. */
    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String words = System.getProperty("smartpark.speech");
                if (words == null) {
                    listener.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "没有听到说话"));
                    return;
                }
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(toJson(words)), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    private static String toJson(String words) {
        try {
            JSONObject word = new JSONObject().put("w", words);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancel();
        if (recognizer == this) {
            recognizer = null;
        }
    }
}
