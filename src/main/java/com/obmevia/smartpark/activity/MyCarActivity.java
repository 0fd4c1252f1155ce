/*
 * Shows the signed-in user's cars and lets them add, edit or delete one, or pick one for an
 * electronic card purchase. The "param1" extra sets the mode: "normal" for managing cars, "buyCar"
 * for choosing the car the purchase is bound to. initEventAndData reads the extras and builds the
 * adapter through initView, and initData fills that adapter from the server. onResume calls
 * initData each time the screen returns, so cars added or edited on other screens show up on
 * return. A delete goes from a confirmation dialog to a server request, and only then is the row
 * removed locally.
 */
package com.obmevia.smartpark.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.MyCarAdapter;
import com.obmevia.smartpark.bean.MyCarBean;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyCarActivity extends BaseActivity {

    @BindView(R.id.back)
    FrameLayout      mBack;
    @BindView(R.id.tv_title)
    TextView         mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView     mRecyclerView;
    @BindView(R.id.tv_add_car)
    RoundTextView    mTvAddCar;
    /**
     * Mode string from the "param1" extra; the title and the item-click action both branch on it.
     */
    private String   startType;
    /**
     * The amount, card id and card type are only used in "buyCar" mode, where they are passed on
     * unchanged to the payment screen.
     */
    private double   mAmount;
    private String   mElectronicCardId;
    private String   mCardType;
    private List<MyCarBean> mMyCarBeans;
    private MyCarAdapter    mMyCarAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initEventAndData() {
        startType = getIntent().getStringExtra("param1");
        // Bundle.getDouble returns 0.0 when "amount" is absent, so "normal" starts get 0.0 here.
        mAmount = getIntent().getExtras().getDouble("amount");
        mElectronicCardId = getIntent().getExtras().getString("electronicCardId");
        mCardType = getIntent().getExtras().getString("cardType");
        // Any mode other than the two handled here leaves the title unchanged, and item clicks
        // then do nothing.
        if ("normal".equals(startType)) {
            mTvTitle.setText("我的车辆");
        } else if ("buyCar".equals(startType)) {
            mTvTitle.setText("选择绑定车辆");
        }
        // initView must run before any initData response arrives, because the callbacks write into
        // mMyCarAdapter.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just the first, so the list is refetched
        // after the add-car or car-information screens close.
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish(), so it applies on every path that calls
        // finish, including the back button.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }

    @OnClick({R.id.back, R.id.tv_add_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add_car:
                // Opens the add-car screen in "normal" mode; the new car appears through the
                // onResume refresh, not through a result passed back.
                JudgeUtils.startAddCarActivity(MyCarActivity.this, "normal");
                break;
        }
    }


    private void initData() {
        // Token and user id come from preferences with a null default and are passed on unchecked.
        RequestUtils.getUserCar(PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid", null), new HttpCallBack<List<MyCarBean>>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, List<MyCarBean> myCarBeans) {
                        // An empty response empties the list, so after the last car is deleted
                        // elsewhere the empty view appears; a null response leaves it in place.
                        if(myCarBeans != null){
                            mMyCarAdapter.replaceData(myCarBeans);
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity,message);
                        // The server answers this when the user has no car left: an empty list.
                        if ("无绑定车辆!".equals(message))
                            mMyCarAdapter.replaceData(new ArrayList<MyCarBean>());
                    }
                });
    }

    private void initView() {
        // The adapter starts with an empty list; every later change goes through the adapter
        // (replaceData, remove) rather than through this field.
        mMyCarBeans = new ArrayList<>();
        mMyCarAdapter = new MyCarAdapter(R.layout.item_my_car, mMyCarBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity, 10, true));
        mRecyclerView.setAdapter(mMyCarAdapter);
        mMyCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In "normal" mode a tap opens the car's details; in "buyCar" mode only the car
                // number is forwarded, together with the purchase extras read in initEventAndData.
                if ("normal".equals(startType)) {
                    JudgeUtils.startCarInformationActivity(mActivity, (MyCarBean) adapter.getData().get(position));
                } else if ("buyCar".equals(startType)) {
                    JudgeUtils.startPayParkCardActivity(mActivity, ((MyCarBean) adapter.getData().get(position)).getCarNo(),mAmount,mElectronicCardId,mCardType);
                }
            }
        });
        // The two row icons: delete asks for confirmation first, and modify opens the same details
        // screen as a plain tap in "normal" mode.
        mMyCarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyCarBean myCarBean = (MyCarBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        showDeleteCar(position, myCarBean);
                        break;
                    case R.id.iv_modify:
                        JudgeUtils.startCarInformationActivity(mActivity, (MyCarBean) adapter.getData().get(position));
                        break;

                }
            }
        });
        // The adapter shows this view in place of rows whenever its data is empty, such as after
        // replaceData with an empty list.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) emptyView.findViewById(R.id.tv_nothing)).setText("尚未添加车辆");
        mMyCarAdapter.setEmptyView(emptyView);
    }


    /**
     * 删除车辆确认弹窗，已绑定电子卡的车辆会提示电子卡剩余天数及失效
     */
    private void showDeleteCar(int position, MyCarBean myCarBean) {
        // The OK button sends the delete and closes the dialog at once without waiting for the
        // reply. Cancel and the dialog's outer layout only close it. The text warns when the car
        // carries a paid card; for example, 12 remaining days puts "剩余12天" into the message.
        NiceDialog.init()
                .setLayoutId(R.layout.layout_common_notitle_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCar(position, myCarBean.getCarId());
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.lly_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        String content;
                        if(myCarBean.isIsPayCard()){
                            content = "该车辆已绑定电子卡（剩余"+ myCarBean.getCardResidueDay() +"天），删除车辆及其对应电子卡失效，是否删除？";
                        }else{
                            content = "确认删除该车辆？";
                        }
                        ((TextView)holder.getView(R.id.tv_text)).setText(content);

                    }
                })
                .setOutCancel(true)
                .setDimAmount(0.5f)
                .setMargin(50)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(getSupportFragmentManager());
    }

    /**
     * Sends the car id to the server; the local row changes only on success, and a failure just
     * shows the server's message.
     */
    private void deleteCar(int position, String carId) {
        RequestUtils.deleteCar(PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid", null),carId,new HttpCallBack<String>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        // Removes the row of the deleted car by its id, not by the position captured
                        // when the dialog opened, which a resume refresh may have moved since.
                        for (int i = 0; i < mMyCarAdapter.getData().size(); i++) {
                            if (carId.equals(mMyCarAdapter.getData().get(i).getCarId())) {
                                mMyCarAdapter.remove(i);
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                       AppUtil.showToast(mActivity,message);
                    }
                });
    }
}
