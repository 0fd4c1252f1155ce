/*
 * Wraps a shared title bar layout so an activity or fragment can set its title, its left and right
 * slots and its background through one object. init looks up the bar's views through
 * BasicDelegate's findViewById and installs a default left-area click that finishes the hosting
 * activity; every setter dereferences the fields init fills. Each side slot switches between an
 * image view and a text view: the drawable setters show the image and hide the text, and the text
 * setters do the reverse. The centre switches between title text and title image in the same way.
 */
package com.obmevia.smartpark.common.delegate;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.common.base.AbstractSimpleActivity;
import com.obmevia.smartpark.common.base.AbstractSimpleFragment;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.CheckUtils;

/**
 * 自定义导航栏
 */
public class TitleDelegate extends BasicDelegate {
    private View mTitleBarLayout;
    private ImageView mLeftBtn;
    private TextView mTitleShow;
    private ImageView titleImg;
    private ImageView mRightBtn;
    private TextView mRightText;
    private TextView mLeftText;
    /**
     * Looked up from the same R.id.left_layout as left_layout, so both fields hold one view, and a
     * listener set through either replaces the other's.
     */
    private LinearLayout mllytLeftLayout;
    private LinearLayout left_layout;
    private RelativeLayout right_layout;
    private LinearLayout left_loc;


    public TitleDelegate(AbstractSimpleActivity activity) {
        super(activity);
    }

    public TitleDelegate(AbstractSimpleFragment fragment) {
        super(fragment);
    }

    /**
     * Fills every view field except left_loc, then gives the left area a click that closes the
     * screen, whichever constructor built the delegate.
     */
    @Override
    protected void init() {
        mTitleBarLayout = findViewById(R.id.comment_title_bar_layout);
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mllytLeftLayout = (LinearLayout) findViewById(R.id.left_layout);
        mLeftText = (TextView) findViewById(R.id.left_text);
        mTitleShow = (TextView) findViewById(R.id.title_show);
        titleImg = (ImageView) findViewById(R.id.title_img);
        mRightBtn = (ImageView) findViewById(R.id.right_btn);
        mRightText = (TextView) findViewById(R.id.right_text);
        left_layout = (LinearLayout) findViewById(R.id.left_layout);
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);




