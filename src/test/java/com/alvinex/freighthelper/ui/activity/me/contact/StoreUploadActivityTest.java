package com.alvinex.freighthelper.ui.activity.me.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.started;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.bean.ContactsInfo;
import com.alvinex.freighthelper.ui.activity.RoutePreviewActivity;
import com.alvinex.freighthelper.utils.GsonTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreUploadActivityTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity uploaded() {
        Activity upload = Robolectric.buildActivity(StoreUploadActivity.class).setup().get();
        click(upload.findViewById(R.id.tv_rightright));
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        type(upload, R.id.et_store, "星光超市");
        type(upload, R.id.et_storecode, "S-01");
        type(upload, R.id.et_phone, "021-5555");
        type(upload, R.id.tv_position, "中山路 3 号");
        click(upload.findViewById(R.id.tv_rightright));
        assertTrue(upload.isFinishing());
        return upload;
    }

    @Test
    public void uploadedStoreIsKeptAndCorrectionReplacesIt() {
        uploaded();
        ContactsInfo kept = ContactsInfo.loadAll().get(0);
        assertEquals("S-01", kept.code);
        assertEquals("021-5555", kept.phone);
        assertEquals("中山路 3 号", kept.position);

        Activity list = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        ((ListView) list.findViewById(R.id.rv_list)).performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        click(detail.findViewById(R.id.ll_errorcorrection));
        Activity correct = Robolectric.buildActivity(StoreUploadActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("星光超市", ((TextView) correct.findViewById(R.id.et_store)).getText().toString());
        type(correct, R.id.et_store, "星光便利");
        click(correct.findViewById(R.id.tv_rightright));

        assertEquals(1, ContactsInfo.loadAll().size());
        assertEquals("星光便利", ContactsInfo.loadAll().get(0).name);
        assertEquals("S-01", ContactsInfo.loadAll().get(0).code);
    }

    @Test
    public void detailShowsTheStoreDialsAndOpensRoutePreview() {
        uploaded();
        Intent open = new Intent().putExtra(StoreListActivity.EXTRA_STORE,
                GsonTool.getInstance().toJson(ContactsInfo.loadAll().get(0)));
        Activity detail = Robolectric.buildActivity(StoreDetailActivity.class, open).setup().get();
        assertEquals("星光超市", ((TextView) detail.findViewById(R.id.tv_storename)).getText().toString());
        assertEquals("中山路 3 号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        click(detail.findViewById(R.id.ll_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-5555", dial.getDataString());
        click(detail.findViewById(R.id.ll_navi));
        assertEquals(RoutePreviewActivity.class.getName(), started(detail));
        click(detail.findViewById(R.id.titleLeftImg));
        assertTrue(detail.isFinishing());
    }
}
