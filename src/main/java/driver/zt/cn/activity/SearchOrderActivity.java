package driver.zt.cn.activity;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;

public class SearchOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_order;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("我的运单");
    }
}
