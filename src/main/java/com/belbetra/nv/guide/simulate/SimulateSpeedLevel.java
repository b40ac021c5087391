/*
 * Five simulation speeds, slowest first; their order sets comparisons and engine levels 0 to 4.
 */
package com.belbetra.nv.guide.simulate;

public enum SimulateSpeedLevel {
    SLOWEST, SLOW, NORMAL, FAST, FASTEST;
}
