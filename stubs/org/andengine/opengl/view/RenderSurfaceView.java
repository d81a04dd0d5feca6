package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AndEngine's RenderSurfaceView (no registry serves AndEngine): the view the engine
 * renders into. The renderer is not rebuilt, so it shows nothing and has no GL thread: what is
 * queued for that thread runs at once.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void queueEvent(final Runnable pRunnable) {
		pRunnable.run();
	}
}
