/*
 * Shows a rating dialog for a waybill and posts the score and an optional remark to the evaluation
 * endpoint. The submit button rounds the star rating, rejects anything below one and passes the
 * dialog to evaluate, so the dialog stays open until the server reports success. On success the
 * dialog is dismissed and an OperaEvent(true) is posted on the default EventBus. A network error
 * or any other code only shows a toast.
 */
package driver.zt.cn.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import driver.zt.cn.R;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.constrant.Url;
import driver.zt.cn.entity.BaseRequest;
import driver.zt.cn.entity.event.OperaEvent;
import driver.zt.cn.entity.request.RequestEvaluate;
import driver.zt.cn.entity.response.SimpleResponse;
import driver.zt.cn.network.ResponseCallBack;
import driver.zt.cn.widget.dialog.HowsoDialog;
import driver.zt.cn.widget.dialog.IDialog;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 装卸货评价对话框：1-5 分加可选评语，提交成功后通知列表刷新
 */
public class JudgeUtil {
    private static final JudgeUtil sInstance = new JudgeUtil();

    private JudgeUtil() {
    }

    public static JudgeUtil getInstance() {
        return sInstance;
    }

    /**
     * The views are looked up in the view handed to onBuildChildView. The waybill number is
     * captured by the submit handler, so each dialog evaluates the waybill it was opened for.
     */
    public void ShowJudgeDialog(Context context, final String waybillNumber) {
        new HowsoDialog.Builder(context)
                .setDialogView(R.layout.dialog_judge)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        final RatingBar rbScore = view.findViewById(R.id.rb_judge_score);
                        final EditText etContent = view.findViewById(R.id.et_judge_content);
                        Button btnCancel = view.findViewById(R.id.btn_judge_cancel);
                        Button btnSubmit = view.findViewById(R.id.btn_judge_submit);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Math.round turns a half-star rating into a whole score: 3.5
                                // becomes 4 and 0.4 becomes 0. The check below rejects 0, so any
                                // request sent carries at least 1.
                                int score = Math.round(rbScore.getRating());
                                if (score < 1) {
                                    ToastUtils.tMessage("请选择评分");
                                    return;
                                }
                                // The remark is trimmed, so input that is only whitespace is sent
                                // as an empty string.
                                evaluate(dialog, new RequestEvaluate(waybillNumber, score, etContent.getText().toString().trim()));
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(true)
                .show();
    }

    private void evaluate(final IDialog dialog, RequestEvaluate evaluate) {
        BaseRequest baseRequest = new BaseRequest();
        // Uses the same nesting as the other requests: the evaluation becomes a JSON string in
        // encrypt, and the wrapper is serialized as the body.
        baseRequest.setEncrypt(new Gson().toJson(evaluate));
        OkHttpUtils.postString()
                .url(Url.EVALUATE)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(baseRequest))
                .build()
                .execute(new ResponseCallBack<SimpleResponse>(SimpleResponse.class) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.tMessage("网络请求失败");
                    }

                    @Override
                    public void onResponse(SimpleResponse response, int i) {
                        if (response.getCode() == Constants.SUCCESSCODE) {
                            ToastUtils.tMessage("评价成功");
                            // Because the dialog is dismissed only here, a failed submit leaves
                            // the dialog and its input in place for another try.
                            dialog.dismiss();
                            EventBus.getDefault().post(new OperaEvent(true));
                        } else {
                            ToastUtils.tMessage(response.getMsg());
                        }
                    }
                });
    }
}
