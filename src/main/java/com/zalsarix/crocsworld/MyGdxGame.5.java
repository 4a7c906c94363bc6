package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import java.util.Random;

/**
 * Player physics and tile collision for a tile map whose row index counts from the top while
 * screen y grows upward; conversions use (mapHeight*tileWidth - y)/tileWidth.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
	
	int const_IDSpikeBoard;
	int const_IDStoneblock;
	int const_firstStarBlock;
	int const_lastStarBlock;
	
	int enemiesKilled;
	int gamestate;
	
	private Random generator;
	
	int hashButton3;
	
	sprite imagePlayer;
	
	int mapHeight;
	int mapWidth;
	
	int numberStones;
	
	sprite objects[];
	
	float offsetX;
	float offsetY;
	
	float oldPlayerX;
	float oldPlayerY;
	
	float playerWidth;
	float player_acc;
	
	float scaleFactor;
	float scaleFactor320;
	
	long score;
	
	float tileDiffX;
	float tileDiffY;
	
	int tileWidth;
	int worldType;
	
	
	void movePlayer(float delta) {
		
		if (!imagePlayer.hit && (gamestate==1 || gamestate==4)) {

		oldPlayerX = imagePlayer.positionx;
		oldPlayerY = imagePlayer.positiony+imagePlayer.offsetY;

		float multiplicator=160;

		// Horizontal speed is scaled to screen size through scaleFactor320 and to frame time
		// through delta.
		float player_dx=multiplicator*imagePlayer.dx*scaleFactor320*delta;
		
		// gravity hits player
		imagePlayer.dy+=player_acc*delta*0.3f;
		
		// While hashButton3 is negative and the player is falling, gravity is applied four times
		// over in total.
		if (hashButton3<0 && imagePlayer.dy>0) {
			// dont fall straight to ground
			imagePlayer.dy+=player_acc*3*delta*0.3f;
		}
			
		// vertical position the player would reach in this step
		float ny=imagePlayer.positiony+2*imagePlayer.dy*delta;
		
		// blink while invincible after a hit
		if (imagePlayer.invincibleTimer>=0) {
			imagePlayer.invincibleTimer-=delta;
			// Random opacity from 0 to 254 each frame makes the blink; it is reset to full when
			// the timer runs out.
			imagePlayer.opacity=generator.nextInt(255);
			if (imagePlayer.invincibleTimer<=0) {
				imagePlayer.opacity=255f;
			}
		}
		
		
		// keep the player on the board - this is for moving to left
		if (imagePlayer.dx<0) {
			
			
			// Three probe heights (0.2, 1.0 and 1.8 tile widths above the feet) so walls are found
			// at foot, body and head level; the same heights are used for moving right.
			float f=imagePlayer.positiony+offsetY+tileWidth*(1.0f/5.0f);
			float g=imagePlayer.positiony+offsetY+tileWidth;
			float h=imagePlayer.positiony+offsetY+tileWidth*1.8f;

			float nx=(imagePlayer.positionx+player_dx);
			
			
			
			if (imagePlayer.offsetX+nx<0) nx=0;
			
			// Probes 0.3 tile to the right of the left edge, so the player may overlap a wall on
			// the left by that much before being stopped.
			float tileX=((offsetX+nx)/tileWidth)+0.3f;
			
			int tmapHeight=mapHeight*tileWidth;
			
			imagePlayer.flipX=true;
			
			if (
				(getTileGID(tileX, (tmapHeight-f)/tileWidth,1)==0)  &&
				(getTileGID(tileX, (tmapHeight-g)/tileWidth,1)==0) &&
				(getTileGID(tileX, (tmapHeight-h)/tileWidth,1)==0) 
					)	{
				
				imagePlayer.positionx=nx;
					
				} else {
				
					// Pushes the player back to 0.7 of the blocking tile; tileX already includes
					// the +0.3 probe offset, so this lands just right of the wall.
					imagePlayer.positionx=(((int)(tileX)+(float)0.7f)*tileWidth)-offsetX-tileDiffX;
				}
			
		// keep the player on the board - this is for moving to right
		} else
			if (imagePlayer.dx>0) {
				
				
				float f=imagePlayer.positiony+offsetY+tileWidth*(1.0f/5.0f);
				float g=imagePlayer.positiony+offsetY+tileWidth;
				float h=imagePlayer.positiony+offsetY+tileWidth*1.8f;
				
				float nx=imagePlayer.positionx+player_dx;
				
				// keep the player away from the right map border
				if (
						imagePlayer.offsetX+nx>(mapWidth-2)*tileWidth+(float)tileWidth*(float)0.2f) {												
					nx=(mapWidth-2)*tileWidth-imagePlayer.offsetX;
					nx+=(float)tileWidth*(float)0.2f;
					
					
				}
				
				// For moving right the probe is the player's right edge, offsetX + nx +
				// playerWidth.
				float tileX=((offsetX+nx+playerWidth)/tileWidth);
				
				float tmapHeight=mapHeight*tileWidth;
				imagePlayer.flipX=false;
				
				if ( (getTileGID(tileX, (tmapHeight-f)/tileWidth,1)==0)  &&
						(getTileGID(tileX, (tmapHeight-g)/tileWidth,1)==0) 
						&&
						(getTileGID(tileX, (tmapHeight-h)/tileWidth,1)==0)) {
					
					imagePlayer.positionx=nx;						
				
				} else {
				
					// Places the right edge of the player against the left edge of the blocking
					// tile.
					imagePlayer.positionx=(((int)tileX)*tileWidth)-offsetX-playerWidth+tileDiffX;
					
				}
				
		}
		// end hindering
		
		
		/* move up*/
		
		if (imagePlayer.dy<0)
		{
			// Horizontal probes at 0.45 and 0.7 of the width, moved to 0.3 and 0.55 when facing
			// left, so the checked columns follow the facing.
			float f=imagePlayer.positionx+offsetX+playerWidth*(float)0.45f;
			float g=imagePlayer.positionx+offsetX+playerWidth*(float)0.7f;
			
			if (imagePlayer.dx<0) {
				f=imagePlayer.positionx+offsetX+playerWidth*(float)0.3f;
				g=imagePlayer.positionx+offsetX+playerWidth*(float)0.55f;

			}

			
			int tmapHeight=mapHeight*tileWidth;
			
			/* calculate position of player in tile-matrix */
			int ytilePlayer=(int)((tmapHeight-ny-offsetY)/tileWidth);
			int xtilePlayer=(int)((g)/tileWidth);
			int xtilePlayerL=(int)((f)/tileWidth);
			
			if ( (getTileGID((float)xtilePlayerL,(float)ytilePlayer,1)==0) &&
				(getTileGID((float)xtilePlayer,(float)ytilePlayer,1)==0)) {
				
				// Layer 2 holds killing objects; only when both layers are empty may the jump
				// continue.
				if ((getTileGID((float)xtilePlayerL,(float)ytilePlayer,2)==0) &&
						(getTileGID((float)xtilePlayer,(float)ytilePlayer,2)==0)) {
					
					// nothing above, keep on jumping
					imagePlayer.positiony=ny;
					imagePlayer.lockJump=true;
					
				} else {
					
					// objects that kill the player
					playerDieAnimation();
				}
				
			} else if ((getTileGID((float)xtilePlayerL,(float)ytilePlayer,1)!=const_IDSpikeBoard) &&
					(getTileGID((float)xtilePlayer,(float)ytilePlayer,1)!=const_IDSpikeBoard)) {
				
				// the player hits a building block
				imagePlayer.lockJump=false;

				imagePlayer.dy=0;
				// Puts the head just under the blocking tile row and zeroes dy so the jump ends.
				imagePlayer.positiony=(mapHeight-ytilePlayer)*tileWidth-offsetY;
				
			// hit spikes in roof, with particles
			} else if (imagePlayer.invincibleTimer>0) {
				
				imagePlayer.dy=0;
				
			} else if (imagePlayer.canShoot) {
				
				// lose the stones
				
				playSound(5);
				imagePlayer.canShoot=false;
				numberStones=0;
				imagePlayer.invincibleTimer=2f;
				
				// Knock-off velocity x in [-30,-21], y in [150,179], scaled by scaleFactor.
				float randomSpeedx=generator.nextInt(10)-30;
				float randomSpeedy=generator.nextInt(30)+150f;
				newParticle(imagePlayer.positionx+imagePlayer.offsetX+(imagePlayer.width*0.5f), imagePlayer.positiony+imagePlayer.offsetY+(imagePlayer.height*0.8f), scaleFactor*randomSpeedx, scaleFactor*randomSpeedy,6,1);
				
			} else if (imagePlayer.status==2) { // in gladiators dress
				
				// remove dress
				
				playSound(5);

				imagePlayer.status=1;
				imagePlayer.invincibleTimer=2f;						
				
				float randomSpeedx=generator.nextInt(10)-30;
				float randomSpeedy=generator.nextInt(30)+150f;
				newParticle(imagePlayer.positionx+imagePlayer.offsetX+(imagePlayer.width*0.5f), imagePlayer.positiony+imagePlayer.offsetY+(imagePlayer.height*0.8f), scaleFactor*randomSpeedx, scaleFactor*randomSpeedy,5,1);
				
			} else {
				
				playerDieAnimation();
			}
			
		} else
			
		/* move down */
			if (imagePlayer.dy>0) {
				
				float g=imagePlayer.positionx+offsetX+playerWidth*(float)0.45f;
				float h=imagePlayer.positionx+offsetX+playerWidth*(float)0.7f;

				if (imagePlayer.dx<0) {
					g=imagePlayer.positionx+offsetX+playerWidth*(float)0.3f;
					h=imagePlayer.positionx+offsetX+playerWidth*(float)0.55f;
				}
				
				int int_tmapHeight=mapHeight;
				float tmapHeight=mapHeight*tileWidth;				
				float ytilePlayer=((tmapHeight-ny-imagePlayer.height-offsetY)/tileWidth);
				float xtilePlayerL=((g)/tileWidth);			
				float xtilePlayer2=((h)/tileWidth);
				
				if ((getTileGID(xtilePlayerL,ytilePlayer,1)==0) &&
					(getTileGID(xtilePlayer2,ytilePlayer,1)==0)) {
					imagePlayer.positiony=ny;
				} else {
					imagePlayer.dy=0;
					// Snaps the feet onto the top of the tile row below; int_tmapHeight is the row
					// count, not pixels, so (rows - (row+1)) * tileWidth gives the block's top
					// edge.
					imagePlayer.positiony=(int_tmapHeight-(int)(ytilePlayer+1))*tileWidth-offsetY-imagePlayer.height+tileDiffY;
					
					// if hitting starblock or stoneblock
											
					if ((getTileGID(xtilePlayerL,ytilePlayer,1)>=const_firstStarBlock)&&
						 (getTileGID(xtilePlayerL,ytilePlayer,1)<=const_lastStarBlock)	) {

						setTileGID((int)xtilePlayerL,(int)ytilePlayer,1,const_IDStoneblock);

						// create object of flipping star block
						int type=5;

						if (imagePlayer.status==2) {
							type=6;
						}
						
						// The y of the new object is the top edge of the tile in screen
						// coordinates.
						newObject(type,((int)xtilePlayerL)*tileWidth,(mapHeight-(int)ytilePlayer)*tileWidth);

						// create particles
						destroyStoneBlock(xtilePlayerL,ytilePlayer,2);											
						
						
				} else if ((getTileGID(xtilePlayer2,ytilePlayer,1)>=const_firstStarBlock)&&
						 (getTileGID(xtilePlayer2,ytilePlayer,1)<=const_lastStarBlock)	) {
										
					setTileGID((int)xtilePlayer2,(int)ytilePlayer,1,const_IDStoneblock);
					// create object of flipping star block
					
					int type=5;

					if (imagePlayer.status==2) {
						type=6;
					}
					
					newObject(type,((int)xtilePlayer2)*tileWidth,(mapHeight-(int)ytilePlayer)*tileWidth);
					
					// create particles					
					destroyStoneBlock(xtilePlayer2,ytilePlayer,2);					
					
							// hit stone blocks															
												} else if (imagePlayer.status==2 && getTileGID(xtilePlayerL,ytilePlayer,1)==const_IDStoneblock	) {
													
									/* in gladiators dress the player destroys stone blocks */  
													
													destroyStoneBlock(xtilePlayerL,ytilePlayer,1);
													
												} else if (imagePlayer.status==2 && getTileGID(xtilePlayer2,ytilePlayer,1)==const_IDStoneblock	) {
														destroyStoneBlock(xtilePlayer2,ytilePlayer,1);
												}
												
											}
				
			}
			
			// player can walk on platforms
			
			if (imagePlayer.standingOnPlatform!=-1) {

				// Pins the player to the platform object's y every frame; the overlap test below
				// releases it, after which gravity applies again on the next frame.
				imagePlayer.positiony=objects[imagePlayer.standingOnPlatform].positiony+(scaleFactor320*20);
				
				imagePlayer.dy=0;
				imagePlayer.lockJump=false;
				
				// when not on platform any more, "fall of it"
				if (!getPlayerRect().overlaps(getObjectRect(imagePlayer.standingOnPlatform))) {
						imagePlayer.standingOnPlatform=-1;
						imagePlayer.lockJump=true;
					}
				
			}
		}
		

		// A hit player keeps falling under gravity with no collision, for the death animation.
		if (imagePlayer.hit) {

			imagePlayer.dy+=player_acc*delta*0.3f;
			imagePlayer.positiony+=imagePlayer.dy*delta;
			
		}
		
	}
	
	/**
	 * kind odd removes the stone at (x,y) and kills enemies on it; every kind plays the sound and
	 * spawns four particles whose type is kind, shifted by 2 in worlds 2 and 4.
	 */
	void destroyStoneBlock(float x, float y,int kind) {
		int type;
		
		playSound(9);
		
		if (kind%2==1) {
			
			
			// destroy a single stone
			
			float xR=(int)x;
			float yR=(int)y;
			int k=0;
			
			setTileGID(xR,yR,1,0);
			
			// destroy the tile above on layer 3 as well
			
			if (getTileGID(x,y-1,3)!=0) {
				setTileGID(xR,yR-1,3,0);				
			}
			
			// enemies overlapping the destroyed stone are killed
			
			Rectangle stoneRect=new Rectangle((int)(x*tileWidth-offsetX),(int)(((mapHeight)-(int)y)*tileWidth-offsetY),tileWidth,tileWidth);

			// Scans a fixed 255 slots of objects; the array must hold at least 255 entries.
			for (k=0;k<255;k++) {
								
					if (objects[k]!=null && 
							(!objects[k].hit) &&
							(objects[k].killsPlayer)
							&& (getObjectRect(k).overlaps(stoneRect))) {

							objects[k].hit=true;
							score+=30;
							enemiesKilled++;								
							objects[k].flipY=true;

					}
			}
			
		}		
	
		// particle type depends on kind and world
		type=kind;

		if (worldType==2 || worldType==4) {
			type+=2;
		}
				
		// Four debris pieces fly from the tile's corners at 0.2 and 0.8 of its width: left ones
		// with x speed -30..-21, right ones 30..39.
		float x2=generator.nextInt(10)-30;
		float y2=generator.nextInt(30)+150;
		// explosion animation
		newParticle(x*tileWidth+(tileWidth*0.2f),(mapHeight-y)*tileWidth+(tileWidth*0.2f),x2*scaleFactor320,y2*scaleFactor320,type,1);
				
		x2=generator.nextInt(10)+30;
		y2=generator.nextInt(30)+150;
		newParticle(x*tileWidth+(tileWidth*0.8f),(mapHeight-y)*tileWidth+(tileWidth*0.2f),x2*scaleFactor320,y2*scaleFactor320,type,2);
				
		x2=generator.nextInt(10)-30;
		y2=generator.nextInt(30)+150;
		newParticle(x*tileWidth+(tileWidth*0.2f),(mapHeight-y)*tileWidth+(tileWidth*0.8f),x2*scaleFactor320,y2*scaleFactor320,type,3);
				
		x2=generator.nextInt(10)+30;
		y2=generator.nextInt(30)+150;
		newParticle(x*tileWidth+(tileWidth*0.8f),(mapHeight-y)*tileWidth+(tileWidth*0.8f),x2*scaleFactor320,y2*scaleFactor320,type,4);
		
	}


}
