/*
 * Wraps a sprite as a touch-driven image that can be dragged, pinch-scaled, rotated, mirrored,
 * restacked and painted over with a per-image alpha mask. Touches arrive through dispatchEvent,
 * which routes them by the current mode to the move, edit, paint or erase handler. Modes change
 * through local broadcasts on "setModeMovableImages", and the move and edit handlers send
 * broadcasts back that drive the selection and button UI. Painting stamps a brush sprite into a
 * square render texture owned by the nested PaintEntity, and preDraw binds that texture to unit 1
 * so the shared MShaderProgram takes each pixel's alpha from the mask's red channel. addMaskShader
 * must run before the image is drawn or painted, because preDraw and the paint handlers read
 * maskLayer.
 */
package com.galnora.andSparrow.SPImages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.galnora.andSparrow.SPTouches.ISPEntity;
import com.galnora.andSparrow.SPTouches.SPStage;
import com.galnora.andSparrow.SPTouches.SPTouch;
import com.galnora.andSparrow.SPTouches.SPTouchEvent;
import com.galnora.andSparrow.SPTouches.SPTouchPhase;
import com.galnora.museCamera.museCamera;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.ITextureStateListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Serves as the hit-test and touch target for SPStage through ISPEntity; its touchable areas are
 * invisible Rectangle children built from plist settings.
 */
public class MovableObject extends Sprite implements ISPEntity {

	private static final String TAG = "MovableObject";

	/**
	 * Holds the paint mask; it is null until addMaskShader runs, and preDraw and the paint and
	 * erase handlers all read it.
	 */
	PaintEntity maskLayer;

	/**
	 * Holds the single shader program shared by every image that calls addMaskShader.
	 */
	MShaderProgram maskShader;

	/**
	 * Timestamp of the last handled event; dispatchEvent ignores an event that arrives again with
	 * the same timestamp.
	 */
	private long mLastTouchTimestamp = 0;
	
	/** defines the current mode the image is in 
	 * @see ImageModes */
	private ImageModes mCurrentMode;

    /**
     * Sent as the "name" extra of the texture-event broadcast in deleteImage.
     */
    private String mName = "";

	/**defines the default scale of the image. */
	private float mDefaultSize;

	/**defines the max size of the image after scaling. */
	private float mMaxSize;

	/**defines the minimum size of the image after scaling. */
	private float mMinSize;

	/**
	 * Set by PaintEntity after it clears its render texture to white, and reset when that texture
	 * is loaded to hardware again so the next draw clears it once more.
	 */
	private boolean mRenderTexturesInitialized = false;
	
