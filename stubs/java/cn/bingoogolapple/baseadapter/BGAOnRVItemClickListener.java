// Stand-in for BGABaseAdapter's BGAOnRVItemClickListener: a small replacement written from the app's calls.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    /** A row was tapped; position is the data position (headers not counted). */
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
