/*
 * A six-digit numeric password field that notifies a listener once it is full. The length filter
 * stops input at six characters, and a text watcher calls the listener each time the text reaches
 * exactly six.
 */
package com.obmevia.smartpark.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：6 位数字，输满时把密码交给 IPasswordFullListener
 */
public class KeyWordView extends EditText {
    private static final int PASSWORD_LENGTH = 6;
    private IPasswordFullListener mPasswordFullListener;

    public KeyWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number-password variation shows a numeric keyboard and masks the digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The LengthFilter caps both typed and programmatically set text at six characters, so
        // afterTextChanged never sees more.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setHint("请输入6位支付密码");
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs on every change, so deleting a digit and typing another fires
                // full again with the new six digits. A single setText of six digits fires it too.
                // Nothing happens if no listener has been set.
                if (s.length() == PASSWORD_LENGTH && mPasswordFullListener != null) {
                    mPasswordFullListener.full(s.toString());
                }
            }
        });
    }

    /**
     * The listener can be set any time after construction; passing null turns the callback off.
     */
    public void setPasswordFullListener(IPasswordFullListener listener) {
        mPasswordFullListener = listener;
    }

    public interface IPasswordFullListener {
        /**
         * 6 位密码已输满
         */
        void full(String password);
    }
}
