/*
 * Lets the user pick a destination by typing, by voice or from saved search history, then hands
 * the chosen name and coordinates back to the calling screen. Text in the search box drives
 * everything: each non-empty edit sends a Baidu suggestion request for the city from the intent,
 * and the filtered results fill the list under the box, while an empty box shows history instead.
 * Voice input runs through the iFlytek recognizer, with or without its dialog, and writes the
 * recognized text into that same box, which sets off a suggestion request in turn. Tapping a
 * history row or a suggestion stores it through DbHelper and finishes with result code 101.
 */
package com.obmevia.smartpark.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.HistoryAdapter;
import com.obmevia.smartpark.adapter.SearchParkAdapter;
import com.obmevia.smartpark.app.Constants;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.dao.DbHelper;
import com.obmevia.smartpark.dao.HistoryData;
import com.obmevia.smartpark.iflytek.JsonParser;
import com.obmevia.smartpark.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SearchParkActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Used as the page name for the FlowerCollector page start and end calls in onResume and
     * onPause.
     */
    private static String TAG = SearchParkActivity.class.getSimpleName();
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    @BindView(R.id.iv_speak)
    ImageView mIvSpeak;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    /**
     * Backing list shared with mHistoryAdapter, so clearing it in place is what empties the
     * visible history.
     */
    private List<HistoryData> mHistoryDatas;
    private HistoryAdapter mHistoryAdapter;
    private SuggestionSearch mSuggestionSearch;
    private String city;
    /**
     * Backing list of mSearchParkAdapter; the suggestion listener refills it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<SuggestionResult.SuggestionInfo> mSuggestionInfos;
    private SearchParkAdapter mSearchParkAdapter;
    /**
     * Initial query from the "text" extra; it may be null, which is why the box is given "" in
     * that case.
     */
    private String text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_park;
    }

    @Override
    protected void onViewCreated() {
        // Registers the app id with the iFlytek SDK; the recognizer and dialog are created later,
        // in initIflytek.
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
    }

    @Override
    protected void initEventAndData() {
        // initView runs first so the text watcher is attached when the preset text is set below,
        // and city is read before that set, so the first suggestion request already carries the
        // city.
        initView();
        initIflytek();
        city = getIntent().getStringExtra("city");
        text = getIntent().getStringExtra("text");
        mEdtSearch.setText(text == null ? "" : text);
        // An int extra "param1" equal to 1 starts voice input on its own after a one-second delay.
        if (getIntent().getIntExtra("param1", 0) == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been closed within that second.
                    if (!isFinishing()) {
                        startSpeak();
                    }
                }
            }, 1000);

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every path that closes the screen, including the back
        // button and finishToSearch.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @Override
    protected void onResume() {
        //移动数据统计分析
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(TAG);
        super.onResume();
    }


    @Override
    protected void onPause() {
        //移动数据统计分析
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时释放连接
        if (mIat != null) {
            // Destroys the global recognizer instance as well as mIat, then cancels and destroys
            // mIat itself.
            if (SpeechRecognizer.getRecognizer() != null) {
                SpeechRecognizer.getRecognizer().destroy();
            }
            mIat.cancel();
            mIat.destroy();
        }
        // mSuggestionSearch is created in initView, so this assumes initView has run.
        mSuggestionSearch.destroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the @AfterPermissionGranted method
        // carrying the same request code; for 10002, the code startSpeak uses, that method is
        // methodRequiresTwoPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @AfterPermissionGranted(10002)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
        }
    }

    /**
     * 讯飞语音初始化
     */

    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 听写结果内容
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Holds the "com.iflytek.setting" preferences that startSpeak and setParam read for the
     * dialog, translation, language, endpoint and punctuation options.
     */
    private SharedPreferences mSharedPreferences;
    // 引擎类型
    private String mEngineType = "cloud";
    // 是否进行翻译
    private boolean mTranslateEnable = false;

    /**
     * The recognizer and the dialog share mInitListener, so if either fails to initialise a toast
     * shows its error code.
     */
    private void initIflytek() {
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);

        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);
    }

    /**
     * A field initialiser, so it exists before initIflytek passes it to the SDK.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(mActivity, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void initView() {
        mHistoryDatas = DbHelper.getInstance().loadAllHistoryData();
        // With no history the clear label reads as empty and stops taking clicks.
        if (mHistoryDatas.size() ==0) {
            mTvClear.setText("无历史记录");
            mTvClear.setEnabled(false);
        }
        mHistoryAdapter = new HistoryAdapter(R.layout.item_search_park, mHistoryDatas);
        // With reverse layout the first list item is drawn at the bottom, so the last loaded entry
        // appears at the top.
        mRvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mRvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryData historyData = (HistoryData) adapter.getData().get(position);
                // Passes the tapped record back to addHistoryData before returning its key and
                // coordinates.
                DbHelper.getInstance().addHistoryData(historyData);
                finishToSearch(historyData.getKey(), historyData.getLatitude(), historyData.getLongitude());
            }
        });
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionInfos = new ArrayList<>();
        mSearchParkAdapter = new SearchParkAdapter(R.layout.item_search_park, mSuggestionInfos);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mSearchParkAdapter);
        mSearchParkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SuggestionResult.SuggestionInfo suggestionInfo = (SuggestionResult.SuggestionInfo) adapter.getData().get(position);
                // Builds a history record with a null first argument and the current time in
                // milliseconds; reading pt is possible because the suggestion listener only keeps
                // entries whose pt is non-null.
                DbHelper.getInstance().addHistoryData(new HistoryData(null, suggestionInfo.key, suggestionInfo.city, suggestionInfo.district, suggestionInfo.pt.latitude, suggestionInfo.pt.longitude, suggestionInfo.pt.latitudeE6, suggestionInfo.pt.longitudeE6, suggestionInfo.uid, suggestionInfo.tag, suggestionInfo.address, System.currentTimeMillis()));
                // Returns the suggestion's key and its decimal latitude and longitude, not the E6
                // values.
                finishToSearch(suggestionInfo.key,suggestionInfo.pt.latitude, suggestionInfo.pt.longitude);
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box shows history; otherwise every edit sends a new request, so typing
                // "ab" one letter at a time asks first for "a" and then for "ab".
                if (editable.length() == 0) {
                    mRvSearch.setVisibility(View.GONE);
                    mRvHistory.setVisibility(View.VISIBLE);
                } else {
                    mRvSearch.setVisibility(View.VISIBLE);
                    mRvHistory.setVisibility(View.GONE);
                    // The results come back asynchronously through listener, which replaces
                    // mSuggestionInfos.
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .keyword(editable.toString()).city(city));
                    // The adapter is given the current text along with the request.
                    mSearchParkAdapter.setKey(editable.toString());
                }
            }
        });
    }

    /**
     * Returns result code 101 with the extras "result", "latitude" and "longitude", then closes
     * through finish so the exit animation plays.
     */
    private void finishToSearch(String result,double latitude, double longitude) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        setResult(101, intent);
        finish();
    }

    @OnClick({R.id.back, R.id.iv_speak, R.id.tv_clear, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_speak:
                startSpeak();
                break;
            case R.id.tv_clear:
                // Clears the database first and then the shared list in place, so the adapter
                // redraws as empty.
                DbHelper.getInstance().clearHistoryData();
                mHistoryDatas.clear();
                mHistoryAdapter.notifyDataSetChanged();
                mTvClear.setText("无历史记录");
                break;
            case R.id.iv_delete:
                // Setting empty text fires the watcher, which hides suggestions and shows history
                // again.
                mEdtSearch.setText("");
                break;
        }
    }

    private void startSpeak() {
        // Only the audio permission set is checked; if it is missing, the else branch requests it
        // with code 10002 and nothing is recorded this time.
        String[] perms = Constants.PERMISSION_RECORD_AUDIO;
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 移动数据分析，收集开始听写事件
            FlowerCollector.onEvent(this, "iat_recognize");

            // Clears the box and the fragment map so that text from a previous session is not
            // joined onto the new one; the empty text also switches the view back to history.
            mEdtSearch.setText(null);
            mIatResults.clear();


            // Parameters are applied before either the dialog path or the direct path starts
            // listening.
            setParam();
            // The preference defaults to true, so the dialog is used unless it has been turned
            // off.
            boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
            if (isShowDialog) {
                // 显示听写对话框
                mIatDialog.setListener(mRecognizerDialogListener);
                mIatDialog.show();
                Toast.makeText(mActivity, getString(R.string.text_begin), Toast.LENGTH_SHORT).show();
                ((TextView) mIatDialog.getWindow().getDecorView().findViewWithTag("textlink")).setText("");

            } else {
                // 不显示听写对话框
                ret = mIat.startListening(mRecognizerListener);
                // The return code from startListening is kept in the field ret, and anything other
                // than SUCCESS only shows a toast.
                if (ret != ErrorCode.SUCCESS) {
                    Toast.makeText(mActivity, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, getString(R.string.text_begin), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Request code 10002 ties the grant callback to the @AfterPermissionGranted(10002)
            // method.
            EasyPermissions.requestPermissions(this, "智能停车场需要获取定位权限", 10002, Constants.PERMISSION_RECORD_AUDIO);
        }

    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // The translation setting is cached here, and both listeners check it to pick
        // printTransResult or printResult, so results follow the setting as it was when listening
        // started.
        mTranslateEnable = mSharedPreferences.getBoolean(this.getString(R.string.pref_key_translate), false);
        if (mTranslateEnable) {
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // Any value other than "en_us" counts as a Chinese accent; for example the default
        // "mandarin" gives language zh_cn with accent mandarin.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // Passed to the SDK as the string "false".
        mIat.setParameter("view_tips_plain", "false");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", mSharedPreferences.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "0"));

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Recorded audio is written as a wav file under msc on external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // isLast is not checked; each partial result is passed on as it arrives and updates the
        // box.
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            // With translation on, one specific error code adds a hint to check the translation
            // service; other errors show only the SDK description.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                Toast.makeText(mActivity, error.getPlainDescription(true) + "\n请确认是否已开通翻译功能", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Toast.makeText(mActivity, "开始说话", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SpeechError error) {
            // Unlike the dialog listener, errors outside the translation case are only logged, not
            // shown.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                Toast.makeText(mActivity, "\n请确认是否已开通翻译功能", Toast.LENGTH_SHORT).show();
            } else {
                LogUtil.e(error.getPlainDescription(true));
            }

        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Toast.makeText(mActivity, "结束说话", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Shows a toast on every volume callback while recording.
            Toast.makeText(mActivity, "当前正在说话，音量大小：" + volume, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
    /**
     * Last return code from startListening, checked in startSpeak.
     */
    int ret = 0; // 函数调用返回值

    /**
     * Each result chunk is stored under its "sn" field in an insertion-ordered map, and the box
     * shows every chunk joined in arrival order; for example sn 1 "停车" and sn 2 "场" give "停车场",
     * and a later chunk with the same sn replaces the old text in place.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        // Stays null if the JSON cannot be parsed, and the chunk is then stored under the null
        // key.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Writing the text fires the watcher, so a suggestion request goes out for the joined
        // text.
        mEdtSearch.setText(resultBuffer.toString());
        // Moves the cursor to the end of the recognized text.
        mEdtSearch.setSelection(mEdtSearch.length());
    }

    /**
     * Both the source and target text must be present; the combined text then goes into the box
     * and so also becomes a suggestion query.
     */
    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            Toast.makeText(mActivity, "解析结果失败，请确认是否已开通翻译功能。", Toast.LENGTH_SHORT).show();
        } else {
            mEdtSearch.setText("原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A null result leaves the current list untouched.
            if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                return;
            }
            List<SuggestionResult.SuggestionInfo> datas = suggestionResult.getAllSuggestions();
            // Keeps only suggestions with a non-empty city, a non-empty district and a point; for
            // example, of five returned with two lacking a district, three are shown.
            mSuggestionInfos.clear();
            for (int i = 0; i < datas.size(); i++) {
                if (!TextUtils.isEmpty(datas.get(i).city) && !TextUtils.isEmpty(datas.get(i).district) && datas.get(i).pt != null) {
                    mSuggestionInfos.add(datas.get(i));
                }
            }
            // The list was refilled in place, so a notify is enough for the adapter to redraw.
            mSearchParkAdapter.notifyDataSetChanged();
        }
    };
}
