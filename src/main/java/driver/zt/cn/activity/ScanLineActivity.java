package driver.zt.cn.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.response.LinesInfoResponse;
import driver.zt.cn.model.IScanLinelModel;
import driver.zt.cn.model.impl.ScanLineModelImp;
import driver.zt.cn.view.IScanLineView;
import driver.zt.cn.widget.CustomLoadMoreView;

import java.util.List;

public class ScanLineActivity extends BaseActivity implements IScanLineView {
    private static final int PAGE_SIZE = 10;
    private IScanLinelModel mModel;
    private BaseQuickAdapter<LinesInfoResponse.Customer, BaseViewHolder> mAdapter;
    private int mPage;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_list;
    }

    @Override
    protected void init() {
        setCentreTitle("选择卸货点");
        mModel = new ScanLineModelImp(this);
        RecyclerView rvList = findViewById(R.id.rv_list);
        mAdapter = new BaseQuickAdapter<LinesInfoResponse.Customer, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, LinesInfoResponse.Customer item) {
                helper.setText(R.id.tv_title, item.getCustomerName()).setText(R.id.tv_content, item.getAddress());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LinesInfoResponse.Customer customer = mAdapter.getItem(position);
            setResult(RESULT_OK, new Intent().putExtra("id", customer.getCustomerId()).putExtra("name", customer.getCustomerName()));
            finish();
        });
        mAdapter.setOnLoadMoreListener(this::load, rvList);
        load();
    }

    private void load() {
        mPage++;
        mModel.getCustomerId(getIntent().getStringExtra("orderNo"), mToken, mPage, PAGE_SIZE);
    }

    @Override
    public void getCustomerId(List<LinesInfoResponse.Customer> customers) {
        if (mPage == 1) mAdapter.setNewData(customers);
        else mAdapter.addData(customers);
        // a short page is the last
        if (customers.size() < PAGE_SIZE) mAdapter.loadMoreEnd();
        else mAdapter.loadMoreComplete();
    }

    @Override
    public void fail(int code, String msg) {
        // the page is asked again next time
        mPage--;
        mAdapter.loadMoreFail();
        showToast(msg);
    }
}
