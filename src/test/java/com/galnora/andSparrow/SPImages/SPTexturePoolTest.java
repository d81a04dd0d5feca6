/*
 * Tests the texture pool under Robolectric. Each hand-out of a name adds a holder of one shared
 * region, and each texture-event broadcast gives one hold back. The last give-back unloads the
 * texture from hardware, and a later hand-out builds a new region. A name with no image gets null,
 * and disposing of it returns -1.
 */
package com.galnora.andSparrow.SPImages;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.galnora.museCamera.Host;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SPTexturePoolTest {
	Context context;
	SPTexturePool pool;

	@Before
	public void makePool() throws ReflectiveOperationException {
		Host.prepare();
		context = RuntimeEnvironment.getApplication();
		pool = new SPTexturePool(new TextureManager(), context.getAssets());
	}

	/**
	 * The pool learns of a give-back through this local broadcast; idling the main looper delivers
	 * it before the next assertion runs.
	 */
	private void giveBack(String name) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("texture-event").putExtra("name", name));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void imagesOfOneNameShareATextureThatTheLastHolderUnloads() {
		ITextureRegion first = pool.handoutTextureNamed("anna");
		assertSame(first, pool.handoutTextureNamed("anna"));
		assertEquals(200, first.getWidth(), 0);
		assertEquals(300, first.getHeight(), 0);

		// Two hand-outs make two holds: the first give-back leaves one, so the texture stays
		// loaded, and the second unloads it.
		giveBack("anna");
		assertTrue(first.getTexture().isLoadedToHardware());
		giveBack("anna");
		assertFalse(first.getTexture().isLoadedToHardware());

		// After unloading, a new hand-out gives a fresh region, not the old one, and loads its
		// texture again.
		ITextureRegion reloaded = pool.handoutTextureNamed("anna");
		assertNotSame(first, reloaded);
		assertTrue(reloaded.getTexture().isLoadedToHardware());
	}

	@Test
	public void aNameWithoutAnImageGetsNoTextureAndGivesNoneBack() {
		assertNull(pool.handoutTextureNamed("nobody"));
		assertEquals(-1, pool.disposeOfTextureNamed("nobody"));
	}
}
