package com.galnora.andSparrow.SPImages;

// The following enum is used for the type of functionality the stage is capable of.
public enum ImageModes {
	PaintMode, EraseMode, MoveMode, EditMode, LockedMode, InfoMode;	
}
