/*
 * A ScrollView whose fadeIn and fadeOut only switch visibility at once, with no animation; it
 * starts invisible and hides itself again after every layout that changes its position or size.
 */
package com.galnora.museCamera.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class AnimatedScrollView extends ScrollView {

	static final String TAG = "AnimatedScrollView";
	
	/**
	 * Position last given by a layout that changed.
	 */
	private int mTop;
	private int mLeft;
	
	public AnimatedScrollView(Context context) {
		super(context);
		
		initAnimatedScrollView();
	}

	public AnimatedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAnimatedScrollView();
	}
	
	public AnimatedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAnimatedScrollView();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
		// Because of this, a caller must call fadeIn after such a layout for the view to appear.
		if (changed) {
			mTop = top;
			mLeft = left;
			fadeOut();
		}
	}
	
	private void initAnimatedScrollView(){
		// start hidden until fadeIn is called
		setVisibility(View.INVISIBLE);	
	}
	
	public void fadeIn() {
		setVisibility(View.VISIBLE);
	}
	
	public void fadeOut() {
		setVisibility(View.INVISIBLE);
	}
}
