// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.engine.handler;

/** Stand-in for AndEngine's update handler: the stand-in has no update loop. */
public interface IUpdateHandler {
}
