// Stand-in for AndEngine, which no registry serves: only what the app calls, with no GL (see README).
package org.andengine.entity;

/**
 * Stand-in for AndEngine's entity interface: a node of the scene
 * graph. {@link Entity} is the one implementation.
 */
public interface IEntity {
}
