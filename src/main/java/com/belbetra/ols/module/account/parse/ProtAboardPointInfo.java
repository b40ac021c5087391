/*
 * Answer of the boarding-point request; suggest_data holds the points, each with a name and world
 * coordinates.
 */
package com.belbetra.ols.module.account.parse;

import com.belbetra.ols.module.account.bean.AboardPointInfo;
import com.belbetra.ols.tools.base.ProtBase;

import java.util.List;

/**
 * Suggested boarding points answer.
 */
public class ProtAboardPointInfo extends ProtBase {
	public List<AboardPointInfo> suggest_data;
}
