/*
 * The loop runs until another thread calls setRunning(false), which is why _run is volatile. A
 * pass already under way still draws and posts its frame before the loop ends.
 */
package com.galbelor.software.spraycans;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Renders the panel while running: each pass locks the holder's canvas, lets the panel draw on it
 * and posts it.
 */
class DrawingThread extends Thread {
	private SurfaceHolder _surfaceHolder;
	private DrawingPanel _panel;
	private volatile boolean _run = false;

	public DrawingThread(SurfaceHolder surfaceHolder, DrawingPanel panel) {
		_surfaceHolder = surfaceHolder;
		_panel = panel;
	}

	public void setRunning(boolean run) {
		_run = run;
	}

	public SurfaceHolder getSurfaceHolder() {
		return _surfaceHolder;
	}

	@Override
	public void run() {
		Canvas c;
		while (_run) {
			c = null;
			try {
				c = _surfaceHolder.lockCanvas(null);
				// No canvas while the surface is not ready: no frame this pass.
				if (c != null) {
					// Holding the holder's monitor keeps other code synchronized on the same
					// holder out while a frame is drawn.
					synchronized (_surfaceHolder) {
						_panel.onDraw(c);
					}
				}
			} finally {
				// This sits in finally, so a throwing onDraw still unlocks the canvas.
				if (c != null) {
					_surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
