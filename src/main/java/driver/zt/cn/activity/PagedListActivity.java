/*
 * Base for screens that show a server list page by page; a subclass supplies request, bindItem and
 * onItemClick, and its response callbacks must pass results on to showPage or showFail. initList
 * wires the RecyclerView, the adapter, the empty view, the load-more footer and pull-to-refresh,
 * then starts the first refresh. load records which page is being asked for and then calls
 * request. showPage and showFail read that page to decide whether to replace the list, append to
 * it, or only stop the footer. initList must run once the layout holding srl_list and rv_list is
 * in place, and before any result arrives, because both result methods use the views it stores.
 */
package driver.zt.cn.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.widget.CustomLoadMoreView;

import java.util.List;

/** Pages of SIZE rows (item_text) in layout_list: pull loads page 1, the footer the next. Code 401: no (more) data. */
public abstract class PagedListActivity<T> extends BaseActivity {
    protected static final int SIZE = 10;
    private SmartRefreshLayout mSrlList;
    private TextView mTvEmpty;
    private String mEmptyText;
    /**
     * Set only when a page arrives, so a failed footer load for page 3 leaves this at 2 and the
     * next footer load asks for page 3 again.
     */
    private int mPage; // last page shown
    /**
     * Kept apart from mPage so that the result methods can tell which request they answer before
     * anything is shown.
     */
    private int mLoadingPage; // page asked for
    /**
     * Every row uses the single item_text layout; the subclass fills it through bindItem.
     */
    private final BaseQuickAdapter<T, BaseViewHolder> mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_text) {
        @Override
        protected void convert(BaseViewHolder helper, T item) {
            bindItem(helper, item);
        }
    };

    protected abstract void request(int page);

    protected abstract void bindItem(BaseViewHolder helper, T item);

    protected abstract void onItemClick(T item);

    protected void initList(String emptyText) {
        mSrlList = findViewById(R.id.srl_list);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        View emptyView = getLayoutInflater().inflate(R.layout.item_load_empty, rvList, false);
        mTvEmpty = emptyView.findViewById(R.id.tv_empty);
        mEmptyText = emptyText;
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The footer always asks for the page after the last one that was shown, never after the
        // last one requested.
        mAdapter.setOnLoadMoreListener(() -> load(mPage + 1), rvList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(mAdapter.getItem(position)));
        mSrlList.setOnRefreshListener(refreshLayout -> load(1));
        mSrlList.autoRefresh();
    }

    protected void load(int page) {
        // Must be set before request runs, because a reply that comes straight back is already
        // read against this value.
        mLoadingPage = page;
        request(page);
    }

    protected void showPage(List<T> list) {
        mSrlList.finishRefresh();
        mPage = mLoadingPage;
        // Page 1, from a pull or the first refresh, replaces the rows; any later page is appended
        // to them.
        if (mPage == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // a short page is the last one
        if (list.size() < SIZE) {
            // With SIZE 10, a page of 7 rows ends the footer. A full page of 10 keeps the footer,
            // and if the next page is empty the server's no-data code reaches showFail, which ends
            // the footer there.
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    protected void showFail(int code, String msg) {
        mSrlList.finishRefresh();
        // Larger than 1 only for a footer load, so the rows already shown must be kept.
        boolean more = mLoadingPage > 1;
        // On page 1 the list is cleared so the empty view shows the screen's text; on later pages
        // only the footer stops. No toast is shown in either case.
        if (code == Constants.NONEDATA) {
            mTvEmpty.setText(mEmptyText);
            if (more) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.setNewData(null);
            }
            return;
        }
        if (more) {
            mAdapter.loadMoreFail();
        } else {
            mAdapter.setNewData(null);
        }
        // On a network error the message gets a pull-to-retry hint. Other codes show the message
        // as it is. Every code other than no-data also shows a toast.
        mTvEmpty.setText(code == Constants.NETWORKERRO ? msg + "，下拉重试" : msg);
        showToast(msg);
    }
}
