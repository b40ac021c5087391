package com.belbetra.mapapi.favorites;

import java.util.List;

/**
 * A group of the cloud favorites.
 */
public class FavoriteGroupInfo {
	public long groupId;
	public String groupName;
	public List<FavoritePoiInfo> infos;
	public int childCount;
}
