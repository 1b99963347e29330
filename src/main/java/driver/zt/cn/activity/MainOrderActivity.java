/*
 * Hosts the driver's order list and personal centre behind a bottom tab bar, and starts background
 * location and keep-alive work. init sets up tabs, the daemon service, a driver query, a battery
 * exemption prompt, an update check and location permissions. The model answers through IMainView
 * callbacks such as getDriverInfoSuccess and getMsgCount. Driver verify and contract status decide
 * whether scanning opens and whether a contract dialog with an embedded WebView appears;
 * confirming it calls mModel.signDriver, and singDriverContact closes it. Location fixes reach
 * mHandler and are stored in DataManager, and the EventBus registration made in init is undone in
 * onDestroy.
 */
package driver.zt.cn.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.BaseFragment;
import driver.zt.cn.R;
import driver.zt.cn.alive.DaemonHolder;
import driver.zt.cn.alive.DataManager;
import driver.zt.cn.alive.StartLocationService;
import driver.zt.cn.entity.TabEntity;
import driver.zt.cn.entity.dto.DriverInfo;
import driver.zt.cn.entity.event.DriverVertifyEvent;
import driver.zt.cn.fragment.OrderFragment;
import driver.zt.cn.fragment.PersonalFragment;
import driver.zt.cn.model.IMainModel;
import driver.zt.cn.model.impl.MainModelImp;
import driver.zt.cn.utils.ActivityManager;
import driver.zt.cn.utils.ToastUtils;
import driver.zt.cn.utils.VertifyStatusDialog;
import driver.zt.cn.utils.amap.LocationInfo;
import driver.zt.cn.utils.amap.LocationNetWorkUtils;
import driver.zt.cn.utils.updateSoft.UpdateSoftUtil;
import driver.zt.cn.view.IMainView;
import driver.zt.cn.widget.CustomViewPager;
import driver.zt.cn.widget.dialog.HowsoDialog;
import driver.zt.cn.widget.dialog.IDialog;
import driver.zt.cn.zxing.CaptureActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainOrderActivity extends BaseActivity implements IMainView, UpdateSoftUtil.UpDateStateListener {
    public static final int VERTIFY_RESULT_CODE=0x00400;
    @BindView(R.id.ctl_bottom)
    CommonTabLayout mCtlBottom;
    /**
     * Three tab entries serve only two pages; entry 1 is a placeholder with an empty title that
     * switchPage never turns into a page.
     */
    private ArrayList<CustomTabEntity> mTabBottomEntities = new ArrayList<>();
    @BindView(R.id.vp_main)
    CustomViewPager mVpMain;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    private IMainModel mModel;
    /**
     * Last real tab shown, either 0 or 2; it restores the bar when the placeholder is tapped and
     * gates onActivityResult forwarding.
     */
    private int mCurrentPosition = 0;
    /**
     * 定位
     */
    private LocationNetWorkUtils mLocationUtils;
    private LinearLayout mLlError;
    private WebView mWbDetails;
    private PersonalFragment mPersonFragment;
    private OrderFragment mOrderFragment;
    /**
     * Kept so singDriverContact can close the contract dialog after signing; it stays null until
     * ShowTipsdDialog runs.
     */
    private HowsoDialog dialog;
    /**
     * Latest driver returned by queryDriver; it is null until the first callback, and startScan
     * reads it.
     */
    private DriverInfo mDriverInfo;
    /**
     * Receives fixes from LocationNetWorkUtils.requestLocation, and each message overwrites the
     * shared DataManager copy. msg.obj must be a LocationInfo or the cast throws. The no-argument
     * Handler binds to the main looper because the activity is built on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LocationInfo info = (LocationInfo) msg.obj;
            DataManager.getInstance().setmLocationInfo(info);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main_order;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        mIvLeftBack.setVisibility(View.INVISIBLE);
        setCentreTitle("丝路运帮");
        // The scan icon is hidden on three fixed calendar days and shown on every other day;
        // Calendar.MONTH counts from zero, hence the +1.
        Calendar concalendar = Calendar.getInstance();
        int year = concalendar.get(Calendar.YEAR);
        int month = concalendar.get(Calendar.MONTH) + 1;
        int day = concalendar.get(Calendar.DATE);

        if ((year == 2022 && month == 5 && day == 26) ||
        (year == 2022 && month == 5 && day == 27) || (year == 2022 && month == 5 && day == 28)){
            ivScan.setVisibility(View.GONE);
        }else {
            ivScan.setVisibility(View.VISIBLE);
        }
        // mModel must exist before queryDriver below and before onResume calls getMsgCount.
        mModel = new MainModelImp(this);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTab();
        initData();
        // The answer comes back through getDriverInfoSuccess or fail.
        mModel.queryDriver(mToken);
        //免杀手机
        ignoreBatteryOptimization();

        // The listener is set right after the update check starts; completeUpDate here does
        // nothing.
        UpdateSoftUtil.instance.isUpdateSoft(this, mRxPermissions);
        UpdateSoftUtil.instance.setmListener(this);
        vertifyPermissions();
    }

    private void vertifyPermissions() {
        // RxPermissions emits a single Boolean that is true only when all three permissions are
        // granted. Denying any one shows the toast, and no location request starts.
        mRxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    Toast.makeText(MainOrderActivity.this, "拒绝定位权限部分功能无法正常使用", Toast.LENGTH_LONG).show();
                } else {
                    // Location requests start only after foreground location is granted, and every
                    // result goes to mHandler.
                    mLocationUtils = new LocationNetWorkUtils(getApplicationContext());
                    mLocationUtils.requestLocation(mHandler);
                    // Background location is asked once foreground location is granted: Android
                    // takes one permission request at a time.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {//如果系统是android 10
                        mRxPermissions.request(Manifest.permission.ACCESS_BACKGROUND_LOCATION).subscribe();
                    }
                }
            }
        });
    }

    private void initData() {
        // Registers StartLocationService with DaemonHolder so location tracking keeps running
        // outside this screen.
        DaemonHolder.init(mContext, StartLocationService.class);
    }

    /**
     * Below API 23 nothing happens. Because this runs on each init, the system prompt reappears
     * until the exemption is granted.
     */
    private void ignoreBatteryOptimization() {

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        boolean hasIgnored = false;
        // 判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (!hasIgnored) {
                Intent intent = new Intent();
                String packageName = getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }

        }
    }

    private void initTab() {
        // Runs before tab data and the adapter exist, so the title bar and right-hand actions are
        // set for the order tab from the start.
        switchPage(0);
        mTabBottomEntities.add(new TabEntity("运单", R.mipmap.icon_yd_sel, R.mipmap.icon_yd_nor));
        mTabBottomEntities.add(new TabEntity(""));
        mTabBottomEntities.add(new TabEntity("个人中心", R.mipmap.icon_wd_sel, R.mipmap.icon_wd_nor));
        mCtlBottom.setTabData(mTabBottomEntities);
        mPersonFragment = new PersonalFragment();
        mOrderFragment = new OrderFragment();
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(mOrderFragment);
        fragments.add(mPersonFragment);
        // Tab 0 shows page 0 and tab 2 shows page 1; the list order here must match those indexes
        // in switchPage.
        mVpMain.setAdapter(new OrderMainFragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both fragments alive, and disabling swipes means pages change only
        // through the tabs, which keeps mCurrentPosition in step.
        mVpMain.setOffscreenPageLimit(2);
        mVpMain.setScrollable(false);
        mCtlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchPage(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling finishes this activity, every activity tracked by
        // ActivityManager is closed as well.
        ActivityManager.getInstance().finishAllActivitys();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is fetched again each time the screen returns, so the badge tracks messages
        // read on other screens.
        mModel.getMsgCount(mToken);
    }

    public void startScan(View view) {
        // The scanner opens only for verify status "1". Otherwise, including before queryDriver
        // has answered, the status dialog receives mDriverInfo, which may be null.
        if (mDriverInfo!=null && "1".equals(mDriverInfo.getVerifyStatus())){
            startActivity(CaptureActivity.class);
        }else {
            VertifyStatusDialog.getInstance().showDialog(this,mDriverInfo);
        }
    }

    /**
     * Maps tab indexes to pages. Example: on the personal tab (mCurrentPosition 2), tapping the
     * middle tab hits case 1, which reselects tab 2 on the bar while the pager stays on page 1.
     */
    private void switchPage(int position) {
        switch (position) {
            case 0:
                mCurrentPosition = 0;
                mRightMore.setVisibility(View.VISIBLE);
                setTitleBarBg(R.color.bg_btn);
                setCentreTitleColro(R.color.white_color);
                setCentreTitle("丝路运帮");
                // A new listener replaces the old one on each visit to tab 0.
                mRightMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(MesssageActivity.class);
                    }
                });
                setRightIcon(R.drawable.icon_cx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(SearchOrderActivity.class);
                    }
                });
                mVpMain.setCurrentItem(0);
                break;
            case 1:
                mCtlBottom.setCurrentTab(mCurrentPosition);
                break;
            case 2:
                mCurrentPosition = 2;
                // Hides both right-hand actions that case 0 set up, since the personal page uses
                // neither.
                mRightMore.setVisibility(View.INVISIBLE);
                mIvRightMore.setVisibility(View.INVISIBLE);
                setTitleBarBg(R.color.bg_btn);
                setCentreTitleColro(R.color.white_color);
                setCentreTitle("个人中心");
                // Personal data is refreshed on every switch to this tab, not only the first.
                if (mPersonFragment != null) mPersonFragment.refreshData();
                mVpMain.setCurrentItem(1);
                break;
            default:
                break;

        }
    }

    @Override
    public void getMsgCount(int count) {
        // A count of zero or below hides the unread dot.
        if (count > 0) {
            mVStatus.setVisibility(View.VISIBLE);
        } else {
            mVStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void fail(String str) {
        showToast(str);
    }

    @Override
    public void singDriverContact() {
        // dialog is null when the contract dialog was never shown, so there is nothing to close.
        if (dialog != null)
            dialog.dismiss();

    }

    @Override
    public void getDriverInfoSuccess(DriverInfo info) {
        mDriverInfo=info;
        // If verified with contract status "2", the contract dialog opens; if not verified, the
        // status dialog opens; if verified with any other contract status, nothing opens. The
        // conditions exclude each other, so at most one dialog appears per call.
        if (info != null) {
            if ("1".equals(info.getVerifyStatus()) &&
                    "2".equals(info.getContractStatus())) {
                ShowTipsdDialog();
            }
            if (!"1".equals(info.getVerifyStatus())){
                VertifyStatusDialog.getInstance().showDialog(this,mDriverInfo);
            }
        }

    }

    private void ShowTipsdDialog() {
        // Back and outside touches cannot close this dialog; the only close path shown is confirm,
        // then signDriver, then singDriverContact. Each call builds a new dialog and overwrites
        // the dialog field.
        dialog = new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_driver_vertify)
                .setScreenWidthP(0.85f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        // Both views must be assigned before initWeb, which uses them for its
                        // settings and error switching.
                        mLlError = view.findViewById(R.id.ll_error);
                        mWbDetails = view.findViewById(R.id.wb_driver_status);
                        Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
                        // The page address carries mToken as a query value.
                        initWeb("https://agreement.example/#/xieyi?phone=" + mToken + "&isApp=1");
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mModel.signDriver(mToken);
                            }
                        });
                    }
                }).setCancelableOutSide(false)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }
    private void initWeb(String url) {
        //声明WebSettings子类
        WebSettings webSettings = mWbDetails.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//支持Dom存储器
        //缓存
        webSettings.setDatabaseEnabled(true);
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);//数据库地址

        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(this.getDir("cache", Context.MODE_PRIVATE).getPath());
        // The cache mode is chosen once from connectivity at set-up; a later change in network
        // state does not switch it.
        if (isConn(getApplicationContext())) {
            //根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWbDetails.setBackgroundColor(Color.WHITE);
        mWbDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("--TAG--", "shouldOverrideUrlLoading: ");
                if (!isConn(mContext)) {
                    ToastUtils.tMessage("网络异常");
                    mLlError.setVisibility(View.VISIBLE);
                    mWbDetails.setVisibility(View.INVISIBLE);
                    return true;
                }
                else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("--TAG--", "shouldOverrideUrlLoading: "+url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLlError.setVisibility(View.INVISIBLE);
                mWbDetails.setVisibility(View.VISIBLE);
                Log.d("--TAG--", "onPageStarted: ");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//api小于23，会调用该方法，当api>=23时，则不用再调用了.故这里直接返回
                    return;
                mLlError.setVisibility(View.VISIBLE);
                mWbDetails.setVisibility(View.INVISIBLE);
                Log.d("--TAG--", "onReceivedError: ");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failing main document shows the error layout; a failed image or script
                // leaves the page visible.
                if (request.isForMainFrame()) {
                    mLlError.setVisibility(View.VISIBLE);
                    mWbDetails.setVisibility(View.INVISIBLE);
                }
                Log.d("--TAG--", "onReceivedError: ");
            }

            /**
             * 用于报告WebView加载完整内容时的通知消息
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // This shows the page only if no error layout appeared after onPageStarted hid it,
                // so an error reported during the load stays on screen.
                if (mLlError.getVisibility() == View.INVISIBLE) {
                    mWbDetails.setVisibility(View.VISIBLE);
                }
                Log.d("--TAG--", "onPageFinished: ");
            }
        });
        mWbDetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWbDetails.loadUrl(url);
    }
    /**
     * Returns false when there is no active network; otherwise it reports whether that network is
     * available.
     */
    protected boolean isConn(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the order fragment only while tab 0 is current; on the personal
        // tab they are dropped.
        if (mCurrentPosition == 0) {
            mOrderFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void completeUpDate() {

    }

    /**
     * Serves fragments in list order (0 for orders, 1 for personal) from the list it is given,
     * without making a copy.
     */
    class OrderMainFragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> mFragments;

        public OrderMainFragmentAdapter(@NonNull FragmentManager fm, @NonNull List<BaseFragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonMsg(DriverVertifyEvent event) {
        if (event.isSuccess()) {
            mModel.queryDriver(mToken);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in init, so the bus no longer holds this finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