	/**
	 * Reference size for scaling brush stamps; setScreenSize replaces it.
	 */
	private int screenWidth = 1024;
	private int screenHeight = 768;

	
    /**
     * The receiver field is already set when it is registered here, because Java runs field
     * initializers before the constructor body even though the field is declared at the end of the
     * class. The receiver stays registered until deleteImage. Starting in MoveMode means the
     * switch in onTouchEvent never sees a null mode.
     */
    public MovableObject(final int pX, final int pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
    {
	    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	    
        Log.v(TAG, "Adding An object with ID: " + pTextureRegion.getTexture().getHardwareTextureID());
               
        //Register for Touch Image Events
    	LocalBroadcastManager.getInstance(museCamera.getAppContext()).registerReceiver(mSetModeMovableImagesReceiver, new IntentFilter("setModeMovableImages"));      	

        setMoveMode();
    }


	/**
	 * Added to the mask value in the fragment shader. A drag sets it to 0.8 and each preDraw
	 * lowers it by 0.01, so a fully masked-out area shows at 80 percent of the sprite's alpha and
	 * fades back to hidden over about 80 frames.
	 */
	float erasePower = 0;

	/**
	 * Creates a 256 by 256 mask and attaches it as a child, so its onManagedDraw runs while the
	 * image draws, then switches this sprite to the shared mask shader. The sprite's size must
	 * already be known, because PaintEntity stretches its brushes from it.
	 */
	public MShaderProgram addMaskShader(TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) throws IOException {
		Log.v(TAG, "Adding Shader");
		maskLayer = new PaintEntity(pTextureManager , pVertexBufferObjectManager, 256);
		attachChild(maskLayer);

		maskShader = MShaderProgram.getInstance();
		setShaderProgram(maskShader);

		return maskShader;
	}


	
	/**
	 * Expects "quads" as an array of [width, height, x, y] numbers, plus numeric "defaultSize",
	 * "minSize" and "maxSize". A missing key or a wrong type throws, and the exception is only
	 * logged, so fields read before the failure keep their values. For example, without "maxSize"
	 * mMaxSize stays 0 and rotateScaleImage never changes the scale.
	 */
	public void loadSettings(NSDictionary pData)
	{
		try {		
        
			/* Load the array of quads defining touch area**/
		    NSArray quadsPlist = (NSArray)pData.objectForKey("quads");
		    
		    for(NSObject quadObj : quadsPlist.getArray()) {
		    	NSArray quad = (NSArray)quadObj;
		    	
		    	NSNumber _width = (NSNumber)quad.objectAtIndex(0);
		    	NSNumber _height = (NSNumber)quad.objectAtIndex(1);
		    	NSNumber _x = (NSNumber)quad.objectAtIndex(2);
		    	NSNumber _y = (NSNumber)quad.objectAtIndex(3);
		    	
		    	// Quads are added before setScale below, so addHitQuad offsets them using the size
		    	// at the scale in effect before the default size is applied.
		    	addHitQuad(_width.intValue(), _height.intValue(), _x.intValue(), _y.intValue());
		    }
		    
		    //Set the default scale
		    NSNumber defaultSize = (NSNumber)pData.objectForKey("defaultSize");
		    mDefaultSize = defaultSize.floatValue();
		    
		    NSNumber minSize = (NSNumber)pData.objectForKey("minSize");
		    mMinSize = minSize.floatValue();
		    
		    NSNumber maxSize = (NSNumber)pData.objectForKey("maxSize");
		    mMaxSize = maxSize.floatValue();
		    
		    setScale(mDefaultSize);
		    
		    
		} 
		catch (Exception e) 
		{   
		   Log.v(TAG, "Error Loading pList: " + e.getMessage());             
		}
	}

	public String getName() {
		return mName;
	}
	public void setName(String pName) {
		mName = pName;
	}

	/**
	 * The x and y are shifted by half the scaled image size, so a quad at (0, 0) on a 200 by 100
	 * image at scale 1 starts at (100, 50) in local coordinates.
	 */
	private void addHitQuad(int pWidth, int pHeight, int pX, int pY)
	{
		Rectangle hitQuad = new Rectangle(pX+(getWidthScaled()/2), pY+(getHeightScaled()/2), pWidth, pHeight, getVertexBufferObjectManager());
		hitQuad.setVisible(false); // Hit areas are invisible
		attachChild(hitQuad);
	}

	@Override
	public void dispatchEvent(SPTouchEvent touchEvent) {
		// Deduplicates by timestamp, so an event that reaches this image more than once is handled
		// only once.
		if (touchEvent.getTimestamp() != mLastTouchTimestamp)
		{
			mLastTouchTimestamp = touchEvent.getTimestamp();
			this.onTouchEvent(touchEvent);
		}
	}

    /**
     * Swaps with the next sibling, which is drawn later and so sits on top; nothing happens when
     * the image is already last. The parent must be an SPStage, or the cast throws.
     */
    public void moveForward() {
        SPStage parent = (SPStage)this.getParent();

        int index = parent.getIndexOfChild(this);
        int count = parent.getChildCount();

        if (index != (count - 1)) {
            parent.swapChildren(index, index+1);
        }
    }

    /**
     * Works like moveForward but swaps with the previous sibling, unless the image is already
     * first.
     */
    public void moveBackward() {
        SPStage parent = (SPStage)this.getParent();

        int index = parent.getIndexOfChild(this);

        if (index != 0) {
            parent.swapChildren(index, index-1);
        }
    }

    /**
     * Negating scaleX flips the image horizontally. rotateScaleImage keeps this sign on X and
     * holds Y positive, so the mirror survives pinch scaling.
     */
    public void mirrorImage() {
        setScaleX(getScaleX() * -1);
    }

    /**
     * Disposes first, then notifies listeners by name, then unregisters the mode receiver from the
     * constructor, so a deleted image stops reacting to mode broadcasts.
     */
    public void deleteImage() {
        dispose(); //this will take away the current image.

		Intent imageEvent = new Intent("texture-event");
		imageEvent.putExtra("name", mName);
		LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent);

		LocalBroadcastManager.getInstance(museCamera.getAppContext()).unregisterReceiver(mSetModeMovableImagesReceiver);
    }

