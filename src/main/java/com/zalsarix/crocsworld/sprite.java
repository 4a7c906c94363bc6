package com.zalsarix.crocsworld;

/**
 * One thing on the play field: the croc, a map object, a particle or a thrown stone.
 */
public class sprite {
	/**
	 * status is 1 for the plain croc and 2 for the dressed one, as the tests read it.
	 */
	public int typ, typ2, status, layer;
	public boolean visible, hit, killsPlayer, canBeShot, isCircle;
	public boolean flipX, flipY, canShoot, lockJump;
	public float positionx, positiony, offsetX, offsetY, oldPosY;
	public float dx, dy, velX;
	public float width, height, length, degrees, opacity;
	public float anchorPointx, anchorPointy, deltaCenterPositionx, deltaCenterPositiony;
	public float startPosX, startPosY, limitX1, limitX2, limitY1, limitY2;
	public float animFrame, animTimer, frameRate, invincibleTimer;
	/**
	 * An index into the game's objects array.
	 */
	public int numberFrames, animDelta, killFrame, checkpointID, standingOnPlatform;
}
