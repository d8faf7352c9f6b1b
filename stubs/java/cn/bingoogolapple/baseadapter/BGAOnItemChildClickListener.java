// Stand-in for BGABaseAdapter's BGAOnItemChildClickListener: a small replacement written from the app's calls.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    /** A child registered with BGAViewHolderHelper.setItemChildClickListener(id) was tapped. */
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
