/*
 * Binds the activity's layout views into its fields and connects two click handlers, then undoes
 * all of it on unbind. The constructor looks up each view by id and fails if a required view is
 * missing. It keeps the two clickable views so unbind can clear their listeners. Unbind may run
 * only once.
 */
package driver.zt.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.zt.cn.R;

public class DriverIdConfirmActivity_ViewBinding implements Unbinder {
  private DriverIdConfirmActivity target;

  private View mRvHoldIdView;

  private View mBtnDoNextView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public DriverIdConfirmActivity_ViewBinding(DriverIdConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverIdConfirmActivity_ViewBinding(final DriverIdConfirmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv_sfzzm, "field 'mRvHoldId' and method 'onclickView'");
    target.mRvHoldId = Utils.castView(view, R.id.rv_sfzzm, "field 'mRvHoldId'", RelativeLayout.class);
    mRvHoldIdView = view;
    // Clicks on the row and on the next button both go to the same onclickView, passing the
    // clicked view; the listener is debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    target.mIvHoldId = Utils.findRequiredViewAsType(source, R.id.iv_sfzzm, "field 'mIvHoldId'", ImageView.class);
    target.mIvCastHoldId = Utils.findRequiredViewAsType(source, R.id.iv_cast_sfzzm, "field 'mIvCastHoldId'", ImageView.class);
    target.mEtDriverPhone = Utils.findRequiredViewAsType(source, R.id.et_driver_phone, "field 'mEtDriverPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_do_next, "method 'onclickView'");
    mBtnDoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverIdConfirmActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was already set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHoldId = null;
    target.mIvHoldId = null;
    target.mIvCastHoldId = null;
    target.mEtDriverPhone = null;

    // Listeners are removed so the views no longer reference the activity through these callbacks.
    mRvHoldIdView.setOnClickListener(null);
    mRvHoldIdView = null;
    mBtnDoNextView.setOnClickListener(null);
    mBtnDoNextView = null;
  }
}
