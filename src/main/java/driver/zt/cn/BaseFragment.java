/*
 * Base for fragments. onAttach captures the host activity and the token, and onCreate creates the
 * permission helper. onCreateView takes the view from the subclass's bindView and binds
 * ButterKnife to it, and onViewCreated then calls initView. One progress dialog is built on first
 * use and reused; onDestroyView dismisses it together with the bindings.
 */
package driver.zt.cn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;

import driver.zt.cn.constrant.SPKey;

import net.grandcentrix.tray.AppPreferences;

public abstract class BaseFragment extends Fragment {
    protected Activity mContext;
    protected String mToken;
    protected RxPermissions mRxPermissions;
    private Unbinder mUnbinder;
    private Dialog mProDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
        // The token is read at attach time. A missing token gives "".
        mToken = new AppPreferences(context).getString(SPKey.TOKEN, "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxPermissions = new RxPermissions(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater argument is not handed on, so the subclass builds its view from the
        // container alone.
        View view = bindView(container);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract View bindView(ViewGroup container);

    protected abstract void initView();

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        // With null extras the activity starts with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showProDialogHint() {
        // The dialog is built once, against mContext, on the first call. Later calls reuse it, and
        // the isShowing check keeps repeated calls from showing it twice.
        if (mProDialog == null) {
            mProDialog = new Dialog(mContext);
            mProDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProDialog.setContentView(R.layout.dialog_progress);
            // Only outside taps are blocked from dismissing it; the back key keeps its default
            // behaviour.
            mProDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProDialog.isShowing()) {
            mProDialog.show();
        }
    }

    public void hideProDialogHint() {
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // hideProDialogHint checks for null, so this works when no dialog was ever shown.
        hideProDialogHint();
        mUnbinder.unbind();
    }
}
