/*
 * Paged list of unloading points for the order number in the "orderNo" extra, built on
 * PagedListActivity. Tapping a row returns that point's id and name with RESULT_OK and closes.
 * ScanDetailActivity opens it for its REQUEST_CUSTOMER result. Results and failures from the model
 * go straight to showPage and showFail.
 */
package driver.zt.cn.activity;

import android.content.Intent;

import com.chad.library.adapter.base.BaseViewHolder;

import driver.zt.cn.R;
import driver.zt.cn.entity.response.LinesInfoResponse;
import driver.zt.cn.model.IScanLinelModel;
import driver.zt.cn.model.impl.ScanLineModelImp;
import driver.zt.cn.view.IScanLineView;

import java.util.List;

public class ScanLineActivity extends PagedListActivity<LinesInfoResponse.Customer> implements IScanLineView {
    private IScanLinelModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_list;
    }

    @Override
    protected void init() {
        setCentreTitle("选择卸货点");
        mModel = new ScanLineModelImp(this);
        initList("暂无卸货点");
    }

    @Override
    protected void request(int page) {
        // The order number is read from the intent on every request; page size is SIZE.
        mModel.getCustomerId(getIntent().getStringExtra("orderNo"), mToken, page, SIZE);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, LinesInfoResponse.Customer item) {
        helper.setText(R.id.tv_title, item.getCustomerName()).setText(R.id.tv_content, item.getAddress());
    }

    @Override
    protected void onItemClick(LinesInfoResponse.Customer item) {
        // The extras "id" and "name" are the keys the caller reads back.
        setResult(RESULT_OK, new Intent().putExtra("id", item.getCustomerId()).putExtra("name", item.getCustomerName()));
        finish();
    }

    @Override
    public void getCustomerId(List<LinesInfoResponse.Customer> customers) {
        showPage(customers);
    }

    @Override
    public void fail(int code, String msg) {
        showFail(code, msg);
    }
}
