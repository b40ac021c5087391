package com.belbetra.ols.module.favorite;

/**
 * Cloud favorites and recent destinations of the signed-in user. Answers are delivered
 * asynchronously; null means no answer.
 */
public class CldKFavoriteAPI {

	private static CldKFavoriteAPI mInstance;

	public static synchronized CldKFavoriteAPI getInstance() {
		if (mInstance == null) {
			mInstance = new CldKFavoriteAPI();
		}
		return mInstance;
	}

	private CldKFavoriteAPI() {
	}

	public void getFavorites(int pageSize, int pageIndex, CldBllKFavorite.IOlsFavoriteListener listener) {
		// The server request comes with the favorites service work.
	}

	/**
	 * types: "3" kfriends, "6" car, "3,6" both.
	 */
	public void getCldDestinations(int pageSize, String types, CldBllKFavorite.IOlsDestinationListener listener) {
		// The server request comes with the favorites service work.
	}
}
