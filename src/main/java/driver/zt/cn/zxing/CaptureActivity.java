package driver.zt.cn.zxing;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;

public class CaptureActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_capture;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        setCentreTitle("扫一扫");
    }
}
