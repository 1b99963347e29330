/*
 * Shows a dialog that describes the driver's verification status. When the driver still has to
 * act, it adds a button that opens DriverIdConfirmActivity.
 */
package driver.zt.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import driver.zt.cn.R;
import driver.zt.cn.activity.DriverIdConfirmActivity;
import driver.zt.cn.entity.dto.DriverInfo;
import driver.zt.cn.widget.dialog.HowsoDialog;

public class VertifyStatusDialog {
    private static final VertifyStatusDialog sInstance = new VertifyStatusDialog();

    private VertifyStatusDialog() {
    }

    public static VertifyStatusDialog getInstance() {
        return sInstance;
    }

    public void showDialog(final Activity activity, DriverInfo info) {
        final String content;
        String action = null;
        // Status mapping: no info, blank or "0" asks the driver to verify; "2" means under review;
        // "3" means rejected and asks to verify again. Any other value is shown as verified and
        // gets no action.
        String status = info == null ? null : info.getVerifyStatus();
        if (info == null) {
            content = "未获取到司机信息";
            action = "去认证";
        } else if (StringUtil.isBlank(status) || "0".equals(status)) {
            content = "您还未进行司机认证，认证后才能接单";
            action = "去认证";
        } else if ("2".equals(status)) {
            content = "您的认证信息审核中，请耐心等待";
        } else if ("3".equals(status)) {
            content = "您的认证未通过，请重新认证";
            action = "重新认证";
        } else {
            content = "您已通过司机认证";
        }
        // Copied into a final local because action is assigned in several branches, and the lambda
        // below can capture only effectively final variables.
        final String confirmText = action;
        new HowsoDialog.Builder(activity).setDialogView(R.layout.dialog_vertify_status).setScreenWidthP(0.8f).setWindowBackgroundP(0.4f)
                .setBuildChildListener((dialog, view, layoutRes) -> {
                    Button btnCancel = view.findViewById(R.id.btn_vertify_cancel);
                    Button btnConfirm = view.findViewById(R.id.btn_vertify_confirm);
                    ((TextView) view.findViewById(R.id.tv_vertify_content)).setText(content);
                    btnCancel.setText(confirmText == null ? "知道了" : "稍后");
                    btnCancel.setOnClickListener(v -> dialog.dismiss());
                    // With no action, the confirm button is hidden and the cancel button, labelled
                    // as an acknowledgement, is the only one left. Otherwise the cancel button
                    // reads as "later".
                    if (confirmText == null) {
                        btnConfirm.setVisibility(View.GONE);
                        return;
                    }
                    btnConfirm.setText(confirmText);
                    btnConfirm.setOnClickListener(v -> {
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, DriverIdConfirmActivity.class));
                    });
                }).show();
    }
}
