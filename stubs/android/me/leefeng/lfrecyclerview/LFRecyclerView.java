/*
 * Stand-in for LFRecyclerView (me.leefeng.lfrecyclerview), which no registry here serves: a
 * RecyclerView with an optional header, pull-down refresh and load-more, written from the app's
 * calls. Pulling down from the top past a threshold and letting go refreshes; scrolling to the
 * end, or tapping the footer, loads more while load-more is on; with it off the footer shows the
 * setNoDateShow text, if any.
 */
package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LFRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final String PULL = "下拉刷新";
    private static final String RELEASE = "释放立即刷新";
    private static final String REFRESHING = "正在刷新…";
    private static final String LOAD_MORE = "点击加载更多";
    private static final String LOADING = "正在加载…";

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private LFRecyclerViewListener listener;
    private final TextView refreshView;
    private final TextView footerView;
    private View headerView;
    private Adapter inner;
    private final Wrapper wrapper = new Wrapper();
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private String noDataText;
    private float downY = -1;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshView = row(context);
        footerView = row(context);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        showStates();
    }

    private static TextView row(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setTextColor(Color.GRAY);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        showStates();
    }

    public void setNoDateShow(String text) {
        noDataText = text;
        showStates();
    }

    public void setHeaderView(View header) {
        headerView = header;
        wrapper.notifyDataSetChanged();
    }

    public void stopRefresh(boolean succeeded) {
        refreshing = false;
        showStates();
    }

    public void stopLoadMore() {
        loadingMore = false;
        showStates();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        if (inner != null) {
            inner.registerAdapterDataObserver(observer);
        }
        super.setAdapter(wrapper);
        wrapper.notifyDataSetChanged();
    }

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrapper.notifyDataSetChanged();
        }
    };

    private void loadMore() {
        if (loadMoreEnabled && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            showStates();
            listener.onLoadMore();
        }
    }

    private void showStates() {
        refreshView.setText(refreshing ? REFRESHING : PULL);
        refreshView.setVisibility(refreshing ? VISIBLE : GONE);
        if (loadMoreEnabled) {
            footerView.setText(loadingMore ? LOADING : LOAD_MORE);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setText(noDataText);
            footerView.setVisibility(noDataText == null || inner == null || inner.getItemCount() == 0 ? GONE : VISIBLE);
        }
    }

    /** A pull may start on a row that takes the touch (a banner, a pager): note where it began. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = refreshEnabled && !refreshing && atTop() ? e.getY() : -1;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnabled && !refreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = atTop() ? e.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY >= 0 && e.getY() - downY > 0) {
                        refreshView.setVisibility(VISIBLE);
                        refreshView.setText(e.getY() - downY > threshold() ? RELEASE : PULL);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (downY >= 0 && e.getY() - downY > threshold() && listener != null) {
                        refreshing = true;
                        showStates();
                        downY = -1;
                        listener.onRefresh();
                        return true;
                    }
                    downY = -1;
                    showStates();
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** The refresh row (first, of no height while hidden, so maybe not laid out) or the row after it is at the top. */
    private boolean atTop() {
        View first = getChildAt(0);
        return first == null || getChildAdapterPosition(first) <= 1 && first.getTop() >= 0;
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    private static class Holder extends ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    /** Puts the refresh row, the header and the footer around the app's adapter. */
    private class Wrapper extends Adapter<ViewHolder> {
        private int before() {
            return headerView == null ? 1 : 2;
        }

        @Override
        public int getItemCount() {
            return before() + (inner == null ? 0 : inner.getItemCount()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (headerView != null && position == 1) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - before());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type == TYPE_REFRESH || type == TYPE_HEADER || type == TYPE_FOOTER) {
                View v = type == TYPE_REFRESH ? refreshView : type == TYPE_FOOTER ? footerView : headerView;
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                box.addView(v);
                return new Holder(box);
            }
            return inner.onCreateViewHolder(parent, type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof Holder) {
                showStates();
                return;
            }
            inner.onBindViewHolder(holder, position - before());
        }
    }
}
