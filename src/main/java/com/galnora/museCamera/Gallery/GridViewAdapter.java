package com.galnora.museCamera.Gallery;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnora.museCamera.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cursor-backed grid of MediaStore thumbnails keyed by image _ID. Bitmaps load on a pool of 5
 * threads and are kept in a byte-limited LRU cache, so rebinding a cached id shows it at once.
 */
public class GridViewAdapter extends CursorAdapter {
	ExecutorService executorService;
    Handler handler = new Handler();//handler to display images in UI thread	
    Context context;
   
	public static class ThumbnailCache extends LruCache<Long, Bitmap> {
		 
	    public ThumbnailCache(int maxSize) {
	        super(maxSize);
	    }
	    @Override
	    protected int sizeOf(Long key, Bitmap value) {
	        // Counts bytes, so the cache limit is in bytes. For example, 384 bytes per row times
	        // 96 rows counts as 36,864.
	        return value.getRowBytes() * value.getHeight();
	    }

	    /**
	     * Evicts least recently used thumbnails until the cached bytes are at most maxSize; the
	     * support library's own trimToSize is private.
	     */
	    public void trimToSize(int maxSize) {
	        for (Long key : snapshot().keySet()) {
	            if (size() <= maxSize) {
	                break;
	            }
	            remove(key);
	        }
	    }
	}
	
	// allocate thumbnail cache  
	ThumbnailCache mCache;
	
	/**
	 * The id each view should show right now. A loader only displays its bitmap when this still
	 * matches. Weak keys let discarded views go, and the map is synchronized because loader
	 * threads read it.
	 */
	private Map<ImageView, Long> imageViews=Collections.synchronizedMap(new WeakHashMap<ImageView, Long>());
	  
	public GridViewAdapter(Context context, Cursor c) {
		// Passing false means no requery on change; the activity swaps in a new cursor itself.
		super(context, c, false);
		
		this.context = context;
		
		// cache size is a tenth of the app's memory class
		ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
        int memoryClass = am.getMemoryClass();
		int memory = memoryClass * 1024 * 1024;
		// For example, a memory class of 64 gives 67,108,864 bytes, so the cache holds up to
		// 6,710,886 bytes.
		mCache = new ThumbnailCache(memory/10);
		executorService=Executors.newFixedThreadPool(5);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.row_grid, parent, false);
		return v;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		long image_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
		
		ImageView iv = (ImageView) view.findViewById(R.id.image);
		
		// Recorded for cached ids too and before submitting, so an older task still running for
		// this view sees a different id and skips.
		imageViews.put(iv, Long.valueOf(image_id));
		Bitmap b = mCache.get(image_id);
		if (b != null){
			iv.setImageBitmap(b);
		} 
		else {
			  
	       	// Placeholder so a recycled view does not keep showing its previous image while this
	       	// one loads.
	       	iv.setImageResource(R.drawable.default_gallery_img);
	        PhotoToLoad p = new PhotoToLoad(image_id,iv);
	        executorService.submit(new PhotosLoader(p));
 
		}	
	}
  
    /**
     * True when the view has since been bound to another id, or is no longer in the map.
     */
    boolean imageViewReused(PhotoToLoad photoToLoad){
    	Long tag = imageViews.get(photoToLoad.imageView);
        if(tag == null || !tag.equals(photoToLoad.imageId)) {
        	//return true if there is no imageview or if imageId does not match id in imageview
            return true;
        }
        return false;

	}
    
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;
        public BitmapDisplayer(Bitmap b, PhotoToLoad p){bitmap=b;photoToLoad=p;}
        public void run()
        {
            // Checked again here because the view can be rebound between the post and this run.
            if(imageViewReused(photoToLoad)) {
            	// imageview now shows a different image
                return; 
            }
               
            //setting properties to image
            if(bitmap!=null) {
            	photoToLoad.imageView.setImageBitmap(bitmap);
            }
            else {   
            	photoToLoad.imageView.setImageResource(R.drawable.default_gallery_img);
            }
        }
    } 
    
    private class PhotoToLoad{
    	public Long imageId;
    	public ImageView imageView;
    	
        public PhotoToLoad(long i, ImageView iv){
            imageId=i; 
            imageView=iv;
        }
    }
    
    class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;
        
        PhotosLoader(PhotoToLoad photoToLoad){
            this.photoToLoad=photoToLoad;
        }
        
        @Override
        public void run() {
            Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(
            		context.getContentResolver(),  
            		photoToLoad.imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null); 
                    
            // Cached even if the view moved on, so the next bind of this id hits the cache. A
            // missing thumbnail is not cached, and the view shows the placeholder.
            if (bmp != null) {
            	mCache.put(photoToLoad.imageId, bmp);
            }
            
            if(imageViewReused(photoToLoad)) {
                return;
            }

            // set the bitmap on the UI thread since only the UI thread 
            // can change UI. 
            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
            // The handler belongs to the thread that built the adapter, the UI thread when created
            // in onCreate.
            handler.post(bd);
        }
    } 
}
