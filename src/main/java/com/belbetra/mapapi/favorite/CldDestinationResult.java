package com.belbetra.mapapi.favorite;

import com.belbetra.ols.module.favorite.bean.CldOlsDestinationInfo;

import java.util.List;

/**
 * A page of recent cloud destinations and their total count.
 */
public class CldDestinationResult {
	public List<CldOlsDestinationInfo> destinationInfos;
	public int total;
}
