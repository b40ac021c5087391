/*
 * Looks up resources of the context's package by name and kind, and turns them into views,
 * drawables or colour state lists. Each accessor first resolves an id with getResourceId and
 * returns null when that id is 0. The enum supplies the type string that getIdentifier expects,
 * such as "layout" or "drawable".
 */
package com.belbetra.mapapi.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the app's resources by name (Resources.getIdentifier), so SDK code needs no R class.
 */
public class ReflectResource {
	private final Context mContext;

	public enum ResourcesType {
		LAYOUT("layout"), ID("id"), DRAWABLE("drawable"), COLOR("color");

		private final String mDefType;

		ResourcesType(String defType) {
			mDefType = defType;
		}

		public String getDefType() {
			return mDefType;
		}
	}

	public ReflectResource(Context context) {
		mContext = context;
	}

	/** 0 when there is no such resource. */
	public int getResourceId(String name, ResourcesType type) {
		// The package searched is that of mContext, so names must belong to the package owning
		// that context.
		return mContext.getResources().getIdentifier(name, type.getDefType(), mContext.getPackageName());
	}

	public View getResLayoutView(Context context, String name, ResourcesType type) {
		int id = getResourceId(name, type);
		if (id == 0) {
			return null;
		}
		// The id comes from mContext, but inflation uses the given context. With a null root the
		// view has no parent, and the layout params of its root element are not applied.
		return LayoutInflater.from(context).inflate(id, null);
	}

	/** The child view with the named id, or null. */
	public View getResWidgetView(View parent, String name, ResourcesType type) {
		int id = getResourceId(name, type);
		// A null parent is checked only after the id lookup, so an unknown name and a missing
		// parent both give null.
		if (id == 0 || parent == null) {
			return null;
		}
		return parent.findViewById(id);
	}

	public Drawable getResDrawable(String name, ResourcesType type) {
		int id = getResourceId(name, type);
		if (id == 0) {
			return null;
		}
		try {
			// A NotFoundException while loading is reported as null, the same as a missing id.
			return mContext.getResources().getDrawable(id, mContext.getTheme());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	public ColorStateList getResColorStateList(String name, ResourcesType type) {
		int id = getResourceId(name, type);
		if (id == 0) {
			return null;
		}
		try {
			return mContext.getResources().getColorStateList(id, mContext.getTheme());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}
