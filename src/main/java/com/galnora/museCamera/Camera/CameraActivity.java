/*
 * Runs a camera screen that puts movable overlay images, drawn by an AndEngine scene, over a live
 * camera preview. onCreateEngineOptions sizes the scene from the display, and onCreate builds the
 * preview, the thumbnail menus read from a plist, and the button handlers. onCreateScene creates
 * the stage, texture pool and image grabber. Local broadcasts move and show the floating button
 * panel, change which object is selected, and close menus. The selected object in
 * mScene.mCurrentObject is shared by the delete, mirror, copy and knob handlers, so each of them
 * depends on mScene having been created.
 */
package com.galnora.museCamera.Camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.XMLPropertyListParser;
import com.galnora.andSparrow.SPImages.MovableObject;
import com.galnora.andSparrow.SPImages.SPTexturePool;
import com.galnora.andSparrow.SPTouches.SPStage;
import com.galnora.andSparrow.SPTouches.SPTouchController;
import com.galnora.museCamera.Gallery.MainGallery;
import com.galnora.museCamera.R;
import com.galnora.museCamera.Views.AnimatedScrollView;
import com.galnora.museCamera.Views.RotaryKnobView;
import com.galnora.museCamera.museCamera;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

public class CameraActivity extends SimpleLayoutGameActivity
{
	//tag for logcat
	private static final String TAG = "CameraActivity";
	/**
	 * Defaults of 720x480 apply until onCreateEngineOptions overwrites both with the display's
	 * pixel size; they are used to clamp the button panel and to centre new images.
	 */
	private static int CAMERA_WIDTH = 720;
	private static int CAMERA_HEIGHT = 480;

	/**
	 * Created in onCreateScene; createMovableImage gets textures from it by image name, and
	 * disposeOfTexture releases them.
	 */
	SPTexturePool mTexturePool;
	private Camera andCamera;
	/**
	 * Stage that holds every movable image as a child; its mCurrentObject is the selected image,
	 * or null.
	 */
	private SPStage mScene;
	
    /**
     * Live camera view, added to the R.id.preview frame in onCreate; takePicture reads its
     * mCamera.
     */
    CameraPreview preview;
    /**
     * Built in onCreateScene around the stage and used by the takePicture button.
     */
    ImageGrabber mImageGrabber;
    Context ctx;
    Activity act;
    OrientationEventListener myOrientationEventListener;
    
    /**
     * The scroll menu currently faded in, or null. The click listeners keep at most one menu shown
     * at a time.
     */
    AnimatedScrollView mPresentedScrollView = null;
    
    /**
     * Paint and erase buttons built in onCreate; this stays null if building the plist menus
     * failed earlier.
     */
    RadioGroup editButtons = null;
    /**
     * The edit button last turned on, so a second tap on the same button turns its mode off.
     */
    RadioButton checkedButton = null;
    
    /**
     * Handles "placeMovableImageButtons" by centring the movableButtons panel on the x,y extras.
     */
    private BroadcastReceiver mPlaceMovableButtonsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Get extra data included in the Intent
        	RelativeLayout rl = (RelativeLayout) findViewById(R.id.movableButtons);
        	// The cast requires the panel's parent to be a FrameLayout.
        	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl.getLayoutParams();

        	// Float extras are cut to int. When an extra is missing, 16 and 22 are used.
        	int x = (int)intent.getFloatExtra("x", 16f);
        	int y = (int)intent.getFloatExtra("y", 22f);
        	
    		//center the buttons on the point, kept inside the screen
    		params.topMargin = Math.max(0, Math.min(CAMERA_HEIGHT - rl.getMeasuredHeight(),y - rl.getMeasuredHeight() / 2));
    		// Worked example on a 720x480 screen with a 100 px high panel: y=20 gives 20-50=-30,
    		// which max(0, …) raises to 0. y=470 gives 420, which min(380, …) lowers to 380.
    		params.leftMargin = Math.max(0, Math.min(CAMERA_WIDTH - rl.getMeasuredWidth(), x - rl.getMeasuredWidth() / 2));

    		// TOP gravity makes topMargin count from the top edge of the frame.
    		params.gravity = Gravity.TOP;
    		
