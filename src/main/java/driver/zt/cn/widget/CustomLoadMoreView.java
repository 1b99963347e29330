/*
 * Points the adapter library's LoadMoreView at one layout and at the ids of its loading,
 * load-failed and load-ended views.
 */
package driver.zt.cn.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import driver.zt.cn.R;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.fl_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.fl_load_more_end;
    }
}
