// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AndEngine's RenderSurfaceView: the view the engine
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
