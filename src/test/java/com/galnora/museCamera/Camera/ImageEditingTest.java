package com.galnora.museCamera.Camera;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galnora.andSparrow.SPImages.MovableObject;
import com.galnora.museCamera.R;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Images placed at the screen's centre (160, 235 on Robolectric's 320 x 470 screen): radiolaria
 * shows 128 px square; anna 160 x 240 with a quad 112 px wide; medusa 180 x 120, with its lower
 * corners outside its quads.
 */
public class ImageEditingTest extends CameraScreen {
	static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void oneFingerMovesTheImageWhereItShows() {
		MovableObject image = place("radiolaria");
		float x = image.getX();
		float y = image.getY();
		drag(160, 235, 190, 255);
		assertEquals(x + 30, image.getX(), 0.01f);
		assertEquals(y + 20, image.getY(), 0.01f);
		// (100, 175) is where it showed before the move, (250, 315) where it shows now.
		drag(100, 175, 140, 215);
		assertEquals(x + 30, image.getX(), 0.01f);
		drag(250, 315, 210, 285);
		assertEquals(x - 10, image.getX(), 0.01f);
		assertEquals(y - 10, image.getY(), 0.01f);
	}

	@Test
	public void aTouchOutsideTheHitQuadsMovesNothing() {
		MovableObject medusa = place("medusa");
		float x = medusa.getX();
		// Inside the image's lower left corner, outside both quads.
		drag(80, 285, 120, 315);
		assertEquals(x, medusa.getX(), 0);
		drag(160, 285, 200, 315);
		assertEquals(x + 40, medusa.getX(), 0.01f);
	}

	@Test
	public void twoFingersTurnAndScaleTheImageWithinItsSizeBounds() {
		MovableObject image = place("radiolaria");
		touch(MotionEvent.ACTION_DOWN, 160, 235);
		touch(POINTER_1_DOWN, 160, 235, 180, 235);
		// The second finger turns a quarter round and doubles its distance.
		touch(MotionEvent.ACTION_MOVE, 160, 235, 160, 275);
		assertEquals(90, image.getRotation(), 0.01f);
		assertEquals(1, image.getScaleX(), 0.001f);
		assertEquals(1, image.getScaleY(), 0.001f);
		// Three times 1 is past maxSize 1.5, a tenth of 1 under minSize 0.2: the scale stays.
		touch(MotionEvent.ACTION_MOVE, 160, 235, 160, 355);
		assertEquals(1, image.getScaleX(), 0.001f);
		touch(MotionEvent.ACTION_MOVE, 160, 235, 160, 247);
		assertEquals(1, image.getScaleX(), 0.001f);
		assertEquals(90, image.getRotation(), 0.01f);
	}

	@Test
	public void aFingerLeftDownWhenAnotherLiftsStillTapsAndMoves() {
		MovableObject image = place("radiolaria");
		// Finger 1 taps the image while finger 0 rests beside it and lifts first.
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		touch(POINTER_1_DOWN, 20, 20, 160, 235);
		touch(MotionEvent.ACTION_POINTER_UP, 20, 20, 160, 235);
		touch(MotionEvent.ACTION_UP, new int[] {1}, 160, 235);
		assertSame(image, stage.mCurrentObject);
		// Two fingers on the image and finger 0 lifts: finger 1, now pointer index 0, drags on.
		float x = image.getX();
		float y = image.getY();
		touch(MotionEvent.ACTION_DOWN, 150, 235);
		touch(POINTER_1_DOWN, 150, 235, 170, 235);
		touch(MotionEvent.ACTION_POINTER_UP, 150, 235, 170, 235);
		touch(MotionEvent.ACTION_MOVE, new int[] {1}, 200, 255);
		assertEquals(x + 30, image.getX(), 0.01f);
		assertEquals(y + 20, image.getY(), 0.01f);
	}

