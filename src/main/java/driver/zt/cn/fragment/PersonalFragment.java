package driver.zt.cn.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import driver.zt.cn.BaseFragment;
import driver.zt.cn.R;

public class PersonalFragment extends BaseFragment {

    @Override
    protected View bindView(ViewGroup container) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    protected void initView() {
    }

    public void refreshData() {
    }
}
