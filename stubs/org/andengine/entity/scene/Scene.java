// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

/**
 * Stand-in for AndEngine's Scene: the root entity. The background is
 * not drawn, and the scene's own touch-area options do nothing: touches go through the engine's
 * touch controller.
 */
public class Scene extends Entity {
	public void setBackground(final Background pBackground) {
	}

	public void setOnAreaTouchTraversalFrontToBack() {
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
	}
}
