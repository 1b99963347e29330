/*
 * Shows the driver's name, phone and verification state, and opens the wallet, QR, car and setting
 * screens. initView creates the model with this fragment as its IPersionView and wires every
 * click. refreshData then asks the model for the driver. The model answers through
 * getDriverInfoSuccess, which caches the record and fills the three texts, or through requestFail,
 * which shows a toast.
 */
package driver.zt.cn.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import driver.zt.cn.BaseFragment;
import driver.zt.cn.R;
import driver.zt.cn.activity.MyCarActivity;
import driver.zt.cn.activity.MyQrActivity;
import driver.zt.cn.activity.MyWalletActivity;
import driver.zt.cn.activity.SettingActivity;
import driver.zt.cn.entity.dto.DriverInfo;
import driver.zt.cn.model.IPersonModel;
import driver.zt.cn.model.impl.PersonModelImp;
import driver.zt.cn.utils.VertifyStatusDialog;
import driver.zt.cn.view.IPersionView;

/**
 * 个人中心：司机姓名、手机号、认证状态，以及钱包、二维码、车辆、设置入口
 */
public class PersonalFragment extends BaseFragment implements IPersionView {
    /**
     * Created in initView, so refreshData must not run before initView.
     */
    private IPersonModel mModel;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvVertify;
    private DriverInfo mDriverInfo;

    @Override
    protected View bindView(ViewGroup container) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    protected void initView() {
        mModel = new PersonModelImp(this);
        View root = getView();
        mTvName = root.findViewById(R.id.tv_name);
        mTvPhone = root.findViewById(R.id.tv_phone);
        mTvVertify = root.findViewById(R.id.tv_vertify);
        // The lambda reads mDriverInfo at tap time, so it sees the latest fetch; before the first
        // success it passes null to the dialog.
        mTvVertify.setOnClickListener(v -> VertifyStatusDialog.getInstance().showDialog(mContext, mDriverInfo));
        root.findViewById(R.id.tv_wallet).setOnClickListener(v -> startActivity(MyWalletActivity.class, null));
        root.findViewById(R.id.tv_qr).setOnClickListener(v -> startActivity(MyQrActivity.class, null));
        root.findViewById(R.id.tv_car).setOnClickListener(v -> startActivity(MyCarActivity.class, null));
        root.findViewById(R.id.tv_setting).setOnClickListener(v -> startActivity(SettingActivity.class, null));
    }

    public void refreshData() {
        // Passes the token held by BaseFragment where the interface names a driverId.
        mModel.queryDriver(mToken);
    }

    @Override
    public void getDriverInfoSuccess(DriverInfo info) {
        mDriverInfo = info;
        mTvName.setText(info.getName());
        mTvPhone.setText(info.getPhone());
        mTvVertify.setText("认证状态：" + verifyText(info.getVerifyStatus()));
    }

    @Override
    public void requestFail(String msg) {
        showToast(msg);
    }

    /** verifyStatus as VertifyStatusDialog reads it: "1" verified, "2" under review, "3" failed, else not yet */
    public static String verifyText(String status) {
        // Each check puts the constant first, so null falls through to the default. For example,
        // "3" returns 认证失败 and null returns 未认证.
        if ("1".equals(status)) return "已认证";
        if ("2".equals(status)) return "审核中";
        if ("3".equals(status)) return "认证失败";
        return "未认证";
    }
}
