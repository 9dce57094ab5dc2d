/*
 * Shows a view split into a hue strip on top and a swatch of mColor below. A touch on the strip
 * sets mColor and redraws the view. A release on the swatch reports mColor with mKey to the
 * listener and closes the dialog.
 */
package com.galbelor.software.spraycans;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour: a touch on the strip of hues chooses one, and a touch on the chosen colour
 * below it confirms.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(String key, int color);
	}

	private final OnColorChangedListener mListener;
	private final String mKey;
	private int mColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, String key, int initialColor, int defaultColor) {
		super(context);
		mListener = listener;
		mKey = key;
		mColor = initialColor;
		setTitle("Pick a color, then touch it");
		setContentView(new ColorView(context));
	}

	private class ColorView extends View {
		private final Paint mPaint = new Paint();

		ColorView(Context context) {
			super(context);
		}

		private int hueAt(float x) {
			// Maps x from 0 to the width onto hues 0 to 360 at full saturation and value: x = 100
			// on a 300-wide view gives hue 120, pure green.
			return Color.HSVToColor(new float[] { 360f * x / getWidth(), 1f, 1f });
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = resolveSize(300, widthMeasureSpec);
			// The view is two thirds as tall as it is wide, so a 300-wide view is 200 tall and its
			// strip is 100 pixels.
			setMeasuredDimension(width, width * 2 / 3);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int strip = getHeight() / 2;
			for (int x = 0; x < getWidth(); x++) {
				mPaint.setColor(hueAt(x));
				canvas.drawRect(x, 0, x + 1, strip, mPaint);
			}
			mPaint.setColor(mColor);
			canvas.drawRect(0, strip, getWidth(), getHeight(), mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getY() < getHeight() / 2) {
				// Any action on the strip, drags included, picks a hue; clamping keeps touches
				// past either edge on the end hues.
				mColor = hueAt(Math.max(0, Math.min(event.getX(), getWidth() - 1)));
				invalidate();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mListener.colorChanged(mKey, mColor);
				dismiss();
			}
			return true;
		}
	}
}