        // A fragment cannot finish itself, so in fragment mode the activity hosting the fragment
        // is finished instead.
        View.OnClickListener leftOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActivity()) {
                    getActivity().finish();
                } else {
                    getFragment().getActivity().finish();
                }
            }
        };
        // setLeftOnClick later sets a listener on the same view through left_layout, which
        // replaces this finish-on-click behaviour.
        mllytLeftLayout.setOnClickListener(leftOnClickListener);
    }

    /**
     * The string is ARGB: alpha 0x50 (80 of 255) over white, so the bar becomes semi-transparent
     * white.
     */
    public void setBackgroundTrsan() {
        mTitleBarLayout.setBackgroundColor(Color.parseColor("#50ffffff"));
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat against getActivity();
     * setBackgroundColor below takes an already resolved ARGB int instead.
     */
    public void setBackground(@ColorRes int colorId) {
        mTitleBarLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), colorId));
    }

    public void setBackgroundColor(int color) {
        mTitleBarLayout.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        mTitleShow.setTextColor(color);
    }

    /**
     * Resolves the string resource, then goes through the same availability check as the String
     * overload.
     */
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        // When CheckUtils.isAvailable rejects the text, nothing changes, so this cannot blank the
        // title or switch back from an image title.
        if (CheckUtils.isAvailable(text)) {
            mTitleShow.setText(text);
            mTitleShow.setVisibility(View.VISIBLE);
            titleImg.setVisibility(View.GONE);
        }
    }

    /**
     * The three setTitleImg overloads hide the title text and show the image view; they differ
     * only in where the image comes from.
     */
    public void setTitleImg(@DrawableRes int titleId) {
        mTitleShow.setVisibility(View.GONE);
        titleImg.setVisibility(View.VISIBLE);
        titleImg.setImageResource(titleId);
    }

    public void setTitleImg(Drawable drawable) {
        mTitleShow.setVisibility(View.GONE);
        titleImg.setVisibility(View.VISIBLE);
        titleImg.setImageDrawable(drawable);
    }

    public void setTitleImg(String imgUrl) {
        mTitleShow.setVisibility(View.GONE);
        titleImg.setVisibility(View.VISIBLE);
        titleImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the URL asynchronously and fills titleImg when the load completes, tied to
        // getActivity().
        Glide.with(getActivity()).load(imgUrl).into(titleImg);
    }

    public void hideTitle() {
        // INVISIBLE keeps the title's space in the layout, and titleImg is left as it is.
        mTitleShow.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows both the right button and the right text at once, unlike setRightText and
     * setRightDrawable, which each hide the other view.
     */
    public void ShowRightView() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
    }

    public void hideLeftView() {
        // GONE removes the whole left area from layout, while hideLeftBtn below only makes the
        // icon INVISIBLE and keeps its space.
        left_layout.setVisibility(View.GONE);
    }
    public void hideLeftBtn() {
        mLeftBtn.setVisibility(View.INVISIBLE);
    }
    public void hideRightBtn(){
        mRightBtn.setVisibility(View.INVISIBLE);
    }
    public void hideRightView(){
        right_layout.setVisibility(View.GONE);
    }

    public void setLeftDrawable(@DrawableRes int leftIconId) {
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mLeftBtn.setImageResource(leftIconId);
    }

    public void setLeftDrawable(Drawable leftIcon) {
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mLeftBtn.setImageDrawable(leftIcon);
    }

    /**
     * Fixes the icon at 40 x 40 dp with new LinearLayout params, and changes neither mLeftBtn's
     * nor mLeftText's visibility.
     */
    public void setLeftDrawableUrl(String url) {
        mLeftBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mLeftBtn.setLayoutParams(new LinearLayout.LayoutParams(AppUtil.dip2px(40.0), AppUtil.dip2px(40.0)));
        Glide.with(getActivity()).load(url).into(mLeftBtn);
    }

    /**
     * 设置标题点击事件
     *
     * @param onClickListener
     */
    public void setCenterTitleOnClick(View.OnClickListener onClickListener) {
        mTitleShow.setOnClickListener(onClickListener);
    }

    /**
     * 设置左侧点击事件
     *
     * @param onClickListener
     */
    public void setLeftOnClick(View.OnClickListener onClickListener) {
        // Applied to the layout and the button so that a tap on either runs the listener; this
        // also replaces the default finish listener from init.
        left_layout.setOnClickListener(onClickListener);
        mLeftBtn.setOnClickListener(onClickListener);
        // left_loc is never looked up in init()
        if (left_loc != null) {
            left_loc.setOnClickListener(onClickListener);
        }

    }


    /**
     * 设置左侧btn文字
     *
     * @param titleId
     */
    public void setLeftText(int titleId) {
        setLeftText(getString(titleId));
    }

    /**
     * 设置左侧btn文字
     *
     * @param text
     */
    public void setLeftText(String text) {
        // Shows the text in place of the icon only when the text passes CheckUtils.isAvailable;
        // otherwise the slot keeps its current content.
        if (CheckUtils.isAvailable(text)) {
            mLeftBtn.setVisibility(View.GONE);
            mLeftText.setVisibility(View.VISIBLE);
            mLeftText.setText(text);
        }
    }

    /**
     * 设置左侧btn的颜色
     *
     * @param color
     */
    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }
    /**
     * 设置左侧btn的背景
     *
     * @param resId
     */
    public void setLeftBackground(@DrawableRes int resId) {
        // Sets the background of the icon view only, not of mLeftText or the left layout.
        mLeftBtn.setBackgroundResource(resId);
    }


    /**
     * 设置右侧btn的背景
     */
    public void setRightBackground(@DrawableRes int resId) {
        mRightBtn.setBackgroundResource(resId);
    }

    /**
     * 设置右侧点击事件
     *
     * @param onClickListener
     */
    public void setRightOnClick(View.OnClickListener onClickListener) {
        // Both views share the listener, so the click works whether the slot currently shows the
        // icon or the text.
        mRightBtn.setOnClickListener(onClickListener);
        mRightText.setOnClickListener(onClickListener);

    }

    /**
     * 设置右侧btn文字
     *
     * @param titleId
     */
    public void setRightText(int titleId) {
        setRightText(getString(titleId));
    }

    /**
     * 设置右侧btn文字
     *
     * @param text
     */
    public void setRightText(String text) {
        if (CheckUtils.isAvailable(text)) {
            mRightBtn.setVisibility(View.GONE);
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(text);
        }
    }

    public String getRightText() {
        // Returns the TextView's content even when the text view is hidden.
        return mRightText.getText().toString();
    }

    public void setRightTextSize(int size) {
        // TextView.setTextSize(float) treats the value as scaled pixels (sp).
        mRightText.setTextSize(size);
    }

    /**
     * 设置右侧btn的颜色
     *
     * @param color
     */
    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    /**
     * 设置右侧图片
     *
     * @param rightIconId
     */
    public void setRightDrawable(@DrawableRes int rightIconId) {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightBtn.setImageResource(rightIconId);
    }

    /**
     * 设置右侧图片
     *
     * @param rightIcon
     */
    public void setRightDrawable(Drawable rightIcon) {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightBtn.setImageDrawable(rightIcon);
    }

    public void Hide() {
        // Hides the whole bar with GONE, so the content below moves up into its space; Show
        // restores it.
        mTitleBarLayout.setVisibility(View.GONE);
    }

    public void Show() {
        mTitleBarLayout.setVisibility(View.VISIBLE);
    }

    public interface TabClickListenerInterface {
        void doClick();
    }


}
