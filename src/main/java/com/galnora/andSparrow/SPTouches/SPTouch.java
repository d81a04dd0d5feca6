/*
 * Mutable record of one pointer: its position now and before, its phase, its tap count and its hit
 * target or targets. SPTouchController fills it first, then SPTouchProcessor.
 */
package com.galnora.andSparrow.SPTouches;

import com.galnora.andSparrow.SPImages.MovableObject;

import java.util.ArrayList;

public class SPTouch {
	
	public long timestamp;
	public float globalX;
	public float globalY;
	public float previousGlobalX;
	public float previousGlobalY;
	
	public SPTouchPhase phase;
	public MovableObject target;
	
	public int tapCount;
	
	public ArrayList<MovableObject> targets;
	
	public int pointerID;


}
