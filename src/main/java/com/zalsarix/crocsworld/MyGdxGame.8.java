package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import java.util.Random;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
	int mCanvasWidth, mCanvasHeight, worldType, tileWidth, mLevel, waterDX, gamestate, mapHeight, decorationWidth, worldSelected, numberStones, bonus, jewelsCollected, hashButton1, hashButton2, hashButton3, hashButton4;
	float scaleFactor, scaleFactor320, player_acc, offsetY, offsetX, offsetXParalax1, offsetXParalax2, scaleFactorBackground2;
	boolean mSound,mMusic;
	private Random generator;
	int[] mousex, mousey, levelsCompleted, levelStars;
	Rectangle[] rectButton, rectOnscreenButton;
	sprite imagePlayer;
	Sprite mSpriteStone;
	sprite[] particles, shot, objects;
	Sprite[][] mSpriteObjects, mSpriteParticles;
	Texture[] mSpriteTiles;
	Sprite[] mSpriteBackground1;
	Sprite[] mSpriteBackground2;
	Sprite[] mSpriteMenuButtons;
	Music music1, music2;
	SpriteBatch batch;

	void initReplay(){

		// level replay
		numberStones = 0;
		imagePlayer.status = 1;
		imagePlayer.canShoot = false;
		bonus = 0;
		jewelsCollected = 0;

	}

	void saveData() {
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		prefs.putBoolean("mMusic", mMusic);
		prefs.putBoolean("mSound", mSound);
		// The keys must match those read in loadData, or saved progress reads back as the default
		// 0.
		prefs.putInteger("levelsCompleted", levelsCompleted[1]);
		prefs.putInteger("levelsCompleted2", levelsCompleted[2]);
		for (int i=0; i<levelStars.length; i++) {
		 	prefs.putInteger("levelStars"+i, levelStars[i]);
		}
		// Without flush, the values may not reach storage before the app closes.
		prefs.flush();
	}

	void stopMusic(){

		music1.stop();

		music2.stop();

	}

	void playMusic(int musicID){

		// Both tracks are stopped first so at most one plays, even when music is turned off.
		stopMusic();

		if (mMusic) {

			if (musicID == 1) {
				music1.play();
			} else if (musicID == 2) {
				music2.play();
			}

		}
	}

	void drawParticles(){

		Sprite sprite = mSpriteParticles[0][0];

		for (int i=0;i<40;i++){

			if (particles[i].visible){

				if (particles[i].typ==5){

					sprite	= mSpriteObjects[4][0];

				}else if (particles[i].typ==6){

					sprite	= mSpriteObjects[5][0];

				}else{

					// Particle types 5 and 6 reuse object sprites; every other typ and typ2 is
					// 1-based, so both must be at least 1 or this index goes negative.
					sprite	= mSpriteParticles[particles[i].typ-1][particles[i].typ2-1];

				}

				particles[i].width = sprite.getWidth() * scaleFactor;
				particles[i].height = sprite.getHeight() * scaleFactor;

				batch.draw(sprite , particles[i].positionx, particles[i].positiony , 0.5f*particles[i].width , 0.5f*particles[i].height , particles[i].width, particles[i].height, 1f, 1f, particles[i].degrees);
			}
		}
	}

	void drawShots(){

		for (int i=0;i<10;i++){

			if (shot[i].visible){

				shot[i].width = mSpriteStone.getWidth() * scaleFactor;
				shot[i].height = mSpriteStone.getHeight() * scaleFactor;

				batch.draw(mSpriteStone , shot[i].positionx, shot[i].positiony , 0.5f*shot[i].width , 0.5f*shot[i].height , shot[i].width, shot[i].height, 1f, 1f, shot[i].degrees);

			}


		}

	}

	void drawBackground(){

		if (worldType == 1) {
			Gdx.gl.glClearColor(0.168f, 0.713f, 1f, 1f);
		}else if (worldType == 2) {
			Gdx.gl.glClearColor(0.086f, 0.037f, 0.07f, 1f);
		}else if (worldType == 3) {
			Gdx.gl.glClearColor(0.341f, 0.666f, 0.972f, 1f);
		}else if (worldType == 4) {
			Gdx.gl.glClearColor(0.18f, 0.051f, 0.019f, 1f);
		}

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		float xx1 = 0;
		offsetXParalax1 = offsetX/10;
		float factor = 1;
		if (worldType==4){
			factor = 2;
		}

		// The layer scrolls at a tenth of offsetX and wraps modulo the texture width, so tiling
		// always starts at or left of x = 0.
		xx1=0-(int)(offsetXParalax1%mSpriteBackground1[worldType-1].getWidth())*scaleFactor;

		// The do-while draws at least one copy and keeps tiling until the canvas width is covered.
		do{

			batch.draw(mSpriteBackground1[worldType-1], xx1 , 0-offsetY/10, mSpriteBackground1[worldType-1].getWidth()*scaleFactor*1*factor, mSpriteBackground1[worldType-1].getHeight()*scaleFactor*1*factor);
			// Each copy steps one pixel less than its drawn width so neighbouring copies overlap
			// and leave no seam.
			xx1+=mSpriteBackground1[worldType-1].getWidth()*scaleFactor*factor-1;

		}while (xx1<mCanvasWidth);

		offsetXParalax2 = offsetX/5;
		xx1=0-(offsetXParalax2%mSpriteBackground2[worldType-1].getWidth())*scaleFactor*scaleFactorBackground2*2;
		do{

			batch.draw(mSpriteBackground2[worldType-1], xx1 , 0-offsetY/5, mSpriteBackground2[worldType-1].getWidth()*scaleFactor*2*scaleFactorBackground2, mSpriteBackground2[worldType-1].getHeight()*2*scaleFactor*scaleFactorBackground2);
			// The step uses the width of the first background layer, not the second, so the copies
			// touch only if both textures are equally wide.
			xx1+=mSpriteBackground1[worldType-1].getWidth()*scaleFactor*2*scaleFactorBackground2-1;

		}while (xx1<mCanvasWidth);

	}

	void drawGameField() {

		Rectangle srcRectBackground = new Rectangle(0, 0, 128, 128);
		Rectangle srcRectForeground = new Rectangle(0, 0, 128, 128);
		Rectangle srcRectForegroundDecoration = new Rectangle(0, 0, 128, 128);
		long t = 0;
		int i = 0, j = 0, yy = 0, GID = 0;

		// Map rows count from the top, so the first visible row is the map height in tiles minus
		// one screen (13 tiles), then moved up by the vertical scroll.
		yy = mapHeight * tileWidth - mCanvasHeight;
		t = Math.round((double) yy / (double) tileWidth);
		t -= (int) (offsetY / tileWidth);

		int xxx = (int) (offsetX / tileWidth);
		int yyy = (int) t;

		try{
		// Two extra columns and one extra row cover partly visible tiles while scrolling.
		for (i = 0; i < (int) ((float) mCanvasWidth / tileWidth) + 2; i++) { // width
			for (j = 0; j < (int) ((float) mCanvasHeight / tileWidth) + 1; j++){
				GID = getTileGID(i + xxx, j + yyy - 1, 2);

				if (GID > 0) {
					// Tile IDs are 1-based with 0 meaning empty; after the decrement, the
					// 8-column, 128-pixel atlas gives for example ID 10 → index 9 → source (128,
					// 128).
					GID--;
					int srcX = GID % 8 * 128;
					int srcY = GID / 8 * 128;

					srcRectForeground.x = srcX;
					srcRectForeground.y = srcY;

					// Each world owns four tile textures and the level parity picks a pair, e.g.
					// world 2, level 3 → 2*0+4 = index 4; the next index holds the decorations.
					batch.draw(mSpriteTiles[2*((mLevel+1)%2)+(worldSelected-1)*4], i * tileWidth - offsetX%tileWidth, (13 - j) * tileWidth - offsetY%tileWidth, tileWidth+1, tileWidth+1, (int)srcRectForeground.x, (int)srcRectForeground.y, (int)srcRectForeground.width, (int)srcRectForeground.height, false, false);

				}

				GID = getTileGID(i + xxx, j + yyy-1, 3);
				if (GID > 0) {
					// Decoration IDs start at 65 in the map, so 64 is taken off before the 1-based
					// decrement.
					GID -= 64;
					GID--;
					int srcX = GID % (decorationWidth/128) * 128;
					int srcY = GID / (decorationWidth/128) * 128;
					srcRectForegroundDecoration.x = srcX;
					srcRectForegroundDecoration.y = srcY;

					batch.draw(mSpriteTiles[2*((mLevel+1)%2)+(worldSelected-1)*4+1], i * tileWidth - offsetX%tileWidth, (13 - j) * tileWidth - offsetY%tileWidth,tileWidth+1, tileWidth+1, (int)srcRectForegroundDecoration.x, (int)srcRectForegroundDecoration.y, (int)srcRectForegroundDecoration.width, (int)srcRectForegroundDecoration.height, false, false);
				}

				GID = getTileGID(i+xxx, j + yyy -1, 1);
				if (GID > 0) {
					GID--;
					int srcX = GID % 8 * 128;
					int srcY = GID / 8 * 128;
					srcRectBackground.x = srcX;
					srcRectBackground.y = srcY;

					batch.draw(mSpriteTiles[2*((mLevel+1)%2)+(worldSelected-1)*4], i * tileWidth - offsetX%tileWidth, (13 - j) * tileWidth - offsetY%tileWidth,tileWidth+1, tileWidth+1, (int)srcRectBackground.x, (int)srcRectBackground.y, (int)srcRectBackground.width, (int)srcRectBackground.height, false, false);
				}

			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	void initializeVars() {

		generator = new Random();

		// The screen is always 13 tiles high, which matches the (13 - j) row placement when
		// drawing.
		tileWidth = (int) ((float) mCanvasHeight / 13);

		shot = new sprite[10];
		for (int i=0;i<10;i++){
			shot[i] = new sprite();
		}
		objects = new sprite[255];
		for (int i=0;i<255;i++){
			objects[i] = new sprite();
		}

		particles = new sprite[40];
		for (int i=0;i<40;i++){
			particles[i] = new sprite();
		}

		imagePlayer = new sprite();

		mSpriteMenuButtons = new Sprite[50];

		// Sprites are made for a height of 768 pixels; at 1536 everything draws at twice its size.
		scaleFactor =  1*((float)mCanvasHeight/768);
		scaleFactor320 =  (float) ((float)mCanvasHeight/320*0.95);

		rectButton = new Rectangle[100];
		rectOnscreenButton = new Rectangle[4];

		gamestate = 0;
		waterDX = 1;
		imagePlayer.animDelta = 1;
		levelStars = new int [40];

		mousex = new int [10];
		mousey = new int [10];
		for (int i = 0; i < 10; i++) { mousex[i] = 0; mousey[i]=0; }

		hashButton1 = -1;
		hashButton2 = -1;
		hashButton3 = -1;
		hashButton4 = -1;

		// This must come after levelStars is allocated above, since loadData replaces that array.
		loadData();

		// Music plays only if the loaded preferences have it turned on.
		playMusic(1);

	}

	private void loadData() {
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		// Only indices 1 and 2 are stored; index 0 is never saved or loaded.
		levelsCompleted = new int[3];
		mMusic=prefs.getBoolean("mMusic", true);
		mSound=prefs.getBoolean("mSound", true);

		levelsCompleted[1] = prefs.getInteger("levelsCompleted", 0);
		levelsCompleted[2] = prefs.getInteger("levelsCompleted2", 0);

		levelStars = new int[40];
		for (int i=0; i<levelStars.length; i++) {
			levelStars[i] = prefs.getInteger("levelStars"+i, 0);
		}

	}

	void initObjects() {
		// Every object slot gets a new instance, so nothing from the previous level carries over.
		for (int i = 0; i < 255; i++) {
			objects[i] = new sprite();
		}

		imagePlayer.dy = 0;
		imagePlayer.dx = 0;
		imagePlayer.offsetX = 0;
		imagePlayer.offsetY = 0;
		imagePlayer.hit = false;
		imagePlayer.standingOnPlatform = -1;
		imagePlayer.lockJump = false;

		// Gravity is negative (downward) and scales with screen height through scaleFactor320.
		player_acc = scaleFactor320 * (-1000);

		offsetY = 0;
		offsetX = 0;
	}
}
