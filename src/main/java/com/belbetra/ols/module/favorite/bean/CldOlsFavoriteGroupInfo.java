package com.belbetra.ols.module.favorite.bean;

/**
 * A favorites group of the server.
 */
public class CldOlsFavoriteGroupInfo {
	public long id;
	public String name;
}
