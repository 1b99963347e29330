/*
 * Shows the driver's batch waybills in three status tabs, with pull-to-refresh and paging, and
 * drives status changes for a tapped batch through dialogs. Refresh and load-more build a
 * RequestMainOrder from the token, mStep, mPage and mSize and send it through mModel. The model
 * answers through the IOrderMainView callbacks below, such as getOrderListSuccess and operaFail. A
 * confirm tap stores the batch in mCaravanWaybillDto, which the later callbacks read;
 * operaBillState then opens an evaluation, photo-upload or confirm dialog. Photo uploads run
 * oppenCamera, ShowButtomPicDialog, takePhoto, photoSuccess, upLoadPic, upLoadPicSuccess, then an
 * upload call whose success callback sends operaBatch, and opreaSucces posts an OperaEvent that
 * this fragment also receives to reload its list.
 */
package driver.zt.cn.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import driver.zt.cn.BaseFragment;
import driver.zt.cn.R;
import driver.zt.cn.activity.OrderDetailActivity;
import driver.zt.cn.adapter.MainOrderAdapter;
import driver.zt.cn.alive.DataManager;
import driver.zt.cn.constrant.Constants;
import driver.zt.cn.entity.dto.CaravanWaybillDto;
import driver.zt.cn.entity.dto.WaybillDto;
import driver.zt.cn.entity.event.NewMessageEvent;
import driver.zt.cn.entity.event.OperaEvent;
import driver.zt.cn.entity.request.RequestMainOrder;
import driver.zt.cn.entity.request.RequestReportStatus;
import driver.zt.cn.model.IOrderListModel;
import driver.zt.cn.model.impl.OrderListModelImp;
import driver.zt.cn.utils.JudgeUtil;
import driver.zt.cn.utils.StringUtil;
import driver.zt.cn.utils.amap.LocationInfo;
import driver.zt.cn.utils.hgdp.HdLocationUtil;
import driver.zt.cn.view.IOrderMainView;
import driver.zt.cn.widget.CustomLoadMoreView;
import driver.zt.cn.widget.PointLengthFilter;
import driver.zt.cn.widget.dialog.HowsoDialog;
import driver.zt.cn.widget.dialog.IDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The model created in initView is given this fragment as its view, so network and photo results
 * come back through the overridden callback methods below rather than as return values.
 */
public class OrderFragment extends BaseFragment implements IOrderMainView {

