// Stand-in for the native navigation engine's address book: a list of groups.
package hmi.packages;

import java.util.ArrayList;
import java.util.List;

public class HPAddressBookAPI {
	private final List<String> mGroups = new ArrayList<String>();

	public synchronized int getGroupCount() {
		return mGroups.size();
	}

	/** -1 deletes every group. */
	public synchronized int deleteGroup(int index) {
		if (index == -1) {
			mGroups.clear();
		} else if (index >= 0 && index < mGroups.size()) {
			mGroups.remove(index);
		} else {
			return -1;
		}
		return 0;
	}

	public synchronized int addGroup(String name, Object reserved) {
		mGroups.add(name);
		return 0;
	}

	public int save() {
		return 0;
	}
}
