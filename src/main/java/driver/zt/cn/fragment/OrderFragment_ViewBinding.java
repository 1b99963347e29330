/*
 * Binds OrderFragment's view fields to the views of its layout and releases them again. The
 * constructor looks up seven ids under the given root and writes the views straight into the
 * fragment's fields, so those fields cannot be private. Unbind clears them, so the fragment holds
 * no views after its view is gone.
 */
package driver.zt.cn.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import driver.zt.cn.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so the layout and the field types must agree.
    target.mIvHeadFresh = Utils.findRequiredViewAsType(source, R.id.iv_head_fresh, "field 'mIvHeadFresh'", ImageView.class);
    target.mSrlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrlOrder'", SmartRefreshLayout.class);
    target.rbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'rbOne'", RadioButton.class);
    target.rbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'rbTwo'", RadioButton.class);
    target.rbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'rbThree'", RadioButton.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.rg_bottom_menu = Utils.findRequiredViewAsType(source, R.id.rg_bottom_menu, "field 'rg_bottom_menu'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail at the check above.
    this.target = null;

    target.mIvHeadFresh = null;
    target.mSrlOrder = null;
    target.rbOne = null;
    target.rbTwo = null;
    target.rbThree = null;
    target.mRvOrder = null;
    target.rg_bottom_menu = null;
  }
}
