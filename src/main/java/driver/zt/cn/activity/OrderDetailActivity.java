package driver.zt.cn.activity;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;

public class OrderDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("运单详情");
    }
}
