/*
 * Finds MainOrderActivity's tab bar, pager and scan icon under the window's decor view and assigns
 * them to the activity's fields; unbind sets them back to null. Each lookup is required and fails
 * if the id is missing or the view has another type.
 */
package driver.zt.cn.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import driver.zt.cn.R;
import driver.zt.cn.widget.CustomViewPager;

public class MainOrderActivity_ViewBinding implements Unbinder {
  private MainOrderActivity target;

  public MainOrderActivity_ViewBinding(MainOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainOrderActivity_ViewBinding(MainOrderActivity target, View source) {
    this.target = target;

    target.mCtlBottom = Utils.findRequiredViewAsType(source, R.id.ctl_bottom, "field 'mCtlBottom'", CommonTabLayout.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", CustomViewPager.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainOrderActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlBottom = null;
    target.mVpMain = null;
    target.ivScan = null;
  }
}
