// Stand-in for SmartRefreshLayout 1.1's SmartRefreshLayout: a layout around one content view. Pulling the
// content down past a distance calls the refresh listener; pulling up at its end, or scrolling a
// RecyclerView content to its end, calls the load-more listener. Each state lasts until the matching
// finish call. autoRefresh()/autoLoadMore() start the same states from code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 50 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        View view = header.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void autoRefresh() {
        if (mRefreshListener == null || !mEnableRefresh || mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setVisibility(VISIBLE);
            mRefreshHeader.onRefreshing(true);
            header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            moveContent(header.getMeasuredHeight());
        }
        // onRefresh runs inside this call, with the header set straight to its full height and no
        // animation; in SmartRefreshLayout the header animates open and the listener is called
        // once that ends.
        mRefreshListener.onRefresh(this);
    }

    public void autoLoadMore() {
        if (mLoadMoreListener == null || !mEnableLoadMore || mNoMoreData || mRefreshing || mLoading) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * Ends at once, hiding the header and snapping the content back; SmartRefreshLayout's
     * finishRefresh() closes after a short delay, with an animation.
     */
    public void finishRefresh() {
        mRefreshing = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshing(false);
            mRefreshHeader.getView().setVisibility(GONE);
        }
        moveContent(0);
    }

    public void finishLoadMore() {
        mLoading = false;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    /**
     * Whether a drag of dy (positive: down) may pull the content.
     */
    private boolean canPull(float dy) {
        if (mRefreshing || mLoading) {
            return false;
        }
        View content = getContent();
        if (dy > 0) {
            return mRefreshListener != null && mEnableRefresh && (content == null || !content.canScrollVertically(-1));
        }
        return dy < 0 && mLoadMoreListener != null && mEnableLoadMore && !mNoMoreData
                && (content == null || !content.canScrollVertically(1));
    }

    /**
     * Dragging comes only from intercepted touch events; SmartRefreshLayout also takes part in
     * nested scrolling, which this stub leaves to FrameLayout's defaults.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                mDragging = Math.abs(dy) > mTouchSlop && canPull(dy);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = Math.abs(dy) > mTouchSlop && canPull(dy);
                }
                if (mDragging) {
                    float offset = canPull(dy) ? dy / 2 : 0;
                    moveContent(offset);
                    if (mRefreshHeader != null) {
                        mRefreshHeader.getView().setVisibility(offset > 0 ? VISIBLE : GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    moveContent(0);
                    if (mRefreshHeader != null) {
                        mRefreshHeader.getView().setVisibility(GONE);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && canPull(dy)) {
                        if (dy / 2 >= mTriggerDistance) {
                            autoRefresh();
                        } else if (-dy / 2 >= mTriggerDistance) {
                            autoLoadMore();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
