package org.andengine.entity;

/**
 * Stand-in for AndEngine's entity interface (no registry serves AndEngine): a node of the scene
 * graph. {@link Entity} is the one implementation.
 */
public interface IEntity {
}
