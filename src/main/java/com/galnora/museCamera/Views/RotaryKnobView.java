/*
 * An ImageView used as a circular dial: dragging inside its bounds places the view with id
 * scrollButton on a circle inside the dial and sends step directions to a RotaryKnobListener. The
 * touch handler works out the touch angle around the dial's center, moves the button to that
 * angle, and reports one step once the angle is more than 10 degrees from the last reported one.
 * The image and touch handling are set in initialize, which only the XML constructors call.
 */
package com.galnora.museCamera.Views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.galnora.museCamera.R;

public class RotaryKnobView extends ImageView {
	
	/**
	 * Angle in degrees of the last reported step, measured clockwise on screen from the bottom of
	 * the dial; it starts at the bottom.
	 */
	private double knob_angle = 0.0;
	private int knob_padding = 18;
	
	private RotaryKnobListener listener;
	private Rect area_rect;
	
	private static final String TAG = "RotaryKnobView";
	
	public interface RotaryKnobListener {
		public void onKnobChanged(int direction);
	}
	
	/**
	 * This constructor skips initialize, so the view has no image or touch handling until
	 * initialize is called.
	 */
	public RotaryKnobView(Context context) {
		super(context);
	}

	public RotaryKnobView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public RotaryKnobView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}
	
	public void setKnobListener(RotaryKnobListener l) {
		this.listener = l;
	}
	
	public void initialize() {
		
		setImageResource(R.drawable.touch_circle);
		
		// Converts 18 dp to pixels; at a density of 2 this gives a 36 px inset between the dial
		// edge and the button's path.
		knob_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				this.knob_padding, getResources().getDisplayMetrics());
		
		this.setOnTouchListener(
	            new View.OnTouchListener() {

	                @Override
	                public boolean onTouch(View v, MotionEvent event) {
	                	final int action = event.getAction();
	                	final int action_code = action & MotionEvent.ACTION_MASK;

	                	switch(action_code) {
                		case MotionEvent.ACTION_DOWN: {
                			Log.v(TAG, String.format("Rect at position (%d %d %d %d)", 
                					v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
                			
                			// set the rectangle of the allowed drag area
                			RotaryKnobView.this.area_rect = new Rect(
                					v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                			break;
                		}
                		case MotionEvent.ACTION_MOVE: {
                			
	                		// The bounds are set on ACTION_DOWN in parent coordinates, so the
	                		// touch point is shifted by the view's left and top before the check.
	                		if (RotaryKnobView.this.area_rect.contains(
		                			v.getLeft() + (int) event.getX(), 
		                			v.getTop() + (int) event.getY())) {
	                			
	                			ImageView button = (ImageView) v.getRootView().findViewById(R.id.scrollButton);
	                			
	                			Vector2 up  = new Vector2(0,1);
	                			Vector2 center =  new Vector2(v.getWidth()/2, v.getHeight()/2);
	                			Vector2 touch = new Vector2(event.getX(), event.getY());
	                		    	                			
	                			Vector2 vct = touch.sub(center);
	                			vct.nor();
	                			
	                			double angle = vct.dot(up);
	                			// With y pointing down on screen, the dot product with (0,1) is
	                			// the cosine from the bottom, so acos gives 0 at the bottom, 90 at
	                			// either side and 180 at the top.
	                			double touch_angle = Math.acos(angle) * (180/Math.PI);
	                			
	                			if (vct.x > 0) {
	                				// For touches right of center this is 360 minus the angle; a
	                				// touch straight right gives 90, which becomes 270.
	                				touch_angle = 180+ Math.abs(touch_angle-180);
	                			}
	                			
	                			// Scales the unit vector to half the height minus the padding and
	                			// adds the center, giving the point on the button's circle.
	                			vct = vct.scl(v.getHeight()/2 - RotaryKnobView.this.knob_padding).add(center);

	                			RelativeLayout.LayoutParams layoutParams = 
	                					(RelativeLayout.LayoutParams)button.getLayoutParams();
	                			
	                			layoutParams.leftMargin = (int) vct.x - button.getWidth()/2;
	                			layoutParams.topMargin = (int) vct.y - button.getHeight()/2;
	                			button.setLayoutParams(layoutParams);
	                			
	                			// At most one step per move event. The change is taken the short
	                			// way round, so crossing the bottom, where the angle wraps from
	                			// near 360 to near 0, keeps the direction.
	                			double change = (touch_angle - RotaryKnobView.this.knob_angle + 540) % 360 - 180;
	                			// For example, with knob_angle 355 a touch at 8 gives (8 - 355 +
	                			// 540) % 360 - 180 = 13, so this clockwise step reports -1.
	                			if (change > 10) {
	                				RotaryKnobView.this.notifyListener(-1);
	                				RotaryKnobView.this.knob_angle = touch_angle;
	                			}
	                			if (change < -10) {
	                				RotaryKnobView.this.notifyListener(1);
	                				RotaryKnobView.this.knob_angle = touch_angle;
	                			}
	                		}
		             
	                		break;
                		}
	                	}
	                	return true;
	                }});
	}
	
	private void notifyListener(int direction) {
		if (this.listener != null) {
			this.listener.onKnobChanged(direction);
		}
	}
	
}
