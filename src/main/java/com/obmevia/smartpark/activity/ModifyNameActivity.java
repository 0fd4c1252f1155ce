/*
 * Edits the user's display name. The field is prefilled from the cached "userName" preference, and
 * confirm sends the trimmed text to the server through updateUserInfo. The new name is written
 * back to preferences and the screen closed only after the server accepts it, so a failed request
 * leaves the cache unchanged.
 */
package com.obmevia.smartpark.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyNameActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_name)
    EditText mEdtName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mTvTitle.setText("姓名修改");
    }

    @Override
    protected void initEventAndData() {
        mEdtName.setText(PreferencesHelper.find("userName", null));
        // Puts the cursor at the end of the prefilled name; with no saved name the length is 0 and
        // the cursor sits at the start.
        mEdtName.setSelection(mEdtName.getText().toString().length());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }


    @OnClick({R.id.back,R.id.iv_delete, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_delete:
                // Clears the field only; nothing is sent until confirm.
                mEdtName.setText("");
                break;
            case R.id.tv_confirm:
                changeInfo(mEdtName.getText().toString().trim());
                break;
        }
    }

    /**
     * 修改信息
     */
    private void changeInfo(final String userName) {
        // Blank input (already trimmed by the caller) stops here with a toast and no request.
        if (!CheckUtils.isAvailable(userName)) {
            AppUtil.showToast("请输入名字");
            return;
        }

        // Only the name argument carries a value; every other profile argument is null.
        RequestUtils.updateUserInfo(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                null, null, userName,
                null, null, null, null,
                new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        AppUtil.showToast(mActivity, "修改成功");
                        // The cache is updated only on success, so the next visit prefills
                        // whatever the server last accepted.
                        PreferencesHelper.save("userName",userName);
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity, message);
                    }
                });
    }
}
