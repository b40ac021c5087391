package com.belbetra.ols.module.favorite;

import com.belbetra.ols.module.favorite.parse.ProtDestination;
import com.belbetra.ols.module.favorite.parse.ProtFavorite;

/**
 * Favorites and destinations requests of the signed-in user.
 */
public class CldBllKFavorite {

	public interface IOlsFavoriteListener {
		void onGetFavorites(ProtFavorite protFavorite);
	}

	public interface IOlsDestinationListener {
		void onGetCludDestinations(ProtDestination protDestination);
	}
}
