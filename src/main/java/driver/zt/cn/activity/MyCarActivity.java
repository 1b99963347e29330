/*
 * Queries the bound car once in init using the token. On success every field is written into a
 * single multi-line text view; on failure the message goes into the same view instead of a toast.
 */
package driver.zt.cn.activity;

import android.widget.TextView;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.entity.dto.BindCarInfo;
import driver.zt.cn.fragment.PersonalFragment;
import driver.zt.cn.model.impl.BindCarModelImp;
import driver.zt.cn.utils.StringUtil;
import driver.zt.cn.view.IBindCarView;

/**
 * 我的车辆：司机绑定的车辆，查询失败时显示原因
 */
public class MyCarActivity extends BaseActivity implements IBindCarView {
    private TextView mTvCarInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void init() {
        setCentreTitle("我的车辆");
        mTvCarInfo = findViewById(R.id.tv_car_info);
        new BindCarModelImp(this).getBindCarInfo(mToken);
    }

    @Override
    public void getBindCarInfoSuccess(BindCarInfo info) {
        // Length and rated load are shown as returned, with units appended. Total weight goes
        // through StringUtil.kgToTon first, and the verify status is turned into text by
        // PersonalFragment.verifyText. A null field prints as "null".
        mTvCarInfo.setText("车牌号：" + info.getCarNumber()
                + "\n车型：" + info.getCarModel()
                + "\n车长：" + info.getCarLength() + "米"
                + "\n核定载重：" + info.getLoadWeight() + "吨"
                + "\n总质量：" + StringUtil.kgToTon(info.getTotalWeight()) + "吨"
                + "\n车牌颜色：" + info.getCarNumberColor()
                + "\n认证状态：" + PersonalFragment.verifyText(info.getVerifyStatus()));
    }

    @Override
    public void getMsgFail(String msg) {
        mTvCarInfo.setText(msg);
    }
}
