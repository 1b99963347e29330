package driver.zt.cn.activity;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;

public class MesssageActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_messsage;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("消息");
    }
}