	/**
	 * In paint and erase modes the whole sprite area counts as a hit; otherwise only the invisible
	 * quads from loadSettings do. Children are matched by exact class name, so the PaintEntity and
	 * any Rectangle subclass are skipped, and an image with no quads can only be hit in paint or
	 * erase mode.
	 */
	@Override
	public MovableObject hitTestPoint(PointF localPoint, boolean forTouch)
	{
		if (mCurrentMode == ImageModes.PaintMode || mCurrentMode == ImageModes.EraseMode) {
			if (contains(localPoint.x, localPoint.y)) {
				return this;
			}
		} else {
			for (int i=0; i<this.getChildCount(); i++)
			{
				if (this.getChildByIndex(i).getClass().getName().equals("org.andengine.entity.primitive.Rectangle"))
				{
					Rectangle quad = (Rectangle) this.getChildByIndex(i);
					if (quad.contains(localPoint.x, localPoint.y)) return this;
				}
			}
		}
		return null;
	}

	/**
	 * Moves the touch's target, which the callers have filtered to this image, by the first
	 * touch's global change since its previous sample; a touch going from (50, 80) to (55, 78)
	 * shifts it by (5, -2).
	 */
	private void translateImage(ArrayList<SPTouch> pTouches)
	{
		SPTouch touch1 = pTouches.get(0);

		//Move the image by the distance of the first touch
		float movePosX = touch1.globalX - touch1.previousGlobalX;
		float movePosY = touch1.globalY - touch1.previousGlobalY;

		touch1.target.setX(touch1.target.getX() + movePosX);
		touch1.target.setY(touch1.target.getY() + movePosY);
	}

	/**
	 * Compares the vector between the two touches before and after the move. Vector2.sub changes
	 * and returns its receiver, so the position vectors themselves become the deltas. Rotation
	 * adds the change of angle in degrees; a wrap from 359 to 1 gives -358, which is the same turn
	 * as +2.
	 */
	private void rotateScaleImage(ArrayList<SPTouch> pTouches)
	{
		SPTouch touch1 = pTouches.get(0);
		SPTouch touch2 = pTouches.get(1);

		Vector2 touch1Previous = new Vector2(touch1.previousGlobalX, touch1.previousGlobalY);
		Vector2 touch1Position = new Vector2(touch1.globalX, touch1.globalY);

		Vector2 touch2Previous = new Vector2(touch2.previousGlobalX, touch2.previousGlobalY);
		Vector2 touch2Position = new Vector2(touch2.globalX, touch2.globalY);

		Vector2 previousDeltaVector = touch1Previous.sub(touch2Previous);
		Vector2 currentDeltaVector = touch1Position.sub(touch2Position);

		float angleDelta = (currentDeltaVector.angle() - previousDeltaVector.angle());
		this.setRotation(this.getRotation() + angleDelta);

		// Scale is multiplied by the ratio of finger distances, so fingers going from 100 to 120
		// apart at scale 0.5 give 0.6. The result is applied only if its magnitude lies strictly
		// between mMinSize and mMaxSize. A zero previous distance yields infinity or NaN, which
		// fails that test, so the scale is kept.
		float sizeDelta = (currentDeltaVector.len() / previousDeltaVector.len()); //In Order to scale Between Sizes
		sizeDelta = getScaleX() * sizeDelta;
		if (Math.abs(sizeDelta) > mMinSize && Math.abs(sizeDelta) < mMaxSize) {
			setScaleX(sizeDelta); //X keeps the mirror sign
			setScaleY(Math.abs(sizeDelta));
		}
	}

