/*
 * Lists the history of one bill. Pull-to-refresh, and the automatic refresh at start, ask the
 * model for the bill's records. Both the success and the failure callback end the refresh before
 * they show the list or a toast. A custom empty view with its own image and text appears when
 * there are no records.
 */
package driver.zt.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.response.WallBillRecordResponse;
import driver.zt.cn.model.IBillRecordModel;
import driver.zt.cn.model.impl.BillRecordModelImp;
import driver.zt.cn.view.IBillRecordView;

import java.util.List;

public class BillRecordActivity extends BaseActivity implements IBillRecordView {
    private IBillRecordModel mModel;
    private SmartRefreshLayout mSrlList;
    private RecordAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_list;
    }

    @Override
    protected void init() {
        setCentreTitle("运单记录");
        String billNumber = getIntent().getStringExtra(Constants.BILL_NUMBER);
        mModel = new BillRecordModelImp(this);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecordAdapter();
        rvList.setAdapter(mAdapter);
        // The view is inflated with the list as parent for layout parameters but is not attached,
        // because the adapter places it itself through setEmptyView.
        View empty = getLayoutInflater().inflate(R.layout.item_load_empty, rvList, false);
        ((ImageView) empty.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.image_zwyd);
        ((TextView) empty.findViewById(R.id.tv_empty)).setText("暂无记录");
        mAdapter.setEmptyView(empty);
        mSrlList = findViewById(R.id.srl_list);
        // The listener captures billNumber from init, so every refresh queries the same bill.
        mSrlList.setOnRefreshListener(layout -> mModel.getBillRecord(billNumber));
        // autoRefresh fires the listener above, so the first load happens without a pull.
        mSrlList.autoRefresh();
    }

    @Override
    public void getOrderRecordSuccess(List<WallBillRecordResponse.Record> records) {
        // Each callback ends the refresh first; otherwise the spinner would keep running.
        mSrlList.finishRefresh();
        // setNewData replaces the whole list. An empty list shows the empty view.
        mAdapter.setNewData(records);
    }

    @Override
    public void operaFail(String msg) {
        mSrlList.finishRefresh();
        showToast(msg);
    }

    private static class RecordAdapter extends BaseQuickAdapter<WallBillRecordResponse.Record, BaseViewHolder> {
        RecordAdapter() {
            super(R.layout.item_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, WallBillRecordResponse.Record item) {
            // Each row shows the record content as the title and its creation time beneath.
            helper.setText(R.id.tv_title, item.getContent()).setText(R.id.tv_content, item.getCreateTime());
        }
    }
}
