// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.controller.BaseTouchController;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine. It has no update or render
 * thread: what is run on the update thread runs at once, update handlers are not called, and the
 * surface is the camera's size. Touches on the render surface go to the touch controller as the
 * same MotionEvent object.
 */
public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private BaseTouchController mTouchController;
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (mTouchController != null) {
			mTouchController.onHandleMotionEvent(pMotionEvent);
		}
		return true;
	}

	public void setTouchController(final BaseTouchController pTouchController) { mTouchController = pTouchController; }

	public void runOnUpdateThread(final Runnable pRunnable) {
		pRunnable.run();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
	}

	public Scene getScene() { return mScene; }
	public void setScene(final Scene pScene) { mScene = pScene; }

	public TextureManager getTextureManager() { return mTextureManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public ShaderProgramManager getShaderProgramManager() { return mShaderProgramManager; }

	public int getSurfaceWidth() { return (int) mEngineOptions.getCamera().getWidth(); }
	public int getSurfaceHeight() { return (int) mEngineOptions.getCamera().getHeight(); }
}
