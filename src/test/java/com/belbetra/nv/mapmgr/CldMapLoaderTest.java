/*
 * Checks what the map loader does on engine start with the pack files found in a fresh data
 * directory. Fixed packs load first, then the map data. Of the base packs only the newest is
 * loaded and the older file is deleted. The loader records which district codes are installed,
 * answers whether a point or a district has offline data, and writes the version it derives to
 * mapver.cld. Without any district pack, the automatic map version falls back to the online one.
 */
package com.belbetra.nv.mapmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.OfflineMap.at;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;

import hmi.packages.HPDefine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import testsupport.DataDir;
import testsupport.EngineStart;

@RunWith(RobolectricTestRunner.class)
public class CldMapLoaderTest {

    @After
    public void stop() {
        CldEngine.getInstance().unInit();
    }

    @Test
    public void startLoadsTheNewestPacksAndKnowsWhereOfflineMapsAre() throws Exception {
        String dir = DataDir.fresh();
        DataDir.write("symbol.ndz", "S2506\n");
        // Written with the _new suffix; after start it is loaded under the plain name
        // typecode.ndz.
        DataDir.write("typecode.ndz_new", "T1\n");
        DataDir.write("nvdd_p-1m_NVM2505.ndz", "old base");
        DataDir.write("nvdd_p-1m_NVM2506.ndz", "base");
        DataDir.write("nvdd_p440300m_NVM2506.ndz", "shenzhen");
        EngineStart.start();

        List<String> packs = new ArrayList<>();
        for (String pack : CldNvBaseEnv.getHpSysEnv().getOSEXAPI().getPacks()) {
            packs.add(new File(pack).getName());
        }
        // commdata.ndz comes with the engine's resources, before the map data
        assertEquals(List.of("commdata.ndz", "olbase.ndz", "symbol.ndz", "typecode.ndz", "dynmap.ndz"),
                packs.subList(0, 5));
        // The two map packs are compared as a set, so their order does not matter.
        assertEquals(Set.of("nvdd_p-1m_NVM2506.ndz", "nvdd_p440300m_NVM2506.ndz"), new HashSet<>(packs.subList(5, 7)));
        assertEquals(7, packs.size());
        // The older base pack is removed from disk, not only skipped.
        assertFalse(new File(dir, "nvdd_p-1m_NVM2505.ndz").exists());
        assertTrue(CldMapLoader.isInstalled(440300));
        // Only the code of the loaded district pack counts as installed; 440000 does not.
        assertFalse(CldMapLoader.isInstalled(440000));

        assertTrue(CldMapMgrUtil.isOfflineMapExist(at(114.05, 22.54), null));
        assertFalse(CldMapMgrUtil.isOfflineMapExist(at(116.48, 39.99), null));
        HPDefine.HPLongResult district = new HPDefine.HPLongResult();
        district.setData(440305);
        // A district code alone, with no point, is also enough for the check.
        assertTrue(CldMapMgrUtil.isOfflineMapExist(null, district));

        String version = CldMapLoader.getMapVerInfo().version;
        assertEquals(16, version.length());
        assertEquals(version, CldMapLoader.getAutoMapver());
        // The same 16-character version is written to mapver.cld; trimming keeps surrounding
        // whitespace out of the comparison.
        assertEquals(version, new String(Files.readAllBytes(new File(dir, "mapver.cld").toPath())).trim());
    }

    @Test
    public void theMapVersionIsTheLoadedBasePacks() throws Exception {
        DataDir.fresh();
        DataDir.write("nvdd_p-1m_NVM2507.ndz", "base");
        EngineStart.start();
        // The 2507 in the pack's name appears inside the derived version string.
        assertEquals("NVM1000250700001", CldMapLoader.getMapVerInfo().version);
        // the base pack alone holds no province
        assertFalse(CldMapLoader.isInstalled(440300));
    }

    @Test
    public void withoutDistrictPacksNoOfflineMapAndTheOnlineVersion() {
        DataDir.fresh();
        EngineStart.start();
        assertFalse(CldMapMgrUtil.isDistrictFileExist());
        assertFalse(CldMapMgrUtil.isOfflineMapExist(at(114.05, 22.54), null));
        assertEquals(CldMapLoader.getOnlineMapver(), CldMapLoader.getAutoMapver());
    }
}
