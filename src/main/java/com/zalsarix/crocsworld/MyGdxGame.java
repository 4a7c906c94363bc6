package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import java.util.Random;

/**
 * Being an InputProcessor, this class gets touch and key callbacks itself once it is registered as
 * the input processor. All fields start at Java defaults: numbers are 0, booleans false, and
 * objects and arrays null.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	SpriteBatch batch;
	Texture img;
	
	// advertisement
	private AdControl myRequestHandler;

	BitmapFont Font1;
	BitmapFont Font2;
	/**
	 * This is a boxed Boolean, so it is null until assigned. Testing it in a condition before then
	 * throws a NullPointerException.
	 */
	Boolean bitmapFont;
	GlyphLayout layout;
	Color textColor1;
	Color textColor2;
	Color textColorBG1;
	Color textColorBG2;

	Texture mSpriteLogoAds;
	Texture mSpriteLogoCW2;
	Texture mSpriteLogoCW3;
	Texture mSpriteLogoCWCK;
	Texture mSpriteLogoCWR;
	Texture mSpriteRope;
	Texture[] mSpriteTiles;
	
	Texture mSpriteBackground;
	Sprite[] mSpriteBackground1;
	Sprite[] mSpriteBackground2;

	Sprite[] mSpriteMenuButtons;
	
	Sprite mSpriteTitle;
	Sprite mSpriteSplashscreen;
	Sprite mSpriteWorldSelect1;
	Sprite mSpriteWorldSelect2;
	Sprite mSpriteAndroid;
	Sprite mSpriteiOS;
	Sprite mSpriteStone;
	Sprite pixel;

	Sprite mSpriteButtonL;
	Sprite mSpriteButtonO;
	Sprite mSpriteButtonR;
	Sprite mSpriteButtonS;

	Sprite mSpriteGUIBlackCircle;
	Sprite mSpriteGUIButtonBack;
	Sprite mSpriteGUIButtonBackward;
	Sprite mSpriteGUIButtonCredits;
	Sprite mSpriteGUIButtonFacebook;
	Sprite mSpriteGUIButtonForward;
	Sprite mSpriteGUIButtonLevel0Stars;
	Sprite mSpriteGUIButtonLevel1Stars;
	Sprite mSpriteGUIButtonLevel2Stars;
	Sprite mSpriteGUIButtonLevel3Stars;
	Sprite mSpriteGUIButtonLevelDesert;
	Sprite mSpriteGUIButtonLevelEgypt;
	Sprite mSpriteGUIButtonLevelLocked;
	Sprite mSpriteGUIButtonLevelRuins;
	Sprite mSpriteGUIButtonLevelSwamp;
	Sprite mSpriteGUIButtonLevellist;
	Sprite mSpriteGUIButtonMenu;
	Sprite mSpriteGUIButtonNextLevel;
	Sprite mSpriteGUIButtonOff;
	Sprite mSpriteGUIButtonOn;
	Sprite mSpriteGUIButtonPlay;
	Sprite mSpriteGUIButtonReplay;
	Sprite mSpriteGUIButtonSettings;
	Sprite mSpriteGUIButtonTwitter;
	Sprite mSpriteGUIButtonVideo;
	Sprite mSpriteGUIDiamond;
	Sprite mSpriteGUIDisplayboard;
	Sprite mSpriteGUILives;
	Sprite mSpriteGUIStar;
	Sprite mSpriteGUIStarBlank;
	Sprite mSpriteGUIStone;
	Sprite mSpriteGUITime;
	Sprite mSpriteGUIVideoText;
	Sprite mSpriteGUIWhiteCircle;

	/**
	 * These are two-dimensional arrays. Both the outer array and each row must be allocated before
	 * any sprite is stored.
	 */
	Sprite[][] mSpriteObjects;
	Sprite[][] mSpriteParticles;
	Sprite mSpritePlayerDead;
	Sprite[] mSpritePlayerIdle;
	Sprite[] mSpritePlayerJump;
	Sprite[] mSpritePlayerWalk;

	TextureAtlas spriteSheet;
	TextureAtlas spriteSheet2;

	sprite imagePlayer;
	sprite[] objects;
	sprite[] particles;
	sprite[] shot;

	Music music1;
	Music music2;
	int musicIsPlaying;
	Sound[] soundEffect;
	boolean mMusic;
	boolean mSound;

	Rectangle[] rectButton;
	Rectangle rectButtonAndroid;
	Rectangle rectButtonLogoCW2;
	Rectangle rectButtonLogoCW3;
	Rectangle rectButtonSettings;
	Rectangle rectButtoniOS;
	Rectangle[] rectOnscreenButton;

	private Random generator;

	// Type ids of the map objects
	int const_IDBee;
	int const_IDCheckpoint;
	int const_IDCrab;
	int const_IDCroc;
	int const_IDFastEnemy;
	int const_IDFish;
	int const_IDHedgehog;
	int const_IDHinge;
	int const_IDJewel;
	int const_IDJumper;
	int const_IDPlatform;
	int const_IDPlatformHoriz;
	int const_IDPlatformVert;
	int const_IDPoisonBug;
	int const_IDSnail;
	int const_IDSpikeBoard;
	int const_IDSpikeball;
	int const_IDStoneblock;
	int const_firstStarBlock;
	int const_firstWater;
	int const_lastStarBlock;
	int const_lastWater;
	
	int mouseButtonPressed = 0; // 0: no button pressed, >0: button currently
								// pressed
	int mouseButtonPressedRightNow = 0; // 0: no button pressed, >0: button
										// currently pressed
	int buttonPressed = 0; // The present button Ids (hashButtons) that
							// are currently pressed
	int hashButton1, hashButton2, hashButton3, hashButton4;
	/**
	 * These arrays are null until allocated, so touch handling must not index them before setup.
	 */
	int[] mousex;
	int[] mousey;
	float nextRubyUpdate = 0; // Timer controlling the ruby animation
	int mapWidth, mapHeight; // Defines the size of the provided map
	float tileDiffX, tileDiffY;
	int menustate, oldMenustate;
	int numberOfMenuItems;
	int page;
	int promoMode;
	int worldSelected;
	int worldType;

	/**
	 * This is null until sized from the map. Once allocated, every cell holds 0 until it is
	 * filled.
	 */
	int[][][] gameField;
	int gamestate;
	int mLevel;
	/**
	 * These per-level arrays stay null until created, so reading progress before that fails.
	 */
	int[] levelStars;
	int[] levelsCompleted;
	float leveltime;
	int lives;
	long score;
	int bonus;
	int checkpointHit;
	int counterCheckpoint;
	int enemiesKilled;
	int jewelsCollected;
	int numberOfEnemies;
	int numberOfJewels;
	
	int numberStones; // counts the number of stones in the world

	int mCanvasHeight;
	int mCanvasWidth;
	float scaleFactor;
	float scaleFactor320;
	float scaleFactorBackground2;
	float offsetX;
	float offsetXParalax1;
	float offsetXParalax2;
	float offsetY;
	float oldPlayerX;
	float oldPlayerY;
	float playerWidth;
	float player_acc;
	int decorationWidth;
	int tileWidth;
	int starBlockGID;
	int waterDX;
	int waterGID;
	
	/**
	 * The constructor only stores the ad handler. Textures, fonts, atlases and sounds must not be
	 * created here, since libGDX provides its graphics and audio context only from create() on.
	 * The handler may be null if the caller passes none, so uses of it should allow for that.
	 */
	public MyGdxGame(AdControl handler) {
		this.myRequestHandler = handler;
	}
     
}
