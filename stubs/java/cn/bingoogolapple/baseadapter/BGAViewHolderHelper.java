// Stand-in for BGABaseAdapter's BGAViewHolderHelper: a small replacement written from the app's calls.
package cn.bingoogolapple.baseadapter;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/** Finds (and caches) a row's views by id and sets their content; setters return this for chaining. */
public class BGAViewHolderHelper implements View.OnClickListener {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final BGARecyclerViewHolder mHolder;
    private final View mConvertView;

    public BGAViewHolderHelper(BGARecyclerViewHolder holder, View convertView) {
        mHolder = holder;
        mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text == null ? "" : text);
        return this;
    }

    public BGAViewHolderHelper setText(int viewId, int stringResId) {
        getTextView(viewId).setText(stringResId);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int imageResId) {
        getImageView(viewId).setImageResource(imageResId);
        return this;
    }

    /** The view must be Checkable (a CheckBox, for example). */
    public BGAViewHolderHelper setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BGAViewHolderHelper setBackgroundColorRes(int viewId, int colorResId) {
        getView(viewId).setBackgroundColor(ContextCompat.getColor(mConvertView.getContext(), colorResId));
        return this;
    }

    public BGAViewHolderHelper setTextColorRes(int viewId, int colorResId) {
        getTextView(viewId).setTextColor(ContextCompat.getColor(mConvertView.getContext(), colorResId));
        return this;
    }

    public BGAViewHolderHelper setBackgroundRes(int viewId, int backgroundResId) {
        getView(viewId).setBackgroundResource(backgroundResId);
        return this;
    }

    /** Taps on this child go to the adapter's item child click listener. */
    public BGAViewHolderHelper setItemChildClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        BGARecyclerViewAdapter<?> adapter = mHolder.getAdapter();
        int position = mHolder.getDataPosition();
        if (position >= 0 && adapter.mOnItemChildClickListener != null) {
            adapter.mOnItemChildClickListener.onItemChildClick(adapter.mRecyclerView, v, position);
        }
    }
}