	@Test
	public void aTapSelectsTheImageAndCentresTheEditPanelOnIt() {
		MovableObject anna = place("anna");
		MovableObject clara = place("clara");
		tap(160, 200);
		assertSame(clara, stage.mCurrentObject);
		assertEquals(1f, clara.getColor().getRed(), 0);
		assertEquals(0.6f, anna.getColor().getRed(), 0);
		RelativeLayout panel = view(R.id.movableButtons);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertPanelAt(160 - panel.getMeasuredWidth() / 2, 200 - panel.getMeasuredHeight() / 2);

		// Dragging a selected image puts every image back in move mode.
		float x = clara.getX();
		drag(160, 200, 200, 230);
		assertEquals(x + 40, clara.getX(), 0.01f);
		assertNull(stage.mCurrentObject);
		assertEquals(1f, anna.getColor().getRed(), 0);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void theEditPanelStaysOnScreen() {
		place("radiolaria");
		drag(160, 235, 40, 100);
		tap(10, 40);
		assertPanelAt(0, 0);
		drag(10, 40, 290, 440);
		tap(315, 465);
		View panel = view(R.id.movableButtons);
		assertPanelAt(320 - panel.getMeasuredWidth(), 470 - panel.getMeasuredHeight());
	}

	private void assertPanelAt(int left, int top) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view(R.id.movableButtons).getLayoutParams();
		assertEquals(left, params.leftMargin);
		assertEquals(top, params.topMargin);
	}

	@Test
	public void aTapIsShortAndStaysInPlace() throws InterruptedException {
		place("radiolaria");
		drag(160, 235, 185, 260);
		assertNull(stage.mCurrentObject);
		touch(MotionEvent.ACTION_DOWN, 185, 260);
		Thread.sleep(200);
		touch(MotionEvent.ACTION_UP, 185, 260);
		assertNull(stage.mCurrentObject);
		tap(185, 260);
		assertNotNull(stage.mCurrentObject);
	}

	@Test
	public void aMenuLocksTheImagesAndATouchHidesItAndMovesAgain() {
		MovableObject image = place("radiolaria");
		float x = image.getX();
		click(view(R.id.showPeopleMenu));
		drag(160, 235, 200, 275);
		assertEquals(View.INVISIBLE, view(R.id.peopleScrollView).getVisibility());
		assertEquals(-1, ((RadioGroup) view(R.id.leftButtonGroup)).getCheckedRadioButtonId());
		assertEquals(x + 40, image.getX(), 0.01f);
	}

	@Test
	public void deleteTakesTheCurrentImageOutAndGivesItsTextureBack() {
		MovableObject first = place("radiolaria");
		place("radiolaria");
		tap(160, 235);
		click(view(R.id.deleteImage));
		assertEquals(1, stage.getChildCount());
		assertSame(first, stage.getChildByIndex(0));
		assertNull(stage.mCurrentObject);
		assertEquals(View.INVISIBLE, view(R.id.movableButtons).getVisibility());
		// The first image holds the texture still; it is the last holder.
		assertTrue(first.getTextureRegion().getTexture().isLoadedToHardware());
		assertEquals(0, activity.mTexturePool.disposeOfTextureNamed("radiolaria"));
		assertFalse(first.getTextureRegion().getTexture().isLoadedToHardware());
	}

	@Test
	public void mirrorFlipsTheCurrentImage() {
		MovableObject image = place("anna");
		tap(160, 235);
		click(view(R.id.mirrorImage));
		assertEquals(-0.8f, image.getScaleX(), 0.001f);
		assertEquals(0.8f, image.getScaleY(), 0.001f);
	}

	@Test
	public void copyAddsTheCurrentImageTenUnitsOffAndSelectsIt() {
		MovableObject original = place("medusa");
		original.setRotation(30);
		original.setScale(0.9f);
		tap(160, 210);
		click(view(R.id.copyImage));
		assertEquals(2, stage.getChildCount());
		MovableObject copy = (MovableObject) stage.getChildByIndex(1);
		assertEquals("medusa", copy.getName());
		assertEquals(10, Math.hypot(copy.getX() - original.getX(), copy.getY() - original.getY()), 0.001);
		assertEquals(30, copy.getRotation(), 0);
		assertEquals(0.9f, copy.getScaleX(), 0);
		assertSame(copy, stage.mCurrentObject);
		assertEquals(0.6f, original.getColor().getRed(), 0);
	}

