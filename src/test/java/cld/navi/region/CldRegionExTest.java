/*
 * Checks CldRegionEx's lookups against its own region lists. The first test probes name searches
 * at city, district, province and municipality level against fixed codes, plus the municipality,
 * special-district and autonomous-region predicates. The second rebuilds each province's and
 * city's children by scanning the flat lists on parentid. It then requires the per-parent queries
 * to return the same ids in the same order.
 */
package cld.navi.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CldRegionExTest {

    private final CldRegionEx region = CldRegionEx.getInstance();

    @Test
    public void searchesFindCitiesDistrictsAndProvinces() {
        // A short name and a full name both lead to 440300, and searchCityId gives 0 for an
        // unknown name.
        assertEquals(440300, region.searchCity("深圳").id);
        assertEquals(440300, region.searchCityId("深圳市"));
        assertEquals(0, region.searchCityId("纽约"));
        List<String> names = new ArrayList<>();
        for (CldRegionEx.DistrictLevel d : region.getDistrictListByCityId(440300)) {
            names.add(d.name);
        }
        assertEquals(List.of("罗湖区", "福田区", "南山区"), names);
        CldRegionEx.DistrictLevel futian = region.searchDistrict("福田");
        assertEquals(440304, futian.id);
        assertEquals(440300, futian.parentid);
        assertEquals(440000, region.searchProvince("广东省").id);
        assertEquals(10000, region.searchMunicipalities("北京市").id);
        // A province name finds nothing among municipalities, so each search keeps to its own
        // level.
        assertNull(region.searchMunicipalities("广东省"));
        assertTrue(region.isMunicipality(region.searchDistrict("朝阳区").id));
        assertFalse(region.isMunicipality(futian.id));
        assertTrue(region.isSpecialDistrict(region.searchDistrict("中西区").id));
        assertTrue(region.isAutonomousRegions(region.searchCity("南宁").id));
    }

    @Test
    public void everyProvinceAndCityListsAllItsChildren() {
        for (CldRegionEx.ProvinceLevel p : region.getProvinceList()) {
            List<Integer> expected = new ArrayList<>();
            for (CldRegionEx.CityLevel c : region.mLeve2List) {
                if (c.parentid == p.id) {
                    expected.add(c.id);
                }
            }
            List<Integer> found = new ArrayList<>();
            for (CldRegionEx.CityLevel c : region.getCityListByProvinceId(p.id)) {
                found.add(c.id);
            }
            // Every province and city must have at least one child, so an empty expectation fails
            // with that name as the message instead of matching an empty query result.
            assertFalse(p.name, expected.isEmpty());
            // Whole-list equality also checks order, so the query must keep the flat list's order.
            assertEquals(p.name, expected, found);
        }
        for (CldRegionEx.CityLevel c : region.mLeve2List) {
            List<Integer> expected = new ArrayList<>();
            for (CldRegionEx.DistrictLevel d : region.getDistrictList()) {
                if (d.parentid == c.id) {
                    expected.add(d.id);
                }
            }
            List<Integer> found = new ArrayList<>();
            for (CldRegionEx.DistrictLevel d : region.getDistrictListByCityId(c.id)) {
                found.add(d.id);
            }
            assertFalse(c.name, expected.isEmpty());
            assertEquals(c.name, expected, found);
        }
    }
}
