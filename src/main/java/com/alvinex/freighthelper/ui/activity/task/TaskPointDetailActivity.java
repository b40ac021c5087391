/*
 * Shows one task point and drives its delivery status. On every resume the point is rebuilt from
 * the intent, and show() pushes each field to the views and picks which action buttons appear from
 * the status. Clicks open related screens with the point attached through putTo, start route
 * preview to its coordinates, dial a shown number, look up its K-code with the POI search SDK, or
 * change its status. changeStatus sets the status, keeps it along with a record text, and redraws
 * through show().
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.alvinex.freighthelper.ui.activity.RoutePreviewActivity;
import com.alvinex.freighthelper.ui.activity.task.feedback.FeedBackActivity;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.alvinex.freighthelper.utils.CurrentPosition;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.poi.CldPoiSearch;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

public class TaskPointDetailActivity extends BaseButterKnifeActivity {


    ImageView ivTitleleft;
    TextView tvTitle;
    TextView tvGetpostion;
    TextView tvStartnavi;
    ImageView ivTitleright;
    ImageView ivType;
    TextView tvPointname;
    TextView tvAddress;
    TextView tvKcode;
    TextView tvStatus;
    ImageView ivSelect;
    ImageView ivsimplephone;
    PercentLinearLayout pllNavi;
    TextView tvOrdernumber;
    TextView tvSendtitle;
    TextView tvSendname;
    TextView tvSendphone;
    TextView tvTotitle;
    TextView tvToname;
    TextView tvTophone;
    TextView tvTotime;
    TextView tvTotime2;
    TextView tvOvertime;
    TextView tvOvertime2;
    TextView tvShouldpay;
    TextView tvRefund;
    TextView tvRefundReason;
    TextView tvPayway;
    TextView tvRealpay;
    PercentLinearLayout pllFinishFeeInfo;
    PercentLinearLayout pllSimpleinfofoot;
    PercentLinearLayout pllSimpleinfofoot2;
    TextView tvCheckscanrecord;
    NoScrollGridView lvGoodinfo;
    NoScrollGridView gvGoodreceipt;
    NoScrollGridView gvGoodpic;
    PercentLinearLayout pllPic;
    PercentLinearLayout pllRemark;
    PercentLinearLayout cupllRemark;
    TextView tvStarttrans;
    PercentLinearLayout pllStarttransportingBtn;
    TextView tvStoptrans;
    TextView tvFinishtrans;
    PercentLinearLayout pllTransportingBtn;
    TextView tvRemark;
    TextView tvCuRemark;
    TextView tvGoodinfo;
    TextView tvFeeinfo;
    TextView tvsimplename;
    TextView tvsimplename2;
    TextView tvsimplenamehint;
    TextView tvsimplenamehint2;
    TextView tvsimplephone;
    TextView tvsimplephone2;
    PercentRelativeLayout pllorderinfo;
    PercentLinearLayout pllgoodinfo;
    PercentLinearLayout pllfeeinfo;
    PercentLinearLayout pllScaninfo;
    ScrollView svroot;
    PercentLinearLayout pllsimpleinfo;
    PercentLinearLayout pllsimpleinfo2;
    PercentRelativeLayout prltaskpoint;
    TextView tvRecnumhint;
    TextView tvPicnumhint;
    View vLink;
    PercentRelativeLayout pb_waiting;
    PercentRelativeLayout pb_waiting2;
    TextView tvTitleright;
    TextView tvTitleright2;
    TextView tvLookFeedback;
    TextView tvKcodehint;
    PercentRelativeLayout prlLookFeedback;

    /**
     * Replaced on every onResume, so changes made here (status, looked-up K-code) survive a resume
     * only through what TaskPointInfo.from returns.
     */
    private TaskPointInfo point;

    @Override
    public int getLayoutId() {
        return R.layout.a_task_point_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so returning from the payment or waybill screens
        // redraws from freshly built data.
        point = TaskPointInfo.from(getIntent());
        show();
    }

    private void show() {
        tvPointname.setText(point.name);
        tvAddress.setText(point.address);
        tvKcode.setText(point.kcode);
        // The status is used directly as an index into STATUS_TEXTS, so it must be a valid index
        // or this throws ArrayIndexOutOfBoundsException.
        tvStatus.setText(TaskPointInfo.STATUS_TEXTS[point.status]);
        tvOrdernumber.setText(point.orderNumber);
        tvSendname.setText(point.sendName);
        tvSendphone.setText(point.sendPhone);
        tvToname.setText(point.toName);
        tvTophone.setText(point.toPhone);
        tvsimplename.setText(point.sendName);
        tvsimplephone.setText(point.sendPhone);
        tvsimplename2.setText(point.toName);
        tvsimplephone2.setText(point.toPhone);
        tvTotime2.setText(point.toTime);
        tvOvertime2.setText(point.overTime);
        tvGoodinfo.setText(point.goodInfo);
        tvShouldpay.setText(point.shouldPay);
        tvRefund.setText(point.refund);
        tvRemark.setText(point.remark);
        tvPayway.setText(point.payway);
        tvRealpay.setText(point.realPay);
        tvRefundReason.setText(point.refundReason);
        tvCuRemark.setText(point.payRemark);
        // The finished-fee block shows only once realPay is set, which UploadPaymentActivity does
        // when a payment is saved.
        pllFinishFeeInfo.setVisibility(point.realPay == null ? View.GONE : View.VISIBLE);
        boolean transporting = point.status == TaskPointInfo.STATUS_TRANSPORTING;
        // The start button shows for any status except transporting and finished; for example, a
        // stopped point can be started again. The stop and finish buttons show only while
        // transporting, so a finished point shows neither group.
        pllStarttransportingBtn.setVisibility(!transporting && point.status != TaskPointInfo.STATUS_FINISHED
                ? View.VISIBLE : View.GONE);
        pllTransportingBtn.setVisibility(transporting ? View.VISIBLE : View.GONE);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.iv_titleright:
            case R.id.tv_titleright:
            case R.id.tv_titleright2:
                // The icon and both title texts all open the waybill count screen for this point.
                startActivity(point.putTo(new Intent(this, WayBillNumberActivity.class)));
                break;
            case R.id.tv_startnavi:
            case R.id.prl_taskpoint:
                // Route preview gets the point's name and coordinates as its destination.
                startActivity(RoutePreviewActivity.putDestination(new Intent(this, RoutePreviewActivity.class),
                        point.name, point.lat, point.lng));
                break;
            case R.id.tv_getpostion:
                // Shows only the current address, with a fallback text when the address is null;
                // nothing is stored on the point.
                CurrentPosition.get(this, (lat, lng, address) -> toast("当前位置：" + (address == null ? "未知" : address)));
                break;
            case R.id.tv_kcode:
                lookUpKcode();
                break;
            case R.id.tv_sendphone:
            case R.id.tv_tophone:
            case R.id.tv_simplephone:
            case R.id.tv_simplephone2:
                // Dials whatever number the clicked view currently shows, so one case serves all
                // four phone views. ACTION_DIAL only opens the dialer and does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) view).getText())));
                break;
            case R.id.tv_checkscanrecord:
                startActivity(new Intent(this, WaybillRecordActivity.class));
                break;
            case R.id.tv_starttrans:
                changeStatus(TaskPointInfo.STATUS_TRANSPORTING, "开始运输");
                break;
            case R.id.tv_stoptrans:
                changeStatus(TaskPointInfo.STATUS_STOPPED, "停止运输");
                break;
            case R.id.tv_finishtrans:
                changeStatus(TaskPointInfo.STATUS_FINISHED, "完成运输");
                // The status is set and kept before the payment screen opens, so the point passed
                // through putTo already carries the finished status.
                startActivity(point.putTo(new Intent(this, UploadPaymentActivity.class)));
                break;
            case R.id.prl_lookFeedback:
                startActivity(point.putTo(new Intent(this, FeedBackActivity.class)));
                break;
        }
    }

    /**
     * Uses the point's stored K-code, or one derived from its coordinates when it is empty, as a
     * search keyword. The answer sets the K-code on the point and in the view whether or not the
     * search succeeded, then toasts the first POI's name or a failure text.
     */
    private void lookUpKcode() {
        final String kcode = TextUtils.isEmpty(point.kcode) ? CurrentPosition.kcode(point.lat, point.lng) : point.kcode;
        final CldPoiSearch search = CldPoiSearch.newInstance();
        search.setOnPoiSearchListner((errCode, result) -> {
            // Each lookup creates its own search object, so it is destroyed as soon as its single
            // answer arrives.
            search.destroy();
            point.kcode = kcode;
            tvKcode.setText(kcode);
            // offline the SDK answers a K-code with a reverse-geocode item
            List<CldSearchSpec.CldPoiInfo> pois = errCode != 0 ? null : result.rgeo != null ? result.rgeo.pois : result.pois;
            // A non-zero errCode gives null, and an empty list also falls through to the failure
            // text.
            toast(pois != null && !pois.isEmpty() ? pois.get(0).name : "K码查询失败");
        });
        // The listener is registered before searchInCity starts, so the answer has a receiver.
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = kcode;
        search.searchInCity(option);
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Order matters: the status is set first so keepWithRecord saves it together with the action
     * text, then show() swaps the buttons to match.
     */
    private void changeStatus(int status, String what) {
        point.status = status;
        point.keepWithRecord(what);
        show();
    }
}
