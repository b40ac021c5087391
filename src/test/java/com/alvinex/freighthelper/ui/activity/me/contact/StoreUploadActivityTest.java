/*
 * Tests the store upload, correction and detail screens. uploaded() is the shared path: it checks
 * that an empty name is refused with a toast while the screen stays open, then fills name, code,
 * phone and position and expects the screen to finish. One test starts a local server and the
 * engine and feeds a GPS fix so the position button fills the address and the kcode. The others
 * read the saved store back through ContactsInfo.loadAll. The @After hook uninits the engine and
 * releases the GPS helper after every test.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.bean.ContactsInfo;
import com.alvinex.freighthelper.ui.activity.RoutePreviewActivity;
import com.alvinex.freighthelper.utils.GsonTool;
import com.belbetra.nv.frame.CldEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.EngineStart;
import testsupport.Gps;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class StoreUploadActivityTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the finished upload screen; callers then read the store back as loadAll().get(0), so
     * it must be the first one kept.
     */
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

    @After
    public void stopSdk() {
        // Runs even for tests that never started the engine or GPS, so a test that does start them
        // leaves neither behind.
        CldEngine.getInstance().unInit();
        Gps.release();
    }

    @Test
    public void positionButtonFillsPositionAddressAndKcodeFromTheSdk() {
        // Server and engine are up before the screen is built; the fix is given after the click,
        // and Wait.until polls until the answer fills the position field.
        Server.start();
        EngineStart.start();
        Activity upload = Robolectric.buildActivity(StoreUploadActivity.class).setup().get();
        click(upload.findViewById(R.id.iv_selectposition));
        Gps.fix(22.5316, 114.0598);
        Wait.until(() -> !text(upload, R.id.tv_position).isEmpty());
        assertEquals("广东省深圳市福田区福华三路111号", text(upload, R.id.tv_position));
        // The same lookup fills the kcode; the kept store then counts as confirmed, and its
        // coordinates equal the fix exactly (zero delta).
        assertEquals("etas5tjkc", text(upload, R.id.tv_kcode));
        type(upload, R.id.et_store, "会展店");
        click(upload.findViewById(R.id.tv_rightright));

        ContactsInfo kept = ContactsInfo.loadAll().get(0);
        assertTrue(kept.isConfirmed());
        assertEquals(22.5316, kept.lat, 0);
        assertEquals(114.0598, kept.lng, 0);
    }

    @Test
    public void uploadedStoreIsKeptAndCorrectionReplacesIt() {
        uploaded();
        ContactsInfo kept = ContactsInfo.loadAll().get(0);
        assertEquals("S-01", kept.code);
        assertEquals("021-5555", kept.phone);
        assertEquals("中山路 3 号", kept.position);

        // Correction path: list, first row, detail, error correction, then an upload screen
        // prefilled from the store, each built from the intent the previous screen started.
        Activity list = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        ((ListView) list.findViewById(R.id.rv_list)).performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        click(detail.findViewById(R.id.ll_errorcorrection));
        Activity correct = Robolectric.buildActivity(StoreUploadActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("星光超市", text(correct, R.id.et_store));
        type(correct, R.id.et_store, "星光便利");
        click(correct.findViewById(R.id.tv_rightright));

        // Still one store after the correction is saved, carrying the new name and the old code,
        // so the correction replaces the record instead of adding one.
        assertEquals(1, ContactsInfo.loadAll().size());
        assertEquals("星光便利", ContactsInfo.loadAll().get(0).name);
        assertEquals("S-01", ContactsInfo.loadAll().get(0).code);
    }

    @Test
    public void detailShowsTheStoreDialsAndOpensRoutePreview() {
        uploaded();
        ContactsInfo store = ContactsInfo.loadAll().get(0);
        // Coordinates are saved first so the detail intent carries them through to the route
        // preview extras checked below.
        store.lat = 31.23;
        store.lng = 121.47;
        store.keep();
        // The detail screen is opened the same way the list opens it: the store serialized to JSON
        // under EXTRA_STORE.
        Intent open = new Intent().putExtra(StoreListActivity.EXTRA_STORE, GsonTool.getInstance().toJson(store));
        Activity detail = Robolectric.buildActivity(StoreDetailActivity.class, open).setup().get();
        assertEquals("星光超市", text(detail, R.id.tv_storename));
        assertEquals("中山路 3 号", text(detail, R.id.tv_address));
        click(detail.findViewById(R.id.ll_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI built from the kept phone, which opens the dialer with the
        // number rather than placing a call.
        assertEquals("tel:021-5555", dial.getDataString());
        click(detail.findViewById(R.id.ll_navi));
        Intent navi = shadowOf(detail).getNextStartedActivity();
        assertEquals(RoutePreviewActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("星光超市", navi.getStringExtra(RoutePreviewActivity.EXTRA_DEST_NAME));
        // Compared with zero delta, so the coordinates must pass through unchanged; the 0 default
        // would fail these checks.
        assertEquals(31.23, navi.getDoubleExtra(RoutePreviewActivity.EXTRA_DEST_LAT, 0), 0);
        assertEquals(121.47, navi.getDoubleExtra(RoutePreviewActivity.EXTRA_DEST_LNG, 0), 0);
        click(detail.findViewById(R.id.titleLeftImg));
        assertTrue(detail.isFinishing());
    }
}
