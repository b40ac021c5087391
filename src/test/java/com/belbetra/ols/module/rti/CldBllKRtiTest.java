/*
 * Exercises the real-time traffic singleton against a local stub server. Each request is
 * asynchronous: its listener appends one Object[] per answer to a shared list, and answer() hands
 * those back in arrival order, blocking until the next one exists. setUp starts the stub server
 * before the library, and the library gets a fresh temporary folder as its root in every test.
 * Expected pictures are read from the stub server's classpath resources and compared byte for byte
 * with what the listeners receive.
 */
package com.belbetra.ols.module.rti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stubserver.StubServer;
import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldBllKRtiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final CldBllKRti rti = CldBllKRti.getInstance();
    /**
     * Listeners may append from another thread while the test thread reads the list, so a
     * copy-on-write list is used.
     */
    private final List<Object[]> got = new CopyOnWriteArrayList<>();
    /**
     * Index of the next unread answer. Answers are consumed strictly in order, so a test must call
     * answer() once per request, or a later assertion would read an earlier answer.
     */
    private int taken;

    @Before
    public void setUp() {
        Server.start();
        Ols.start(tmp.getRoot().getPath());
    }

    /** The next answer a listener got: error code first, then what came with it. */
    private Object[] answer() {
        // Blocks until an answer past those already taken has arrived, then returns it and
        // advances the cursor. For example, with taken at 2 it waits for a third entry and returns
        // got.get(2).
        Wait.until(() -> got.size() > taken);
        return got.get(taken++);
    }

    private static byte[] image(String name) throws Exception {
        // A missing resource makes getResourceAsStream return null, and the read then throws,
        // which fails the test.
        try (InputStream in = StubServer.class.getResourceAsStream("data/rti/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void tmcByRoadOrPlaceKeywordGivesPointAndStatus() {
        // The road search takes a city and reports a point and a TMC string; the listener records
        // all four values with the error code first.
        rti.searchRoadTmcByKeyword("长安", "北京", (c, x, y, tmc) -> got.add(new Object[] {c.errCode, x, y, tmc}));
        assertArrayEquals(new Object[] {0, 419022000, 143667000, "3,2"}, answer());

        // The place search is given a null city and still answers with code 0.
        rti.searchPoiTmcByKeyword("天安门", null, (c, x, y, tmc) -> got.add(new Object[] {c.errCode, x, y, tmc}));
        assertArrayEquals(new Object[] {0, 419029200, 143672400, "2"}, answer());
    }

    @Test
    public void tmcKeywordErrorsEmptyNameUnknownRoadAndOffline() {
        // This listener leaves out y, so each row is {code, x, tmc}; on every error shown x is -1
        // and tmc is null.
        CldKRtiAPI.ICldTmcInfoListener l = (c, x, y, tmc) -> got.add(new Object[] {c.errCode, x, tmc});
        rti.searchRoadTmcByKeyword("", "北京", l);
        assertArrayEquals(new Object[] {10100, -1, null}, answer());
        rti.searchRoadTmcByKeyword("长安", "深圳", l);
        assertArrayEquals(new Object[] {104, -1, null}, answer());

        // Online, an empty keyword gave 10100. Offline, the same empty keyword gives 10001, so the
        // network state is reported ahead of the keyword check.
        Server.networkOff();
        rti.searchPoiTmcByKeyword("", "北京", l);
        assertArrayEquals(new Object[] {10001, -1, null}, answer());
    }

    @Test
    public void tmcImagesOfCellsAndPointComeWithCallersTag() throws Exception {
        CldCellUidBean cell = new CldCellUidBean();
        cell.cellId = 2002;
        CldKRtiAPI.ICldTmcImgListener l = (c, pic, tag) -> got.add(new Object[] {c.errCode, pic, tag});
        // The tag handed in comes back unchanged with the picture, which lets one listener tell
        // the road answer from the point answer.
        rti.getRoadTmcImg(Collections.singletonList(cell), 0, "road", l);
        assertArrayEquals(new Object[] {0, image("shennan.png"), "road"}, answer());

        // 200 m east of Tiananmen
        rti.getPoiTmcImg(419029200 + 8450, 143672400, -1, "poi", l);
        assertArrayEquals(new Object[] {0, image("tiananmen.png"), "poi"}, answer());
    }

    @Test
    public void realSceneCatalogueAreaInfoAndImages() throws Exception {
        // Only the district ids are kept, and they are compared in the order the stub serves them.
        rti.getSupportDistList(1, (c, list) -> got.add(new Object[] {c.errCode,
                list.stream().map(d -> d.distId).collect(Collectors.toList())}));
        assertArrayEquals(new Object[] {0, Arrays.asList(110100, 440300, 310100)}, answer());

        // Each area is flattened to id/type/city so a single list comparison checks all three
        // fields.
        rti.getSpicAreaListByCity(110100, 1, (c, list) -> got.add(new Object[] {c.errCode,
                list.stream().map(a -> a.areaId + "/" + a.areaType + "/" + a.cityId).collect(Collectors.toList())}));
        assertArrayEquals(new Object[] {0, Arrays.asList("11010001/0/110100", "11010002/1/110100")}, answer());

        rti.getSpicAreaInfo(11010002, 110100, (c, list) -> got.add(new Object[] {c.errCode, list.get(0).name}));
        assertArrayEquals(new Object[] {0, "故宫"}, answer());

        CldKRtiAPI.ICldGetSpicAreaImgListener img = (c, pic) -> got.add(new Object[] {c.errCode, pic});
        rti.getSpicAreaImg(11010002, 110100, 0, img);
        // The second element of the row is the picture bean. Its url carries the requested area id
        // as a query parameter.
        CldSpicAreaPicBean pic = (CldSpicAreaPicBean) answer()[1];
        assertArrayEquals(image("gugong.png"), pic.data);
        assertTrue(pic.url.contains("areaid=11010002"));

        rti.getCitySpicImg(110100, img);
        assertArrayEquals(image("beijing.png"), ((CldSpicAreaPicBean) answer()[1]).data);

        // first city of the caller's list that the type-2 list supports
        rti.getValidRtiByCityID(new int[] {310100, 440300, 110100}, img);
        // 310100 comes first in the caller's array yet is passed over; the error test below shows
        // it is absent from the type-2 list.
        assertArrayEquals(image("shenzhen.png"), ((CldSpicAreaPicBean) answer()[1]).data);
    }

    @Test
    public void realSceneErrorsEmptyDataUnsupportedCityUnknownArea() {
        // An unsupported list type answers 10005 with a null list rather than an empty one.
        rti.getSupportDistList(9, (c, list) -> got.add(new Object[] {c.errCode, list}));
        assertArrayEquals(new Object[] {10005, null}, answer());
        rti.getSpicAreaListByCity(120100, 1, (c, list) -> got.add(new Object[] {c.errCode, list}));
        assertArrayEquals(new Object[] {10005, null}, answer());

        CldKRtiAPI.ICldGetSpicAreaImgListener img = (c, pic) -> got.add(new Object[] {c.errCode, pic});
        // Shanghai has areas but no city picture; it is not in the type-2 list either
        rti.getCitySpicImg(310100, img);
        assertArrayEquals(new Object[] {25001, null}, answer());
        rti.getValidRtiByCityID(new int[] {310100}, img);
        assertArrayEquals(new Object[] {25001, null}, answer());

        // The row also records errMsg, so the test checks that the server's message reaches the
        // caller unchanged.
        rti.getSpicAreaInfo(44030009, 440300, (c, list) -> got.add(new Object[] {c.errCode, c.errMsg, list}));
        assertArrayEquals(new Object[] {25002, "区域不存在", null}, answer());
    }

    @Test
    public void rtiByNameInModesZeroOneTwo() throws Exception {
        CldKRtiAPI.ICldGetRtiByNameListener l = (c, a) -> got.add(new Object[] {c.errCode, a});
        // The centre is the same point the place search returned in the first test.
        int cx = 419029200;
        int cy = 143672400;
        // In mode 0 the answer carries descriptions for both the place and the road, but no
        // picture.
        rti.getRtiByName("安", cx, cy, 0, l);
        CldRtiAnswerBean a = (CldRtiAnswerBean) answer()[1];
        // the place at the centre first, then the road
        assertEquals(Arrays.asList("天安门 缓行", "长安街 拥堵,缓行"), a.desc);
        assertNull(a.tmcImgData);

        // The overload without a mode returns only the road match, and that match comes with its
        // picture.
        rti.getRtiByName("长安", cx, cy, l);
        a = (CldRtiAnswerBean) answer()[1];
        assertEquals(Collections.singletonList("长安街 拥堵,缓行"), a.desc);
        assertArrayEquals(image("changan.png"), a.tmcImgData.get(0));

        // Mode 2 adds the geometry on top of the picture: a point, two extents and the segment
        // ids.
        rti.getRtiByName("长安", cx, cy, 2, l);
        a = (CldRtiAnswerBean) answer()[1];
        assertArrayEquals(image("changan.png"), a.tmcImgData.get(0));
        assertArrayEquals(new int[] {419022000, 143667000, 162000, 1800},
                new int[] {a.x, a.y, a.midxLen, a.midyLen});
        assertArrayEquals(new int[] {1001, 1002}, a.segments);
    }
}
