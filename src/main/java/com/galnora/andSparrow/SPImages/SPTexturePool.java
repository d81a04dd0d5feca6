/*
 * Shares loaded textures by name, with reference counting. handoutTextureNamed loads a texture
 * from assets on the first request and counts each handout. disposeOfTextureNamed counts releases,
 * and once the count reaches zero it unloads the texture and drops it from the pool. Releases also
 * arrive as local broadcasts with action "texture-event", whose "name" extra goes through the same
 * disposal path.
 */
package com.galnora.andSparrow.SPImages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.galnora.museCamera.museCamera;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

public class SPTexturePool {
	/**
	 * Keyed by the name passed to handoutTextureNamed; an entry stays here only while its handout
	 * count is above zero.
	 */
	HashMap<String, SPTexture> textureHashMap = new HashMap<String, SPTexture>();
	TextureManager mTextureManager;
	AssetManager mAssetManager;
	private final static String TAG = "SPTexturePool";
	
	public SPTexturePool(TextureManager texMan, AssetManager assetManager) {
		mTextureManager = texMan;
		mAssetManager = assetManager;
		LocalBroadcastManager.getInstance(museCamera.getAppContext()).registerReceiver(mMessageReceiver,	new IntentFilter("texture-event"));
	}
	
	public class SPTexture{
		private ITexture mTexture;
		private ITextureRegion mRegion;
		/**
		 * Number of outstanding handouts; a new entry is handed out once right after it is
		 * created, so a cached entry starts at 1.
		 */
		private int count = 0;
		
		public SPTexture(ITexture tex, ITextureRegion reg) {
			mTexture = tex;
			mRegion = reg;
		}
		
		public ITextureRegion handoutTexture() {
			count++;
			return mRegion;
		}

		/**
		 * Unloads the texture exactly when the count drops to 0; for example, two handouts then
		 * two disposals go 2, 1, 0 and unload on the second.
		 */
		public int disposeTexture() {
			count--;
			if(count == 0)
				mTexture.unload();
			return count;
		}
	}
	
	/**
	 * Returns the remaining count, or -1 when no texture by that name is pooled, which includes
	 * any release after the entry was removed.
	 */
	public int disposeOfTextureNamed(String textureName) {
		int result = -1;
		if(this.textureHashMap.containsKey(textureName)) {
			SPTexture sptexture = this.textureHashMap.get(textureName);
			result = sptexture.disposeTexture();
			Log.v(TAG, String.format("Disposed of texture:%s count:%d", textureName, result));
			if(result == 0) {
				Log.v(TAG, "Actually remove the texture:" + textureName);
				this.textureHashMap.remove(textureName);
			}
		}
		return result;
	}
	
	/**
	 * Asset path for a name; for example "Sky" becomes "Galleries/Sky/solo.data".
	 */
	private String imageNameToSolo(String imageName) {
		return "Galleries/" + imageName + "/solo.data";
	}
	
	public ITextureRegion handoutTextureNamed(final String textureName) {
		ITextureRegion region;
		if(this.textureHashMap.containsKey(textureName)) {
			SPTexture sptexture = this.textureHashMap.get(textureName);
			Log.v(TAG, String.format("Handed out texture:%s", textureName));
			region = sptexture.handoutTexture();
		}
		else {
			// If loading throws an IOException the result is null and nothing is cached, so the
			// next request for the same name tries the load again.
			try {
				ITexture texture = new EncodedBitmapTexture(mTextureManager, new IInputStreamOpener() {
			        @Override
			        public InputStream open() throws IOException {
				        return mAssetManager.open(imageNameToSolo(textureName));
			        }
				});
				
				texture.load();
				region = TextureRegionFactory.extractFromTexture(texture);
				Log.v(TAG, String.format("Created new texture:%s", textureName));
				SPTexture sptexture = new SPTexture(texture, region);
				this.textureHashMap.put(textureName, sptexture);
				region = sptexture.handoutTexture(); 
			} catch (final IOException e) {
				Debug.e(e);
				region = null;
			}
		}
		return region;
	}
	
	/**
	 * Registered in the constructor; each broadcast counts as exactly one release of the named
	 * texture.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String textureName = intent.getStringExtra("name");
			Log.d(TAG, "Dispose of texture " + textureName);
			SPTexturePool.this.disposeOfTextureNamed(textureName);
		}
	};

}
