/*
 * Converts screen pixels to world points and back through the engine's map projection, giving null
 * while the engine environment or its global vars are missing, and world points to and from
 * 9-character K codes. World units are 1/3,600,000 degree, so a 36-unit cell is 1/100000 degree;
 * cells are numbered column by column from 70 E, 0 N.
 */
package com.belbetra.nv.location;

import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

/**
 * Coordinate helpers: screen/world through the engine's map projection, and K codes.
 */
public class CldCoordUtil {
	/**
	 * A K code is 9 characters of this 34-letter alphabet (no 'l', no 'o'). It numbers cells of
	 * 1/100000 degree in the box 70..140 E, 0..60 N.
	 */
	private static final String KCODE_CHARS = "0123456789abcdefghijkmnpqrstuvwxyz";
	private static final int KCODE_LEN = 9;
	private static final long KCODE_X0 = 70L * 3600000L;
	private static final long KCODE_Y0 = 0L;
	private static final long KCODE_CELL = 36L;
	/**
	 * 7,000,000 columns and 6,000,000 rows: 70 and 60 degrees at 100000 cells per degree.
	 */
	private static final long KCODE_NX = 7000000L;
	private static final long KCODE_NY = 6000000L;

	public static HPDefine.HPPoint world2Screen(long x, long y) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (sysEnv == null || sysEnv.getGlobalVars() == null) {
			return null;
		}
		HPDefine.HPWPoint world = new HPDefine.HPWPoint();
		world.x = x;
		world.y = y;
		HPDefine.HPPoint screen = new HPDefine.HPPoint();
		sysEnv.getGlobalVars().getMapProjection().worldToWin(world, screen);
		return screen;
	}

	public static HPDefine.HPWPoint screen2World(int x, int y) {
		HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
		if (sysEnv == null || sysEnv.getGlobalVars() == null) {
			return null;
		}
		HPDefine.HPPoint screen = new HPDefine.HPPoint();
		screen.setXY(x, y);
		HPDefine.HPWPoint world = new HPDefine.HPWPoint();
		sysEnv.getGlobalVars().getMapProjection().winToWorld(screen, world);
		return world;
	}

	public static String cldToKCode(HPDefine.HPWPoint point) {
		if (point == null) {
			return null;
		}
		// Points outside the box clamp to the edge cell rather than fail; division truncates
		// toward zero, so x 20 units west of 70 E already gives 0.
		long xi = clamp((point.x - KCODE_X0) / KCODE_CELL, KCODE_NX - 1);
		long yi = clamp((point.y - KCODE_Y0) / KCODE_CELL, KCODE_NY - 1);
		// The largest index, 7,000,000*6,000,000-1 (about 4.2e13), is under 34^9 (about 6.07e13),
		// so 9 digits always suffice.
		long index = xi * KCODE_NY + yi;
		char[] code = new char[KCODE_LEN];
		int base = KCODE_CHARS.length();
		// Digits are written right to left; e.g. index 35 = 1*34+1 gives 000000011.
		for (int i = KCODE_LEN - 1; i >= 0; i--) {
			code[i] = KCODE_CHARS.charAt((int) (index % base));
			index /= base;
		}
		return new String(code);
	}

	/** Returns the centre of the K code's cell, or null if the text is no K code. */
	public static HPDefine.HPWPoint kcodeToCLD(String kcode) {
		if (kcode == null) {
			return null;
		}
		// Grouped or upper-case codes are accepted.
		String code = kcode.replace(" ", "").toLowerCase();
		if (code.length() != KCODE_LEN) {
			return null;
		}
		long index = 0;
		int base = KCODE_CHARS.length();
		for (int i = 0; i < code.length(); i++) {
			int digit = KCODE_CHARS.indexOf(code.charAt(i));
			if (digit < 0) {
				return null;
			}
			index = index * base + digit;
		}
		long xi = index / KCODE_NY;
		long yi = index % KCODE_NY;
		// Nine digits hold more values than the box has cells, so large indexes are rejected; yi
		// is always below KCODE_NY.
		if (xi >= KCODE_NX) {
			return null;
		}
		HPDefine.HPWPoint point = new HPDefine.HPWPoint();
		// Half a cell (18 units) moves to the cell centre, so a point inside the box round-trips
		// to within 18 units per axis.
		point.x = KCODE_X0 + xi * KCODE_CELL + KCODE_CELL / 2;
		point.y = KCODE_Y0 + yi * KCODE_CELL + KCODE_CELL / 2;
		return point;
	}

	private static long clamp(long v, long max) {
		return v < 0 ? 0 : (v > max ? max : v);
	}
}
