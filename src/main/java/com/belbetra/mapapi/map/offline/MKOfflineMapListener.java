package com.belbetra.mapapi.map.offline;

/**
 * Events of the offline map downloads.
 */
public interface MKOfflineMapListener {
	/** Progress of the city being downloaded. */
	void onDownLoadProcessUpdate(String cityId);

	/** A city's download task changed state. */
	void onGetOfflineMapState(String cityId, int state);
}
