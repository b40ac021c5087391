// Stand-in for the native map manager's listener (map download task state changes).
package com.belbetra.mapmgr;

public interface CnvMapMgrListener {
	void OnMapDLTaskStatusChanged(String distNo, int status);
}
