/*
 * A dismiss-only handle, given to build listeners together with the view inflated for the layout.
 */
package driver.zt.cn.widget.dialog;

import android.view.View;

public interface IDialog {
    void dismiss();

    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }
}
