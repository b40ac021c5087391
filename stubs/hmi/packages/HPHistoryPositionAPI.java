// Stand-in for the native navigation engine's history positions (recent destinations): nothing
// reads them back, so none is kept.
package hmi.packages;

public class HPHistoryPositionAPI {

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

	public int switchAdding(boolean adding) {
		return 0;
	}

	public int addItem(HPHistoryPositionItem item) {
		return 0;
	}
}
