package com.belbetra.ols.module.favorite.bean;

import java.util.List;

/**
 * A favorite place of the server; x, y in world units (1/3,600,000 degree).
 */
public class CldOlsFavoriteInfo {
	public long id;
	public String name;
	public String addr;
	public long x;
	public long y;
	public List<Long> groupid;
}
