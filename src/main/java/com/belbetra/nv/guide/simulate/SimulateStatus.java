/*
 * Simulated-drive state: not started, running, or paused.
 */
package com.belbetra.nv.guide.simulate;

public enum SimulateStatus {
	NONE, WORKING, PAUSE;
}
