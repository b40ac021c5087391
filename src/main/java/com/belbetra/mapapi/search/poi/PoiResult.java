/*
 * One POI result page whose two mutators update count together with the list.
 */
package com.belbetra.mapapi.search.poi;

import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;

import java.util.List;

/** 一页poi检索结果 */
public class PoiResult extends CldSearchResult {

	/** 替换本页poi，count为本页条数 */
	public void setPoiInfos(List<PoiInfo> poiInfos) {
		pois.clear();
		if (poiInfos != null) {
			for (PoiInfo info : poiInfos) {
				// CldPoiInfo items are added as they are, other items are wrapped by copy, and
				// nulls are skipped. For example, three inputs with one null give count 2.
				if (info instanceof CldSearchSpec.CldPoiInfo) {
					pois.add((CldSearchSpec.CldPoiInfo) info);
				} else if (info != null) {
					pois.add(new CldSearchSpec.CldPoiInfo(info));
				}
			}
		}
		count = pois.size();
	}

	public void addPoiInfo(CldSearchSpec.CldPoiInfo poiInfo) {
		pois.add(poiInfo);
		count++;
	}
}
