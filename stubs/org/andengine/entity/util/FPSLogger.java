package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Stand-in for AndEngine's FPSLogger (no registry serves AndEngine): the stand-in draws no frames to count. */
public class FPSLogger implements IUpdateHandler {
}
