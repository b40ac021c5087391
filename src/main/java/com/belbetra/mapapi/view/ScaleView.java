/*
 * View that runs the default View drawing and then hands the canvas to an externally set
 * DrawInterface. With none set, it draws nothing of its own.
 */
package com.belbetra.mapapi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The map's scale bar; its drawing is handed to a DrawInterface.
 */
public class ScaleView extends View {
	private DrawInterface mDrawInterface;

	public interface DrawInterface {
		boolean onDraw(View v, Canvas canvas);
	}

	public ScaleView(Context context) {
		super(context);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawInterface(DrawInterface drawInterface) {
		mDrawInterface = drawInterface;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDrawInterface != null) {
			// The boolean the callback returns is ignored.
			mDrawInterface.onDraw(this, canvas);
		}
	}
}
