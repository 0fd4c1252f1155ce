/*
 * Shows one chat post with its replies and lets the user add a reply or delete one. The post
 * header comes from intent extras, or, when a chatReplyListBean extra is present, from a
 * getChatById request for the chat id it carries. Both paths leave the post id in id, which
 * getReply and doSend then use. Replies live in a ReplyAdapter: getReply replaces the whole list,
 * and deleteChatReply removes one row once the server confirms. The send bar and its overlay
 * follow both EditText focus and soft keyboard state, and location tracking is started so doSend
 * can attach an address.
 */
package com.obmevia.smartpark.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundLinearLayout;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.obmevia.smartpark.R;
import com.obmevia.smartpark.adapter.ReplyAdapter;
import com.obmevia.smartpark.app.App;
import com.obmevia.smartpark.bean.ChatBean;
import com.obmevia.smartpark.bean.MyReplyBean;
import com.obmevia.smartpark.bean.ReplyBean;
import com.obmevia.smartpark.common.base.LocationActivity;
import com.obmevia.smartpark.common.dialog.CommonDialog;
import com.obmevia.smartpark.common.http.HttpCallBack;
import com.obmevia.smartpark.common.http.RequestUtils;
import com.obmevia.smartpark.utils.AbStrUtil;
import com.obmevia.smartpark.utils.AppUtil;
import com.obmevia.smartpark.utils.JudgeUtils;
import com.obmevia.smartpark.utils.PreferencesHelper;
import com.obmevia.smartpark.view.SimplePaddingDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MoreReplyActivity extends LocationActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_header)
    CircleImageView mIvHeader;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_location)
    TextViewDrawable mTvLocation;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.edt_reply)
    EditText mEditReply;
    @BindView(R.id.rly_comment)
    RelativeLayout mRlyComment;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.lly_content)
    LinearLayout mLlyContent;
    @BindView(R.id.lly_comment)
    RoundLinearLayout mLlyComment;
    @BindView(R.id.ly_comment)
    LinearLayout mLyComment;
    @BindView(R.id.view)
    View mView;

    /**
     * Initial backing list handed to the adapter; later loads go through setNewData on the adapter
     * rather than through this list.
     */
    private List<ReplyBean> mReplyBeans;
    private ReplyAdapter mReplyAdapter;
    /**
     * Non-null only when the screen is opened with a serializable reply entry, and then it selects
     * the network path for the post header.
     */
    private MyReplyBean.ChatReplyListBean chatReplyListBean;
    /**
     * Post id that both loading and sending replies target; initData may overwrite the value read
     * from the intent.
     */
    private String id;
    private String chatTime;
    private String content;
    private String address;
    private String userIcon;
    private String userName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_reply;
    }

    @Override
    protected void onViewCreated() {
        mTvTitle.setText("回复详情页");
        initView();
        initRecyclerView();
    }

    @Override
    protected void initEventAndData() {
        // Order matters: extras must be read before initData, which may replace id, and getReply
        // must come after that so it fetches replies for the final id.
        getIntentData();
        initData();
        getReply();
        // Starts location so getBDLocation can return a position by the time the user sends; until
        // then doSend sends a null address.
        openLocation(null,true);
    }

    private void initView(){
        //设置edittext焦点改变监听和edittext所在的linearlayout的背景颜色
        mEditReply.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus alone shows or hides the send bar, but the layout listener below also sets
                // the same views on every layout pass, so whichever runs last decides what is
                // visible.
                if (hasFocus){
                    mRlyComment.setVisibility(View.VISIBLE);
                    mLyComment.setBackgroundColor(getResources().getColor(R.color.white));
                }else {
                    mRlyComment.setVisibility(View.GONE);
                    mLyComment.setBackgroundColor(getResources().getColor(R.color.color_theme_bg));
                }
            }
        });

        //监听软键盘的显示与隐藏
        mLlyComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                mLlyComment.getWindowVisibleDisplayFrame(r);
                int screenHeight = mLlyComment.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // Both values are pixels: with a 1920 root, a visible bottom of 1100 gives 820 and
                // counts as keyboard shown, while a gap such as 1920-1800=120 stays below 200 and
                // counts as hidden.
                if (keypadHeight > 200) { // 说明虚拟键盘显示
                    mRlyComment.setVisibility(View.VISIBLE);
                    // mView is a click target in onViewClicked that hides the keyboard, so it is
                    // visible only while the keyboard is up.
                    mView.setVisibility(View.VISIBLE);
                    mLyComment.setBackgroundColor(getResources().getColor(R.color.white));
                } else { // 说明虚拟键盘隔藏
                    mRlyComment.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                    mLyComment.setBackgroundColor(getResources().getColor(R.color.color_theme_bg));
                }
            }
        });

        // The visible frame is measured once, at setup, for example top 72 and bottom 1920 give a
        // content height of 1848.
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        //改变view高度，达到软键盘弹出时，跟随变化
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlyContent
                .getLayoutParams();
        params.height = outRect.bottom - outRect.top;
    }

    private void initRecyclerView(){
        mReplyBeans = new ArrayList<>();
        mReplyAdapter = new ReplyAdapter(R.layout.item_reply, mReplyBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mActivity, 2));
        mRecyclerView.setAdapter(mReplyAdapter);
        mReplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon is handled; the row's position is passed on so a successful
                // delete can remove that same row.
                switch (view.getId()){
                    case R.id.iv_delete:
                        deleteChatReply((ReplyBean) adapter.getData().get(position),position);
                        break;
                    default:
                        break;
                }
            }
        });

        // The adapter shows this view whenever its data list is empty, including before the first
        // load returns and after the last reply is deleted.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_nothing, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView)emptyView.findViewById(R.id.tv_nothing)).setText("暂无回复");
        mReplyAdapter.setEmptyView(emptyView);
    }

    private void getIntentData(){
        // Each missing string extra comes back as null, so the header fields simply show nothing
        // on the intent-data path.
        id = getIntent().getStringExtra("id");
        chatTime = getIntent().getStringExtra("chatTime");
        content = getIntent().getStringExtra("content");
        address = getIntent().getStringExtra("address");
        userIcon = getIntent().getStringExtra("userIcon");
        userName = getIntent().getStringExtra("userName");
        chatReplyListBean = (MyReplyBean.ChatReplyListBean) getIntent().getSerializableExtra("chatReplyListBean");
    }

    private void initData(){
        // Without a reply entry, the header is filled straight from the intent; otherwise the
        // header fields stay empty until getChatById answers.
        if (chatReplyListBean == null){
            mEditReply.setHint("回复"+userName);
            Glide.with(this).load(userIcon).apply(new RequestOptions()
                    .error(R.drawable.icon_header).placeholder(R.drawable.icon_header)).into(mIvHeader);
            mTvName.setText(userName);
            try {
                // A time that cannot be parsed leaves the time view empty instead of failing the
                // screen.
                mTvTime.setText(AbStrUtil.convertTimeToString(chatTime));
            } catch (ParseException e) {
                mTvTime.setText("");
                e.printStackTrace();
            }
            mTvContent.setText(content);
            mTvLocation.setText(address);
        }else {
            // The chat id replaces any intent id so that replies are loaded for, and sent to, the
            // same post whose header is fetched.
            id = chatReplyListBean.getChatId();
            getChatById();
        }
    }

    @Override
    public void finish(){
        super.finish();
        // The transition override is applied right after finishing so the exit uses the fade-left
        // animation.
        overridePendingTransition(R.anim.fade_anim_no,R.anim.fade_left_out);
    }

    /**
     * Cancel and the overlay both only hide the keyboard; the layout listener then hides the send
     * bar and the overlay.
     */
    @OnClick({R.id.back, R.id.tv_cancel, R.id.tv_send, R.id.view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_cancel:
            case R.id.view:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_send:
                //回复帖子
                if (App.isLogin()) {
                    doSend();
                } else {
                    JudgeUtils.startLoginActivity(mActivity);
                    AppUtil.showToast(mActivity, getString(R.string.login_please));
                }
                break;
            default:
                break;
        }
    }

    private void getChatById(){
        // Token and user id are read from preferences with null as the fallback and sent with the
        // chat id; the response fills the same header views as the intent path.
        RequestUtils.getChatById(PreferencesHelper.find("token",null),
                PreferencesHelper.find("userid",null),
                chatReplyListBean.getChatId(),
                new HttpCallBack<ChatBean.ChatListBean>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, ChatBean.ChatListBean chatListBean) {
                        mEditReply.setHint("回复"+chatListBean.getUserName());
                        Glide.with(mActivity).load(chatListBean.getUserIcon()).apply(new RequestOptions()
                                .error(R.drawable.icon_header).placeholder(R.drawable.icon_header)).into(mIvHeader);
                        mTvName.setText(chatListBean.getUserName());
                        try {
                            mTvTime.setText(AbStrUtil.convertTimeToString(chatListBean.getChatTime()));
                        } catch (ParseException e) {
                            mTvTime.setText("");
                            e.printStackTrace();
                        }
                        mTvContent.setText(chatListBean.getContent());
                        mTvLocation.setText(chatListBean.getAddress());
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity,message);
                    }
                });
    }

    private void getReply(){
        // Fetches replies by post id alone and replaces the adapter's whole list, so after a new
        // reply the list is reloaded rather than appended to.
        RequestUtils.getReply(
                id,
                new HttpCallBack<List<ReplyBean>>(mActivity) {
                    @Override
                    protected void onSuccess(Call call, Response response, List<ReplyBean> replyBeans) {
                        mReplyAdapter.setNewData(replyBeans);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(mActivity,message);
                    }
                });
    }

    private void deleteChatReply(ReplyBean replyBean,int position){
        // Nothing is sent unless the user confirms; cancelling the dialog leaves the reply in
        // place.
        CommonDialog.show(
                mActivity,
                "确定删除该回复信息",
                "取消",
                "确定",
                new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        RequestUtils.deleteChatReply(
                                PreferencesHelper.find("token",null),
                                PreferencesHelper.find("userid",null),
                                replyBean.getId(),
                                new HttpCallBack<String>(mActivity) {
                                    @Override
                                    protected void onSuccess(Call call, Response response, String s) {
                                        // The row is dropped locally at the captured position
                                        // without reloading the list from the server.
                                        mReplyAdapter.remove(position);
                                    }

                                    @Override
                                    protected void onEror(Call call, int statusCode, String message) {
                                        AppUtil.showToast(mActivity,message);
                                    }
                                }
                        );
                    }
                }
        );
    }

    //提交回复
    private void doSend(){
        // The text is trimmed before the check, so leading and trailing spaces are ignored and the
        // same trimmed text is what gets sent.
        if (AbStrUtil.isEmpty(mEditReply.getText().toString().trim())){
            AppUtil.showToast(mActivity,"回复内容不能为空");
        }else {
            String replyAddress = null;
            // With no location fix the address stays null; otherwise province, city, district and
            // street are joined with no separator.
            if (getBDLocation() != null){
                replyAddress = getBDLocation().getProvince()+
                        getBDLocation().getCity()+
                        getBDLocation().getDistrict()+
                        getBDLocation().getStreet();
            }
            RequestUtils.reply(PreferencesHelper.find("token",null),
                    PreferencesHelper.find("userid",null),
                    id,
                    mEditReply.getText().toString().trim(),
                    replyAddress,
                    new HttpCallBack<String>(mActivity) {
                        @Override
                        protected void onSuccess(Call call, Response response, String s) {
                            AppUtil.showToast(mActivity,"回复成功");
                            // On success the list is reloaded, the input is cleared and the
                            // keyboard is dismissed, which also collapses the send bar through the
                            // layout listener.
                            getReply();
                            mEditReply.setText("");
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            AppUtil.showToast(mActivity,message);
                        }
                    });

        }
    }
}