	/**
	 * Always reports the event as handled. Locked and info modes do not block touches: the touch
	 * hides the menu, is handled as a move, and the image returns to move mode.
	 */
	@Override
	public boolean onTouchEvent(SPTouchEvent touchEvent) {
		//Switch Based on Edit mode, So each Mode does things Slightly differently.

		switch (mCurrentMode) {
			case EditMode:	onEditModeTouchEvent(touchEvent);
				break;
			case MoveMode:	onMoveModeTouchEvent(touchEvent);
				break;
            case PaintMode: onPaintModeTouchEvent(touchEvent);
                break;
            case EraseMode: onEraseModeTouchEvent(touchEvent);
                break;
			case LockedMode:
			case InfoMode:
				//Send an event so we can hide the buttons.
				sendHideImagesMenuMessage();

				onMoveModeTouchEvent(touchEvent);
                setMoveMode();
				break;
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  EDIT MODE
	//
	////////////////////////////////////////////////////////////////////////////////////////////////

	public boolean onEditModeTouchEvent(SPTouchEvent touchEvent) {
		// Only moved touches that target this image count. Any drag broadcasts move mode to every
		// image and clears the selection with index -1. With two or more touches, the same two
		// broadcasts are sent a second time after rotating and scaling.
		ArrayList<SPTouch> touches = touchEvent.touchesWithTargetAndPhase(this, SPTouchPhase.SPTouchPhaseMoved);

		if (touches.size() > 0) {
			this.translateImage(touches);

            //Switch the images back to move mode.
            Intent imageEvent1 = new Intent("setModeMovableImages");
            imageEvent1.putExtra("mode", "move");
            LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent1);

            //Clear the current image selection.
            Intent imageEvent2 = new Intent("setCurrentMovableImage");
            imageEvent2.putExtra("index", -1);
            LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent2);
		}

		if (touches.size() > 1) {
			this.rotateScaleImage(touches);

            //Switch the images back to move mode.
            Intent imageEvent1 = new Intent("setModeMovableImages");
            imageEvent1.putExtra("mode", "move");
            LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent1);

            //Clear the current image selection.
            Intent imageEvent2 = new Intent("setCurrentMovableImage");
            imageEvent2.putExtra("index", -1);
            LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent2);
		}

		return true;
	}


	/////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  MOVE MODE
	//
	////////////////////////////////////////////////////////////////////////////////////////////////

	public boolean onMoveModeTouchEvent(SPTouchEvent touchEvent) {
		// One moved touch drags the image, and two or more also rotate and scale it. An ended
		// touch with a tap count puts every registered image into edit mode, selects this one by
		// its index in the parent, and asks for the buttons at the touch's global point.
		ArrayList<SPTouch> touches = touchEvent.touchesWithTargetAndPhase(this, SPTouchPhase.SPTouchPhaseMoved);

        if (touches.size() > 0) {
			// Reset on every drag sample, so the faded erased area stays visible for as long as
			// dragging continues.
			erasePower = 0.8f;
            this.translateImage(touches);
        }

        if (touches.size() > 1) {
            this.rotateScaleImage(touches);
        }


		touches = touchEvent.touchesWithTargetAndPhase(this, SPTouchPhase.SPTouchPhaseEnded);
		if (touches.size() > 0) {
			SPTouch touch = touches.get(0);

			if (touch.tapCount >= 1) {
				Intent imageEvent1 = new Intent("setModeMovableImages");
				imageEvent1.putExtra("mode", "edit");
				LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent1);

				//Set the current IMage
				SPStage parent = (SPStage) this.getParent();
				Intent imageEvent2 = new Intent("setCurrentMovableImage");
				imageEvent2.putExtra("index", parent.getIndexOfChild(this));
				LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent2);

				Intent imageEvent3 = new Intent("placeMovableImageButtons");
				imageEvent3.putExtra("x", touch.globalX);
				imageEvent3.putExtra("y", touch.globalY);
				LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent3);
			}
		}

		return true;
	}


    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  PAINT MODE
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private float[] convertTouchToPaintTextureCoordinates(SPTouch pTouch) {
        // Maps the scene point into the image's local space, then rescales it to mask texels;
        // local x 100 on a 400-wide image with a 256 mask gives 64.
        float[] touchInTxCoords = convertSceneToLocalCoordinates(pTouch.globalX, pTouch.globalY);

        touchInTxCoords[0] = (touchInTxCoords[0] / getWidth() * maskLayer.getWidth());
        touchInTxCoords[1] = (touchInTxCoords[1] / getHeight() * maskLayer.getHeight());

        return touchInTxCoords;
    }

    /**
     * Uses the first began touch and the first moved touch of the whole event, whatever their
     * target. For wider-than-tall images the brush scale is screen width over scaled width,
     * otherwise screen height over scaled height; a 400-wide image at scale 0.5 on a 1024-wide
     * screen gives 1024 / 200 = 5.12.
     */
    public boolean onEraseModeTouchEvent(SPTouchEvent event) {

        float scale;
        SPTouch touch;
        ArrayList<SPTouch> touches = event.touchesWithPhase(SPTouchPhase.SPTouchPhaseBegan);
        if (touches.size() > 0) {
            touch = touches.get(0);

            float[] touchInTxCords = convertTouchToPaintTextureCoordinates(touch);

            if (getWidth() > getHeight()) {
                scale = screenWidth / getWidthScaled();
            }
            else {
                scale = screenHeight / getHeightScaled();
            }

            // If the began stamp is already queued, the moved stamp in the same event is dropped,
            // because PaintEntity accepts one stamp per draw.
            maskLayer.removePaintFromTexture(touchInTxCords[0], touchInTxCords[1], scale);
        }

        touches = event.touchesWithPhase(SPTouchPhase.SPTouchPhaseMoved);
        if (touches.size() > 0) {
            touch = touches.get(0);

            float[] touchInTxCords = convertTouchToPaintTextureCoordinates(touch);

            if (getWidth() > getHeight()) {
                scale = screenWidth / getWidthScaled();
            }
            else {
                scale = screenHeight / getHeightScaled();
            }

            maskLayer.removePaintFromTexture(touchInTxCords[0], touchInTxCords[1], scale);
        }

        return true;
    }


    /**
     * Follows the same flow as onEraseModeTouchEvent but stamps the paint brush.
     */
    public boolean onPaintModeTouchEvent(SPTouchEvent event) {

        float scale;
        SPTouch touch;
        ArrayList<SPTouch> touches;
        touches = event.touchesWithPhase(SPTouchPhase.SPTouchPhaseBegan);
        if (touches.size() > 0) {
            touch = touches.get(0);

            float[] touchInTxCords = convertTouchToPaintTextureCoordinates(touch);

            if (getWidth() > getHeight()) {
                scale = screenWidth / getWidthScaled();
            }
            else {
                scale = screenHeight / getHeightScaled();
            }

            maskLayer.addPaintToTexture(touchInTxCords[0], touchInTxCords[1], scale);
        }

        touches = event.touchesWithPhase(SPTouchPhase.SPTouchPhaseMoved);
        if (touches.size() > 0) {
            touch = touches.get(0);

            float[] touchInTxCords = convertTouchToPaintTextureCoordinates(touch);

            if (getWidth() > getHeight()) {
                scale = screenWidth / getWidthScaled();
            }
            else {
                scale = screenHeight / getHeightScaled();
            }

            maskLayer.addPaintToTexture(touchInTxCords[0], touchInTxCords[1], scale);
        }

        return true;
    }

    /**
     * mColor, which the mode setters change, tints the output through u_color.
     */
    @Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        // super.preDraw binds the sprite's texture to unit 0 and this object's shader program, so
        // the uniforms below go to this program.
        super.preDraw(pGLState, pCamera);

        // This is where we pass custom values to the Shader
        GLES20.glUniform4f(MShaderProgram.sUniformColorLocation,
                mColor.getRed(),
                mColor.getGreen(),
                mColor.getBlue(),
                mColor.getAlpha());

        GLES20.glUniform1f(MShaderProgram.sUniformErasePowerLocation, erasePower);

        //Bind Our Extra texture and Initial Layers.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // The mask must sit on unit 1, because MShaderProgram.bind points u_texture_1 at that
        // unit.
        maskLayer.getPaintTexture().bind(pGLState, GLES20.GL_TEXTURE1);
        // Texture unit 0 is made active again, where the sprite's own texture is bound, while
        // the mask stays on unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);


		// Decays once per drawn frame and clamps at zero, so 0.8 falls to 0.79, then 0.78, and so
		// on.
		if (erasePower != 0)
			erasePower = Math.max(0, erasePower-0.01f);
    }

    // ===========================================================
    // Nested Class ShaderProgram
    // ===========================================================

    public static class MShaderProgram extends ShaderProgram {
        // ===========================================================
        // Constants
        // ===========================================================

        public static final String FRAGMENTSHADER =
				"precision lowp float;\nuniform float u_erasePower;\nuniform vec4 u_color;\nuniform lowp sampler2D u_texture_1;\nuniform lowp sampler2D u_texture_0;\nvarying mediump vec2 v_textureCoordinates;\nvoid main() \n{ \nvec4 maskColor = texture2D(u_texture_1, vec2(v_textureCoordinates.x,v_textureCoordinates.y)); \nvec4 backgroundColor = texture2D(u_texture_0, vec2(v_textureCoordinates.x,v_textureCoordinates.y)); \nfloat maskAlpha = min((maskColor.r + u_erasePower ) * backgroundColor.a, backgroundColor.a); \ngl_FragColor = u_color * vec4(backgroundColor.r , backgroundColor.g  , backgroundColor.b  , maskAlpha); \n} \n";

        // ===========================================================
        // Fields
        // ===========================================================

        private static MShaderProgram instance;

        // Uniform handles of the shader program.
        public static int sUniformErasePowerLocation = -1;
        /**
         * These are static, so the locations from the last link apply to every instance. They stay
         * -1 until link runs, and GL ignores uniform updates at location -1.
         */
        public static int sUniformColorLocation = -1;
        public static int sUniformModelViewProjectionMatrixLocation = -1;
        public static int sUniformTexture1Location = -1;
        public static int sUniformTexture0Location = -1;

        // ===========================================================
        // Methods
        // ===========================================================

        public static MShaderProgram getInstance() {
            // Created lazily on the first call and shared by every image that calls addMaskShader.
            if(instance == null) {
                instance = new MShaderProgram();
            }
            return instance;
        }

        /**
         * The vertex stage passes texture coordinates through and transforms positions by the
         * model-view-projection matrix. The fragment stage keeps the sprite's color, sets alpha to
         * the mask's red value plus u_erasePower times the sprite alpha, caps it at the sprite
         * alpha, and multiplies by u_color. A mask red of 0.5 on an opaque pixel gives alpha 0.5.
         */
        private MShaderProgram() {
            super("uniform mat4 u_modelViewProjectionMatrix;\nattribute vec4 a_position;\nattribute vec2 a_textureCoordinates;\nvarying vec2 v_textureCoordinates;\nvoid main() {\n\tv_textureCoordinates = a_textureCoordinates;\n\tgl_Position = u_modelViewProjectionMatrix * a_position;\n}",
                    FRAGMENTSHADER);
        }

        @Override
        protected void link(GLState pGlState) throws ShaderProgramLinkException {
            // Attribute slots are bound before super.link because GL applies these bindings only
            // at link time; slots 0 and 3 must match the slots the vertex buffer attributes use.
            GLES20.glBindAttribLocation(mProgramID, 0, "a_position");
            GLES20.glBindAttribLocation(mProgramID, 3, "a_textureCoordinates");

            super.link(pGlState);

            sUniformModelViewProjectionMatrixLocation = this.getUniformLocation("u_modelViewProjectionMatrix");
            // u_texture_1 is set to unit 1 in bind, where preDraw puts the mask. u_texture_0 is
            // set to unit 0, the sprite texture.
            sUniformTexture1Location = this.getUniformLocation("u_texture_1");
            sUniformTexture0Location = this.getUniformLocation("u_texture_0");
            sUniformColorLocation = this.getUniformLocation("u_color");
            sUniformErasePowerLocation = this.getUniformLocation("u_erasePower");
        }

        @Override
        public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
            // The shader reads no attribute at slot 1, so its array is disabled while this program
            // is bound and re-enabled in unbind for other programs.
            GLES20.glDisableVertexAttribArray(1);

            super.bind(pGLState, pVertexBufferObjectAttributes);
            // The matrix is set on each bind because it changes per entity; the samplers point at
            // units 0 and 1 to match preDraw.
            GLES20.glUniformMatrix4fv(sUniformModelViewProjectionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
            GLES20.glUniform1i(sUniformTexture1Location, 1);
            GLES20.glUniform1i(sUniformTexture0Location, 0);
        }

        @Override
        public void unbind(final GLState pGLState) throws ShaderProgramException {
            GLES20.glEnableVertexAttribArray(1);

            super.unbind(pGLState);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Mask Texture
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////


	public class PaintEntity extends Entity implements ITextureStateListener {
		/**
		 * Square render texture that the brushes are drawn into; its red channel is the mask the
		 * shader reads.
		 */
		private RenderTexture mPaintArea = null;

		private Sprite mErase = null;
		private ITexture mEraseTexture = null;

		private Sprite mPaint = null;
		private ITexture mPaintTexture = null;

		/**
		 * True while a stamp is attached and waiting for the next draw; further stamps are refused
		 * until then.
		 */
		private boolean needsUpdate = false;

		/**
		 * As an inner class, it reads the outer image's size. The square mask is stretched over
		 * the image, so the brushes are lengthened along the image's shorter side: a 400 by 200
		 * image gives ratio 2 and doubles the brush height, which keeps the stamp's on-screen
		 * proportions.
		 */
		public PaintEntity(TextureManager pTextureManager, VertexBufferObjectManager pVertexBufferObjectManager, int pSideSize) {
			mPaintArea = new RenderTexture(pTextureManager, pSideSize, pSideSize);
			// Loaded at once; the listener lets onLoadedToHardware request a fresh clear.
			mPaintArea.load();
			mPaintArea.setTextureStateListener(this);

			mPaintTexture = getTextureFromFilename("Interface/paint/brush.png", pTextureManager);
			mPaint = new Sprite(0, 0, TextureRegionFactory.extractFromTexture(mPaintTexture), pVertexBufferObjectManager);

			mEraseTexture = getTextureFromFilename("Interface/erase/brush.png", pTextureManager);
			mErase = new Sprite(0, 0, TextureRegionFactory.extractFromTexture(mEraseTexture), pVertexBufferObjectManager);

			// Stretch the brushes to match the image's aspect ratio
			float ratio = 0;
			if (MovableObject.this.getWidth() > MovableObject.this.getHeight()) {
				ratio = MovableObject.this.getWidth() / MovableObject.this.getHeight();
				mPaint.setHeight(mPaint.getHeight() * ratio);
				mErase.setHeight(mErase.getHeight() * ratio);
			} else {
				ratio = MovableObject.this.getHeight() / MovableObject.this.getWidth();
				mPaint.setWidth(mPaint.getWidth() * ratio);
				mErase.setWidth(mErase.getWidth() * ratio);
			}
			Log.v(TAG, String.format("Paint W:%f H:%f Ratio:%f", mPaint.getWidth(), mPaint.getHeight(), ratio));
		}

		public RenderTexture getPaintTexture() {
			return mPaintArea;
		}

		public int getWidth() {
			return this.mPaintArea.getWidth();
		}

		public int getHeight() {
			return this.mPaintArea.getHeight();
		}

		public int getPaintWidth() {
			return (int)this.mPaint.getWidthScaled();
		}

		public int getPaintHeight() {
			return (int)this.mPaint.getHeightScaled();
		}

		/**
		 * Reuses a texture already mapped under the asset name, or else loads it from assets and
		 * maps it, so each brush is loaded once per TextureManager. Returns null if the asset
		 * cannot be read.
		 */
		private ITexture getTextureFromFilename(final String name, TextureManager pTextureManager) {

			ITexture pTexture = pTextureManager.getMappedTexture(name);

			if (pTexture == null) {
				try {

					pTexture =	new BitmapTexture(pTextureManager, new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return museCamera.getAppContext().getAssets().open(name);
						}
					});

					pTexture.load();
					pTextureManager.addMappedTexture(name, pTexture);
				} catch (final IOException e) {
					Debug.e(e);
				}
			}
			return pTexture;
		}

		/**
		 * Queues one stamp by attaching the brush as a child, placing the brush's unscaled center
		 * on the point; calls made before the next draw are ignored.
		 */
		public void addPaintToTexture(float pX, float pY, float pScale) {
			if (!needsUpdate) {
				mPaint.setScale(pScale);
				mPaint.setPosition(pX - (mPaint.getWidth() / 2), pY  - (mPaint.getHeight() / 2));
				attachChild(mPaint);
				needsUpdate = true;
			}
		}

		/**
		 * Does the same as addPaintToTexture with the erase brush.
		 */
		public void removePaintFromTexture(float pX, float pY, float pScale) {
			if (!needsUpdate) {
				mErase.setScale(pScale);
				mErase.setPosition(pX - (mErase.getWidth() / 2), pY - (mErase.getHeight() / 2));
				attachChild(mErase);
				needsUpdate = true;
			}
		}

		////////////////////////////////////////////////////////////////////////////////////////////////
		//
		//  Drawing
		//
		////////////////////////////////////////////////////////////////////////////////////////////////


		@Override
		protected void onManagedDraw(GLState pGLState, Camera pCamera) {

			// The first draw, or the first draw after the texture is reloaded, fills the mask with
			// white, whose full red makes the whole image opaque.
			if (MovableObject.this.mRenderTexturesInitialized == false) {
				this.mPaintArea.init(pGLState);

				this.mPaintArea.begin(pGLState, false, true, Color.WHITE); //Init with White

				this.mPaintArea.flush(pGLState);
				this.mPaintArea.end(pGLState);

				MovableObject.this.mRenderTexturesInitialized = true;
			}

			// Renders the attached brush into the mask and then detaches it, so PaintEntity never
			// draws to the screen and each stamp is rendered once.
			if (this.needsUpdate) {
				//Draw the pending brush into mPaintArea
				this.mPaintArea.begin(pGLState, false, true);

				GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
				this.mPaintArea.bind(pGLState, GLES20.GL_TEXTURE1);
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

				// Draws the children, which at this point hold only the single queued brush.
				super.onManagedDraw(pGLState, pCamera);

				this.mPaintArea.end(pGLState, false, true);

				this.detachChildren();
				this.needsUpdate = false;
			}
		}


		@Override
		public void onLoadedToHardware(ITexture pTexture) {
			Log.v("SPTexturePool", "Loaded to hardware .. clear need a clear");
			MovableObject.this.mRenderTexturesInitialized = false;
		}

		@Override
		public void onUnloadedFromHardware(ITexture pTexture) {
			Log.v("SPTexturePool", "Unloaded for mardware");
		}
	}