    @BindView(R.id.iv_head_fresh)
    ImageView mIvHeadFresh;
    @BindView(R.id.srl_order)
    SmartRefreshLayout mSrlOrder;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.rg_bottom_menu)
    RadioGroup rg_bottom_menu;
    /**
     * Built in initView with this fragment as the callback target; every list, upload, photo and
     * batch request goes through it.
     */
    private IOrderListModel mModel;
    /**
     * Started on each pull-to-refresh; operaFail uses whether it is still running to tell that a
     * refresh, not a load-more, is waiting to be finished.
     */
    private AnimationDrawable mHeadAnimation;
    /**
     * One-based page index: reset to 1 on refresh, raised before each load-more request, and
     * lowered again when that load-more fails.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Set only by the load-more listener; getOrderListSuccess and operaFail read it to choose
     * between appending and replacing, then clear it.
     */
    private boolean mIsLoadMore;
    private MainOrderAdapter mMainOrderAdapter;
    private View mEmptyView;
    /**
     * The batch whose confirm button was tapped last, null until the first tap; operaBillState,
     * opreaSucces, ouploadInvoiceSucces and uploadBillSuccess all act on this item, so a later tap
     * redirects pending callbacks to the new item.
     */
    private CaravanWaybillDto mCaravanWaybillDto;
    /**
     * Weight text in tons as typed in a dialog; both dialogs clear it when opened, and it is
     * converted with StringUtil.TonToKg when sent with operaBatch.
     */
    private String mUpLoadWeight;
    /**
     * These three views and the layout below belong to the upload dialog built last; they are kept
     * as fields so upLoadPicSuccess can update that dialog after the asynchronous picture upload.
     */
    private Button mBtnUploadInvoicePicConfirm;
    private ImageView mIvUploadInvoicePic;
    private LinearLayout mLlUploadInvoicePic;
    /**
     * URL returned by the picture upload, sent with uploadInvoice or upLoadBill when the upload
     * dialog is confirmed.
     */
    private String mLoadPic;
    private ImageView mIvUploadInvoicePicMask;
    /**
     * Status filter of the selected tab (1, 2 or 3); onRefresh reads it, so each tab case sets it
     * before calling autoRefresh.
     */
    private int mStep = 1;
    /**
     * Zero-based index of the last tab whose refresh started. Example: with tab two active (1),
     * tapping tab three sets mStep to 3, and if the refresh does not start mStep is set back to 1
     * + 1 = 2.
     */
    private int lastPosition;


    @Override
    protected View bindView(ViewGroup container) {
        // Not attached to the container; the base class receives the view as the return value.
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        mModel = new OrderListModelImp(getActivity(), this);
        // The cast requires iv_head_git to be a frame animation drawable; this same instance is
        // started on refresh and stopped in the result callbacks.
        mHeadAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_head_git);
        mIvHeadFresh.setBackground(mHeadAnimation);
        initTab();

        mMainOrderAdapter = new MainOrderAdapter();
        mRvOrder.setLayoutManager(new LinearLayoutManager(mContext));
        mRvOrder.setAdapter(mMainOrderAdapter);
        mMainOrderAdapter.setLoadMoreView(new CustomLoadMoreView());
        mMainOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row holds a CaravanWaybillDto whose bill list must be non-empty; the first
                // bill's number and the batch number are what the detail screen receives.
                CaravanWaybillDto caravanWaybillDto = (CaravanWaybillDto) adapter.getItem(position);
                WaybillDto waybillDto = caravanWaybillDto.getBillList().get(0);
                Bundle extras = new Bundle();
                extras.putString(Constants.BILL_NUMBER, waybillDto.getWaybillNumber());
                extras.putString(Constants.BATCH_NUMBER, caravanWaybillDto.getBatchNumber());
                startActivity(OrderDetailActivity.class, extras);
            }
        });
        mMainOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the btn_confirm child is handled; the item is stored in mCaravanWaybillDto
                // before branching because the asynchronous callbacks read it from there.
                if (view.getId() == R.id.btn_confirm) {
                    CaravanWaybillDto item = (CaravanWaybillDto) adapter.getItem(position);
                    mCaravanWaybillDto = item;
                    // A departing batch (status 1) with at least one bill first fetches the
                    // in-transit waybill, and the flow continues in intransitWaybill; any other
                    // case goes straight to operaBillState.
                    if (item.getBatchWaybillStatus() == 1) {
                        if (item.getBillList() != null && item.getBillList().size() > 0) {
                            showProDialogHint();
                            mModel.getIntransitWaybill(item.getBillList().get(0).getWaybillNumber());
                            return;
                        }
                    }
                    operaBillState();
                }
            }
        });

        mSrlOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting mPage while mIsLoadMore stays false makes getOrderListSuccess replace
                // the list with page 1 of the current tab.
                showProDialogHint();
                mHeadAnimation.start();
                mPage = 1;
                mModel.getOrderList(new RequestMainOrder(mToken, mStep,
                        mPage, mSize));
            }
        });
        mMainOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; if the request fails, operaFail lowers it
                // again so the footer's retry asks for the same page.
                mPage++;
                mIsLoadMore = true;
                mModel.getOrderList(new RequestMainOrder(mToken, mStep,
                        mPage, mSize));
            }
        }, mRvOrder);
        // Triggers the onRefresh listener above, which loads page 1 of the first tab because mStep
        // starts at 1.
        mSrlOrder.autoRefresh();
        // Called after the adapter exists, because the empty view is handed to it.
        initEmptyView();
    }

    private void operaBillState() {
        // Requires at least one bill in the stored batch; the first bill's waybill number and
        // receipt fields decide the branches below.
        WaybillDto waybillDto = mCaravanWaybillDto.getBillList().get(0);
        /**
         * 装卸货评价
         */
        if (mCaravanWaybillDto.getBatchWaybillStatus() == 0 && StringUtil.isBlank(mCaravanWaybillDto.getEvaluateCustomerState())) {
            // The branches are tried in order and the first match wins; for example, an arrived
            // batch (status 2) whose first bill has no receipt falls through to the confirm
            // dialog.
            JudgeUtil.getInstance().ShowJudgeDialog(mContext, waybillDto.getWaybillNumber());
        }else if (mCaravanWaybillDto.getType() == 2 && mCaravanWaybillDto.getDispatchBill() == 0 && mCaravanWaybillDto.getBatchWaybillStatus() == 1 && StringUtil.isBlank(mCaravanWaybillDto.getLoadPic())) {
            /**
             * 零担
             * 并且装车
             * 上传发货单
             */
            ShowInvoiceConfirmDialog(waybillDto,false);

        } else if (mCaravanWaybillDto.getBatchWaybillStatus() == 2 && "有回单".equals(waybillDto.getHasReceipt()) && !"1".equals(waybillDto.getIsReceipt())) {
            /**
             * 到达 并且有回单  上传回单
             */
            ShowInvoiceConfirmDialog(waybillDto,true);
        } else {
            // Fallback for every other state: the departure or arrival confirmation with an
            // optional weight.
            ShowConfirmPicDialog(mCaravanWaybillDto);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initEmptyView() {
        // Inflated against the recycler view's parent only for layout parameters; the adapter
        // shows it when it has no rows, such as after operaFail calls setNewData(null).
        mEmptyView = getLayoutInflater().inflate(R.layout.item_load_empty, (ViewGroup) mRvOrder.getParent(), false);
        ImageView ivEmpty = mEmptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = mEmptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.image_zwyd);
        tvEmpty.setText(R.string.bill_empty);
        mMainOrderAdapter.setEmptyView(mEmptyView);
    }

    /**
     * 监听按钮事件
     */
    private void initTab() {
        // Each case sets mStep before autoRefresh because onRefresh builds its request from mStep;
        // lastPosition and the tab backgrounds change only after the refresh has started.
        rg_bottom_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:  //未开始
                        mStep = 1;
                        showProDialogHint();
                        // autoRefresh returns false when the refresh does not start. The hint is
                        // then hidden, the tab backgrounds stay as they were, and mStep goes back
                        // to the last tab's value.
                        boolean isFresh = mSrlOrder.autoRefresh();
                        if (!isFresh) {
                            mStep = lastPosition + 1;
                            hideProDialogHint();
                            Log.d("zheli", "isFresh=" + isFresh);
                            return;
                        }
                        // Recorded only after a started refresh, so a refresh that does not start
                        // leaves the previous tab as the fallback.
                        lastPosition = 0;
                        rbOne.setBackground(mContext.getResources().getDrawable(R.drawable.t_sel));
                        rbTwo.setBackground(mContext.getResources().getDrawable(R.drawable.t_unsel));
                        rbThree.setBackground(mContext.getResources().getDrawable(R.drawable.t_unsel));
                        break;
                    case R.id.rb_two:  //运输中
                        mStep = 2;
                        showProDialogHint();
                        boolean isFresh1 = mSrlOrder.autoRefresh();

                        if (!isFresh1) {
                            mStep = lastPosition + 1;
                            hideProDialogHint();
                            Log.d("zheli", "isFresh=" + isFresh1);
                            return;
                        }
                        // Same sequence as the first tab, with index 1 and status 2.
                        lastPosition = 1;
                        rbTwo.setBackground(mContext.getResources().getDrawable(R.drawable.t_sel));
                        rbOne.setBackground(mContext.getResources().getDrawable(R.drawable.t_unsel));
                        rbThree.setBackground(mContext.getResources().getDrawable(R.drawable.t_unsel));
                        break;
                    case R.id.rb_three:  //已结束
                        mStep = 3;
                        showProDialogHint();
                        boolean isFresh2 = mSrlOrder.autoRefresh();
                        if (!isFresh2) {
                            mStep = lastPosition + 1;
                            hideProDialogHint();
                            Log.d("zheli", "isFresh=" + isFresh2);

                            return;
                        }
                        // Same sequence again, with index 2 and status 3.
                        lastPosition = 2;
                        rbThree.setBackground(mContext.getResources().getDrawable(R.drawable.t_sel));
                        rbTwo.setBackground(mContext.getResources().getDrawable(R.drawable.t_unsel));
                        rbOne.setBackground(mContext.getResources().getDrawable(R.drawable.t_unsel));
                        break;
                }
            }
        });
    }

    /**
     * Any new-message event reloads the current tab on the main thread; the event's content is not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(NewMessageEvent event) {
        mSrlOrder.autoRefresh();
    }

    /**
     * This fragment posts OperaEvent itself in opreaSucces, so a successful operation reloads its
     * own list through this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(OperaEvent event) {
        mSrlOrder.autoRefresh();
    }

    @Override
    public void getOrderListSuccess(List<CaravanWaybillDto> caravanWaybillDtoList) {
        // The hint is hidden on both paths; which path runs depends only on mIsLoadMore.
        hideProDialogHint();
        if (mIsLoadMore) {
            // Load-more appends the page and returns the footer to its idle state; the refresh
            // branch below replaces all rows and ends the header animation and the refresh.
            mMainOrderAdapter.addData(caravanWaybillDtoList);
            mIsLoadMore = false;
            mMainOrderAdapter.loadMoreComplete();
        } else {
            mMainOrderAdapter.setNewData(caravanWaybillDtoList);
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void operaFail(int code, String msg) {
        hideProDialogHint();
        // A 401 is not reported to the user. It ends load-more, or clears the list on a refresh.
        // Other codes show the message and mark load-more as failed, so the footer can offer a
        // retry of the same page.
        if (code != Constants.NONEDATA) {
            if (mIsLoadMore) {
                // Undoes the increment made by the load-more listener; for example, page 2 failing
                // sets mPage back to 1, so the next attempt asks for page 2 again.
                mPage--;
                mMainOrderAdapter.loadMoreFail();
                mIsLoadMore = false;
            }
            showToast(msg);
        } else {
            if (mIsLoadMore) {
                mMainOrderAdapter.loadMoreEnd();
                mIsLoadMore = false;
            } else {
                // Clearing the data on a refresh lets the adapter show the empty view instead of
                // the previous tab's rows.
                mMainOrderAdapter.setNewData(null);
            }
        }
        // A running header animation marks a pending refresh; after a load-more failure it is not
        // running, so the refresh layout is left alone.
        if (mHeadAnimation.isRunning()) {
            mHeadAnimation.stop();
            mSrlOrder.finishRefresh();
        }
    }

    @Override
    public void opreaSucces() {
        hideProDialogHint();
        // Starts or stops track collection for the stored batch before the event below makes the
        // list reload.
        if (mCaravanWaybillDto != null) {
            upLoadBill(mCaravanWaybillDto);
        }
        EventBus.getDefault().post(new OperaEvent(true));
    }

    @Override
    public void photoSuccess(String imgPath) {
        // The image path comes from the model after takePhoto; uploading it leads to
        // upLoadPicSuccess or a failure callback.
        showProDialogHint();
        mModel.upLoadPic(imgPath);
    }

    @Override
    public void photoFail(String msg) {
        showToast(msg);
    }

    @Override
    public void photoCancel() {
        showToast("您取消操作");
    }

    @Override
    public void upLoadPicSuccess(String url) {
        hideProDialogHint();
        // Enables the open dialog's confirm button, swaps the upload placeholder for the preview,
        // and loads a 10% thumbnail first; the URL is kept for the submit.
        mBtnUploadInvoicePicConfirm.setEnabled(true);
        mIvUploadInvoicePicMask.setVisibility(View.VISIBLE);
        mIvUploadInvoicePic.setVisibility(View.VISIBLE);
        mLlUploadInvoicePic.setVisibility(View.GONE);
        Glide.with(mContext).load(url).thumbnail(0.1f).into(mIvUploadInvoicePic);
        mLoadPic = url;
    }

    @Override
    public void ouploadInvoiceSucces() {
        // Reached after a shipping-invoice upload; sends the batch operation with the stored
        // batch's status, the typed weight in kg and the current position, or sends nothing if no
        // location is known.
        LocationInfo locationInfo = DataManager.getInstance().getmLocationInfo();
        if (locationInfo == null) return;
        mModel.operaBatch(mToken, mCaravanWaybillDto.getBatchNumber(), mCaravanWaybillDto.getBatchWaybillStatus(), StringUtil.TonToKg(mUpLoadWeight), locationInfo.getLongitude(), locationInfo.getLatitude());
    }

    @Override
    public void intransitWaybill() {
        // Continuation of the confirm tap on a departing batch, run after the in-transit waybill
        // request answers.
        hideProDialogHint();
        operaBillState();
    }

    @Override
    public void uploadBillSuccess() {
        // Reached after a receipt upload; sends the same batch operation as ouploadInvoiceSucces,
        // under the same location condition.
        LocationInfo locationInfo = DataManager.getInstance().getmLocationInfo();
        if (locationInfo == null) return;
        mModel.operaBatch(mToken, mCaravanWaybillDto.getBatchNumber(), mCaravanWaybillDto.getBatchWaybillStatus(), StringUtil.TonToKg(mUpLoadWeight), locationInfo.getLongitude(), locationInfo.getLatitude());
    }

    /**
     * 批量操作确认对话框，包括发车确认、到达确认
     * 就是那个确认取货、零担卸货这里的确认
     */
    public void ShowConfirmPicDialog(CaravanWaybillDto info) {
        // Cleared so that a weight typed in an earlier dialog is not sent when this dialog does
        // not read the field.
        mUpLoadWeight = null;
        new HowsoDialog.Builder(mContext).setDialogView(R.layout.dialog_confirm_order).setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER).setWindowBackgroundP(0.4f).setBuildChildListener(new IDialog.OnBuildListener() {
            @Override
            public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                Button btnCancle = view.findViewById(R.id.btn_latter);
                Button btnConfirm = view.findViewById(R.id.btn_confirm);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                LinearLayout llWeight = view.findViewById(R.id.ll_weight);
                EditText etWeight = view.findViewById(R.id.et_weight);
                // 输入控制
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new PointLengthFilter(5);
                etWeight.setFilters(filters);
                TextView tvContent = view.findViewById(R.id.tv_dg_content);
                TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);
                // Status 1 gets the departure wording; every other status gets the arrival
                // wording.
                int batchWaybillStatus = info.getBatchWaybillStatus();
                if (batchWaybillStatus == 1) { //发车
                    tvContent.setText("是否确认发车");
                    ivIcon.setImageResource(R.mipmap.start_car);
                    btnConfirm.setText("确认发车");
                } else {  //到达
                    tvContent.setText("是否确认到达");
                    ivIcon.setImageResource(R.mipmap.confirm_arrive);
                    btnConfirm.setText("确认到达");
                }
                // 零担货物
                if (!StringUtil.isBlank(info.getDamageCargoRules())) {
                    llWeight.setVisibility(View.VISIBLE);
                    if (batchWaybillStatus == 1) {
                        tvWeigText.setText("发货重量");
                        etWeight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                    } else {
                        tvWeigText.setText("卸货重量");
                        etWeight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                    }
                } else {
                    // Otherwise only weight billing (rule 1) shows it: basis 1 only on arrival,
                    // basis 2 only on departure, any other basis on both. Example: rule 1, basis
                    // 2, status 2 keeps the field hidden.
                    if (info.getBillingRules() == 1) {
                        // 1 按重量计算
                        if (1 == info.getSettleWeightBasis()) {
                            //卸货
                            if (batchWaybillStatus != 1) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                            }
                        } else if (2 == info.getSettleWeightBasis()) {
                            //发货
                            if (batchWaybillStatus == 1) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                            }
                        } else {
                            llWeight.setVisibility(View.VISIBLE);
                            if (batchWaybillStatus == 1) {
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(info.getLoadingWeight()));
                            } else {
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(info.getUnloadingWeight()));
                            }
                        }
                    }
                }
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                //是否确认提货对话框中发车后面的点击确认
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The weight is read only under weight billing; judegeWeidet skips the
                        // range check in the cases where the field was hidden.
                        if (info.getBillingRules() == 1) {
                            // 1 按重量计算，需要重新填写重量后提交
                            mUpLoadWeight = etWeight.getText().toString();
                            if (!judegeWeidet(info)) {
                                showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                return;
                            }
                        }
                        // Position is required because operaBatch sends longitude and latitude
                        // with the status change.
                        LocationInfo locationInfo = DataManager.getInstance().getmLocationInfo();
                        if (locationInfo == null) {
                            showToast("请开启定位权限");
                            return;
                        }
                        // The typed tons go back to kilograms; the outcome arrives in opreaSucces
                        // or operaFail, which hide the hint shown next.
                        mModel.operaBatch(mToken, info.getBatchNumber(), info.getBatchWaybillStatus(), StringUtil.TonToKg(mUpLoadWeight), locationInfo.getLongitude(), locationInfo.getLatitude());
                        showProDialogHint();
                        dialog.dismiss();

                    }
                });
            }
        }).setCancelableOutSide(true).setAnimStyle(0).setCancelable(false).show();
    }


    /**
     * 校验重量正确性
     */
    private boolean checkWeight(String text) {
        // Bounds are inclusive and in tons: "0.5" passes and "0.4" fails. Double.valueOf throws
        // NumberFormatException if the formatted text is not a number.
        double formatDouble = Double.valueOf(StringUtil.formatStringTo0(text));
        return formatDouble >= 0.5 && formatDouble <= 99.99999;
    }

    private boolean judegeWeidet(CaravanWaybillDto caravanWaybillDto) {
        int batchWaybillStatus = caravanWaybillDto.getBatchWaybillStatus();
        // Mirrors the visibility rules of ShowConfirmPicDialog: without damage-cargo rules, basis
        // 1 on departure and basis 2 on arrival hide the field, so those cases pass even with an
        // empty weight.
        if (StringUtil.isBlank(caravanWaybillDto.getDamageCargoRules())) {
            //短途卸货使用卸货重量  发货统一使用发货重量
            if ((1 == caravanWaybillDto.getSettleWeightBasis() && batchWaybillStatus == 1) || (2 == caravanWaybillDto.getSettleWeightBasis() && batchWaybillStatus != 1)) {
                return true;
            }
        }
        // In every other case the weight must be non-blank and within checkWeight's range.
        return !StringUtil.isBlank(mUpLoadWeight) && checkWeight(mUpLoadWeight);
    }

    /**
     * 开启或者结束轨迹收集
     */
    private void upLoadBill(CaravanWaybillDto caravanWaybillDto) {
        // The status stored on the tapped batch is the one the operation was sent with, so it
        // tells whether the batch has just departed or arrived.
        int batchWaybillStatus = caravanWaybillDto.getBatchWaybillStatus();
        WaybillDto waybillDto = null;
        // Nothing happens for a batch with no bills; otherwise only the first bill is tracked.
        if (caravanWaybillDto.getBillList() != null && caravanWaybillDto.getBillList().size() > 0) {
            waybillDto = caravanWaybillDto.getBillList().get(0);
        }
        if (waybillDto != null) {
            // Addresses are plain concatenations of province, city and area, with no separators.
            String sendAddress = waybillDto.getSendProvince() + waybillDto.getSendCity() + waybillDto.getSendArea();
            String reciveAddress = waybillDto.getReceiveProvince() + waybillDto.getReceiveCity() + waybillDto.getReceiveArea();
            // Status 1 starts the tracked trip and status 2 stops it; any other status does
            // neither.
            if (batchWaybillStatus == 1) {
                //发车
                HdLocationUtil.getInstance(mContext).startOrder(waybillDto.getWaybillNumber(), sendAddress, reciveAddress, waybillDto.getSettleCenterName(), waybillDto.getCarNumber());
            }
            if (batchWaybillStatus == 2) {
                //到达
                HdLocationUtil.getInstance(mContext).stopOrder(waybillDto.getWaybillNumber(), sendAddress, reciveAddress, waybillDto.getSettleCenterName(), waybillDto.getCarNumber());

            }
        }
    }

    public void ShowInvoiceConfirmDialog(WaybillDto waybillDto, boolean isBillBack) {
        // isBillBack true is the receipt upload on arrival, false the shipping-invoice upload on
        // departure; the weight is cleared so an earlier dialog's value is not reused.
        mUpLoadWeight = null;
        new HowsoDialog.Builder(mContext).setDialogView(R.layout.dialog_upload_recips)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        LinearLayout llWeight = view.findViewById(R.id.ll_weight);
                        EditText etWeight = view.findViewById(R.id.et_weight);
                        // 输入控制
                        InputFilter[] filters = new InputFilter[1];
                        filters[0] = new PointLengthFilter(5);
                        etWeight.setFilters(filters);
                        TextView tvContent = view.findViewById(R.id.tv_dg_content);
                        TextView tvWeigText = view.findViewById(R.id.tv_weigt_text);
                        Button btnCancle = view.findViewById(R.id.btn_latter);
                        // Kept in fields rather than locals so upLoadPicSuccess can enable the
                        // button and show the preview once the picture is uploaded.
                        mBtnUploadInvoicePicConfirm = view.findViewById(R.id.btn_continue);
                        mIvUploadInvoicePicMask = view.findViewById(R.id.iv_respices_mask);
                        mIvUploadInvoicePic = view.findViewById(R.id.iv_respices);
                        mLlUploadInvoicePic = view.findViewById(R.id.ll_upload_pic);
                        TextView tvUploadTips = view.findViewById(R.id.tv_upload_tips);
                        TextView tvUploadTitle = view.findViewById(R.id.tv_upload_title);
                        if (isBillBack) {
                            //回单
                            tvUploadTips.setText(R.string.upload_bill_back);
                            tvUploadTitle.setText("上传回单");
                            mBtnUploadInvoicePicConfirm.setText("确认到达");
                        } else {
                            //发票
                            tvUploadTips.setText(R.string.upload_recips);
                            tvUploadTitle.setText("上传发货单");
                            mBtnUploadInvoicePicConfirm.setText("立即发车");
                        }
                        // Under weight billing, the receipt shows the unloading weight unless the
                        // basis is 2, and the invoice shows the loading weight unless the basis is
                        // 1; the submit handler checks the same conditions.
                        if (waybillDto.getBillingRules() == 1) {
                            if (isBillBack && waybillDto.getSettleWeightBasis() != 2) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("卸货重量");
                                etWeight.setText(StringUtil.kgToTon(waybillDto.getUnloadingWeight()));
                            }
                            if (!isBillBack && waybillDto.getSettleWeightBasis() != 1) {
                                llWeight.setVisibility(View.VISIBLE);
                                tvWeigText.setText("发货重量");
                                etWeight.setText(StringUtil.kgToTon(waybillDto.getLoadingWeight()));
                            }
                        }
                        // Both the placeholder and the preview mask open the picker, so the
                        // picture can be taken again after a first upload.
                        mLlUploadInvoicePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                oppenCamera();
                            }
                        });
                        mIvUploadInvoicePicMask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                oppenCamera();
                            }
                        });
                        btnCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        mBtnUploadInvoicePicConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 回单重量
                                if (waybillDto.getBillingRules() == 1) {
                                    mUpLoadWeight = etWeight.getText().toString();
                                    if (isBillBack && waybillDto.getSettleWeightBasis() != 2) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }
                                    if (!isBillBack && waybillDto.getSettleWeightBasis() != 1) {
                                        if (StringUtil.isBlank(mUpLoadWeight) || !checkWeight(mUpLoadWeight)) {
                                            showToast("请填写大于等于0.5、小于等于99.99999的" + tvWeigText.getText().toString());
                                            return;
                                        }
                                    }

                                }
                                // The position is not sent here, but the success callbacks send
                                // operaBatch only when a location is known, so the upload is
                                // refused early without one.
                                if (DataManager.getInstance().getmLocationInfo() == null) {
                                    showToast("请开启定位权限");
                                    return;
                                }
                                // The receipt goes out as a status report carrying the uploaded
                                // URL, the invoice through uploadInvoice; their results arrive in
                                // uploadBillSuccess and ouploadInvoiceSucces.
                                showProDialogHint();
                                if (isBillBack) {
                                    mModel.upLoadBill(new RequestReportStatus(mToken, waybillDto.getWaybillNumber(), "上传回单",
                                            "", mLoadPic));
                                } else {
                                    mModel.uploadInvoice(waybillDto.getWaybillNumber(), mLoadPic);
                                }
                                dialog.dismiss();
                            }
                        });

                    }
                }).setCancelableOutSide(true).setAnimStyle(0).setCancelable(false)
                .show();
    }

    private void oppenCamera() {
        // RxPermissions emits a single true only when all three permissions are granted, so
        // denying any one shows the toast instead of the picker.
        mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    ShowButtomPicDialog();
                } else {
                    showToast("使用该功能,必须赋予该权限");
                }
            }
        });

    }

    public void ShowButtomPicDialog() {
        // Full-width sheet at the bottom; choice 0 is the gallery entry and 1 the capture entry,
        // and the result arrives in photoSuccess, photoFail or photoCancel.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tvSelectFromGralay = view.findViewById(R.id.tv_select_from_gralay);
                        TextView tvSelectFromCapture = view.findViewById(R.id.tv_select_from_capture);
                        TextView tvCancle = view.findViewById(R.id.tv_cancel);
                        tvSelectFromGralay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mModel.takePhoto(0);
                                dialog.dismiss();
                            }
                        });
                        tvSelectFromCapture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mModel.takePhoto(1);
                                dialog.dismiss();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops EventBus's reference to this fragment so events no longer reach a
        // destroyed view.
        if (EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the model unfiltered; the request codes are
        // interpreted there.
        mModel.onActivityResult(requestCode, resultCode, data);
    }
}
