/*
 * Base for the app's activities. onCreate reads the saved token, creates the permission helper,
 * registers the activity with the shared ActivityManager, builds the content view and binds
 * ButterKnife, and calls the subclass's init() last, so views and fields are ready there. The
 * subclass layout goes into a shared title-bar frame unless hasTitleBar() is overridden to return
 * false. onDestroy releases the bindings and the registration.
 */
package driver.zt.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;

import driver.zt.cn.constrant.SPKey;
import driver.zt.cn.utils.ActivityManager;

import net.grandcentrix.tray.AppPreferences;

public abstract class BaseActivity extends FragmentActivity {
    protected Activity mContext;
    protected String mToken;
    protected RxPermissions mRxPermissions;
    protected TextView mIvLeftBack;
    protected View mRightMore;
    protected TextView mIvRightMore;
    protected View mVStatus;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The token is read once per creation. A missing token gives "" rather than null, so
        // subclasses can test it with isEmpty(); a token saved later is only seen once the
        // activity is created again.
        mToken = new AppPreferences(this).getString(SPKey.TOKEN, "");
        mRxPermissions = new RxPermissions(this);
        ActivityManager.getInstance().addActivity(this);
        // The title-bar widgets are looked up only on this branch. With hasTitleBar() false,
        // mIvLeftBack, mRightMore, mIvRightMore and mVStatus stay null, and the title-bar helpers
        // below have no views to work on.
        if (hasTitleBar()) {
            setContentView(R.layout.activity_base);
            ViewGroup content = findViewById(R.id.fl_base_content);
            // Passing true attaches the subclass layout inside the frame, so the activity's
            // findViewById reaches its views.
            getLayoutInflater().inflate(getLayoutID(), content, true);
            mIvLeftBack = findViewById(R.id.iv_left_back);
            mRightMore = findViewById(R.id.rl_right_more);
            mIvRightMore = findViewById(R.id.iv_right_more);
            mVStatus = findViewById(R.id.v_status);
            mIvLeftBack.setOnClickListener(v -> finish());
        } else {
            setContentView(getLayoutID());
        }
        // Binding has to follow setContentView on both branches, because ButterKnife looks up
        // views in the content that was just set.
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayoutID();

    protected boolean hasTitleBar() {
        return true;
    }

    protected abstract void init();

    protected void setCentreTitle(String title) {
        ((TextView) findViewById(R.id.tv_centre_title)).setText(title);
    }

    protected void setCentreTitleColro(int colorRes) {
        ((TextView) findViewById(R.id.tv_centre_title)).setTextColor(getResources().getColor(colorRes));
    }

    protected void setTitleBarBg(int colorRes) {
        findViewById(R.id.rl_title_bar).setBackgroundResource(colorRes);
    }

    /**
     * Makes the right-hand title view visible with the drawable on its left. A later call replaces
     * both the icon and the listener.
     */
    protected void setRightIcon(int drawableRes, View.OnClickListener listener) {
        mIvRightMore.setVisibility(View.VISIBLE);
        mIvRightMore.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mIvRightMore.setOnClickListener(listener);
    }

    // an answer may come after the screen was closed, and Glide refuses a destroyed activity
    protected void showPicture(String url, ImageView into) {
        if (!isDestroyed()) Glide.with(this).load(url).into(into);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bind and the ActivityManager registration made in onCreate.
        mUnbinder.unbind();
        ActivityManager.getInstance().removeActivity(this);
    }
}
