package org.andengine.engine.handler;

/** Stand-in for AndEngine's update handler (no registry serves AndEngine): the stand-in has no update loop. */
public interface IUpdateHandler {
}
