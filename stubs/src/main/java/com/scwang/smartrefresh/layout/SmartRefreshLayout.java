// Stand-in (stubs/) for SmartRefreshLayout 1.x: a ViewGroup around its content child. Pulling down at the top
// (or autoRefresh()) calls OnRefreshListener, pulling up at the bottom or scrolling a RecyclerView to its end calls
// OnLoadmoreListener; a plain text header/footer shows the state until finishRefresh/finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Plays the pull-to-refresh role with a plain TextView header and footer laid over the first other
 * child, which it moves with setTranslationY. It jumps to each state at once, whereas the library
 * draws classic header and footer views and animates every move, including the return after
 * finishRefresh or finishLoadmore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorHeight;
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mRefreshing, mLoading;
    private float mDownY;
    private int mDragDirection; // 0 none, 1 pulling down, -1 pulling up
    private float mDragOffset;
    private RecyclerView mWatchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicatorHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = newIndicator(context);
        mFooter = newIndicator(context);
    }

    private static TextView newIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff666666);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addIndicators();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addIndicators();
        View scrollable = findScrollable(getContent());
        if (scrollable instanceof RecyclerView && scrollable != mWatchedList) {
            mWatchedList = (RecyclerView) scrollable;
            mWatchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && recyclerView == mWatchedList && !recyclerView.canScrollVertically(1)) startLoadmore();
                }
            });
        }
    }

    private void addIndicators() {
        if (mHeader.getParent() == null) addView(mHeader);
        if (mFooter.getParent() == null) addView(mFooter);
    }

    /** The first child that is not the header or footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    /** The content itself if it scrolls, else its first scrolling descendant, else the content. */
    private static View findScrollable(View content) {
        View found = findScrollableIn(content);
        return found != null ? found : content;
    }

    private static View findScrollableIn(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollableIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0, maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter || child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int w = resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        int iw = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int ih = MeasureSpec.makeMeasureSpec(mIndicatorHeight, MeasureSpec.EXACTLY);
        mHeader.measure(iw, ih);
        mFooter.measure(iw, ih);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter || child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int h = b - t;
        mHeader.layout(0, 0, r - l, mIndicatorHeight);
        mFooter.layout(0, h - mIndicatorHeight, r - l, h);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- pull gesture ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && tryStartDrag(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && !tryStartDrag(ev.getY())) return true;
                float offset = (ev.getY() - mDownY) / 2;
                mDragOffset = mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                showDrag();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    boolean far = Math.abs(mDragOffset) >= mIndicatorHeight && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    int direction = mDragDirection;
                    mDragDirection = 0;
                    mDragOffset = 0;
                    showState();
                    if (far && direction > 0) startRefresh();
                    if (far && direction < 0) startLoadmore();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean tryStartDrag(float y) {
        if (mDragDirection != 0) return true;
        if (mRefreshing || mLoading) return false;
        View scrollable = findScrollable(getContent());
        float dy = y - mDownY;
        if (dy > mTouchSlop && mEnableRefresh && (scrollable == null || !scrollable.canScrollVertically(-1))) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && isLoadmoreEnabled() && (scrollable == null || !scrollable.canScrollVertically(1))) {
            mDragDirection = -1;
        }
        return mDragDirection != 0;
    }

    private void showDrag() {
        boolean far = Math.abs(mDragOffset) >= mIndicatorHeight;
        if (mDragDirection > 0) {
            mHeader.setText(far ? "释放立即刷新" : "下拉可以刷新");
            mHeader.setVisibility(VISIBLE);
        } else {
            mFooter.setText(far ? "释放立即加载" : "上拉加载更多");
            mFooter.setVisibility(VISIBLE);
        }
        View content = getContent();
        if (content != null) content.setTranslationY(mDragOffset);
    }

    /** Header/footer and content offset for the current refreshing/loading state. */
    private void showState() {
        mHeader.setText("正在刷新...");
        mFooter.setText("正在加载...");
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        mFooter.setVisibility(mLoading ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) content.setTranslationY(mRefreshing ? mIndicatorHeight : mLoading ? -mIndicatorHeight : 0);
    }

    // ---- refresh and load-more states ----

    private boolean isLoadmoreEnabled() {
        return mEnableLoadmore && mLoadmoreListener != null;
    }

    private void startRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) return;
        mRefreshing = true;
        showState();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadmore() {
        if (mRefreshing || mLoading || !isLoadmoreEnabled()) return;
        mLoading = true;
        showState();
        mLoadmoreListener.onLoadmore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) return false;
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mRefreshing) {
            mRefreshing = false;
            showState();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        if (mLoading) {
            mLoading = false;
            showState();
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns load-more on, unless setEnableLoadmore was called before. */
    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || (!mManualLoadmore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    /** First colour: header/footer background; second: their text. */
    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        if (primaryColorId.length > 0) {
            int background = ContextCompat.getColor(getContext(), primaryColorId[0]);
            mHeader.setBackgroundColor(background);
            mFooter.setBackgroundColor(background);
        }
        if (primaryColorId.length > 1) {
            int text = ContextCompat.getColor(getContext(), primaryColorId[1]);
            mHeader.setTextColor(text);
            mFooter.setTextColor(text);
        }
        return this;
    }
}