	@Test
	public void theKnobMovesTheCurrentImageBackAndForthAndItsButtonFollows() {
		place("anna");
		MovableObject clara = place("clara");
		tap(160, 235);
		View knob = view(R.id.touch_circle);
		touch(knob, MotionEvent.ACTION_DOWN, 60, 110);
		// Clockwise round to the left side: one step back.
		touch(knob, MotionEvent.ACTION_MOVE, 10, 60);
		assertSame(clara, stage.getChildByIndex(0));
		RelativeLayout.LayoutParams button = (RelativeLayout.LayoutParams) view(R.id.scrollButton).getLayoutParams();
		assertEquals(60 - 42 - 12, button.leftMargin);
		assertEquals(60 - 12, button.topMargin);
		// Back down to the bottom: one step forward.
		touch(knob, MotionEvent.ACTION_MOVE, 60, 110);
		assertSame(clara, stage.getChildByIndex(1));
	}

	/**
	 * Paint and erase reach every image under the touch. Anna is taller than wide and medusa wider
	 * than tall, so each stretches the brush the other way and scales it by the screen's other side.
	 */
	@Test
	public void paintPutsThePaintBrushInTheMaskOfEveryImageUnderTheTouch() {
		MovableObject anna = place("anna");
		MovableObject medusa = place("medusa");
		click(editButton(0));
		// The centre: mask point (128, 128); the 32 px paint brush stretched by 1.5.
		touch(MotionEvent.ACTION_DOWN, 160, 235);
		assertBrush(anna, "Interface/paint/brush.png", 128 - 24, 128 - 16, 470 / (300 * 0.8f));
		assertBrush(medusa, "Interface/paint/brush.png", 128 - 16, 128 - 24, 320 / (300 * 0.6f));
	}

	@Test
	public void eraseGoesToTheMaskPointUnderTheTouch() {
		MovableObject anna = place("anna");
		MovableObject medusa = place("medusa");
		click(editButton(1));
		// 10 px right of the centre: 12.5 image px on anna, 16.7 on medusa. The erase brush is 48 px.
		touch(MotionEvent.ACTION_DOWN, 170, 235);
		assertBrush(anna, "Interface/erase/brush.png", 112.5f / 200 * 256 - 36, 128 - 24, 470 / (300 * 0.8f));
		assertBrush(medusa, "Interface/erase/brush.png", (150 + 10 / 0.6f) / 300 * 256 - 24, 128 - 36, 320 / (300 * 0.6f));
	}

	@Test
	public void aSecondTapOnTheCheckedEditButtonLocksTheImages() {
		MovableObject radiolaria = place("radiolaria");
		float x = radiolaria.getX();
		click(editButton(0));
		click(editButton(0));
		assertEquals(-1, ((RadioGroup) editButton(0).getParent()).getCheckedRadioButtonId());
		// Locked, a touch moves the image and paints nothing.
		drag(160, 235, 200, 275);
		assertEquals(x + 40, radiolaria.getX(), 0.01f);
		assertEquals(0, mask(radiolaria).getChildCount());
	}

	private View editButton(int index) {
		ViewGroup editMenu = view(R.id.editScrollViewLayout);
		return ((ViewGroup) editMenu.getChildAt(0)).getChildAt(index);
	}

	private static MovableObject.PaintEntity mask(MovableObject image) {
		return (MovableObject.PaintEntity) image.getChildByIndex(image.getChildCount() - 1);
	}

	private void assertBrush(MovableObject image, String brush, float x, float y, float scale) {
		assertEquals(1, mask(image).getChildCount());
		Sprite dab = (Sprite) mask(image).getChildByIndex(0);
		assertSame(activity.getTextureManager().getMappedTexture(brush), dab.getTextureRegion().getTexture());
		assertEquals(x, dab.getX(), 0.01f);
		assertEquals(y, dab.getY(), 0.01f);
		assertEquals(scale, dab.getScaleX(), 0.001f);
	}
}
