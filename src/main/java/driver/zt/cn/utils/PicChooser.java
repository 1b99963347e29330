/*
 * Requests camera and storage permissions, then shows a bottom dialog for choosing between the
 * gallery and the camera. The dialog is dismissed before OnPick receives 0 for the gallery or 1
 * for the camera. Cancel only closes the dialog.
 */
package driver.zt.cn.utils;

import android.Manifest;
import android.view.Gravity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import driver.zt.cn.BaseActivity;
import driver.zt.cn.R;
import driver.zt.cn.widget.dialog.HowsoDialog;

public class PicChooser {
    public interface OnPick {
        void onPick(int type);
    }

    public static void show(BaseActivity activity, RxPermissions permissions, OnPick pick) {
        // RxPermissions emits one result for all three permissions, true only when every one is
        // granted. If any is refused, the user sees a toast and no dialog.
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted) {
                activity.showToast("使用该功能,必须赋予该权限");
                return;
            }
            new HowsoDialog.Builder(activity).setDialogView(R.layout.dialog_choose_pic).setGravity(Gravity.BOTTOM).setWindowBackgroundP(0.4f)
                    .setBuildChildListener((dialog, view, layoutRes) -> {
                        view.findViewById(R.id.tv_select_from_gralay).setOnClickListener(v -> {
                            dialog.dismiss();
                            pick.onPick(0);
                        });
                        view.findViewById(R.id.tv_select_from_capture).setOnClickListener(v -> {
                            dialog.dismiss();
                            pick.onPick(1);
                        });
                        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
                    }).setCancelable(false).show();
        });
    }
}
