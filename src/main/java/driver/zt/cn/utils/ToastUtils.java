/*
 * Shows a short toast through the application context, so callers need no Context of their own.
 */
package driver.zt.cn.utils;

import android.widget.Toast;

import driver.zt.cn.application.AppApplication;

public class ToastUtils {

    public static void tMessage(String msg) {
        Toast.makeText(AppApplication.sApp, msg, Toast.LENGTH_SHORT).show();
    }
}
