package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;
import java.util.Random;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
	
	int mapWidth,mapHeight,tileWidth;
	int[][][] gameField;
	private Random generator = new Random (System.currentTimeMillis());
	sprite[] objects;
	sprite[] particles;
	sprite[] shot;
	sprite imagePlayer;
	int numberOfEnemies;
	int decorationWidth;
	int numberOfJewels,jewelsCollected,enemiesKilled,checkpointHit,counterCheckpoint;
	float leveltime;
	int worldSelected,worldType;
	int mCanvasWidth;
	int numberStones;
	float offsetX,offsetY;
	float player_acc;
	float scaleFactor320;
		
	//identifiers for our gameobjects
	int const_IDPlatform,const_IDJewel,const_IDCroc;
	int const_IDSnail,const_IDBee,const_IDFish;
	int const_IDPlatformVert,const_IDPlatformHoriz;
	int const_IDHedgehog,const_IDCheckpoint,const_IDFastEnemy;
	int const_IDCrab,const_IDPoisonBug,const_IDJumper;
	int const_IDSpikeBoard,const_IDSpikeball,const_IDHinge;
	int const_IDStoneblock;
	
	void loadLevel(int level,int world) {
		initObjects();

		// Counters are reset before loadLevelData because the tile scan below increments them.
		leveltime=100f;
		numberOfEnemies=0;
		numberOfJewels=0;
		jewelsCollected=0;
		enemiesKilled=0;
		if (worldSelected==1) {
			worldType=1;
			decorationWidth=640;
			// Even levels use the alternate world type and decoration width of the selected world.
			// Any world other than 1 or 2 keeps the previous values.
			if ((level % 2)==0) {
				worldType=2;
				decorationWidth=1024;	
			} 
			
		}
		if (worldSelected==2) {
			worldType=3;
			decorationWidth=640;
			if ((level % 2)==0) {
				worldType=4;
				decorationWidth=896;	
			} 
			
		}
		
		const_IDPlatform=5;
		const_IDPlatformVert=13;
		const_IDPlatformHoriz=14;
		const_IDJewel=33;
		const_IDSnail=43;
		const_IDCroc=34;
		const_IDBee=42;
		const_IDFish=41;
		const_IDCrab=36;
		const_IDFastEnemy=37;
		const_IDJumper=38;
		const_IDPoisonBug=39;
		const_IDHedgehog=35;
		const_IDSpikeBoard=21;
		const_IDSpikeball=22;
		const_IDHinge=23;
		const_IDCheckpoint=24;
		const_firstStarBlock=52;
		const_lastStarBlock=61;
		const_firstWater=44;
		const_lastWater=48;
		const_IDStoneblock=49;

		loadLevelData(level,world);
		
		counterCheckpoint=0;
		for (int x=0; x<mapWidth; x++)
			for (int y=0; y<mapHeight; y++)
			{
				
				// Each match clears its tile to 0, so the checks that follow in this pass never
				// fire twice on the same tile.
				if (getTileGID(x, y, 1)!=0) {
					if (getTileGID(x, y, 1)==const_IDJewel) {

						// Tile row y is flipped into world y with (mapHeight-y-1)*tileWidth.
						// Example: mapHeight=20, y=19 gives 0, the bottom of the map. Jewels, bees
						// and fish are centred by adding half a tile.
						newObject(1,((float)x+0.5f)*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfJewels++;
					}
					if (getTileGID(x, y, 1)==const_IDBee) {

						newObject(2,((float)x+0.5f)*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDFish) {

						newObject(3,((float)x+0.5f)*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDSnail) {
						newObject(4,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDCroc) {
						imagePlayer.positionx=(((float)x-0.5f)*tileWidth);
						imagePlayer.positiony=(float)(mapHeight-y-1)*tileWidth;
						setTileGID(x,y,1,0);
					}
					if (getTileGID(x, y, 1)==const_IDCheckpoint) {
						counterCheckpoint++;
						newObject(13,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
					}
					if (getTileGID(x, y, 1)==const_IDHedgehog) {
						newObject(7,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDCrab) {
						newObject(8,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDFastEnemy) {
						newObject(16,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDJumper) {
						newObject(17,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDPoisonBug) {
						newObject(15,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					
					
					if (getTileGID(x, y, 1)==const_IDPlatform) {
						
						int objID=newObject(9,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						// Rail tiles are cleared as they are walked, so each rail is consumed by
						// exactly one platform.
						if (getTileGID(x, y+1, 1)==const_IDPlatformVert || getTileGID(x, y-1, 1)==const_IDPlatformVert) {
							int lowY=y;
							while (getTileGID(x, lowY-1, 1)==const_IDPlatformVert) {
								lowY--;
								setTileGID(x,lowY,1,0);
							}
							int highY=y;
							while (getTileGID(x, highY+1, 1)==const_IDPlatformVert) {
								highY++;
								setTileGID(x,highY,1,0);
							}
							// Tile y grows downward while world y grows upward. Rail tiles above
							// the platform (lowY) raise limitY1, and tiles below (highY) lower
							// limitY2. Example: two rail tiles above at tileWidth=32 give limitY1
							// = positiony+64.
							objects[objID].limitY1=objects[objID].positiony+(float)tileWidth*(float)(Math.abs(y-lowY));
							objects[objID].limitY2=objects[objID].positiony-(float)tileWidth*(float)(Math.abs(y-highY));
							objects[objID].dy=-1f;
						} else {
							// A platform is four tiles wide (x..x+3), so a horizontal rail can
							// start left of it or right of x+3. highX therefore begins at x+3, not
							// x.
							if (getTileGID(x-1, y, 1)==const_IDPlatformHoriz || getTileGID(x+4, y, 1)==const_IDPlatformHoriz) {
								int lowX=x;
								while (getTileGID(lowX-1, y, 1)==const_IDPlatformHoriz) {
									lowX--;
									setTileGID(lowX,y,1,0);
								}
								int highX=x+3;
								while (getTileGID(highX+1, y, 1)==const_IDPlatformHoriz) {
									highX++;
									setTileGID(highX,y,1,0);
								}							
								objects[objID].limitX1=objects[objID].positionx-(float)tileWidth*(float)(Math.abs(x-lowX));
								objects[objID].limitX2=objects[objID].positionx+(float)tileWidth*(float)(Math.abs(x-highX));
								objects[objID].dx=1f;
							}
						}
						// The platform clears its own four tiles, so later columns of the scan
						// never see them as new platforms.
						setTileGID(x,y,1,0);	
						setTileGID(x+1,y,1,0);	
						setTileGID(x+2,y,1,0);	
						setTileGID(x+3,y,1,0);	
					}
					
					if (getTileGID(x, y, 1)==const_IDSpikeball) {
						
						int objID=newObject(10,(float)x*tileWidth,(float)(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);	
						//search upwards for the hinge the spikeball hangs on
						int tempY=y;
						// This loop has no bound. It relies on every spikeball having a hinge tile
						// somewhere above it in the same column. Without one, tempY keeps falling
						// below zero, where getTileGID returns 0 forever.
						while (getTileGID(x, tempY, 1)!=const_IDHinge) {
							tempY--;
						}
						int hingeID=newObject(11,(float)x*tileWidth,(float)(mapHeight-tempY-1)*tileWidth);
						objects[objID].startPosX=((float)x*tileWidth)+(0.5f*objects[hingeID].width);
						objects[objID].startPosY=(float)(mapHeight-tempY-1)*tileWidth+(0.5f*objects[hingeID].height);
						objects[objID].degrees=270f;
						objects[objID].animTimer=2.5f;
						
						int chainID=newObject(12,objects[objID].startPosX,objects[objID].startPosY);
						// The chain length is the tile distance between hinge and ball. Example:
						// ball at y=8, hinge at y=5, tileWidth=32 gives 96.
						objects[objID].length=(float)(y-tempY)*tileWidth;
						objects[chainID].length=(float)(y-tempY)*tileWidth;

					}
					
										
					// A checkpoint that was reached earlier overrides the croc start tile. The
					// player is moved onto the checkpoint object with the matching checkpointID.
					if (checkpointHit>0) {
						for (int countCheckpoint=0; countCheckpoint<objects.length; countCheckpoint++) {
							if (checkpointHit==objects[countCheckpoint].checkpointID) {
								imagePlayer.positionx=objects[countCheckpoint].positionx;
								imagePlayer.positiony=objects[countCheckpoint].positiony;	
							}
						}
					}
				}
			}
		
		scrollScreen();
		// Objects are created at raw world positions, so after the first scroll each visible
		// object is moved by the change in camera offset. Fixed index 255 assumes objects holds at
		// least 255 entries.
		for (int countSprite=0; countSprite<255; countSprite++) {
			if (objects[countSprite].visible) {
				if (offsetX!=objects[countSprite].offsetX) {
					objects[countSprite].positionx=objects[countSprite].positionx+objects[countSprite].offsetX-offsetX;
					objects[countSprite].positiony=objects[countSprite].positiony;
					objects[countSprite].offsetX=offsetX;
				}
				if (offsetY!=objects[countSprite].offsetY) {
					objects[countSprite].positionx=objects[countSprite].positionx;
					objects[countSprite].positiony=objects[countSprite].positiony+objects[countSprite].offsetY-offsetY;
					objects[countSprite].offsetY=offsetY;
				}
				// Type 3 objects are exempt from hiding when they fall below the screen. Every
				// other object becomes invisible once it is fully below the bottom edge.
				if (objects[countSprite].typ!=3) {
					if (objects[countSprite].positiony+objects[countSprite].offsetY<-objects[countSprite].height)
						objects[countSprite].visible=false;
				}
			}	
		}
		
		
	}
	
	int mLevel;
	int const_firstStarBlock,const_lastStarBlock,const_firstWater,const_lastWater;
	void loadLevelData(int level,int world) {
		mapWidth=0;
		mapHeight=0;
		mLevel=level;
		XmlReader reader = new XmlReader();
		XmlReader.Element root;
		byte[] mapData1=new byte[100];
		byte[] mapData2=new byte[100];
		byte[] mapData3=new byte[100];
		try {
			
			root = reader.parse(Gdx.files.internal("level"+world+"-"+level+".tmx"));
			//get map-width and map-height
			mapWidth=Integer.valueOf(root.getChildByName("layer").getAttribute("width"));
			mapHeight=Integer.valueOf(root.getChildByName("layer").getAttribute("height"));	
			Gdx.app.log("xml", "MapWidth:"+mapWidth+" - mapHeight:"+mapHeight);
			
			for (XmlReader.Element xmlLayer: root.getChildrenByName("layer")) {
				XmlReader.Element xmlData = xmlLayer.getChildByName("data");

				//every data element must carry an encoding attribute
				xmlData.getAttribute("encoding");
				String layerName = xmlLayer.getAttribute("name");				
				if (layerName.equalsIgnoreCase("Ebene1")) {
					mapData1=Base64Coder.decode(xmlLayer.getChildByName("data").getText());	
				} else if (layerName.equalsIgnoreCase("Ebene2")) {
					mapData2=Base64Coder.decode(xmlLayer.getChildByName("data").getText());	
				} else if (layerName.equalsIgnoreCase("Decoration")) {
					mapData3=Base64Coder.decode(xmlLayer.getChildByName("data").getText());	
				}
				
			} //looping through different layers
			// The array is allocated only after every layer is decoded. A missing layer leaves its
			// 100-byte placeholder, which throws ArrayIndexOutOfBounds on any map larger than 25
			// tiles.
			gameField = new int[mapWidth][mapHeight][3]; 		
			for (int y=0; y<mapWidth; y++)
				for (int z=0; z<mapHeight; z++)
				{	
					// Only the low byte of each 4-byte little-endian tile GID is read, so GIDs
					// above 255 lose their high bytes. Example: x=3, y=2, mapWidth=50 reads byte
					// 3*4+2*50*4=412. The array's first index is the column, despite the loop
					// variable names.
					gameField[y][z][0]=mapData1[(y*4+z*mapWidth*4)];
					gameField[y][z][1]=mapData2[(y*4+z*mapWidth*4)];
					gameField[y][z][2]=mapData3[(y*4+z*mapWidth*4)];
					// Java bytes are signed, so raw values -128..-1 are shifted into 128..255.
					// Example: a stored 0xF0 reads as -16 and becomes 240.
					if (gameField[y][z][0]<0) gameField[y][z][0]=gameField[y][z][0]+128+128;
					if (gameField[y][z][1]<0) gameField[y][z][1]=gameField[y][z][1]+128+128;
					if (gameField[y][z][2]<0) gameField[y][z][2]=gameField[y][z][2]+128+128;
				}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Gdx.app.log("xml", "mapData1.length:"+mapData1.length);

	}		
	void newShot(float xx,float yy,boolean direction,float accx) {
		// Takes the first free slot of the 10 shot slots. If all are in use, the shot is dropped
		// and no stone is spent.
		if (numberStones>0) {
			for (int countObjects=0; countObjects<10; countObjects++) {
				if (!shot[countObjects].visible) {
					numberStones--;
					// The last stone disables shooting and emits one particle of kind 6 as
					// feedback.
					if (numberStones<=0) {
						imagePlayer.canShoot=false;
						newParticle((imagePlayer.positionx+imagePlayer.offsetX)+(0.5f*imagePlayer.width),(imagePlayer.positiony+imagePlayer.offsetY)+(0.8f*imagePlayer.height),(generator.nextInt(10)+(-30))*scaleFactor320,(generator.nextInt(30)+(150))*scaleFactor320,6,1);
					}
					playSound(10);
					shot[countObjects].visible=true;
					shot[countObjects].positionx=xx;
					// When direction is false, the shot spawns at the player's right edge instead
					// of the left.
					if (!direction) shot[countObjects].positionx=xx+imagePlayer.width;
					shot[countObjects].positiony=yy;
					shot[countObjects].offsetX=0;
					shot[countObjects].offsetY=0;
					shot[countObjects].hit=false;
					shot[countObjects].dy=0;
					if (direction) shot[countObjects].dx=-accx;
					else shot[countObjects].dx=accx;
					if (offsetX!=shot[countObjects].offsetX) {
						shot[countObjects].positionx=shot[countObjects].positionx+shot[countObjects].offsetX-offsetX;
						shot[countObjects].positiony=shot[countObjects].positiony;
						shot[countObjects].offsetX=offsetX;
					}
					break;
				}
			}
		}
	}
	void moveShots(float dt) {
		for (int countObjects=0; countObjects<10; countObjects++) {
			if (shot[countObjects].visible) {	
				if (shot[countObjects].hit) {
					// A shot that has hit a wall stops moving sideways and falls, using 30% of the
					// player's gravity.
					shot[countObjects].dy=shot[countObjects].dy+(player_acc*dt*0.3f);
					shot[countObjects].positionx=shot[countObjects].positionx;
					shot[countObjects].positiony=shot[countObjects].positiony+(shot[countObjects].dy*dt);
				} else {
					shot[countObjects].positionx=shot[countObjects].positionx+(shot[countObjects].dx*dt);
					shot[countObjects].positiony=shot[countObjects].positiony;
					if (shot[countObjects].dx>0) shot[countObjects].degrees=shot[countObjects].degrees-(200f*dt);
					else shot[countObjects].degrees=shot[countObjects].degrees+(200f*dt);
				}
				
				float collX1=shot[countObjects].positionx+shot[countObjects].offsetX;
				float collX2=shot[countObjects].positionx+shot[countObjects].offsetX+(shot[countObjects].width);
				float collY1=shot[countObjects].positiony+shot[countObjects].offsetY;
				
				int tileX,tileY1,tileY2;
				if (shot[countObjects].dx>0) tileX=(int)collX2/tileWidth;
				else tileX=(int)collX1/tileWidth;
				// Screen y is flipped back into tile rows. The wall is sampled at 10% and 90% of
				// the shot's height, on its leading edge.
				tileY1=(int)(((float)mapHeight*(float)tileWidth)-(collY1+(shot[countObjects].height*0.1f)))/tileWidth;
				tileY2=(int)(((float)mapHeight*(float)tileWidth)-(collY1+(shot[countObjects].height*0.9f)))/tileWidth;
				//testing collision of shot - walls
				if (getTileGID((float)tileX,tileY1,1)!=0 || getTileGID((float)tileX,tileY2,1)!=0) {
					shot[countObjects].hit=true;
				}
				// The shot is culled only when its offset is current, so a position that has not
				// yet been rebased is never tested.
				if (shot[countObjects].offsetX==offsetX) {
					if (shot[countObjects].positionx>1.1f*mCanvasWidth || shot[countObjects].positionx<-0.1*mCanvasWidth || shot[countObjects].positiony<-shot[countObjects].height) {
						shot[countObjects].visible=false;
					}
				}	
				if (offsetX!=shot[countObjects].offsetX) {
					shot[countObjects].positionx=shot[countObjects].positionx+(shot[countObjects].offsetX)-offsetX;
					shot[countObjects].positiony=shot[countObjects].positiony;
					shot[countObjects].offsetX=offsetX;	
				}	
				if (offsetY!=shot[countObjects].offsetY) {
					shot[countObjects].positionx=shot[countObjects].positionx;
					shot[countObjects].positiony=shot[countObjects].positiony+(shot[countObjects].offsetY)-offsetY;
					shot[countObjects].offsetY=offsetY;	
				}	

			}
		}
	}
	
	void setTileGID(float posX,float posY,int layer,int newGID) {
		
		// Writes outside the map or to a layer other than 1..3 are ignored. The platform and rail
		// clearing relies on this at the map border.
		if (posX>=0 && posX<mapWidth && posY>=0 && posY<mapHeight && layer>=1 && layer<4)
			gameField[(int)posX][(int)posY][layer-1]=newGID;
		
	}
	
	float tileDiffX,tileDiffY;
	int getTileGID(float posX,float posY,int layer) {
		
		if (posX>=0 && posX<mapWidth && posY>=0 && posY<mapHeight && layer>=1 && layer<4) {
			tileDiffX=0;
			tileDiffY=0;
			int GID=gameField[(int)posX][(int)posY][layer-1];
			// GIDs 18..20 on layer 1 count as half-height tiles. The lower half of the cell is
			// empty, and a hit in the upper half sets tileDiffY to half a tile for the caller.
			if (layer==1 && GID>=18 && GID<=20) {
				if ((posY-(int)posY)>0.5f) return 0;
				else tileDiffY=tileWidth*0.5f;
			}
			return GID;
		} else if (posX>=0 && posX<mapWidth) //open space above and below the level
			return 0;
		else return 1; //solid left and right of the level
		
	}
		
	void newParticle(float xx,float yy,float dx,float dy,int kind,int type) {
		
		// Uses a pool of 40 particles. When all are in use, the new particle is silently dropped.
		for (int countObjects=0; countObjects<40; countObjects++) {
			if (!particles[countObjects].visible) {
					particles[countObjects].velX=1f;
					particles[countObjects].typ=kind;
					particles[countObjects].typ2=type;
					if (kind==5 || kind==6) particles[countObjects].velX=0.1f;
					particles[countObjects].visible=true;
					particles[countObjects].positionx=xx;
					particles[countObjects].positiony=yy;
					particles[countObjects].offsetX=0;
					particles[countObjects].offsetY=0;
					particles[countObjects].hit=false;
					particles[countObjects].dy=dy;
					particles[countObjects].dx=dx;
					if (offsetX!=particles[countObjects].offsetX) {
						particles[countObjects].positionx=particles[countObjects].positionx+particles[countObjects].offsetX-offsetX;
						particles[countObjects].offsetX=offsetX;
					}
				break;
			}
		}
	}

}
