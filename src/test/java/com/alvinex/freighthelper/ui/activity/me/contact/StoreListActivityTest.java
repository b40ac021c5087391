/*
 * Exercises the store list screens over stores saved with ContactsInfo.keep. keep() saves one
 * store, names() joins the list adapter's items with spaces, and choose() opens a spinner and
 * clicks an item in the dialog it shows. Each test saves its stores before building an activity,
 * and the assertions read the lists that activity shows. The tests cover the sort order, the
 * search box and the two spinner filters, opening a detail, the unmarked list and upload screens,
 * and the company picker on both list types.
 */
package com.alvinex.freighthelper.ui.activity.me.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.click;
import static testsupport.Ui.started;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.bean.ContactsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

    /**
     * An empty position marks a store as waiting for a position in these tests; kcode may be null,
     * which leaves the store unconfirmed.
     */
    static void keep(String name, String position, String kcode) {
        ContactsInfo store = new ContactsInfo();
        store.name = name;
        store.position = position;
        store.kcode = kcode;
        store.keep();
    }

    /**
     * Relies on each adapter item's toString, which the assertions expect to be a store or company
     * name; trim drops the trailing space, and an empty list gives "".
     */
    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            names.append(list.getAdapter().getItem(i)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Clicks the item in the latest AlertDialog, so the spinner must open a dialog when clicked.
     */
    private static void choose(View spinner, int item) {
        click(spinner);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
    }

    @Test
    public void sortsByPinyinWithStoresWaitingForAPositionFirstAndOthersLast() {
        // 32 stores in an order whose sort failed while two equal "@" or "#" letters compared as unequal
        for (char c : "BBBB@@#BB##BB@#@@####@#B@A####AB".toCharArray()) {
            // Mapping: '@' gives 张记 with an empty position, 'A' gives 安达, 'B' gives 北站, '#' gives
            // 1号; the string holds 7 '@', 2 'A', 10 'B' and 13 '#', 32 stores in all.
            keep(c == '@' ? "张记" : c == 'A' ? "安达" : c == 'B' ? "北站" : "1号", c == '@' ? "" : "某路", null);
        }
        ListView list = Robolectric.buildActivity(StoreListActivity.class).setup().get().findViewById(R.id.rv_list);
        // Expected: the 7 position-less stores first, then pinyin order (安达 "an" before 北站 "bei"),
        // then the 13 digit-named stores last, 7+2+10+13 = 32 names.
        assertEquals(("张记 ".repeat(7) + "安达 ".repeat(2) + "北站 ".repeat(10) + "1号 ".repeat(13)).trim(),
                names(list));
    }

    @Test
    public void filtersBySearchTextAndBothSpinnersAndOpensADetail() {
        keep("上海店", "浦东", "K1");
        keep("广州店", "", null);
        keep("北京店", "朝阳", null);
        Activity screen = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_list);
        // The position-less 广州店 comes first, then 北京店 ("bei") before 上海店 ("shang") by pinyin.
        assertEquals("广州店 北京店 上海店", names(list));

        ((EditText) screen.findViewById(R.id.et_search)).setText("京");
        assertEquals("北京店", names(list));
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        // Marked filter item 2 leaves only the store without a position.
        choose(screen.findViewById(R.id.sp_stores_marked_filter), 2);
        assertEquals("广州店", names(list));
        // With marked item 1 the store without a position drops out, so confirmed item 2 leaves
        // the one without a kcode and item 1 leaves the one with K1.
        choose(screen.findViewById(R.id.sp_stores_marked_filter), 1);
        choose(screen.findViewById(R.id.sp_stores_comfirmed_filter), 2);
        assertEquals("北京店", names(list));
        choose(screen.findViewById(R.id.sp_stores_comfirmed_filter), 1);
        assertEquals("上海店", names(list));

        // Row 0 is 上海店, the only row the filters left, so the detail intent's store extra must
        // contain that name.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra(StoreListActivity.EXTRA_STORE).contains("上海店"));
        // Each title-bar control must start the named screen; started() reports the class of the
        // next started activity.
        click(screen.findViewById(R.id.ll_notmark));
        assertEquals(StoreListUnMarkActivity.class.getName(), started(screen));
        click(screen.findViewById(R.id.tv_title_right));
        assertEquals(StoreUploadActivity.class.getName(), started(screen));
    }

    @Test
    public void unmarkedListShowsStoresWithoutAPosition() {
        keep("上海店", "浦东", "K1");
        keep("广州店", "", null);
        Activity screen = Robolectric.buildActivity(StoreListUnMarkActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_list);
        assertEquals("广州店", names(list));
        list.performItemClick(null, 0, 0);
        assertEquals(StoreDetailActivity.class.getName(), started(screen));
        click(screen.findViewById(R.id.tv_title));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storeUploadedWithACompanyIsPickedByItsCompany() {
        // Uploads 广州店 with a first company through the upload screen, then saves two more stores
        // and gives the store at index 2 of loadAll a second company.
        Activity upload = Robolectric.buildActivity(StoreUploadActivity.class).setup().get();
        ((EditText) upload.findViewById(R.id.et_store)).setText("广州店");
        ((EditText) upload.findViewById(R.id.tv_company)).setText("顺丰");
        click(upload.findViewById(R.id.tv_rightright));
        keep("北京店", "", null);
        keep("上海店", "浦东", "K1");
        ContactsInfo other = ContactsInfo.loadAll().get(2);
        other.company = "德邦";
        other.keep();

        for (Class<? extends Activity> type : Arrays.asList(StoreListActivity.class, StoreListUnMarkActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            click(screen.findViewById(R.id.iv_selectcompany));
            ListView companies = screen.findViewById(R.id.lv_company);
            // The full list offers both companies, while the unmarked list offers only the first.
            assertEquals(type == StoreListActivity.class ? "顺丰 德邦" : "顺丰", names(companies));
            // Picking the first company hides the picker panel and leaves only the store uploaded
            // with that company.
            companies.performItemClick(null, 0, 0);
            assertEquals(View.GONE, screen.findViewById(R.id.ll_company).getVisibility());
            assertEquals("广州店", names(screen.findViewById(R.id.rv_list)));
        }
    }
}
