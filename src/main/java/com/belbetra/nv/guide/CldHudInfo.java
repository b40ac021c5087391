package com.belbetra.nv.guide;

/**
 * Guidance data for a head-up display.
 */
public class CldHudInfo {
}
