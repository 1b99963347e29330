/*
 * Builds, styles and shows a Dialog in one call: Builder collects the layout, width fraction,
 * gravity, dim, animation and cancel settings, and show() inflates the layout, hands it to the
 * listener with the dialog as an IDialog, sets up the window and shows it. There is no separate
 * build step; the returned dialog is already on screen.
 */
package driver.zt.cn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog from one layout; the builder's listener wires the inflated view before it shows. */
public class HowsoDialog extends Dialog implements IDialog {
    private boolean mBackCancelable = true;

    private HowsoDialog(Context context) {
        super(context);
        // Requested before Builder.show() calls setContentView; the framework throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onBackPressed() {
        // back obeys setCancelable even when outside taps close it
        if (mBackCancelable) {
            super.onBackPressed();
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutRes;
        /**
         * Fraction of the display width, applied after showing; the default 1 spans the full
         * width.
         */
        private float mScreenWidthP = 1f;
        private int mGravity = Gravity.CENTER;
        /**
         * Dim behind the window, from 0 for none to 1 for fully dark; set through
         * setWindowBackgroundP.
         */
        private float mDimAmount = 0.5f;
        private IDialog.OnBuildListener mBuildListener;
        private boolean mCancelableOutSide = true;
        /**
         * Window animation style resource; left at 0 unless setAnimStyle is called.
         */
        private int mAnimStyle;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDialogView(int layoutRes) {
            mLayoutRes = layoutRes;
            return this;
        }

        public Builder setScreenWidthP(float p) {
            mScreenWidthP = p;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setWindowBackgroundP(float p) {
            mDimAmount = p;
            return this;
        }

        public Builder setBuildChildListener(IDialog.OnBuildListener listener) {
            mBuildListener = listener;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelable) {
            mCancelableOutSide = cancelable;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public HowsoDialog show() {
            HowsoDialog dialog = new HowsoDialog(mContext);
            // Inflated without a parent, so the root's own layout size attributes are dropped and
            // the width comes from setLayout after show; setDialogView must have been called
            // first.
            View view = LayoutInflater.from(mContext).inflate(mLayoutRes, null);
            dialog.setContentView(view);
            // setCanceledOnTouchOutside(true) turns cancelable on: mBackCancelable holds back
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelableOutSide);
            // Example: setCancelable(false) with outside taps allowed leaves the dialog closable
            // by a tap, yet back does nothing because this stays false.
            dialog.mBackCancelable = mCancelable;
            if (mBuildListener != null) {
                // Runs before the window is styled and shown, so the listener can fill in views
                // and hook clicks; the IDialog it gets is enough to dismiss the dialog.
                mBuildListener.onBuildChildView(dialog, view, mLayoutRes);
            }
            Window window = dialog.getWindow();
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(mGravity);
            window.setWindowAnimations(mAnimStyle);
            // Dimming takes effect only with FLAG_DIM_BEHIND set; mDimAmount then sets how dark.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(mDimAmount);
            dialog.show();
            // The width is set after show(); with mScreenWidthP 0.8 on a 1080-pixel display it
            // becomes (int) 864.0 = 864, and the height wraps the content.
            window.setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * mScreenWidthP),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
