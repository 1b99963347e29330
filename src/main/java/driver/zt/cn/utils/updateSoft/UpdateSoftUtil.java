/*
 * Asks the server whether a newer build exists and, if so, runs an update through a dialog, a
 * storage permission request, a download and an install intent. Every path that ends the flow
 * calls complete, which notifies the single listener set through setmListener. That includes being
 * up to date, errors, refusals, cancelling, download failure and launching the installer.
 */
package driver.zt.cn.utils.updateSoft;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.constrant.Url;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.request.RequestAppVersion;
import driver.zt.cn.entity.response.AppVersionResponse;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.utils.ToastUtils;
import driver.zt.cn.widget.dialog.HowsoDialog;
import driver.zt.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查新版本：服务器版本号更大时提示更新，下载 apk 后打开安装；结束（含无需更新、失败）时回调 completeUpDate
 */
public class UpdateSoftUtil {
    /**
     * Eager shared instance. Its listener is its only state and carries over between checks, so a
     * later setmListener replaces the earlier one.
     */
    public static final UpdateSoftUtil instance = new UpdateSoftUtil();
    private static final String TAG = "UpdateSoftUtil";
    private UpDateStateListener mListener;

    private UpdateSoftUtil() {
    }

    public interface UpDateStateListener {
        void completeUpDate();
    }

    public void setmListener(UpDateStateListener listener) {
        this.mListener = listener;
    }

    /**
     * Set the listener before calling this. A failed package lookup calls complete immediately,
     * and the later paths read mListener only when they finish.
     */
    public void isUpdateSoft(final Activity activity, final RxPermissions rxPermissions) {
        final int versionCode;
        String versionName;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            complete();
            return;
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setEncrypt(new Gson().toJson(new RequestAppVersion(versionCode, versionName, "android")));
        OkHttpUtils.postString()
                .url(Url.APP_UPDATE)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(baseRequest))
                .build()
                .execute(new ResponseCallBack<AppVersionResponse>(AppVersionResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "check failed: " + e.getMessage());
                        complete();
                    }

                    @Override
                    public void onResponse(AppVersionResponse response, int i) {
                        AppVersionResponse.AppVersion data = response.getData();
                        // Only versionCode is compared; versionName is only displayed. With
                        // version 12 installed, a reply of 13 shows the dialog, while 12 or
                        // missing data calls complete.
                        if (response.getCode() == Constants.SUCCESSCODE && data != null && data.getVersionCode() > versionCode) {
                            showUpdateDialog(activity, rxPermissions, data);
                        } else {
                            complete();
                        }
                    }
                });
    }

    /**
     * Both cancel flags are false, and each button dismisses the dialog itself before it completes
     * or moves on.
     */
    private void showUpdateDialog(final Activity activity, final RxPermissions rxPermissions, final AppVersionResponse.AppVersion version) {
        new HowsoDialog.Builder(activity)
                .setDialogView(R.layout.dialog_update)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tvTitle = view.findViewById(R.id.tv_update_title);
                        TextView tvContent = view.findViewById(R.id.tv_update_content);
                        Button btnCancel = view.findViewById(R.id.btn_update_cancel);
                        Button btnConfirm = view.findViewById(R.id.btn_update_confirm);
                        tvTitle.setText("发现新版本 " + version.getVersionName());
                        tvContent.setText(version.getContent());
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                complete();
                            }
                        });
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // If the permission is granted, download calls complete when it
                                // finishes. If it is refused, a toast is shown and complete runs
                                // at once.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            download(activity, version.getUrl());
                                        } else {
                                            ToastUtils.tMessage("未授予存储权限，无法更新");
                                            complete();
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .setCancelableOutSide(false)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

    private void download(final Activity activity, String url) {
        ToastUtils.tMessage("正在下载新版本");
        // getExternalFilesDir returns null when shared storage is unavailable, so the cache dir is
        // used instead. The file name is fixed, so each download overwrites the previous apk.
        File dir = activity.getExternalFilesDir(null);
        final File apk = new File(dir != null ? dir : activity.getCacheDir(), "update.apk");
        // enqueue runs both callbacks on an OkHttp worker thread, which is why finishDownload
        // switches to the UI thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishDownload(activity, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                // Closing the response along with the streams frees the connection. saved becomes
                // true only for a 2xx status whose whole body was copied without an IOException.
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    if (r.isSuccessful()) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
                        saved = true;
                    }
                } catch (IOException e) {
                    Log.d(TAG, "download failed: " + e.getMessage());
                }
                finishDownload(activity, saved ? apk : null);
            }
        });
    }

    /**
     * A null file shows a failure toast. Otherwise the apk is opened with ACTION_VIEW and the
     * package-archive MIME type so the system installer handles it. complete runs in both cases,
     * once the installer is launched and not after installation.
     */
    private void finishDownload(final Activity activity, final File apk) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (apk == null) {
                    ToastUtils.tMessage("下载失败");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // Starts the installer in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                complete();
            }
        });
    }

    /**
     * The null check means a check run without a listener simply ends.
     */
    private void complete() {
        if (mListener != null) mListener.completeUpDate();
    }
}
