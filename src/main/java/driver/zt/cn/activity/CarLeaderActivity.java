/*
 * Picker for a fleet leader. It loads the leaders for the lineId and customerId extras, shows each
 * leader's name with phone and car number, and on a tap returns that leader's id and name with
 * RESULT_OK and closes.
 */
package driver.zt.cn.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.response.CarLeaderResponse;
import driver.zt.cn.model.impl.CarLeaderModelImp;
import driver.zt.cn.view.ICarLeaderView;

import java.util.List;

public class CarLeaderActivity extends BaseActivity implements ICarLeaderView {
    private BaseQuickAdapter<CarLeaderResponse.CarLeader, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_list;
    }

    @Override
    protected void init() {
        setCentreTitle("选择车队长");
        RecyclerView rvList = findViewById(R.id.rv_list);
        mAdapter = new BaseQuickAdapter<CarLeaderResponse.CarLeader, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, CarLeaderResponse.CarLeader item) {
                // Phone and car number are joined by two spaces; a null field prints as "null".
                helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_content, item.getPhone() + "  " + item.getCarNumber());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CarLeaderResponse.CarLeader leader = mAdapter.getItem(position);
            // The caller reads the choice back under the keys "id" and "name".
            setResult(RESULT_OK, new Intent().putExtra("id", leader.getId()).putExtra("name", leader.getName()));
            finish();
        });
        // A single request is made at start, with no refresh. The answer arrives in
        // getCarLeaderSuccess or fail, and a missing extra is passed as null.
        new CarLeaderModelImp(this).getLeadersByLineId(getIntent().getStringExtra("lineId"), getIntent().getStringExtra("customerId"));
    }

    @Override
    public void getCarLeaderSuccess(List<CarLeaderResponse.CarLeader> leaders) {
        mAdapter.setNewData(leaders);
    }

    @Override
    public void fail(String msg) {
        showToast(msg);
    }
}