/////////////////////////////////////////////////////////////////////////////////////////////////
//
//  SET MODES
//
////////////////////////////////////////////////////////////////////////////////////////////////

    public void setInfoMode() {
        mCurrentMode = ImageModes.InfoMode;
    }

	/**
	 * Locked and move modes reset the tint to white and edit mode dims it to 0.6, while info,
	 * paint and erase modes leave the tint as it was.
	 */
	public void setLockedMode() {
		setColor(1.0f, 1.0f, 1.0f);
		mCurrentMode = ImageModes.LockedMode;
	}

    public void setPaintMode() {
        mCurrentMode = ImageModes.PaintMode;
    }

    public void setEraseMode() {
        mCurrentMode = ImageModes.EraseMode;
    }

	public void setMoveMode() {
		setColor(1.0f, 1.0f, 1.0f);
		mCurrentMode = ImageModes.MoveMode;
	}
	
	public void setEditMode() {
		setColor(0.6f, 0.6f, 0.6f);
		mCurrentMode = ImageModes.EditMode;
	}
	
	/**
	 * Enters edit mode at full brightness, unlike the 0.6 tint set by setEditMode.
	 */
	public void setSelected() {
        //Reset Colour
        setColor(1.0f, 1.0f, 1.0f);
        mCurrentMode = ImageModes.EditMode;
	}

    //Ask the UI to hide the image menu.
    private void sendHideImagesMenuMessage() {
        Intent imageEvent = new Intent("hideImageMenu");
        LocalBroadcastManager.getInstance(museCamera.getAppContext()).sendBroadcast(imageEvent);
    }

	/**
	 * Only affects the brush scale used in the paint and erase handlers.
	 */
	public void setScreenSize(int pWidth, int pHeight) {
		screenWidth = pWidth;
		screenHeight = pHeight;
	}


//////////// RECIEVERS /////////
	
	//Switches the mode on "setModeMovableImages" broadcasts
	private BroadcastReceiver mSetModeMovableImagesReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each check is independent, and a mode string that matches none leaves the mode
			// unchanged. Every image that has not been deleted receives the broadcast, so they all
			// switch together.
			String mode = intent.getStringExtra("mode");

            if(mode.contentEquals("edit"))
                setEditMode();
            if(mode.contentEquals("move"))
                setMoveMode();
            if(mode.contentEquals("locked"))
                setLockedMode();
            if(mode.contentEquals("info"))
                setInfoMode();
            if(mode.contentEquals("paint"))
                setPaintMode();
            if(mode.contentEquals("erase"))
                setEraseMode();
		}
	};

}

/*** IMAGE MODES ***/
/*
 
 Default -> Move Mode.
 
	Edit Mode ->
		Moving the image switches back to move mode and clears the current image.
		
	Move Mode ->
		One finger will translate
		Two fingers will scale + rotate.
		Tap will pop edit Buttons and focus on image.

	Info Mode / Locked Mode ->
		A touch hides the image menu, moves the image and returns to Move Mode.
 
 */
