// Stand-in for BGABaseAdapter's BGARecyclerViewHolder: a small replacement written from the app's calls.
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Row holder: forwards row taps to the adapter's item click listener and owns the row's helper. */
public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final BGARecyclerViewAdapter<?> mAdapter;
    private final BGAViewHolderHelper mViewHolderHelper;

    public BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, View itemView) {
        super(itemView);
        mAdapter = adapter;
        mViewHolderHelper = new BGAViewHolderHelper(this, itemView);
        itemView.setOnClickListener(this);
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }

    /** Data position of this row: the adapter position less the header rows, or -1 when unbound. */
    public int getDataPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - mAdapter.getHeadersCount();
    }

    BGARecyclerViewAdapter<?> getAdapter() {
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        int position = getDataPosition();
        if (position >= 0 && mAdapter.mOnRVItemClickListener != null) {
            mAdapter.mOnRVItemClickListener.onRVItemClick(mAdapter.mRecyclerView, v, position);
        }
    }
}
