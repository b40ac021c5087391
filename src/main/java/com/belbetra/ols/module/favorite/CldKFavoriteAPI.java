package com.belbetra.ols.module.favorite;

import com.belbetra.ols.tools.base.CldOlsThreadPool;

/**
 * Cloud favorites and recent destinations of the signed-in user. Answers are delivered on a pool
 * thread; null means no answer.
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

	public void getFavorites(final int pageSize, final int pageIndex,
			final CldBllKFavorite.IOlsFavoriteListener listener) {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				listener.onGetFavorites(CldBllKFavorite.getInstance().getFavorites(pageSize, pageIndex));
			}
		});
	}

	/**
	 * types: "3" kfriends, "6" car, "3,6" both.
	 */
	public void getCldDestinations(final int pageSize, final String types,
			final CldBllKFavorite.IOlsDestinationListener listener) {
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				listener.onGetCludDestinations(CldBllKFavorite.getInstance().getCldDestinations(pageSize, types));
			}
		});
	}
}
