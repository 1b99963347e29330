/*
 * Connects LoginActivity's views and click handlers to its fields for ButterKnife. The
 * two-argument constructor looks up each view under source, casts it and stores it on target. For
 * each clickable view it also keeps the view here and attaches a debounced listener that calls a
 * method on target. Every lookup is required and fails at bind time if the id is missing or the
 * view has another type. unbind reverses all of this and may run only once.
 */
package driver.zt.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import driver.zt.cn.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references exist only so unbind can detach the click listeners later; the activity's own
   * fields do not cover privete_agreement.
   */
  private View mTvGetCodeView;
  private View mTvForgetPwdView;
  private View mBtnConfirmView;
  private View mIvShowPwdView;
  private View mTvAgreementView;
  private View mPrivateAgreementView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Plain fields are cast directly; views that also take a click are found first and cast
    // separately, so the same View can receive a listener.
    target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTabLayout.class);
    target.mRlLoginByPwd = Utils.findRequiredViewAsType(source, R.id.rl_login_pwd, "field 'mRlLoginByPwd'", RelativeLayout.class);
    target.mRlLoginByCode = Utils.findRequiredViewAsType(source, R.id.rl_login_code, "field 'mRlLoginByCode'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getCode'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    mTvGetCodeView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared enabled flag is reset
    // on the main thread, so a fast double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'forgetPwd'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    mTvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'startLogin'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    mBtnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'showPwd'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    mIvShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'skip2Agreement'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    mTvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // skip2Agreement receives the clicked view because tv_agreement and privete_agreement
        // share this handler and only the view tells them apart.
        target.skip2Agreement(p0);
      }
    });
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    // This id has no activity field, only a click handler, so its view is kept solely here.
    view = Utils.findRequiredView(source, R.id.privete_agreement, "method 'skip2Agreement'");
    mPrivateAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2Agreement(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching freed
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlTitle = null;
    target.mRlLoginByPwd = null;
    target.mRlLoginByCode = null;
    target.mTvGetCode = null;
    target.mTvForgetPwd = null;
    target.mEtPwd = null;
    target.mEtPhoneNum = null;
    target.mEtCode = null;
    target.mBtnConfirm = null;
    target.mIvShowPwd = null;
    target.mTvAgreement = null;
    target.mCbAgree = null;

    // Listeners hold a final reference to the activity, so they are removed to release it along
    // with the views.
    mTvGetCodeView.setOnClickListener(null);
    mTvGetCodeView = null;
    mTvForgetPwdView.setOnClickListener(null);
    mTvForgetPwdView = null;
    mBtnConfirmView.setOnClickListener(null);
    mBtnConfirmView = null;
    mIvShowPwdView.setOnClickListener(null);
    mIvShowPwdView = null;
    mTvAgreementView.setOnClickListener(null);
    mTvAgreementView = null;
    mPrivateAgreementView.setOnClickListener(null);
    mPrivateAgreementView = null;
  }
}
