// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.entity;

import android.graphics.Matrix;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Entity: a scene-graph node with children,
 * visibility, colour and a transform. The position is the top-left corner in the parent's
 * coordinates; scale and rotation (degrees, clockwise) turn about the centre. Nothing is drawn.
 */
public class Entity implements IEntity {
	protected ArrayList<Entity> mChildren = new ArrayList<Entity>();
	protected boolean mVisible = true;
	protected Color mColor = new Color(1, 1, 1, 1);
	private Entity mParent;
	private float mX;
	private float mY;
	private float mRotation = 0;
	private float mScaleX = 1;
	private float mScaleY = 1;
	protected float mCenterX = 0;
	protected float mCenterY = 0;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(final float pX) { mX = pX; }
	public void setY(final float pY) { mY = pY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }
	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }
	public void setScaleY(final float pScaleY) { mScaleY = pScaleY; }

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public Color getColor() { return mColor; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mColor = new Color(pRed, pGreen, pBlue, mColor.getAlpha());
	}

	public IEntity getParent() { return mParent; }

	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public boolean detachChild(final Entity pEntity) {
		pEntity.mParent = null;
		return mChildren.remove(pEntity);
	}

	public void detachChildren() {
		for (Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public int getChildCount() { return mChildren.size(); }

	public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	public void dispose() {
	}

	/** Local coordinates to the parent's: scale and rotate about the centre, then move. */
	private Matrix getLocalToSceneTransformation() {
		Matrix transformation = new Matrix();
		transformation.setScale(mScaleX, mScaleY, mCenterX, mCenterY);
		transformation.postRotate(mRotation, mCenterX, mCenterY);
		transformation.postTranslate(mX, mY);
		if (mParent != null) {
			transformation.postConcat(mParent.getLocalToSceneTransformation());
		}
		return transformation;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = {pX, pY};
		final Matrix sceneToLocal = new Matrix();
		getLocalToSceneTransformation().invert(sceneToLocal);
		sceneToLocal.mapPoints(point);
		return point;
	}

	/** The renderer's part; the stand-in draws nothing. */
	protected void preDraw(final GLState pGLState, final Camera pCamera) {
	}

	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
	}
}
