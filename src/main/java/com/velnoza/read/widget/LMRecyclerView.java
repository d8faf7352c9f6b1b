package com.velnoza.read.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks for the next page when the user scrolls down to its last item.
 */
public class LMRecyclerView extends RecyclerView {

    private LoadMoreListener loadMoreListener;
    /**
     * True while the last scroll moved towards the end; scrolling back up never loads more.
     */
    private boolean isScrollingDown = false;

    public LMRecyclerView(Context context) {
        this(context, null);
    }

    public LMRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        isScrollingDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checked once the list comes to rest, so one fling to the end asks for one page.
        // GridLayoutManager is a LinearLayoutManager too.
        if (state == SCROLL_STATE_IDLE && isScrollingDown && loadMoreListener != null
                && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                loadMoreListener.loadMore();
            }
        }
    }

    public interface LoadMoreListener {
        void loadMore();
    }
}
