/*
 * Loads the electronic parking card plans from the server and lets the user pick one before moving
 * to the next screen. initData requests the card list. Each month, season or year card it
 * recognises fills slot 0, 1 or 2 of three parallel arrays and makes that plan's two rows visible.
 * chooseCard copies one slot into the current-selection fields and sets the three plan icons'
 * enabled states. Confirm passes the current selection on, but only after a card type has been
 * chosen.
 */
package com.obmevia.smartpark.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundRelativeLayout;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.bean.ElectronicCard;
import com.obmevia.smartpark.common.base.BaseActivity;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.enums.CardTypeEnum;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 购买停车卡
 */
public class BuyParkCardActivity extends BaseActivity {

    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_month)
    ImageView mIvMonth;
    @BindView(R.id.tv_month_money)
    TextView mTvMonthMoney;
    @BindView(R.id.iv_season)
    ImageView mIvSeason;
    @BindView(R.id.tv_season_money)
    TextView mTvSeasonMoney;
    @BindView(R.id.iv_year)
    ImageView mIvYear;
    @BindView(R.id.tv_year_money)
    TextView mTvYearMoney;
    @BindView(R.id.rly_month2)
    RoundRelativeLayout mRlyMonth2;
    @BindView(R.id.rly_quarter2)
    RoundRelativeLayout mRlyQuarter2;
    @BindView(R.id.rly_year2)
    RoundRelativeLayout mRlyYear2;
    @BindView(R.id.rly_month)
    RoundRelativeLayout mRlyMonth;
    @BindView(R.id.rly_quarter)
    RoundRelativeLayout mRlyQuarter;
    @BindView(R.id.rly_year)
    RoundRelativeLayout mRlyYear;

    /**
     * The three arrays are parallel and indexed by slot. A slot the server response never fills
     * keeps a null type, a null id and an amount of 0.0.
     */
    private String[] mCardTypes = new String[3]; //0 月卡  1 season卡 2 年卡
    private double[] mAmounts = new double[3]; //0 月卡  1 season卡 2 年卡
    private String[] mElectronicCardIds = new String[3]; //0 月卡  1 season卡 2 年卡

    /**
     * These hold the current selection, copied from one slot by chooseCard. A null or empty
     * mCardType means no usable plan has been chosen yet.
     */
    private String mCardType;
    private double mAmount;
    private String mElectronicCardId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_parkcard;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("购买电子停车卡");
    }

    @Override
    protected void initEventAndData() {
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation to every close that goes through finish, including the back
        // button handled below.
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_left_out);
    }


    /**
     * Each plan has two clickable layouts, the plain one and the "2" variant, and both select the
     * same slot.
     */
    @OnClick({R.id.back, R.id.rly_month, R.id.rly_quarter, R.id.rly_year, R.id
            .rly_quarter2, R.id.rly_month2, R.id.rly_year2, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rly_month:
            case R.id.rly_month2:
                chooseCard(0);
                break;
            case R.id.rly_quarter:
            case R.id.rly_quarter2:
                chooseCard(1);
                break;
            case R.id.rly_year:
            case R.id.rly_year2:
                chooseCard(2);
                break;
            case R.id.tv_confirm:
                // TextUtils.isEmpty catches both null and "". For example, if the server returns
                // only a year card, nothing is preselected and mCardType stays null until the year
                // row is tapped.
                if (TextUtils.isEmpty(mCardType)) {
                    AppUtil.showToast(mActivity, "请先选择购买的电子卡类型");
                    break;
                }
                // Passes the amount, id and type from the last chooseCard call.
                JudgeUtils.startMyCarActivity(mActivity, "buyCar", mAmount, mElectronicCardId,
                        mCardType);
                break;
        }
    }

    private void initData() {
        RequestUtils.getAllElectronicCard(new HttpCallBack<List<ElectronicCard>>(mActivity) {
            @Override
            protected void onSuccess(Call call, Response response, List<ElectronicCard>
                    electronicCards) {
                // A null or empty list leaves every row as the layout set it and nothing selected.
                if (electronicCards != null && electronicCards.size() > 0) {
                    for (ElectronicCard electronicCard : electronicCards) {
                        if (CardTypeEnum.MONTH_CARD.toString().equals(electronicCard.getName())) {
                            mRlyMonth.setVisibility(View.VISIBLE);
                            mRlyMonth2.setVisibility(View.VISIBLE);
                            mAmounts[0] = electronicCard.getAmount();
                            mElectronicCardIds[0] = electronicCard.getElectronicCardId();
                            mCardTypes[0] = CardTypeEnum.MONTH_CARD.toString();
                            // The price is a double concatenated into text, so an amount of 30
                            // shows as "￥30.0元".
                            mTvMonthMoney.setText("￥" + electronicCard.getAmount() + "元");
                            // The month card is the only plan selected automatically, and it reads
                            // slot 0 just after it is filled. If the list holds another month
                            // entry later, that entry overwrites the slot and is selected instead.
                            chooseCard(0);
                        } else if (CardTypeEnum.SEASON_CARD.toString().equals
                                (electronicCard.getName())) {
                            mRlyQuarter.setVisibility(View.VISIBLE);
                            mRlyQuarter2.setVisibility(View.VISIBLE);
                            mAmounts[1] = electronicCard.getAmount();
                            mElectronicCardIds[1] = electronicCard.getElectronicCardId();
                            mCardTypes[1] = CardTypeEnum.SEASON_CARD.toString();
                            // Season and year cards only fill their slot and show their rows. They
                            // are never preselected.
                            mTvSeasonMoney.setText("￥" + electronicCard.getAmount() + "元");

                        } else if (CardTypeEnum.YEAR_CARD.toString().equals(electronicCard
                                .getName())) {
                            mRlyYear.setVisibility(View.VISIBLE);
                            mRlyYear2.setVisibility(View.VISIBLE);
                            mAmounts[2] = electronicCard.getAmount();
                            mElectronicCardIds[2] = electronicCard.getElectronicCardId();
                            mCardTypes[2] = CardTypeEnum.YEAR_CARD.toString();
                            mTvYearMoney.setText("￥" + electronicCard.getAmount() + "元");
                        }
                    }
                }
            }

            // A failed request shows its message; the card rows stay in their layout state and
            // confirm keeps showing the prompt.
            @Override
            protected void onEror(Call call, int errorNo, String msg) {
                AppUtil.showToast(mActivity, msg);
            }
        });
    }

    /**
     * After each call, the chosen plan's icon is the only one of the three that is disabled. The
     * selection fields are copied even when the slot is unfilled, which leaves mCardType null so
     * confirm still blocks. Any type other than 0, 1 or 2 changes nothing.
     */
    private void chooseCard(int type) {
        switch (type) {
            case 0:
                mAmount = mAmounts[0];
                mElectronicCardId = mElectronicCardIds[0];
                mCardType = mCardTypes[0];
                mIvMonth.setEnabled(false);
                mIvSeason.setEnabled(true);
                mIvYear.setEnabled(true);

                break;
            case 1:
                mAmount = mAmounts[1];
                mElectronicCardId = mElectronicCardIds[1];
                mCardType = mCardTypes[1];
                mIvMonth.setEnabled(true);
                mIvSeason.setEnabled(false);
                mIvYear.setEnabled(true);
                break;
            case 2:
                mAmount = mAmounts[2];
                mElectronicCardId = mElectronicCardIds[2];
                mCardType = mCardTypes[2];
                mIvMonth.setEnabled(true);
                mIvSeason.setEnabled(true);
                mIvYear.setEnabled(false);
                break;
        }

    }
}
