// Stand-in for the native navigation engine's history positions (recent destinations).
package hmi.packages;

import java.util.ArrayList;
import java.util.List;

public class HPHistoryPositionAPI {
	private final List<HPHistoryPositionItem> mItems = new ArrayList<HPHistoryPositionItem>();
	private boolean mAdding = true;

	public static class HPHistoryPositionItem {
		public int eType;
		public int eSourceType;
		public String uiName;
		private final HPDefine.HPWPoint mPoint = new HPDefine.HPWPoint();

		public void setPoint(HPDefine.HPWPoint point) {
			mPoint.x = point.x;
			mPoint.y = point.y;
		}
	}

	public synchronized int switchAdding(boolean adding) {
		mAdding = adding;
		return 0;
	}

	public synchronized int addItem(HPHistoryPositionItem item) {
		if (mAdding) {
			mItems.add(item);
		}
		return 0;
	}
}
