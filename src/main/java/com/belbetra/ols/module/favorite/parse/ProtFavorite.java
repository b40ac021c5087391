/*
 * Answer of the favorites request: every group with totalgroupnum, and the requested page of
 * places, each naming its groups by id in groupid.
 */
package com.belbetra.ols.module.favorite.parse;

import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteGroupInfo;
import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteInfo;
import com.belbetra.ols.tools.base.ProtBase;

import java.util.List;

/**
 * Favorites answer.
 */
public class ProtFavorite extends ProtBase {
	public List<CldOlsFavoriteGroupInfo> groupdata;
	public int totalgroupnum;
	public List<CldOlsFavoriteInfo> data;
}