        	rl.setLayoutParams(params);
        }
    };
    
    /**
     * Handles "setModeMovableImages". The "edit" mode shows the floating panel and any other mode
     * hides it.
     */
    private BroadcastReceiver mSetModeMovableImagesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Get extra data included in the Intent
        	RelativeLayout rl = (RelativeLayout) findViewById(R.id.movableButtons);
        	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl.getLayoutParams();
        	
        	if (intent.getStringExtra("mode").equals("edit") ) {	
        		rl.setLayoutParams(params);
				rl.setVisibility(View.VISIBLE);
        	} else {
        		rl.setLayoutParams(params);
        		rl.setVisibility(RelativeLayout.INVISIBLE);
        	}
        }
    };
    
    /**
     * Handles "setCurrentMovableImage". An index of 0 or more selects the stage child at that
     * position. A missing extra gives -1, which clears the selection.
     */
    private BroadcastReceiver mSetCurrentMovableImageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Get extra data included in the Intent
        	int index = intent.getIntExtra("index", -1);
        	if (index >= 0) {
        		if (mScene != null) {
        			if (mScene.mCurrentObject != null) {
            			// The old selection is set back to edit mode before the switch. If the
            			// child lookup below returns null, that old object stays current.
            			mScene.mCurrentObject.setEditMode();
            		}
        			Log.v(TAG,String.format("Getting index %d on %d children", index, mScene.getChildCount()));
        			// The cast assumes every stage child is a MovableObject.
        			MovableObject newCurrentImage = (MovableObject) mScene.getChildByIndex(index);
        			if (newCurrentImage != null) {
        				mScene.mCurrentObject = newCurrentImage;
        				mScene.mCurrentObject.setSelected();
        			}
        		}
        	} else {
        		mScene.mCurrentObject = null;
        	}
        }
    };
    
    /**
     * Handles "hideImageMenu" by fading out the open menu and unchecking the left buttons. It does
     * nothing when no menu is shown.
     */
    private BroadcastReceiver mHideImageMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if (mPresentedScrollView != null) {
        		mPresentedScrollView.fadeOut();
        		mPresentedScrollView = null;
        		RadioGroup rg = (RadioGroup) findViewById(R.id.leftButtonGroup);
                rg.clearCheck();
        	}
        }
    };
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ///// Event Listeners /////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Creates a listener that shows the given scrollview and hides the one shown before,
     * so that just one scrollview is presented at a time.
     */
    private View.OnClickListener createScrollViewListener(final AnimatedScrollView scrollview) {
    	// There are three cases. With no menu open, the tapped one fades in. Tapping the open one
    	// closes it and unchecks the group. Tapping another one swaps them: for example, with
    	// people open, tapping creatures fades people out and creatures in.
    	return new View.OnClickListener() {
        	@Override
            public void onClick(View v) {
	        	// Every menu tap puts the stage in "locked" mode and unchecks paint/erase, so no
	        	// edit mode stays active while a menu is used.
	        	mScene.setModeMovableImages("locked");
	        	if (editButtons != null) { 
				editButtons.clearCheck(); }

			    if (mPresentedScrollView == null) {
		            	scrollview.fadeIn();
	            	 mPresentedScrollView = scrollview;
	            } else {
	            	mPresentedScrollView.fadeOut();
	            	if (mPresentedScrollView == scrollview) {
	            		mPresentedScrollView = null;
		            	RadioGroup rg = (RadioGroup) findViewById(R.id.leftButtonGroup);
		            	rg.clearCheck();
	            	} else {
	            		scrollview.fadeIn();
	            		mPresentedScrollView = scrollview;
	            	}
	            }
			}
		};
    	
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ///// Lifecycle /////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    
    @Override
    public synchronized void onResumeGame() {
        // The superclass resume runs only when the engine exists.
        if (mEngine != null) {
            super.onResumeGame();
        }
    }
    

	@Override
	public void onDestroy() {
	    super.onDestroy();
		// Unregisters the four receivers from the same application context they were registered on
		// in onCreate.
		LocalBroadcastManager.getInstance(museCamera.getAppContext()).unregisterReceiver(mPlaceMovableButtonsReceiver);
	    LocalBroadcastManager.getInstance(museCamera.getAppContext()).unregisterReceiver(mSetModeMovableImagesReceiver);
	    LocalBroadcastManager.getInstance(museCamera.getAppContext()).unregisterReceiver(mSetCurrentMovableImageReceiver);
	    LocalBroadcastManager.getInstance(museCamera.getAppContext()).unregisterReceiver(mHideImageMenuReceiver);
	    
	    // The listener exists only once the camera opened.
	    if (myOrientationEventListener != null) {
	    	myOrientationEventListener.disable();
	    }
	    // Drops references to views and menus so they are not kept past destruction.
	    checkedButton = null;
	    editButtons = null;
	    mPresentedScrollView = null;
	    
		// Removes the menu toggle listeners; each of them is an inner class that holds this
		// activity.
		RadioButton buttonToggle = (RadioButton)findViewById(R.id.showPeopleMenu);
		buttonToggle.setOnClickListener(null);
		buttonToggle = (RadioButton)findViewById(R.id.showCreatureMenu);
		buttonToggle.setOnClickListener(null);
		buttonToggle = (RadioButton)findViewById(R.id.showEditMenu);
		buttonToggle.setOnClickListener(null);
	    
	}
    
	//life cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: no content view is set in this method, so the findViewById calls below
        // depend on the layout the superclass sets up.
        super.onCreate(savedInstanceState);
        
		Crashlytics.start(this);
		
        this.ctx = this;
        this.act = this;
                
        

        // If the camera cannot be opened, a fatal error is shown and onCreate returns before any
        // view wiring or receiver registration.
        try {
            preview = new CameraPreview(this);
        } catch (CameraHardwareException e) {
            showCameraErrorAndFinish();
            return;
        }
        FrameLayout frame = (FrameLayout) findViewById(R.id.preview);
        frame.addView(preview);
        // Keeps the screen on while the preview is visible.
        preview.setKeepScreenOn(true);
        
        // The orientation callback is empty. The listener is only used to test whether the sensor
        // can detect orientation.
        myOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
			public void onOrientationChanged(int orientation) {
            	
			}
        };
        if (myOrientationEventListener.canDetectOrientation()) {
        	Log.v(TAG, "Orientation CAN BE DETECTED");
        	myOrientationEventListener.enable();
        } else {
        	Log.v(TAG, "Orientation FAILED");
            // finish() only schedules closing, so the rest of onCreate still runs.
            finish();
        }
        
        //Build the image menus from the galleries list
        NSObject[] images;
        try {
        	// The root dictionary maps "Redhead" to the people menu and "Haeckel" to the creatures
        	// menu. Each entry is a folder name under Galleries/.
        	NSDictionary rootDict = (NSDictionary)XMLPropertyListParser.parse(getAssets().open("Galleries/Galleries.plist"));
        	
        	LinearLayout people = (LinearLayout) findViewById(R.id.peopleScrollViewLayout);
            people.setOrientation(LinearLayout.VERTICAL);
            // Any failure stops everything after it. For example, a missing "Haeckel" key throws
            // when getArray is called on null, so the creatures menu and the edit group are never
            // built and editButtons stays null.
            images = ((NSArray)rootDict.objectForKey("Redhead")).getArray();
            for (NSObject obj : images) {
				NSString image = (NSString) obj;
				people.addView(createMovableObjectButton(image.toString(), 1));
            }
            
            LinearLayout creatures = (LinearLayout) findViewById(R.id.creaturesScrollViewLayout);
            images = ((NSArray)rootDict.objectForKey("Haeckel")).getArray();
            for (NSObject obj : images) {
				NSString image = (NSString) obj;
				creatures.addView(createMovableObjectButton(image.toString(), 2));
            }
            
            LinearLayout edit = (LinearLayout) findViewById(R.id.editScrollViewLayout);
            // Paint and erase sit in one RadioGroup so only one of them can be checked. Each
            // button's mode string becomes the stage mode.
            editButtons = new RadioGroup(CameraActivity.this);
            editButtons.addView(createEditButton("paint", R.drawable.paint_button));
            editButtons.addView(createEditButton("erase", R.drawable.erase_button));
            edit.addView(editButtons);

        } catch(Exception e) {
        	e.printStackTrace();
        }
        
        
        // Each of the three toggles opens its own scroll menu through the shared listener.
        RadioButton buttonToggle = (RadioButton)findViewById(R.id.showPeopleMenu);
        buttonToggle.setOnClickListener(createScrollViewListener((AnimatedScrollView)findViewById(R.id.peopleScrollView)));
        buttonToggle = (RadioButton)findViewById(R.id.showCreatureMenu);
        buttonToggle.setOnClickListener(createScrollViewListener((AnimatedScrollView)findViewById(R.id.creaturesScrollView)));
        buttonToggle = (RadioButton)findViewById(R.id.showEditMenu);
        buttonToggle.setOnClickListener(createScrollViewListener((AnimatedScrollView)findViewById(R.id.editScrollView)));
        
        // Deletes the selected image. The panel is hidden, the stage goes to "move" mode, and the
        // selection is cleared before the object is detached.
        Button buttonClick = (Button)findViewById(R.id.deleteImage);
        buttonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (mScene.mCurrentObject != null) {
            		final RelativeLayout rl = (RelativeLayout) findViewById(R.id.movableButtons);
            		rl.setVisibility(RelativeLayout.INVISIBLE);
            		mScene.setModeMovableImages("move");
            		mScene.mCurrentObject.deleteImage();
            		// A final local keeps the object for the deferred detach, because
            		// mCurrentObject is set to null on the next line.
            		final MovableObject imageToDelete = mScene.mCurrentObject;
            		mScene.mCurrentObject = null;
            		// detachSelf is posted to the engine's update thread so the scene graph is not
            		// changed from the UI thread while the engine walks it.
            		mEngine.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                        	imageToDelete.detachSelf();
                        }
                    });
            	}
            }
        });
        
        RotaryKnobView jogView = (RotaryKnobView)findViewById(R.id.touch_circle);
         
        jogView.setKnobListener(new RotaryKnobView.RotaryKnobListener() {
            @Override
            public void onKnobChanged( int direction )
            {
               // A positive knob direction calls moveForward on the selected image. Zero or a
               // negative direction calls moveBackward.
               if( direction > 0 ) {
            	   if (mScene.mCurrentObject != null) {
            		   mScene.mCurrentObject.moveForward();
            	   }
               } else {
            	   if (mScene.mCurrentObject != null) {
            		   mScene.mCurrentObject.moveBackward();
            	   }
               }
            }
        });
  
        buttonClick = (Button)findViewById(R.id.mirrorImage);
        buttonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (mScene.mCurrentObject != null) {
            		mScene.mCurrentObject.mirrorImage();
            	}
            }

        });
        
        buttonClick = (Button)findViewById(R.id.copyImage);
        buttonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (mScene.mCurrentObject != null) {
            		//Load object
            		String name = mScene.mCurrentObject.getName();
            		// Creates a copy of the selected image by name and attaches it to the stage.
            		final MovableObject newImage = addMovableObject(name);
            		// The copy sits copy_dist units from the original, in the direction given by
            		// cos and sin of its rotation, which is in degrees. It keeps the original's
            		// rotation and scale.
            		int copy_dist = 10;
            		// Worked example: at rotation 0, cos is 1 and sin is 0, so the copy sits at
            		// x-10 with the same y. At rotation 90 it sits at the same x (cos is about 0)
            		// and at y-10.
            		newImage.setX((float) (mScene.mCurrentObject.getX() - copy_dist * Math.cos(Math.toRadians(mScene.mCurrentObject.getRotation()))));
            		newImage.setY((float) (mScene.mCurrentObject.getY() - copy_dist * Math.sin(Math.toRadians(mScene.mCurrentObject.getRotation()))));
            		newImage.setRotation(mScene.mCurrentObject.getRotation());
            		newImage.setScaleX(mScene.mCurrentObject.getScaleX());
            		newImage.setScaleY(mScene.mCurrentObject.getScaleY());
            		// Selects the copy by its child index through the setCurrentMovableImage
            		// receiver, which also puts the original back in edit mode.
            		Intent intent = new Intent("setCurrentMovableImage");
            		intent.putExtra("index", mScene.getIndexOfChild(newImage));
            		LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(intent);
            	}
            }

        });

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.movableButtons);
		// The floating panel starts hidden and is shown only by an "edit" mode broadcast.
		rl.setVisibility(RelativeLayout.INVISIBLE);
        // Registered on the application context, the same context that onDestroy uses to
        // unregister them.
        LocalBroadcastManager.getInstance(museCamera.getAppContext()).registerReceiver(mPlaceMovableButtonsReceiver, new IntentFilter("placeMovableImageButtons"));
        LocalBroadcastManager.getInstance(museCamera.getAppContext()).registerReceiver(mSetModeMovableImagesReceiver, new IntentFilter("setModeMovableImages"));
        LocalBroadcastManager.getInstance(museCamera.getAppContext()).registerReceiver(mSetCurrentMovableImageReceiver, new IntentFilter("setCurrentMovableImage"));
        LocalBroadcastManager.getInstance(museCamera.getAppContext()).registerReceiver(mHideImageMenuReceiver, new IntentFilter("hideImageMenu"));
        
        buttonClick = (Button)findViewById(R.id.takePicture);
        buttonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Closes any open menu before the capture, then grabs the camera frame together
            	// with the render surface, then sets the stage to "move".
            	Intent intent = new Intent("hideImageMenu");
	    		LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(intent);
            	mImageGrabber.takePicture(preview.mCamera, mRenderSurfaceView);
            	mScene.setModeMovableImages("move");
            }
        });
        
        buttonClick = (Button)findViewById(R.id.showGallery);
        buttonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery screen and takes the stage out of any edit mode.
                final Intent galleryIntent = new Intent(CameraActivity.this, MainGallery.class);
                CameraActivity.this.startActivity(galleryIntent);
            	mScene.setModeMovableImages("move");
            }
        });
        
        final RelativeLayout infoArea = (RelativeLayout) findViewById(R.id.infoArea);
        // The info overlay starts gone. Tapping it hides it again, and showInfo shows it.
        infoArea.setVisibility(RelativeLayout.GONE);
        infoArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {		
				infoArea.setVisibility(RelativeLayout.GONE);
			} 
        	   
         });
        
        buttonClick = (Button)findViewById(R.id.showInfo);
        buttonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {			
				infoArea.setVisibility(RelativeLayout.VISIBLE);
            }
        });
        
    }
    
	private void showCameraErrorAndFinish() {
        Resources ress = getResources();
        // Util.showFatalErrorAndFinish shows the camera error title and message to the user and
        // closes the activity.
        Util.showFatalErrorAndFinish(this,
                ress.getString(R.string.camera_error_title),
                ress.getString(R.string.cannot_connect_camera));
    }
	
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ///// Create New Movable Images /////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
	private String imageNameToSettings(String imageName) {
		// For example, the name "cat" gives "Galleries/cat/MovableImageSettings.plist".
		return "Galleries/" + imageName + "/MovableImageSettings.plist";
	}
    
    /**
     * Returns null when the pool has no texture for the name. Otherwise it returns an object at
     * 0,0 with its per-image settings, name, screen size and mask shader applied.
     */
    MovableObject createMovableImage(String imageName) {
    	MovableObject object;
    	ITextureRegion texture = mTexturePool.handoutTextureNamed(imageName);
    	if (texture != null) {
    		 object = new MovableObject(0, 0, texture, this.getVertexBufferObjectManager());
	    	
	    	// A settings failure is only logged, and the object is still returned without its
	    	// settings, name or screen size.
	    	try {
            	String settingsName = imageNameToSettings(imageName);

	        	NSDictionary rootDict = (NSDictionary)XMLPropertyListParser.parse(getAssets().open(settingsName));
	        	object.loadSettings(rootDict);
	        	object.setName(imageName);
	        	object.setScreenSize(mEngine.getSurfaceWidth(), mEngine.getSurfaceHeight());
	            
	        } catch(Exception e) {
	        	e.printStackTrace();
	        }

	        // addMaskShader needs the shader program that onCreateResources loads.
	        try {                  
	        	object.addMaskShader(getTextureManager(), getVertexBufferObjectManager());
	        } catch (IOException e) {
	        	Log.v(TAG, "adding shader failed" + e);
	            e.printStackTrace();
	        }
    	} else {
    		object = null;
    	}
        
        return object;
    }
    
    public void disposeOfTexture(String name) {
    	mTexturePool.disposeOfTextureNamed(name);
    }
        
    /**
     * Builds an 85 dp square thumbnail view. If the asset cannot be read, the view has no image
     * but is still sized and added.
     */
    private ImageView createImageButton(String fileName) {
    	ImageView btn = new ImageView(this);

        try {
        	BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 16 bits per pixel and drops alpha, which roughly halves thumbnail
            // memory compared with ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            InputStream stream = getAssets().open(fileName);
            btn.setImageBitmap(BitmapFactory.decodeStream(stream, null, options));
            stream.close();
        } catch(Exception e) {
        	e.printStackTrace();
        }

        // dp is converted to pixels for the display: at density 2.0, 85 dp becomes 170 px.
        // setMargins takes plain pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics()));
        params.setMargins(5,5,5,5);
        btn.setLayoutParams(params);
        btn.setBackgroundColor(getResources().getColor(R.color.transparent_20));
        return btn;
    }
    
    /**
     * Builds a paint or erase toggle. Tapping the checked button again unchecks it and locks the
     * stage. Tapping the other button switches the stage to its mode.
     */
    public RadioButton createEditButton(final String mode, int resource) {
    	final RadioButton btn = new RadioButton(this);

        // An empty StateListDrawable removes the standard radio circle, so only the background
        // resource is drawn.
        btn.setButtonDrawable(new StateListDrawable());
        btn.setBackgroundResource(resource);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics()));
        params.setMargins(5,5,5,5);
        btn.setLayoutParams(params);
        
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (checkedButton == btn) {
            		editButtons.clearCheck();
            		mScene.setModeMovableImages("locked");
            		checkedButton = null;
            	} else {
            		mScene.setModeMovableImages(mode);
            		checkedButton = btn;
            	}
            		
            }
        });
        
        return btn;
    }
    
    /**
     * Builds a thumbnail from Galleries/<name>/thumb.png. Tapping it adds that image centred on
     * screen and closes the menu.
     */
    public ImageView createMovableObjectButton(final String name, int column) {
    	ImageView btn = createImageButton("Galleries/"+name+"/thumb.png");
    	btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	MovableObject newImage = addMovableObject(name);
            	// Worked example: on a 720x480 screen, a 200x100 image is placed at x=260, y=190.
            	float x = CAMERA_WIDTH * 0.5f - newImage.getWidth() * 0.5f;
            	float y = CAMERA_HEIGHT * 0.5f - newImage.getHeight() * 0.5f;
            	newImage.setPosition(x,y);
            	
            	// Unchecks the left menu buttons so none of them stays checked once the menu
            	// closes.
            	RadioGroup rg = (RadioGroup) findViewById(R.id.leftButtonGroup);
            	rg.clearCheck();
            	
            	if (mPresentedScrollView != null) {
            		mPresentedScrollView.fadeOut();
            		mPresentedScrollView = null;
            	}
            }
        });
    	return btn;
    }
    
    /**
     * Depends on createMovableImage returning an object, and on mScene already having been created
     * by onCreateScene.
     */
    public MovableObject addMovableObject(String name) {
    	final MovableObject newImage = createMovableImage(name);
    	newImage.setName(name);
    	mScene.attachChild(newImage);
    	return newImage;
    }

	
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ///// Create Activity /////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
	
    @Override
	protected void onCreateResources() {
		//Add all the shader programs we need
		this.getShaderProgramManager().loadShaderProgram(MovableObject.MShaderProgram.getInstance());
		
	}

    @Override
    protected Scene onCreateScene() {
		Log.v(TAG,"Creating the scene");
        // Logs frames per second on every engine update.
        mEngine.registerUpdateHandler( new FPSLogger() );
        
        
        // Only the first call builds the stage, pool and grabber. Later calls return the same
        // stage, so the placed images are kept.
        if (mScene == null) {
	        mScene = new SPStage();
	        mScene.setBackground(new Background(0, 0, 0, 0.0f));
	        // The custom touch controller is given the stage and the engine, so touches are routed
	        // through it.
	        mEngine.setTouchController(new SPTouchController(mScene, mEngine));
	        // Front-to-back traversal gives touches to the topmost touch area first.
	        mScene.setOnAreaTouchTraversalFrontToBack();
	
	        // Binding on down and move keeps sending a gesture's events to the area it started on,
	        // even after the finger leaves that area.
	        mScene.setTouchAreaBindingOnActionDownEnabled(true);
	        mScene.setTouchAreaBindingOnActionMoveEnabled(true);
	
	        mTexturePool = new SPTexturePool(mEngine.getTextureManager(), getAssets());
        
	        mImageGrabber = new ImageGrabber(mScene);
        }

        
        
    	return mScene;
    }

	@Override
    protected int getLayoutID() {
    	// The layout must contain the preview frame, the render surface and every button looked up
    	// in onCreate.
    	return R.layout.camera;
    }

	@Override
    protected int getRenderSurfaceViewID() {
    	return R.id.canvas_view;
    }
	
    @Override
    public EngineOptions onCreateEngineOptions() {
		// The scene is sized to the display's pixel size, and the static width and height are
		// updated for later clamping and centring.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		CAMERA_WIDTH = displayMetrics.widthPixels;
		CAMERA_HEIGHT = displayMetrics.heightPixels;
		this.andCamera =  new Camera(0, 0,CAMERA_WIDTH, CAMERA_HEIGHT);	
    	
    	// The first argument makes the engine fullscreen. The ratio policy keeps the display's
    	// aspect ratio, and the orientation is fixed to landscape.
    	EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.andCamera);
    	// Multitouch lets the touch controller receive gestures that use more than one finger.
    	engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        return engineOptions;
    }

    
    
}
