/*
 * Records the payment for a task point after transport ends. onCreate reads the point from the
 * intent, fills its name, address, K-code, goods and amounts, and presets the pay way and the
 * refund reason to the first entry of each list. Both choices are made through a list dialog that
 * writes into their TextViews. Submitting reads those TextViews back, requires a non-empty
 * received amount, writes four payment fields into the point, keeps it with a summary record and
 * closes the screen.
 */
package com.alvinex.freighthelper.ui.activity.task;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.bean.TaskPointInfo;
import com.alvinex.freighthelper.ui.customview.NoScrollGridView;
import com.alvinex.freighthelper.utils.CurrentPosition;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class UploadPaymentActivity extends BaseButterKnifeActivity {

    ImageView ivTitleleft;
    TextView tvTitle;
    ImageView ivTitleright;
    TextView tvGoodinfo;
    TextView tvCheckscanrecord;
    NoScrollGridView lvGoodinfo;
    PercentLinearLayout pllGoodinfo;
    TextView tvPayway;
    PercentLinearLayout pllPayway;
    TextView tvShouldreceive;
    EditText etRealreceive;
    PercentLinearLayout pllFeeinfo;
    TextView tvRefundamount;
    TextView tvRefundreason;
    PercentLinearLayout pllRefundreason;
    NoScrollGridView gvGoodreceipt;
    NoScrollGridView gvGoodpic;
    PercentLinearLayout pllPic;
    EditText etRemark;
    PercentLinearLayout pllRemark;
    TextView tvStarttrans;
    PercentLinearLayout pllStarttransportingBtn;
    TextView tvHintPayinfo;
    TextView tvHintReturninfo;
    TextView tvHintRecpic;
    PercentRelativeLayout pllRecpic;
    PercentLinearLayout pllReturnInfo;
    TextView tvRecnumhint;
    TextView tvPicnumhint;
    TextView tvWordcount;
    TextView tvInputHint;
    TextView tvSelectadr;
    ScrollView svroot;
    TextView tvAddress;
    PercentLinearLayout pll_adrmark;
    ImageView iv_type;
    TextView tv_pointname;
    TextView tv_kcode;

    /**
     * Fixed choice lists; index 0 of each is the preset value. The chosen text, not its index, is
     * what gets stored on the point.
     */
    private static final String[] PAYWAYS = {"现金", "微信", "支付宝", "月结"};
    private static final String[] REFUND_REASONS = {"无退款", "货物破损", "货物短少", "客户拒收"};
    private TaskPointInfo point;

    @Override
    public int getLayoutId() {
        return R.layout.a_upload_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        point = TaskPointInfo.from(getIntent());
        tv_pointname.setText(point.name);
        tvAddress.setText(point.address);
        tv_kcode.setText(point.kcode);
        tvGoodinfo.setText(point.goodInfo);
        tvShouldreceive.setText(point.shouldPay);
        tvRefundamount.setText(point.refund);
        // Presetting means submit always has a pay way and a reason even when no dialog was
        // opened.
        tvPayway.setText(PAYWAYS[0]);
        tvRefundreason.setText(REFUND_REASONS[0]);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.iv_titleright:
                startActivity(point.putTo(new Intent(this, WayBillNumberActivity.class)));
                break;
            case R.id.tv_checkscanrecord:
                startActivity(new Intent(this, WaybillRecordActivity.class));
                break;
            case R.id.pll_payway:
                choose(PAYWAYS, tvPayway);
                break;
            case R.id.pll_refundreason:
                choose(REFUND_REASONS, tvRefundreason);
                break;
            case R.id.tv_selectadr:
                // The picked address goes only into the view; the point's address is not changed
                // and the text is not saved.
                CurrentPosition.get(this, (lat, lng, address) -> tvAddress.setText(address));
                break;
            case R.id.tv_starttrans:
                // Only emptiness is checked: any trimmed non-empty text is accepted and stored as
                // a string.
                String amount = etRealreceive.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    Toast.makeText(this, "请输入实收金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                point.payway = tvPayway.getText().toString();
                point.realPay = amount;
                point.refundReason = tvRefundreason.getText().toString();
                point.payRemark = etRemark.getText().toString();
                // For example, an amount of 120 with the first pay way gives the record text "收款
                // 120 元 现金".
                point.keepWithRecord("收款 " + amount + " 元 " + point.payway);
                finish();
                break;
        }
    }

    /**
     * `which` indexes the same array that fills the dialog, so the field gets exactly the tapped
     * text. A setItems dialog closes on the tap, and dismissing it leaves the field unchanged.
     */
    private void choose(String[] items, TextView field) {
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> field.setText(items[which])).show();
    }
}
