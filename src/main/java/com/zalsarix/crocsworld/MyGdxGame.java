/*
 * Runs a touch-controlled, side-scrolling tile platformer on libGDX. create loads every atlas,
 * texture, font and sound, then initializeVars allocates fixed pools (255 objects, 40 particles,
 * 10 shots), and loadLevel unpacks a TMX map into the three-layer gameField grid and turns marker
 * tiles into objects. Each frame, render first calls update, which turns touch state into menu
 * actions or player moves through checkInput, then animates tiles, scrolls, resolves collisions
 * and runs object AI, movement, shots and particles; render then draws a menu screen, or the level
 * with its HUD and a board chosen by gamestate and menustate. Sprites keep screen positions plus
 * the scroll offsets they were last shifted for, and every pass shifts them again when offsetX or
 * offsetY change. Button rectangles are rebuilt while drawing and read by checkInput on the next
 * frame, and settings and level progress are kept in Preferences.
 */
package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import java.util.Random;

/**
 * Main game class; it also serves as the input processor, so touch events and game state share the
 * same fields. gamestate and menustate select which screen checkInput and the collision code act on.
 *
 * Being an InputProcessor, this class gets touch and key callbacks itself once it is registered as
 * the input processor. All fields start at Java defaults: numbers are 0, booleans false, and
 * objects and arrays null.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	// Variables
	// ---------

	// Graphics
	// Bilddateien
	SpriteBatch batch;
	Texture img;
	
	// advertisement
	private AdControl myRequestHandler;

	/**
	 * Font1 draws the HUD figures and the credits in textColor1; Font2 draws button labels and
	 * board titles. The text methods set the font's scale on every call, so no caller may rely on
	 * a scale left by an earlier call.
	 */
	BitmapFont Font1;
	BitmapFont Font2;
	Boolean bitmapFont;
	/**
	 * One GlyphLayout is shared by every text-drawing method. Each call measures its string into
	 * it, so its width and height only describe the last string measured.
	 */
	GlyphLayout layout;
	/**
	 * Both text colours are opaque white, set in create; textColor1 goes with Font1 and textColor2
	 * with Font2.
	 */
	Color textColor1;
	Color textColor2;
	Color textColorBG1;
	Color textColorBG2;

	/**
	 * Small badge drawn over the title screen's second button and beside the rewarded-video button
	 * on the life-lost board.
	 */
	Texture mSpriteLogoAds;
	Texture mSpriteLogoCW2;
	Texture mSpriteLogoCW3;
	Texture mSpriteLogoCWCK;
	Texture mSpriteLogoCWR;
	Texture mSpriteRope;
	/**
	 * Eight tile sheets in pairs: an even index holds 128-pixel tiles, eight per row, for layers 1
	 * and 2, and the next odd index holds the decoration sheet for layer 3. drawGameField picks
	 * the pair with 2*((mLevel+1)%2)+(worldSelected-1)*4, so world 1 level 2 gives index 2 and
	 * world 2 level 1 gives index 4.
	 */
	Texture[] mSpriteTiles;
	
	// Menu bitmaps
	Texture mSpriteBackground;
	/**
	 * Far and near parallax layers, one per worldType and read at index worldType-1, so worldType
	 * must be 1 to 4 whenever drawBackground runs.
	 */
	Sprite[] mSpriteBackground1;
	Sprite[] mSpriteBackground2;

	/**
	 * Parallel to rectButton: entry i is the image drawMenu draws in rectButton[i]. Each screen
	 * overwrites only the entries it uses, so higher entries can still hold images from another
	 * screen.
	 */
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
	 * Row typ-1 holds the animation frames of object type typ, and the column is the frame index.
	 * Rows are filled only as far as create loads them, so a type's numberFrames and killFrame
	 * must stay within its loaded frames.
	 */
	Sprite[][] mSpriteObjects;
	/**
	 * Particle images: the row is the particle kind minus one (kinds 1 to 4) and the column is the
	 * block quarter minus one, as drawParticles reads them.
	 */
	Sprite[][] mSpriteParticles;
	Sprite mSpritePlayerDead;
	/**
	 * Each player animation array holds two looks back to back, the normal one first and the
	 * status-2 look second. drawPlayer adds row*5 for idle, row*2 for jump and row*8 for walk,
	 * with row 1 only when imagePlayer.status is 2.
	 */
	Sprite[] mSpritePlayerIdle;
	Sprite[] mSpritePlayerJump;
	Sprite[] mSpritePlayerWalk;

	/**
	 * The two atlases own the textures behind every Sprite created from them, so they must outlive
	 * those sprites; dispose releases them.
	 */
	TextureAtlas spriteSheet;
	TextureAtlas spriteSheet2;

	// Position croc on game canvas
	sprite imagePlayer;
	// grafiche Blöcke auf Spielfeld
	sprite[] objects;
	/**
	 * Fixed pools reused by visibility. newParticle and newShot take the first invisible entry,
	 * and when every entry is visible the new particle or shot is simply not created.
	 */
	sprite[] particles;
	sprite[] shot;

	Music music1;
	Music music2;
	int musicIsPlaying;
	/**
	 * Sound effects by number: playSound(n) plays entry n-1, so the valid numbers are 1 to 11, in
	 * the order create loads them.
	 */
	Sound[] soundEffect;
	/**
	 * Sound and music switches. loadData reads them from Preferences with true as the default, and
	 * saveData writes them back after every toggle.
	 */
	boolean mMusic;
	boolean mSound;

	/**
	 * Hit areas of the current screen's buttons, rebuilt by render each frame. checkInput tests
	 * only the first numberOfMenuItems of them, and it runs before the next render, so a tap is
	 * matched against the layout drawn in the previous frame. On the level list, entry 0 is back,
	 * entries 1 to 15 are level cells and 16 is the page arrow.
	 */
	Rectangle[] rectButton;
	Rectangle rectButtonAndroid;
	/**
	 * The two logo rectangles exist only after the title screen has been drawn once. checkInput
	 * reads them only in menu state 0, inside a block that catches what the checks throw.
	 */
	Rectangle rectButtonLogoLeft;
	Rectangle rectButtonLogoRight;
	Rectangle rectButtonSettings;
	Rectangle rectButtoniOS;
	/**
	 * On-screen game controls in drawHUD order: 0 left, 1 right, 2 jump, 3 throw. They are built
	 * only while the level is drawn, and the touch handlers read them only while gamestate is 1.
	 */
	Rectangle[] rectOnscreenButton;

	/**
	 * Randomness for particle launch speeds and for the flicker of the invincible player.
	 */
	private Random generator;

	// Type ids of the map objects
	//identifiers for our gameobjects
	int const_IDBee;
	/**
	 * Layer-1 tile GIDs with a special meaning, assigned on every loadLevel call and 0 before the
	 * first. loadLevel turns most of them into objects with a different number; for example,
	 * const_IDFish (41) becomes object type 3. Object types and these GIDs must therefore not be
	 * mixed up.
	 */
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
	
	/**
	 * checkInput turns the raw flag into a phase: 1 on the first update of a press, 2 on later
	 * updates while it is held, 0 once it is released. Menus select a button on 1, cancel the
	 * selection on 2 if the finger has left the button, and act on 0.
	 */
	int mouseButtonPressed = 0; // 0: no button pressed, >0: button currently
								// pressed
	int mouseButtonPressedRightNow = 0; // 0: no button pressed, >0: button
										// currently pressed
	int buttonPressed = 0; // The present button Ids that
							// are currently pressed
	/**
	 * Each pointerButton field holds the pointer index currently pressing that on-screen button, or
	 * -1 when no pointer holds it.
	 */
	int pointerButtonL, pointerButtonR, pointerButtonO, pointerButtonS;
	/**
	 * Only index 0 is used. Every pointer writes its position there, with y flipped to a
	 * bottom-left origin to match the drawing coordinates; on a 768-pixel-high canvas a touch at
	 * screenY 100 is stored as 668. touchUp resets it to 0, 0.
	 */
	int[] mousex;
	int[] mousey;
	/**
	 * Counts down by the frame time. When it drops below zero, update advances the water and
	 * star-block tiles one step and resets it to 0.05 s, so these tiles change at most about 20
	 * times a second.
	 */
	float nextRubyUpdate = 0; // Timer controlling the ruby animation
	//tilecount, to calculate pixel size of map
	int mapWidth, mapHeight; // Defines the size of the provided map
	/**
	 * Side outputs of getTileGID, reset to 0 on every in-range lookup. tileDiffY becomes half a
	 * tile when a layer-1 half-height tile (GID 18 to 20) is read in its upper half. movePlayer
	 * adds them when it snaps the player against a tile, so they reflect only the most recent
	 * lookup.
	 */
	float tileDiffX, tileDiffY;
	// Gamestate
	int menustate, oldMenustate;
	/**
	 * Number of buttons the last drawMenu call drew. checkInput hit-tests only rectButton[0] to
	 * rectButton[numberOfMenuItems-1], so a button can be pressed only after it has been drawn.
	 */
	int numberOfMenuItems;
	// Level
	int page;
	/**
	 * Which pair of promotion logos the title shows. update flips it between 0 and 1 each time the
	 * title screen is entered again.
	 */
	int promoMode;
	/**
	 * worldSelected is the chosen world, 1 or 2, and indexes levelsCompleted. worldType, 1 to 4,
	 * is derived by loadLevel from the world and the parity of the level number, and it picks the
	 * background art and clear colour.
	 */
	int worldSelected;
	int worldType;

	/**
	 * Tile grid indexed [column][row][layer-1], with row 0 at the top of the map. Layer 1 holds
	 * solid blocks and markers, layer 2 holds tiles that kill when landed on (including the
	 * animated water), and layer 3 holds decoration.
	 */
	int[][][] gameField;
	// states
	int gamestate;
	/**
	 * Current level number, 1 to 30 within the selected world; set by loadLevelData.
	 */
	int mLevel;
	/**
	 * Best star count (0 to 3) for each level: world 1 at 1 to 30, world 2 at 41 to 70.
	 */
	int[] levelStars;
	/**
	 * Index 1 and 2 hold the highest level cleared in world 1 and world 2; index 0 is not used.
	 * Level n is playable once the count is at least n-1, so level 1 is always open.
	 */
	int[] levelsCompleted;
	/**
	 * Seconds left in the level. loadLevel resets it to 100 and it counts down only in gamestate
	 * 1. Reaching zero kills the player, and on clearing the level its whole seconds are added to
	 * score.
	 */
	float leveltime;
	/**
	 * Set to 2 when a level is started from the list. loseLife decrements it and ends the game
	 * only below zero, so a run survives two lost lives and ends on the third.
	 */
	int lives;
	long score;
	/**
	 * Jewels collected since the last lost life; reaching 100 gives an extra life and resets it to
	 * 0.
	 */
	int bonus;
	/**
	 * checkpointID of the last checkpoint touched, 0 for none. IDs start at 1 because loadLevel
	 * counts a checkpoint before creating it, and loadLevel starts the player at the matching
	 * checkpoint.
	 */
	int checkpointHit;
	int counterCheckpoint;
	/**
	 * Per-level counters, reset by loadLevel and compared on the cleared board to award stars.
	 */
	int enemiesKilled;
	int jewelsCollected;
	int numberOfEnemies;
	int numberOfJewels;
	
	// stones
	int numberStones; // counts the number of stones in the world

	/**
	 * Canvas size in pixels, read once in create; all scale factors and tileWidth are derived from
	 * the height.
	 */
	int mCanvasHeight;
	int mCanvasWidth;
	/**
	 * Art scale: maps the 768-pixel-high layout to the canvas, so it is 1 on a 768-pixel canvas
	 * and 2 on a 1536-pixel one.
	 */
	float scaleFactor;
	/**
	 * Physics scale for speeds and gravity: height/320*0.95, so a 768-pixel-high canvas gives
	 * 2.28.
	 */
	float scaleFactor320; // skalieren basierend auf 320 Pixeln Breite
	float scaleFactorBackground2;
	/**
	 * Scroll position: the map pixel at the screen's left and bottom edges, with y growing upward.
	 * A sprite's map position is its screen position plus the offset it was last shifted for.
	 */
	float offsetX;
	float offsetXParalax1;
	float offsetXParalax2;
	float offsetY;
	/**
	 * Player position at the start of the last movePlayer call. collisionDetection compares
	 * oldPlayerY with an object's old y to tell a stomp from a side hit.
	 */
	float oldPlayerX;
	float oldPlayerY;
	/**
	 * Width used for collision and wall tests, 82% of the drawn player width. drawPlayer sets it,
	 * so movement uses the value from the previous frame's image.
	 */
	float playerWidth;
	/**
	 * Gravity in pixels per second squared, negative because y grows upward. initObjects sets it
	 * to -1000*scaleFactor320, and every user scales it by a further 0.3.
	 */
	float player_acc;
	/**
	 * Pixel width of the current decoration sheet. drawGameField divides it by 128 to get tiles
	 * per row, so it must be a multiple of 128 and at least 128.
	 */
	int decorationWidth;
	/**
	 * Tile edge in pixels: canvas height / 13 rounded down, so 13 rows fit the screen; 768/13
	 * gives 59.
	 */
	int tileWidth;
	/**
	 * Animation cursors shared by all animated tiles on screen. starBlockGID cycles the star-block
	 * GIDs, and waterGID moves up and down the water GIDs in steps of waterDX, which is +1 or -1.
	 */
	int starBlockGID;
	int waterDX;
	int waterGID;
	
	/**
	 * Keeps the ad handler; every ad call in this class goes through it.
	 */
	public MyGdxGame(AdControl handler) {
		this.myRequestHandler = handler;
	}
     

	 /**
	  * Sets the game up once the graphics context exists: reads the canvas size, loads atlases,
	  * textures, fonts, sounds and music, registers this object for input, then prepares state and
	  * the first map. Every region and file name must exist in the atlas or internal files it is
	  * read from.
	  */
	 @Override
	public void create() {
	            
        batch = new SpriteBatch();
        
        spriteSheet = new TextureAtlas("texture.txt");
        spriteSheet2 = new TextureAtlas("texture2.txt");
        
        // initializeVars computes tileWidth and both scale factors from this size.
        mCanvasWidth=Gdx.graphics.getWidth();
        mCanvasHeight=Gdx.graphics.getHeight();
        
        mSpriteSplashscreen=spriteSheet.createSprite("sprakelsoft"); 
       	// set display parameters        	
       	mSpriteGUILives=spriteSheet.createSprite("gui_lives"); 
       	mSpriteGUITime=spriteSheet.createSprite("gui_time");         	
       	mSpriteGUIStone=spriteSheet.createSprite("gui_stones"); 
       	mSpriteGUIDiamond=spriteSheet.createSprite("gui_diamond"); 
       	
       	mSpriteGUIButtonMenu=spriteSheet.createSprite("settings"); 
       	mSpriteGUIWhiteCircle=spriteSheet.createSprite("circlewhite"); 
       	mSpriteGUIBlackCircle=spriteSheet.createSprite("circleblack"); 
       	
       	mSpriteGUIDisplayboard = spriteSheet.createSprite("gui_displayboard");
       	mSpriteGUIButtonReplay = spriteSheet.createSprite("gui_button_replay");
       	mSpriteGUIButtonPlay = spriteSheet.createSprite("gui_button_play");
       	mSpriteGUIButtonLevellist = spriteSheet.createSprite("gui_button_levellist");
       	
       	mSpriteGUIButtonOn = spriteSheet.createSprite("Button_Backing");
       	mSpriteGUIButtonOff = spriteSheet.createSprite("Button_BackingOff");
       	mSpriteGUIButtonCredits = spriteSheet.createSprite("button_credits");
   		mSpriteGUIButtonSettings = spriteSheet.createSprite("button_settings");
   		mSpriteGUIButtonFacebook = spriteSheet.createSprite("button_facebook");
   		mSpriteGUIButtonTwitter = spriteSheet.createSprite("button_twitter");
		mSpriteGUIButtonBack = spriteSheet.createSprite("button_back");   		

		mSpriteGUIButtonLevelRuins = spriteSheet.createSprite("button_levelselect_ruins");
		mSpriteGUIButtonLevelSwamp = spriteSheet.createSprite("button_levelselect_swamp");
		mSpriteGUIButtonLevelEgypt = spriteSheet2.createSprite("button_levelselect_egypt");
		mSpriteGUIButtonLevelDesert = spriteSheet2.createSprite("button_levelselect_desert");
		mSpriteGUIButtonLevelLocked = spriteSheet.createSprite("button_levelselect_locked");

		mSpriteGUIButtonLevel0Stars = spriteSheet.createSprite("levelselect-0stars");
		mSpriteGUIButtonLevel1Stars = spriteSheet.createSprite("levelselect-1stars");
		mSpriteGUIButtonLevel2Stars = spriteSheet.createSprite("levelselect-2stars");
		mSpriteGUIButtonLevel3Stars = spriteSheet.createSprite("levelselect-3stars");

		mSpriteGUIButtonNextLevel = spriteSheet.createSprite("gui_button_nextlevel");
		
		mSpriteGUIButtonForward	= spriteSheet.createSprite("gui_button_forward");
		mSpriteGUIButtonBackward= spriteSheet.createSprite("gui_button_backward");

		mSpriteGUIButtonVideo = spriteSheet2.createSprite("button_video");
		mSpriteGUIVideoText = spriteSheet2.createSprite("button_video_text");
		
		mSpriteButtonL=spriteSheet.createSprite("buttonl");
		mSpriteButtonR=spriteSheet.createSprite("buttonr");
		mSpriteButtonO=spriteSheet.createSprite("buttono");
		mSpriteButtonS=spriteSheet.createSprite("buttons");
		
		mSpriteStone=spriteSheet.createSprite("Stone");

		mSpriteWorldSelect1=spriteSheet2.createSprite("worldselect1");
		mSpriteWorldSelect2=spriteSheet2.createSprite("worldselect2");

		mSpriteGUIStar=spriteSheet.createSprite("gui_star");
		mSpriteGUIStarBlank=spriteSheet.createSprite("gui_starblank");
		
		// Plain textures outside the atlases; dispose releases each of them.
		mSpriteBackground= new Texture(Gdx.files.internal("background.png"));
		mSpriteRope= new Texture(Gdx.files.internal("object12-1.png"));

		mSpriteLogoAds = new Texture(Gdx.files.internal("ads.png"));
		mSpriteLogoCW2 = new Texture(Gdx.files.internal("logocw2.png"));
		mSpriteLogoCW3 = new Texture(Gdx.files.internal("logocw3.png"));
		mSpriteLogoCWCK = new Texture(Gdx.files.internal("promocwck.png"));
		mSpriteLogoCWR = new Texture(Gdx.files.internal("logocwr.png"));
		
		mSpriteTitle=spriteSheet.createSprite("title");
		
    	// Four entries each, one per worldType.
    	mSpriteBackground1 = new Sprite[4];
    	mSpriteBackground2 = new Sprite[4];
    	scaleFactorBackground2 = 1.0f;
		
	mSpriteBackground1[0]=spriteSheet.createSprite("World_01_BG_01And");
	mSpriteBackground2[0]=spriteSheet.createSprite("World_01_BG_02And");
	mSpriteBackground1[1]=spriteSheet.createSprite("World02_BG_01And");
	mSpriteBackground2[1]=spriteSheet.createSprite("World02_BG_02And");
	mSpriteBackground1[2]=spriteSheet2.createSprite("World03_BG_01And");
	mSpriteBackground2[2]=spriteSheet2.createSprite("World03_BG_02And");
	mSpriteBackground1[3]=spriteSheet2.createSprite("World04_BG_01And");
	mSpriteBackground2[3]=spriteSheet2.createSprite("World04_BG_02And");
       	
        // load tiles
        mSpriteTiles =  new Texture[8];
        // Order matters: drawGameField computes the index of a tileset and takes the next entry as
        // its decoration sheet.
        mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset1.png"));
        mSpriteTiles[1] = new Texture(Gdx.files.internal("World_01_Decor.png"));
        mSpriteTiles[2] = new Texture(Gdx.files.internal("tileset2.png"));
        mSpriteTiles[3] = new Texture(Gdx.files.internal("World_02_Decor.png"));
        mSpriteTiles[4] = new Texture(Gdx.files.internal("tileset3.png"));
        mSpriteTiles[5] = new Texture(Gdx.files.internal("World_03_Decor.png"));
        mSpriteTiles[6] = new Texture(Gdx.files.internal("tileset4.png"));
        mSpriteTiles[7] = new Texture(Gdx.files.internal("World_04_Decor.png"));

		// Five idle frames per look; the second look starts at index 5.
		mSpritePlayerIdle =  new Sprite[2*5];

		mSpritePlayerIdle[0] = spriteSheet.createSprite("playeridle1-1");      	
		mSpritePlayerIdle[1] = spriteSheet.createSprite("playeridle1-2");      	
		mSpritePlayerIdle[2] = spriteSheet.createSprite("playeridle1-3");      	
		mSpritePlayerIdle[3] = spriteSheet.createSprite("playeridle1-4");      	
		mSpritePlayerIdle[4] = spriteSheet.createSprite("playeridle1-5");      	

		mSpritePlayerIdle[0+5] = spriteSheet.createSprite("playeridle2-1");      	
		mSpritePlayerIdle[1+5] = spriteSheet.createSprite("playeridle2-2");      	
		mSpritePlayerIdle[2+5] = spriteSheet.createSprite("playeridle2-3");      	
		mSpritePlayerIdle[3+5] = spriteSheet.createSprite("playeridle2-4");      	
		mSpritePlayerIdle[4+5] = spriteSheet.createSprite("playeridle2-5");      	
				
		mSpritePlayerJump =  new Sprite[2*2];
		mSpritePlayerJump[0] = spriteSheet.createSprite("playerjump1-1");
		mSpritePlayerJump[1] = spriteSheet.createSprite("playerjump1-2");
		
		mSpritePlayerJump[0+2] = spriteSheet.createSprite("playerjump2-1");
		mSpritePlayerJump[1+2] = spriteSheet.createSprite("playerjump2-2");
		
		mSpritePlayerWalk =  new Sprite[2*8];
		mSpritePlayerWalk[0] = spriteSheet.createSprite("playerwalk1-1");      	
		mSpritePlayerWalk[1] = spriteSheet.createSprite("playerwalk1-2");      	
		mSpritePlayerWalk[2] = spriteSheet.createSprite("playerwalk1-3");      	
		mSpritePlayerWalk[3] = spriteSheet.createSprite("playerwalk1-4");      	
		mSpritePlayerWalk[4] = spriteSheet.createSprite("playerwalk1-5");      	
		mSpritePlayerWalk[5] = spriteSheet.createSprite("playerwalk1-6");      	
		mSpritePlayerWalk[6] = spriteSheet.createSprite("playerwalk1-7");      	
		mSpritePlayerWalk[7] = spriteSheet.createSprite("playerwalk1-8");      	
				
		mSpritePlayerWalk[0+8] = spriteSheet.createSprite("playerwalk2-1");      	
		mSpritePlayerWalk[1+8] = spriteSheet.createSprite("playerwalk2-2");      	
		mSpritePlayerWalk[2+8] = spriteSheet.createSprite("playerwalk2-3");      	
		mSpritePlayerWalk[3+8] = spriteSheet.createSprite("playerwalk2-4");      	
		mSpritePlayerWalk[4+8] = spriteSheet.createSprite("playerwalk2-5");      	
		mSpritePlayerWalk[5+8] = spriteSheet.createSprite("playerwalk2-6");      	
		mSpritePlayerWalk[6+8] = spriteSheet.createSprite("playerwalk2-7");      	
		mSpritePlayerWalk[7+8] = spriteSheet.createSprite("playerwalk2-8");      	
		
				
		mSpritePlayerDead = spriteSheet.createSprite("crocdead");

		// 17 object types with up to 11 frames each; unfilled cells stay null.
		mSpriteObjects =  new Sprite[17][11];
		mSpriteObjects[0][0] = spriteSheet.createSprite("object1-1");			
		mSpriteObjects[0][1] = spriteSheet.createSprite("object1-2");			
		mSpriteObjects[0][2] = spriteSheet.createSprite("object1-3");			
		mSpriteObjects[0][3] = spriteSheet.createSprite("object1-4");			
		mSpriteObjects[0][4] = spriteSheet.createSprite("object1-5");			
		mSpriteObjects[0][5] = spriteSheet.createSprite("object1-6");			
		mSpriteObjects[0][6] = spriteSheet.createSprite("object1-7");			
		mSpriteObjects[0][7] = spriteSheet.createSprite("object1-8");			
	        mSpriteObjects[0][8] = spriteSheet.createSprite("object1-9");			
	        mSpriteObjects[0][9] = spriteSheet.createSprite("object1-10");			
	        mSpriteObjects[0][10] = spriteSheet.createSprite("object1-11");			

	        // coconut		
		mSpriteObjects[1][0] = spriteSheet.createSprite("object2-1");			
		mSpriteObjects[1][1] = spriteSheet.createSprite("object2-2");			
		mSpriteObjects[1][2] = spriteSheet.createSprite("object2-3");			
		mSpriteObjects[1][3] = spriteSheet.createSprite("object2-4");

		// ant-mouse		
	        mSpriteObjects[2][0] = spriteSheet.createSprite("object3-1");			
		mSpriteObjects[2][1] = spriteSheet.createSprite("object3-2");			
		mSpriteObjects[2][2] = spriteSheet.createSprite("object3-3");			
		mSpriteObjects[2][3] = spriteSheet.createSprite("object3-4");			
		mSpriteObjects[2][4] = spriteSheet.createSprite("object3-5");			
		mSpriteObjects[2][5] = spriteSheet.createSprite("object3-6");			
		mSpriteObjects[2][6] = spriteSheet.createSprite("object3-7");			
	        mSpriteObjects[2][7] = spriteSheet.createSprite("object3-8");
	     
	        // snail
	        mSpriteObjects[3][0] = spriteSheet.createSprite("object4-1");			
	        mSpriteObjects[3][1] = spriteSheet.createSprite("object4-2");			
	        mSpriteObjects[3][2] = spriteSheet.createSprite("object4-3");			
	        mSpriteObjects[3][3] = spriteSheet.createSprite("object4-4");			
	        mSpriteObjects[3][4] = spriteSheet.createSprite("object4-5");			
	        mSpriteObjects[3][5] = spriteSheet.createSprite("object4-6");			
	        mSpriteObjects[3][6] = spriteSheet.createSprite("object4-7");			
	        mSpriteObjects[3][7] = spriteSheet.createSprite("snaildead");
     
	        // tree 01
	        mSpriteObjects[4][0] = spriteSheet.createSprite("object5-1");
		        
	        // tree 02
	        mSpriteObjects[5][0] = spriteSheet.createSprite("object6-1");
	        
	        // ant-mouthbird		
	        mSpriteObjects[6][0] = spriteSheet.createSprite("object7-1");			
		mSpriteObjects[6][1] = spriteSheet.createSprite("object7-2");			
		mSpriteObjects[6][2] = spriteSheet.createSprite("object7-3");			
		mSpriteObjects[6][3] = spriteSheet.createSprite("object7-4");			
		mSpriteObjects[6][4] = spriteSheet.createSprite("object7-5");			
		mSpriteObjects[6][5] = spriteSheet.createSprite("object7-6");			
		mSpriteObjects[6][6] = spriteSheet.createSprite("object7-7");			
		mSpriteObjects[6][7] = spriteSheet.createSprite("object7-8");			

	        // crab
	        mSpriteObjects[7][0] = spriteSheet.createSprite("object8-1");			
	        mSpriteObjects[7][1] = spriteSheet.createSprite("object8-2");			
	        mSpriteObjects[7][2] = spriteSheet.createSprite("object8-3");			
	        mSpriteObjects[7][3] = spriteSheet.createSprite("object8-4");			
	        mSpriteObjects[7][4] = spriteSheet.createSprite("object8-5");			
	        mSpriteObjects[7][5] = spriteSheet.createSprite("object8-6");			
	        mSpriteObjects[7][6] = spriteSheet.createSprite("object8-7");			
	        mSpriteObjects[7][7] = spriteSheet.createSprite("object8-8");			
	        mSpriteObjects[7][8] = spriteSheet.createSprite("object8-9");
	        mSpriteObjects[7][9] = spriteSheet.createSprite("crabdead");
     
	        // flower 01
		mSpriteObjects[8][0] = spriteSheet.createSprite("object9-1");
		         
	        // flower 02
	        mSpriteObjects[9][0] = spriteSheet.createSprite("object10-1");
	        
	        // fish 02
		mSpriteObjects[10][0] = spriteSheet.createSprite("object11-1");
		
	        //fish 03
		mSpriteObjects[11][0] = spriteSheet.createSprite("object12-1");
		        
		mSpriteObjects[12][0] = spriteSheet.createSprite("object13-1");

		// mushroom
		mSpriteObjects[13][0] = spriteSheet.createSprite("object14-1");
		mSpriteObjects[13][1] = spriteSheet.createSprite("object14-2");
		mSpriteObjects[13][2] = spriteSheet.createSprite("object14-3");
		mSpriteObjects[13][3] = spriteSheet.createSprite("object14-4");

		// platform-swamp
		mSpriteObjects[14][0] = spriteSheet2.createSprite("object15-1");			
		mSpriteObjects[14][1] = spriteSheet2.createSprite("object15-2");			
		mSpriteObjects[14][2] = spriteSheet2.createSprite("object15-3");			
		mSpriteObjects[14][3] = spriteSheet2.createSprite("object15-4");			

		// grasshopper
		mSpriteObjects[15][0] = spriteSheet2.createSprite("object16-1");			
		mSpriteObjects[15][1] = spriteSheet2.createSprite("object16-2");			
		mSpriteObjects[15][2] = spriteSheet2.createSprite("object16-3");			
		mSpriteObjects[15][3] = spriteSheet2.createSprite("object16-4");			
		mSpriteObjects[15][4] = spriteSheet2.createSprite("object16-5");			
		mSpriteObjects[15][5] = spriteSheet2.createSprite("object16-6");			

		// beetle
		mSpriteObjects[16][0] = spriteSheet2.createSprite("object17-1");			
		mSpriteObjects[16][1] = spriteSheet2.createSprite("object17-2");			
		mSpriteObjects[16][2] = spriteSheet2.createSprite("object17-3");			
		mSpriteObjects[16][3] = spriteSheet2.createSprite("object17-4");			
		mSpriteObjects[16][4] = spriteSheet2.createSprite("object17-5");			
		mSpriteObjects[16][5] = spriteSheet2.createSprite("object17-6");			
		mSpriteObjects[16][6] = spriteSheet2.createSprite("object17-7");			
		mSpriteObjects[16][7] = spriteSheet2.createSprite("object17-8");			
		mSpriteObjects[16][8] = spriteSheet2.createSprite("object17-9");			
		mSpriteObjects[16][9] = spriteSheet2.createSprite("object17-10");			
			 
		 // Four particle kinds with four pieces each; destroyStoneBlock uses kinds 1 to 4 and
		 // pieces 1 to 4.
		 mSpriteParticles =  new Sprite[4][4];
		 
	        mSpriteParticles[0][0] = spriteSheet.createSprite("piece1-1");			
	        mSpriteParticles[0][1] = spriteSheet.createSprite("piece1-2");			
	        mSpriteParticles[0][2] = spriteSheet.createSprite("piece1-3");			
	        mSpriteParticles[0][3] = spriteSheet.createSprite("piece1-4");			
			

	        mSpriteParticles[1][0] = spriteSheet.createSprite("piece2-1");			
	        mSpriteParticles[1][1] = spriteSheet.createSprite("piece2-2");			
	        mSpriteParticles[1][2] = spriteSheet.createSprite("piece2-3");			
	        mSpriteParticles[1][3] = spriteSheet.createSprite("piece2-4");			
			
	        mSpriteParticles[2][0] = spriteSheet.createSprite("piece3-1");			
	        mSpriteParticles[2][1] = spriteSheet.createSprite("piece3-2");			
	        mSpriteParticles[2][2] = spriteSheet.createSprite("piece3-3");			
	        mSpriteParticles[2][3] = spriteSheet.createSprite("piece3-4");			

	        mSpriteParticles[3][0] = spriteSheet.createSprite("piece4-1");			
	        mSpriteParticles[3][1] = spriteSheet.createSprite("piece4-2");			
	        mSpriteParticles[3][2] = spriteSheet.createSprite("piece4-3");			
	        mSpriteParticles[3][3] = spriteSheet.createSprite("piece4-4");			

	        // Both fonts come from their own image files rather than an atlas and are released
	        // separately in dispose.
	        Font1 = new BitmapFont(Gdx.files.internal("font-crocsworld-ipad.fnt"),
	        		Gdx.files.internal("font-crocsworld-ipad.png"), false);
	        Font2 = new BitmapFont(Gdx.files.internal("font2-crocsworld-ipad.fnt"),
	        		Gdx.files.internal("font2-crocsworld-ipad.png"), false);
	        
	        textColor1 = new Color(1.0f, 1.0f, 1.0f, 1.0f );
	        textColor2 = new Color(1.0f, 1.0f, 1.0f, 1.0f );
	        
	        // sound effects
	        soundEffect= new Sound[11];
	        // The index is the playSound number minus one.
	        soundEffect[0] = Gdx.audio.newSound(Gdx.files.internal("gameover.mp3"));
	        soundEffect[1] = Gdx.audio.newSound(Gdx.files.internal("hit.mp3"));
	        soundEffect[2] = Gdx.audio.newSound(Gdx.files.internal("ruby.mp3"));
	        soundEffect[3] = Gdx.audio.newSound(Gdx.files.internal("select.mp3"));	
	        soundEffect[4] = Gdx.audio.newSound(Gdx.files.internal("die.mp3"));
	        soundEffect[5] = Gdx.audio.newSound(Gdx.files.internal("jump.mp3"));
	        soundEffect[6] = Gdx.audio.newSound(Gdx.files.internal("objective.mp3"));
	        soundEffect[7] = Gdx.audio.newSound(Gdx.files.internal("completed.mp3"));	
	        soundEffect[8] = Gdx.audio.newSound(Gdx.files.internal("block.mp3"));	
	        soundEffect[9] = Gdx.audio.newSound(Gdx.files.internal("throw.mp3"));
	        soundEffect[10] = Gdx.audio.newSound(Gdx.files.internal("extralife.mp3"));
	        
	        // Both tracks loop; playMusic(1) plays music1 on the menus and playMusic(2) plays
	        // music2 during levels.
	        music1 = Gdx.audio.newMusic(Gdx.files.internal("music1.mp3"));
	        music1.setLooping(true);	
	        music2 = Gdx.audio.newMusic(Gdx.files.internal("music2.mp3"));
	        music2.setLooping(true);
			
	        Gdx.app.log("create", 
					"Width:" + mCanvasWidth +
					" - Height:" + mCanvasHeight );
	        
	        // From here on libGDX delivers touch events to this object's handlers, which only set
	        // fields that update reads.
	        Gdx.input.setInputProcessor(this);

	        layout = new GlyphLayout();
	        
		// Must come before loadLevel: it creates the object pools, tileWidth and the scale factors
		// that loadLevel uses, loads saved settings and starts the title music.
		initializeVars();
		// A map is loaded at start because update runs scrolling, tile animation, collisions and
		// object AI on every frame, title screen included, and those need gameField and the
		// player.
		loadLevel(1, 1);

		
	}

	// Releases what create() loaded.
	@Override
	public void dispose() {
		// Sprites cut from the atlases share the atlas textures, so disposing the two atlases
		// releases all of them.
		batch.dispose();
		spriteSheet.dispose();
		spriteSheet2.dispose();
		mSpriteBackground.dispose();
		mSpriteRope.dispose();
		mSpriteLogoAds.dispose();
		mSpriteLogoCW2.dispose();
		mSpriteLogoCW3.dispose();
		mSpriteLogoCWCK.dispose();
		mSpriteLogoCWR.dispose();
		for (Texture tiles : mSpriteTiles) tiles.dispose();
		Font1.dispose();
		Font2.dispose();
		for (Sound sound : soundEffect) sound.dispose();
		music1.dispose();
		music2.dispose();
	}

	/**
	 * Writes text to the log under the tag Debug.
	 */
	void DebugWriteline(String text) {
		Gdx.app.log("Debug", text);
	}
    
    /**
     * Each frame, update changes the state, then everything is drawn inside one batch begin/end
     * pair. Button rectangles are rebuilt here, after update's checkInput has already used the
     * previous frame's ones.
     */
    @Override
	public void render () {

    	update();

        batch.begin();

        // Menu screens: the background and title are drawn first, then the part for the current
        // menustate.
        if (gamestate == 0 || gamestate == 100) {
            // Title
            batch.draw(mSpriteBackground, 0, 0, mCanvasWidth, mCanvasHeight);
            // The title is centred, with its top 0.2 title heights below the canvas top.
            batch.draw(mSpriteTitle, (int) (mCanvasWidth * 0.5f - mSpriteTitle.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f), (int) (mSpriteTitle.getWidth() * scaleFactor), (int) (mSpriteTitle.getHeight() * scaleFactor));
            // Height of the bottom row of round buttons: 120 layout pixels, scaled.
            int buttonHeight = (int) (120 * scaleFactor);

            if (menustate == 0) {
                // Bottom row, all sized like the credits button: credits and settings at the left,
                // 0.2 and 1.4 button widths in; the two link buttons at the right, 2.4 and 1.2
                // widths from the edge.
                rectButton[2] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), buttonHeight, mSpriteGUIButtonCredits.getWidth() * scaleFactor, mSpriteGUIButtonCredits.getHeight() * scaleFactor);
                mSpriteMenuButtons[2] = mSpriteGUIButtonCredits;
                rectButton[3] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 1.4f), buttonHeight, (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[3] = mSpriteGUIButtonSettings;
                rectButton[4] = new Rectangle((int) (mCanvasWidth - mSpriteGUIButtonCredits.getWidth() * scaleFactor * 2.4f), buttonHeight, (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[4] = mSpriteGUIButtonFacebook;
                rectButton[5] = new Rectangle((int) (mCanvasWidth - mSpriteGUIButtonCredits.getWidth() * scaleFactor * 1.2f), buttonHeight, (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[5] = mSpriteGUIButtonTwitter;

                // Centres the two main buttons in the gap between the title and the bottom row.
                // With scaleFactor 1, a 768 canvas, a 200-pixel title and the row at y 120, the
                // title bottom is at 528, logoHeight is 408 and logoPos is 324.
                int logoHeight = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - rectButton[2].y);
                int logoPos = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - logoHeight * 0.5f);
                // The first button sits half a button above logoPos and the second 0.7 below, both
                // at the on-button size.
                rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (logoPos + mSpriteGUIButtonOn.getHeight() * 0.5f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[0] = mSpriteGUIButtonOn;
                rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.7f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[1] = mSpriteGUIButtonOn;

                // The logos sit beside the two central buttons, roughly midway between each screen
                // edge and the button column. Their rectangles are kept for checkInput, which
                // opens an address that also depends on promoMode.
                if (promoMode == 0) {
                    /* default ad mode */
                    rectButtonLogoLeft = new Rectangle((int) (rectButton[0].x / 2 - mSpriteLogoCW2.getWidth() * scaleFactor * 0.6f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCW2.getWidth() * scaleFactor * 1.2f), (int) (mSpriteLogoCW2.getHeight() * scaleFactor * 1.2f));
                    batch.draw(mSpriteLogoCWR, rectButtonLogoLeft.x, rectButtonLogoLeft.y, rectButtonLogoLeft.width, rectButtonLogoLeft.height);
                    rectButtonLogoRight = new Rectangle((int) (rectButton[0].x + rectButton[0].width + rectButton[0].x / 2 - mSpriteLogoCW2.getWidth() * scaleFactor * 0.6f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCW3.getWidth() * scaleFactor * 1.2f), (int) (mSpriteLogoCW3.getHeight() * scaleFactor * 1.2f));
                    batch.draw(mSpriteLogoCW3, rectButtonLogoRight.x, rectButtonLogoRight.y, rectButtonLogoRight.width, rectButtonLogoRight.height);
                } else {
                    /* alternative promo mode */
                    rectButtonLogoLeft = new Rectangle((int) (rectButton[0].x / 2 - mSpriteLogoCWCK.getWidth() * scaleFactor * 0.5f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCWCK.getWidth() * scaleFactor * 1.0f), (int) (mSpriteLogoCWCK.getHeight() * scaleFactor * 1.0f));
                    batch.draw(mSpriteLogoCWCK, rectButtonLogoLeft.x, rectButtonLogoLeft.y, rectButtonLogoLeft.width, rectButtonLogoLeft.height);
                    rectButtonLogoRight = new Rectangle((int) (rectButton[0].x + rectButton[0].width + rectButton[0].x / 2 - mSpriteLogoCW2.getWidth() * scaleFactor * 0.6f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCW3.getWidth() * scaleFactor * 1.2f), (int) (mSpriteLogoCW3.getHeight() * scaleFactor * 1.2f));
                    batch.draw(mSpriteLogoCW2, rectButtonLogoRight.x, rectButtonLogoRight.y, rectButtonLogoRight.width, rectButtonLogoRight.height);
                }

                // Draws the six buttons set above; it must follow the rectangle setup so the
                // images line up with this frame's hit areas.
                drawMenu(6);

                // The badge is drawn after drawMenu so it lies on top of the second button.
                batch.draw(mSpriteLogoAds, rectButton[1].x + mSpriteLogoAds.getWidth() * scaleFactor * 0.5f, rectButton[1].y + mSpriteLogoAds.getHeight() * scaleFactor, mSpriteLogoAds.getWidth() * scaleFactor * 0.5f, mSpriteLogoAds.getHeight() * scaleFactor * 0.5f);

                // Draw text
                drawText(loaderGetString("Play!"), (int) (mCanvasWidth * 0.5f), (int) (rectButton[0].y + rectButton[0].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));
                // Labels are drawn after the buttons and shrunk to fit 90% of the button width.
                drawText(loaderGetString("Other games!"), (int) (mCanvasWidth * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.5f), textColor2, Font2, scaleFactor * 0.80f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));

        } else if (menustate == 1) {
                ///////////////////////////////////////////////
                // Credits
                int creditsPos = mCanvasHeight - (int) (mSpriteTitle.getHeight() * scaleFactor * 1.5f);
                // Credit lines step down half a credits-button height each, starting 1.5 title
                // heights below the top.
                drawText(loaderGetString("Credits:"), (int) (mCanvasWidth * 0.5f), creditsPos, textColor1, Font1, scaleFactor * 1.5f, 0);
                drawText(loaderGetString(""), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 0.5f), textColor1, Font1, scaleFactor * 1.5f, 0);
                drawText(loaderGetString("Developed by Sprakelsoft"), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 1.0f), textColor1, Font1, scaleFactor * 1.5f, 0);
                drawText(loaderGetString(""), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 1.5f), textColor1, Font1, scaleFactor * 1.0f, 0);
                drawText(loaderGetString("Art by Doomcube.com"), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 2.0f), textColor1, Font1, scaleFactor * 1.5f, 0);
                drawText(loaderGetString(""), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 2.5f), textColor1, Font1, scaleFactor * 1.0f, 0);
                drawText(loaderGetString("Copyright 2014. All rights reserved."), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 3.0f), textColor1, Font1, scaleFactor * 1.5f, 0);

                // Only one button here, back, in slot 0.
                rectButton[0] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), buttonHeight, (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

                drawMenu(1);

        } else if (menustate == 2) {
                ///////////////////////////////////////////////
                // Settings
                int settingsHeight = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - rectButton[2].y);
                // settingsHeight reads rectButton[2].y from the previous frame; the title screen
                // and this screen both set it to buttonHeight, so the two switches are centred
                // between title and bottom row as on the title.
                int settingsPos = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - settingsHeight * 0.5f);
                drawText(loaderGetString("Settings"), (int) (mCanvasWidth * 0.5f), (int) (settingsPos + mSpriteGUIButtonOn.getHeight() * 1.6f * scaleFactor), textColor2, Font2, scaleFactor * 1.0f, 0);

                rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (settingsPos + mSpriteGUIButtonOn.getHeight() * 0.2f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[0] = mSpriteGUIButtonOn;
                rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (settingsPos - mSpriteGUIButtonOn.getHeight() * 1.0f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[1] = mSpriteGUIButtonOn;

                // The switch image and label follow the current flag; checkInput flips the flag
                // when the finger lifts.
                String textSound = loaderGetString("Sound: On");
                if (mSound == false) { mSpriteMenuButtons[0] = mSpriteGUIButtonOff; textSound = loaderGetString("Sound: Off"); }
                String textMusic = loaderGetString("Music: On");
                if (mMusic == false) { mSpriteMenuButtons[1] = mSpriteGUIButtonOff; textMusic = loaderGetString("Music: Off"); }

                rectButton[2] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), buttonHeight, (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[2] = mSpriteGUIButtonBack;

                // Three buttons: sound, music, back.
                drawMenu(3);

                drawText(textSound, (int) (mCanvasWidth * 0.5f), (int) (rectButton[0].y + rectButton[0].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));
                drawText(textMusic, (int) (mCanvasWidth * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));

        } else if (menustate == 3) {
                ///////////////////////////////////////////////
                // Levellist
                rectButton[0] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), buttonHeight, (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                // Back is slot 0; the grid fills slots 1 to 15 and the page arrow fills slot 16.
                mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

                // Draw levellist
                int levellistHeight = mCanvasHeight - (int) (mSpriteTitle.getHeight() * scaleFactor * 2.3f);
                // Grid of 5 columns by 3 rows; i is the column and j the row from the top,
                // starting at levellistHeight.
                for (int i=0;i<5;i++) {
                for (int j=0;j<3;j++) {
                        // Level number for this cell. For page 1, column 2, row 1: 15+2+5+1 = 23,
                        // stored in slot 23-15 = 8, so the slot number is the level's position on
                        // the page.
                        int currentImage = page * 15 + i + j * 5 + 1;
                        Sprite mSpriteGUIButtonLevelState = mSpriteGUIButtonLevelLocked;
						// Locked cells keep the locked image. Open ones alternate two images by
						// level parity, matching loadLevel's choice of worldType by parity.
						if (levelsCompleted[worldSelected] >= currentImage - 1) {
							if (worldSelected == 1) {
								if (currentImage % 2 == 0)
									mSpriteGUIButtonLevelState = mSpriteGUIButtonLevelRuins;
								else
									mSpriteGUIButtonLevelState = mSpriteGUIButtonLevelSwamp;
							} else if (worldSelected == 2) {
								if (currentImage % 2 == 0)
									mSpriteGUIButtonLevelState = mSpriteGUIButtonLevelEgypt;
								else
									mSpriteGUIButtonLevelState = mSpriteGUIButtonLevelDesert;
							}
						}

                        // Cells are 1.2 sizes apart; the grid starts 2.9 widths left of centre and
                        // rows go down from levellistHeight.
                        rectButton[currentImage - page * 15] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonLevelState.getWidth() * 2.9f * scaleFactor + i * 1.2f * mSpriteGUIButtonLevelState.getWidth() * scaleFactor), (int) (levellistHeight - mSpriteGUIButtonLevelState.getHeight() * 1.2f * j * scaleFactor), (int) (mSpriteGUIButtonLevelState.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevelState.getHeight() * scaleFactor));
                        mSpriteMenuButtons[currentImage - page * 15] = (mSpriteGUIButtonLevelState);
                }
                }

                // Two page dots under the grid; the black one marks the current page.
                Rectangle rectIconLeft = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIBlackCircle.getWidth() * scaleFactor * 1.5f), buttonHeight, (int) (mSpriteGUIBlackCircle.getWidth() * scaleFactor), (int) (mSpriteGUIBlackCircle.getHeight() * scaleFactor));
                Rectangle rectIconRight = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIBlackCircle.getWidth() * scaleFactor * 0.5f), buttonHeight, (int) (mSpriteGUIBlackCircle.getWidth() * scaleFactor), (int) (mSpriteGUIBlackCircle.getHeight() * scaleFactor));

                // Page arrow: on page 1, a backward arrow left of slot 6, the first cell of the
                // middle row; on page 0, a forward arrow right of slot 10, its last cell.
                if (page == 1) {
                        batch.draw(mSpriteGUIBlackCircle, rectIconLeft.x, rectIconLeft.y, rectIconLeft.width, rectIconLeft.height);
                        batch.draw(mSpriteGUIWhiteCircle, rectIconRight.x, rectIconRight.y, rectIconRight.width, rectIconRight.height);
                        rectButton[16] = new Rectangle((int) (rectButton[6].x - mSpriteGUIButtonLevelRuins.getWidth() * 1.2f * scaleFactor), (int) (rectButton[6].y + rectButton[6].height * 0.5f - mSpriteGUIButtonForward.getHeight() * 0.5f * scaleFactor), (int) (mSpriteGUIButtonForward.getWidth() * scaleFactor), (int) (mSpriteGUIButtonForward.getHeight() * scaleFactor));
                        mSpriteMenuButtons[16] = (mSpriteGUIButtonBackward);
                } else {
                        batch.draw(mSpriteGUIBlackCircle, rectIconRight.x, rectIconRight.y, rectIconRight.width, rectIconRight.height);
                        batch.draw(mSpriteGUIWhiteCircle, rectIconLeft.x, rectIconLeft.y, rectIconLeft.width, rectIconLeft.height);
                        rectButton[16] = new Rectangle((int) (rectButton[10].x + mSpriteGUIButtonLevelRuins.getWidth() * 2.2f * scaleFactor - mSpriteGUIButtonForward.getWidth() * 1.0f * scaleFactor), (int) (rectButton[10].y + rectButton[10].height * 0.5f - mSpriteGUIButtonForward.getHeight() * 0.5f * scaleFactor), (int) (mSpriteGUIButtonForward.getWidth() * scaleFactor), (int) (mSpriteGUIButtonForward.getHeight() * scaleFactor));
                        mSpriteMenuButtons[16] = (mSpriteGUIButtonForward);
                }
                // 17 buttons: back, the 15 cells and the arrow.
                drawMenu(17);

                // A second pass over the same cells, after drawMenu, so the level label and star
                // strip are drawn on top of the button images.
                for (int i=0;i<5;i++) {
                for (int j=0;j<3;j++) {
                        // Here currentImage is the slot number 1 to 15; the level number is
                        // page*15 plus it.
                        int currentImage = i + j * 5 + 1;
                        Sprite mSpriteGUIButtonLevel = mSpriteGUIButtonLevel0Stars;
                        // levelStars keeps world 1 at 1 to 30 and world 2 at 41 to 70.
                        int stars = levelStars[(worldSelected - 1) * 40 + page * 15 + currentImage];
                        // Any star count other than 1 to 3 shows the empty strip.
                        if (stars == 1)
                                mSpriteGUIButtonLevel = mSpriteGUIButtonLevel1Stars;
                        else if (stars == 2)
                                mSpriteGUIButtonLevel = mSpriteGUIButtonLevel2Stars;
                        else if (stars == 3)
                                mSpriteGUIButtonLevel = mSpriteGUIButtonLevel3Stars;

                        // Labels such as 1-23 appear only on unlocked cells.
                        if (levelsCompleted[worldSelected] >= page * 15 + currentImage - 1)
                                drawText(worldSelected + "-" + (page * 15 + currentImage), (int) (rectButton[currentImage].x + rectButton[currentImage].width * 0.5f), (int) (rectButton[currentImage].y + rectButton[currentImage].height * 0.5f + rectButton[currentImage].height * 0.15f), textColor2, Font2, scaleFactor * 0.80f, 0);

                        // The star strip is drawn at the cell's corner at its own scaled size.
                        batch.draw(mSpriteGUIButtonLevel, (int) rectButton[currentImage].x, (int) rectButton[currentImage].y, (int)(mSpriteGUIButtonLevel.getWidth() * scaleFactor), (int)(mSpriteGUIButtonLevel.getHeight() * scaleFactor));
                    }
                }
            } else if (menustate == 4) {
                    ///////////////////////////////////////////////
                    // Select world

                    rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteWorldSelect1.getWidth() * 1.3f * scaleFactor), (int) (mCanvasHeight * 0.5f - mSpriteWorldSelect1.getHeight() * 0.5f * scaleFactor), (int)(mSpriteWorldSelect1.getWidth() * scaleFactor), (int)(mSpriteWorldSelect1.getHeight() * scaleFactor));
                    // Two world cards beside the centre and a back button; the labels show each
                    // world's cleared count out of 30.
                    mSpriteMenuButtons[1] = (mSpriteWorldSelect1);
                    rectButton[2] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteWorldSelect1.getWidth() * 0.3f * scaleFactor), (int) (mCanvasHeight * 0.5f - mSpriteWorldSelect1.getHeight() * 0.5f * scaleFactor), (int)(mSpriteWorldSelect1.getWidth() * scaleFactor), (int)(mSpriteWorldSelect1.getHeight() * scaleFactor));
                    mSpriteMenuButtons[2] = (mSpriteWorldSelect2);

                    rectButton[0] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), buttonHeight, (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                    mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

                    drawMenu(3);

                    // Draw text
                    drawText("World 1", (int) (rectButton[1].x + rectButton[1].width * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.85f), textColor2, Font2, scaleFactor * 1.0f, 0);
                    drawText("World 2", (int) (rectButton[2].x + rectButton[2].width * 0.5f), (int) (rectButton[2].y + rectButton[2].height * 0.85f), textColor2, Font2, scaleFactor * 1.0f, 0);

                    drawText(levelsCompleted[1] + "/30", (int) (rectButton[1].x + rectButton[1].width * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.15f), textColor2, Font2, scaleFactor * 1.0f, 0);
                    drawText(levelsCompleted[2] + "/30", (int) (rectButton[2].x + rectButton[2].width * 0.5f), (int) (rectButton[2].y + rectButton[2].height * 0.15f), textColor2, Font2, scaleFactor * 1.0f, 0);
            }
        } else {
        		// In play and on every board, the level is drawn back to front: background,
        		// layer-1 objects, tiles, layer-2 objects, particles, shots, player and HUD. The
        		// board for gamestate 2 to 5 follows.
        		drawBackground();
        		
        		drawObjects(1);
        		drawGameField();

        		drawObjects(2);
        		drawParticles();
        		drawShots();

        		drawPlayer();

        		drawHUD();

                // Display menu items
                if (gamestate == 2) {
                        // Game over
                        batch.draw(mSpriteGUIDisplayboard, (int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.5f), (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor), (int) (mSpriteGUIDisplayboard.getHeight() * scaleFactor));
                        // Game-over board with a single button that returns to the title.
                        String displayText = loaderGetString("Game Over!");
                        drawText(displayText, (int) (mCanvasWidth * 0.5f), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.18f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.90f));

                        rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;
                        drawMenu(1);

                } else if (gamestate == 3) {
                    // Game lives
                    batch.draw(mSpriteGUIDisplayboard, (int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.5f), (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor), (int) (mSpriteGUIDisplayboard.getHeight() * scaleFactor));
                    // Life-lost board: level-list and replay buttons, 0.15 board widths either
                    // side of centre.
                    String displayText = loaderGetString("You lost 1 life!");
                    drawText(displayText, (int) (mCanvasWidth * 0.5f), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.18f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.90f));

                    // Slot 0 takes the player back to the title and slot 1 replays the level.
                    rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.15f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;
                    rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.15f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;
                    // Checked every frame. While a rewarded video is available, the buttons are
                    // spread to 0.3 widths, a video button is added and numberOfMenuItems becomes
                    // 3, which is what enables checkInput's video case.
                    if (myRequestHandler.hasRewardedVideo()) {
                            // Show rewarded video button
                            rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.30f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                            mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;
                            rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.00f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                            mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;
                            rectButton[2] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.30f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                            mSpriteMenuButtons[2] = mSpriteGUIButtonVideo;

                            batch.draw(mSpriteGUIVideoText, (int) (rectButton[2].x + rectButton[2].width * 0.6f), (int) (rectButton[2].y + rectButton[2].height * 1.1f), (int) (mSpriteGUIVideoText.getWidth() * scaleFactor), (int) (mSpriteGUIVideoText.getHeight() * scaleFactor));
                            batch.draw(mSpriteLogoAds, rectButton[2].x + rectButton[2].width * 0.6f, rectButton[2].y + rectButton[2].height * 1.1f, mSpriteLogoAds.getWidth() * scaleFactor * 0.5f, mSpriteLogoAds.getHeight() * scaleFactor * 0.5f);
                            drawMenu(3);

                    } else drawMenu(2);

                } else if (gamestate == 4) {
                    // Level cleared
                    batch.draw(mSpriteGUIDisplayboard, (int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.5f), (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor), (int) (mSpriteGUIDisplayboard.getHeight() * scaleFactor));
                    // The title shows the level number, or a finish text from level 30 on.
                    String displayText = loaderGetString("Level") + " " + mLevel + " " + loaderGetString("cleared!");
                    if (mLevel >= 30) displayText = loaderGetString("Game Finished!"); // Last level
                    drawText(displayText, (int) (mCanvasWidth * 0.5f), (int) (mCanvasHeight * 0.6f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.90f));
                    // Three star slots with the middle one higher; both sides use the blank star's
                    // width.
                    Rectangle star1 = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.35f), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.33f - mSpriteGUIStarBlank.getHeight() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor));
                    Rectangle star2 = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIStarBlank.getWidth() * 0.5f * scaleFactor), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.43f - mSpriteGUIStarBlank.getHeight() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor));
                    Rectangle star3 = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.35f - mSpriteGUIStarBlank.getWidth() * scaleFactor), star1.y, (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor));
                    batch.draw(mSpriteGUIStarBlank, star1.x, star1.y, star1.width, star1.height);
                    batch.draw(mSpriteGUIStarBlank, star2.x, star2.y, star2.width, star2.height);
                    batch.draw(mSpriteGUIStarBlank, star3.x, star3.y, star3.width, star3.height);

                    // Starts at 3 and loses one star when more than 10% of the jewels were missed
                    // and one when more than 10% of the enemies survived, so the result is at
                    // least 1. With 20 jewels, taking 17 leaves 3 > 2.0 and costs a star; taking
                    // 18 leaves 2, not above 2.0, and keeps it.
                    int numb_stars = 3;
                    if (numberOfJewels - jewelsCollected > numberOfJewels * 0.1f) numb_stars--;
                    if (numberOfEnemies - enemiesKilled > numberOfEnemies * 0.1f) numb_stars--;

                    if (numb_stars > 0)	batch.draw(mSpriteGUIStar, star1.x, star1.y, star1.width, star1.height);
                    if (numb_stars > 1)	batch.draw(mSpriteGUIStar, star2.x, star2.y, star2.width, star2.height);
                    if (numb_stars > 2)	batch.draw(mSpriteGUIStar, star3.x, star3.y, star3.width, star3.height);

                    // Level list at the left, replay in the middle and, below level 30, next level
                    // at the right.
                    rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.40f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;
                    rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;

                    // From level 30 on there is no next level, so the two remaining buttons move
                    // inward and only two are active.
                    if (mLevel >= 30) {
                        rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.10f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.10f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        drawMenu(2);
                    } else {
                        rectButton[2] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.40f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        mSpriteMenuButtons[2] = mSpriteGUIButtonNextLevel;
                        drawMenu(3);
                    }

                    // Runs every frame the board is shown and only ever raises the stored stars
                    // for this level and the world's cleared count; world 2 level 7 uses
                    // levelStars[47]. The values reach Preferences only when a board button calls
                    // saveData.
                    if (numb_stars > levelStars[(worldSelected - 1) * 40 + mLevel]) levelStars[(worldSelected - 1) * 40 + mLevel] = numb_stars;
                    if (levelsCompleted[worldSelected] < mLevel) {
							levelsCompleted[worldSelected] = mLevel;
					}

                } else if (gamestate == 5) {
                    ///////////////////////////////////////////////
                    // Pause
                    batch.draw(mSpriteGUIDisplayboard, (int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.5f), (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor), (int) (mSpriteGUIDisplayboard.getHeight() * scaleFactor));
                    // Pause board: sound and music switches near the centre, then level list,
                    // replay and resume in a row.
                    drawText(loaderGetString("level ") + mLevel, (int) (mCanvasWidth * 0.5f), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.38f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.90f));

                    rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f + mSpriteGUIButtonOn.getHeight() * scaleFactor * 0.50f), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                    String textSound = loaderGetString("Sound: On");
                    mSpriteMenuButtons[0] = mSpriteGUIButtonOn;
                    if (mSound == false) { mSpriteMenuButtons[0] = mSpriteGUIButtonOff;	textSound = loaderGetString("Sound: Off"); }
                    rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIButtonOn.getHeight() * scaleFactor * 0.70f), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                    mSpriteMenuButtons[1] = mSpriteGUIButtonOn;
                    String textMusic = loaderGetString("Music: On");
                    if (mMusic == false) { mSpriteMenuButtons[1] = mSpriteGUIButtonOff; textMusic = loaderGetString("Music: Off"); }
                    rectButton[2] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.40f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[2] = mSpriteGUIButtonLevellist;
                    rectButton[3] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[3] = mSpriteGUIButtonReplay;
                    rectButton[4] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.40f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[4] = mSpriteGUIButtonPlay;

                    // Five buttons; their order matches the cases in checkInput's pause handling.
                    drawMenu(5);

                    // Draw text
                    drawText(textSound, (int) (mCanvasWidth * 0.5f), (int) (rectButton[0].y + rectButton[0].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.9f));
                    drawText(textMusic, (int) (mCanvasWidth * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.9f));
        }
        }
        batch.end();
    }

    /**
     * Draws outline circles for the visible circular objects, using a ShapeRenderer created and
     * disposed inside the call.
     */
    void drawDebugStuff() {
        // draw anything for debugging here
        // e.g. collision detection boxes...
        
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        // objects
        for (int i=0; i<255; ++i) {
            if (objects [i].visible == true) {
                if (objects[i].isCircle == true) {
                    shapeRenderer.circle(objects[i].positionx+objects[i].deltaCenterPositionx, objects[i].positiony+objects[i].deltaCenterPositiony, objects[i].width*0.5f);
                }
            }
        }
        
        shapeRenderer.end();
        shapeRenderer.dispose();
    }
    
    /**
     * Advances one frame in this order: input, player speed ramp, timers, tile animation,
     * scrolling and re-basing the player, collisions, object AI, player, shots, particles, goal
     * test, then player and object animation. collisionDetection runs before movement, so it sees
     * last frame's positions.
     */
    void update() {
        // Caps the step at 0.05 s, so a stalled frame moves everything at most as far as a 20 fps
        // frame would; after a 0.2 s hitch, objects move as if 0.05 s had passed.
        final float MAX_DELTA = 0.05f;
        float deltaTime = Gdx.graphics.getDeltaTime();
        if (deltaTime > MAX_DELTA) {
            deltaTime = MAX_DELTA;
        }
        
        // Detects a return to the title: promoMode toggles between 0 and 1 when menustate becomes
        // 0 after being something else.
        if (menustate == 0) {
            if (oldMenustate!=0) {
                promoMode++;
                int NUM_PROMO_IMAGES = 2;
                if (promoMode > NUM_PROMO_IMAGES-1) {
                    promoMode = 0;
                }
            }
        }
        oldMenustate = menustate;
        
        
        // Input is read before physics, so a press seen now affects this frame's movement.
        checkInput();
        
        // The touch handlers seed dx at ±0.01. While the matching button is held, speed grows by 3
        // per second up to ±1, so reaching full speed takes about 0.33 s.
        if (imagePlayer.dx > 0.0f && imagePlayer.dx < 1.0f && pointerButtonR >=0) {
            imagePlayer.dx += 3*deltaTime;
            if (imagePlayer.dx > 1.0f) {
                imagePlayer.dx = 1.0f;
            }
        } else if (imagePlayer.dx < 0.0f && imagePlayer.dx > -1.0f && pointerButtonL >=0) {
            imagePlayer.dx -= 3*deltaTime;
            if (imagePlayer.dx < -1.0f) {
                imagePlayer.dx = -1.0f;
            }
        }

        // The level clock runs only in play; boards and pause freeze it.
        if (gamestate == 1) {
            leveltime -= deltaTime;
        }

        if (gamestate == 1 && leveltime <=0) {
            playerDieAnimation();
        }
        
        // water rubies
        nextRubyUpdate -= deltaTime;
        // Every 0.05 s, steps the animated tiles in the visible columns: water on layer 2 and star
        // blocks on layer 1.
        if (nextRubyUpdate < 0) {
            // Columns from the one at the left screen edge to one past the right edge, stopping at
            // the map end.
            for (int  x=(int) (offsetX / tileWidth); x<(offsetX/ tileWidth)+(mCanvasWidth / tileWidth)+1 && x < mapWidth; ++x) {
                for (int  y=0; y<mapHeight; ++y) {
                    // All visible water tiles get the same GID. waterGID is clamped into
                    // first..last and reverses at each end before being written; with 44 to 48 a
                    // run reads 47, 48, 48, 47, 46, so each end GID shows for two steps.
                    if (getTileGID (x, y, 2) >= const_firstWater && getTileGID (x, y, 2) <= const_lastWater) {
                        if (waterGID>const_lastWater) {
                            waterGID = const_lastWater;
                            waterDX *= -1;
                        } else if (waterGID<const_firstWater) {
                            waterGID=const_firstWater;
                            waterDX*=-1;
                        }
                        
                        setTileGID(x, y, 2, waterGID);
                    }
                }
            }
            waterGID+=waterDX;
            
            // animated star blocks in the visible area
            for (int  x=(int) (offsetX / tileWidth); x<(offsetX / tileWidth)+(mCanvasWidth / tileWidth)+1 && x < mapWidth; ++x) {
                // Rows between the top and bottom screen edges, converted from the bottom-up
                // scroll to top-down row numbers.
                for (int  y=0 + (int) (mapHeight-((offsetY / tileWidth) + (mCanvasHeight / tileWidth)))   ; y<mapHeight-(offsetY / tileWidth) ; ++y) {
                    if (getTileGID(x, y, 1) >= const_firstStarBlock&& getTileGID(x, y, 1) <= const_lastStarBlock) {
                        // Star blocks cycle from the first GID up to one below the last, then
                        // wrap; any value outside that range restarts at the first.
                        if (starBlockGID>=const_lastStarBlock) {
                            starBlockGID=const_firstStarBlock;
                        }
                        
                        if (starBlockGID<const_firstStarBlock) {
                            starBlockGID = const_firstStarBlock;
                        }
                        setTileGID(x, y, 1, starBlockGID);
                    }
                }
            }
            starBlockGID++;
            
            
            nextRubyUpdate = 0.05f;
        }
        
        // After scrolling, the player is re-based: its old offset is added back and the new one
        // subtracted. An offset moving from 100 to 130 shifts the player 30 pixels left on screen
        // and leaves its map position unchanged.
        scrollScreen ();
        if (offsetX!=imagePlayer.offsetX) {
            imagePlayer.positionx += imagePlayer.offsetX;
            imagePlayer.positionx -= offsetX;
            imagePlayer.offsetX = offsetX;
        }
        if (offsetY!=imagePlayer.offsetY) {
            imagePlayer.positiony += imagePlayer.offsetY;
            imagePlayer.positiony -= offsetY;
            imagePlayer.offsetY = offsetY;
        }
        
        // A player who has sunk below the bottom edge loses a life; this is also how the death
        // fall started by playerDieAnimation ends.
        if (gamestate==1 && imagePlayer.positiony < -imagePlayer.height) {
            loseLife ();
        }
        
        // A dying player no longer collides with anything.
        if (imagePlayer.hit == false) {
            collisionDetection();
        }
        
        // Objects move before the player, so a platform's movement this frame is already applied
        // when movePlayer places a rider.
        objectAI(deltaTime);
        
        movePlayer(deltaTime);
        moveShots(deltaTime);
        moveParticles (deltaTime);
        
        // set gamestate to success when you reach the end of the level
        if (((imagePlayer.positionx + imagePlayer.offsetX) / tileWidth) > mapWidth-2&& gamestate == 1) {
            // The goal is reached once the player's map column passes mapWidth-2, in play only;
            // with 100 columns of 59 pixels, that means a map x above 5782. Clearing the level
            // adds the remaining seconds to score and stops the player.
            playSound (8);
            showAds();
            gamestate = 4;
            
            
            score += (long) leveltime;
            
            imagePlayer.dx=0;
            imagePlayer.dy=0;
            
            if ((numberOfJewels-jewelsCollected) > 0.1f * numberOfJewels) {
                
            } else if ((numberOfJewels-jewelsCollected) == 0.1f * numberOfJewels) {
                
            } else {
                
            }

            if ((numberOfEnemies-enemiesKilled) > 0.1f * numberOfEnemies) {
                
            } else if ((numberOfEnemies-enemiesKilled) == 0.1f * numberOfEnemies) {
                
            } else {
                
            }
            
            
        }
        
        if (imagePlayer.hit == false) {
            
            // Idle: animFrame swings between 0 and 4.5 at 10 frames a second, giving idle frames 0
            // to 4.
            if (imagePlayer.dx == 0f && imagePlayer.dy == 0f) {
                if (imagePlayer.animFrame >= 4.5f) {
                    imagePlayer.animDelta = -1;
                    
                    imagePlayer.animFrame=4.5f;
                }
                if (imagePlayer.animFrame < 0) {
                    imagePlayer.animFrame=0.5f;
                    imagePlayer.animDelta = 1;
                }
                imagePlayer.animFrame += (imagePlayer.animDelta * deltaTime * 10);
            } else {
                // Walking: animFrame runs from 0 up past 7 at 10 frames a second, then restarts,
                // covering walk frames 0 to 7. animTimer starts at 0, so after the first step it
                // stays negative and the frame advances on every update.
                if (imagePlayer.dx != 0) {
                    imagePlayer.animTimer -= deltaTime;
                    if (imagePlayer.animTimer < 0) {
                        if (imagePlayer.animFrame >=7) {
                            imagePlayer.animFrame = 0;
                        }
                        if (imagePlayer.animFrame < 0) {
                            imagePlayer.animFrame = 0;
                        }
                        imagePlayer.animFrame += (10 * deltaTime);
                    }
                }
            }
        }
        
        // Object animation: frameRate is seconds per frame, so animFrame grows by delta/frameRate;
        // at 0.1 it advances 10 frames a second. Past the last frame, types 4 and 17 turn back and
        // run down; all other types restart at 0.
        for (int  i=0; i<255; ++i) {
            if (objects[i].visible == true) {
                objects[i].animFrame += (objects[i].animDelta * deltaTime)*(1.0f/objects[i].frameRate);
                
                if (objects[i].animFrame >= objects[i].numberFrames) {

                    if (objects[i].typ==4 || objects[i].typ == 17) {
                        objects[i].animFrame=objects[i].numberFrames-1;
                        objects[i].animDelta=-1;
                    } else {
                        objects[i].animFrame=0;
                    }
                    
                } else if (objects[i].animFrame < 0 && (objects[i].typ==4 || objects[i].typ == 17) ) {
                    objects[i].animFrame=0;
                    objects[i].animDelta=1;
                }
                
                // An active type-17 object shows a fixed frame: 9 while falling, 8 while rising.
                if (objects[i].typ==17&&objects[i].status==1) {
                    if (objects[i].dy < 0) {
                        objects[i].animFrame=9;
                    } else {
                        objects[i].animFrame=8;
                    }
                }
                
            }
        }
        
        
    }
    
    
    /**
     * Draws the first numberOfMenuItems buttons and records the count for checkInput. The button
     * held under the finger grows by 10% about its centre: a 100-pixel button is drawn 5 pixels
     * further left and 110 pixels wide.
     */
    void drawMenu(int numberOfMenuItems) {
        this.numberOfMenuItems=numberOfMenuItems;
        
        for (int  i=0; i<numberOfMenuItems; ++i) {

            if (buttonPressed != 0 && buttonPressed-1 == i)
            {
                batch.draw(mSpriteMenuButtons[i], (int)(rectButton[i].x-(rectButton[i].getWidth()*0.05f)), (int)(rectButton[i].y-(rectButton[i].getHeight()*0.05f)), (int)(rectButton[i].getWidth()*1.1f), (int)(rectButton[i].getHeight()*1.1f));
            } else {
                batch.draw(mSpriteMenuButtons[i], rectButton[i].x, rectButton[i].y, rectButton[i].width, rectButton[i].height);
            }
            
        }
    }
    /**
     * HUD along the top edge, placed in multiples of the lives icon's width. It also rebuilds the
     * settings icon and the four control rectangles every frame.
     */
    void drawHUD() {
        batch.draw(mSpriteGUILives, (int)(mSpriteGUILives.getWidth()*scaleFactor*0.1f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUITime, (int)(mSpriteGUILives.getWidth()*scaleFactor*1.3f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUIStone, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*3.3f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUIDiamond, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*2.1f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        
        // Settings icon at the top right; pressing it in play pauses the game.
        rectButtonSettings=new Rectangle((int)(mCanvasWidth-(mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.2f)), (int)(mCanvasHeight-(mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.1f)), (int)(mSpriteGUIButtonMenu.getWidth()*scaleFactor), (int)(mSpriteGUIButtonMenu.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUIButtonMenu, rectButtonSettings.x, rectButtonSettings.y, rectButtonSettings.width, rectButtonSettings.height);
        
        String tmpString = loaderGetString ("Score:")+score;
        drawTextLeftAligned (tmpString, (int)(mSpriteGUILives.getWidth()*scaleFactor*0.5f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.2f)), textColor1, Font1, scaleFactor*1.0f);
        
        // Lives show as 0 once the count has gone negative.
        tmpString = ""+(lives < 0 ? 0 : lives);
        drawText (tmpString, (int)(mSpriteGUILives.getWidth()*scaleFactor*.85f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        tmpString = ""+(int) leveltime;
        drawText (tmpString, (int)(mSpriteGUILives.getWidth()*scaleFactor*2.05f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        tmpString = ""+numberStones;
        drawText (tmpString, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*3.15f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        tmpString = ""+bonus;
        drawText (tmpString, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*1.95f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        // Left and right sit side by side at the bottom left; jump is 1.5 widths from the right
        // edge; throw is one width from the edge and one height up.
        rectOnscreenButton[0]= new Rectangle((mSpriteButtonL.getWidth()*scaleFactor*0),                         0,                  mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[1]= new Rectangle((mSpriteButtonL.getWidth()*scaleFactor*1),                         0,                  mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[2]= new Rectangle((float)(mCanvasWidth-(mSpriteButtonL.getWidth()*scaleFactor*1.5)),  0,                  mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[3]= new Rectangle(mCanvasWidth-(mSpriteButtonL.getWidth()*scaleFactor*1),            mSpriteButtonL.getHeight()*scaleFactor*1,    mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        
        batch.draw(mSpriteButtonL, rectOnscreenButton[0].x, rectOnscreenButton[0].y, rectOnscreenButton[0].width, rectOnscreenButton[0].height);
        batch.draw(mSpriteButtonR, rectOnscreenButton[1].x, rectOnscreenButton[1].y, rectOnscreenButton[1].width, rectOnscreenButton[1].height);
        batch.draw(mSpriteButtonO, rectOnscreenButton[2].x, rectOnscreenButton[2].y, rectOnscreenButton[2].width, rectOnscreenButton[2].height);
        
        // The throw button is drawn only with stones in hand, but its rectangle always exists;
        // newShot ignores a tap made without stones.
        if (numberStones > 0) {
            batch.draw(mSpriteButtonS, rectOnscreenButton[3].x, rectOnscreenButton[3].y, rectOnscreenButton[3].width, rectOnscreenButton[3].height);
        }
    }

	/**
	 * Moves the live player in play or on the cleared board: gravity, horizontal wall tests, then
	 * one vertical test either below the feet or above the head, and finally platform riding. A
	 * dying player only falls.
	 */
	void movePlayer(float delta) {
		
		if (!imagePlayer.hit && (gamestate==1 || gamestate==4)) {

		oldPlayerX = imagePlayer.positionx;
		oldPlayerY = imagePlayer.positiony+imagePlayer.offsetY;

		float multiplicator=160;

		// Full dx gives 160 pixels a second before scaling. y grows upward and player_acc is
		// negative, so dy above zero means rising; the extra gravity below therefore applies while
		// rising with the jump button released, which cuts a tapped jump short. ny uses twice dy,
		// so the effective vertical speed is 2*dy.
		float player_dx=multiplicator*imagePlayer.dx*scaleFactor320*delta;
		
		// gravity hits player
		imagePlayer.dy+=player_acc*delta*0.3f;
		
		// While no pointer holds O and the player is falling, gravity is applied four times
		// over in total.
		if (pointerButtonO<0 && imagePlayer.dy>0) {
			// dont fall straight to ground
			imagePlayer.dy+=player_acc*3*delta*0.3f;
		}
			
		// vertical position the player would reach in this step
		float ny=imagePlayer.positiony+2*imagePlayer.dy*delta;
		
		// blink while invincible after a hit
		if (imagePlayer.invincibleTimer>=0) {
			// Invincibility counts down. While it runs, opacity takes a random value; at the end
			// it returns to 255.
			imagePlayer.invincibleTimer-=delta;
			imagePlayer.opacity=generator.nextInt(255);
			if (imagePlayer.invincibleTimer<=0) {
				imagePlayer.opacity=255f;
			}
		}
		
		
		// keep the player on the board - this is for moving to left
		if (imagePlayer.dx<0) {
			
			
			// Three probe heights above the feet, at 0.2, 1 and 1.8 tiles in map y, so the player
			// is tested as about two tiles tall.
			float f=imagePlayer.positiony+offsetY+tileWidth*(1.0f/5.0f);
			float g=imagePlayer.positiony+offsetY+tileWidth;
			float h=imagePlayer.positiony+offsetY+tileWidth*1.8f;

			float nx=(imagePlayer.positionx+player_dx);
			
			
			
			// Keeps the map x from going negative.
			if (imagePlayer.offsetX+nx<0) nx=0;
			
			// Probe column 0.3 tiles right of the new left edge. Rows are counted from the map
			// top, hence tmapHeight minus each probe height.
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
				
					// Blocked: the left edge is placed 0.7 tiles into the blocking column, which
					// puts the probe point exactly on that column's right edge.
					imagePlayer.positionx=(((int)(tileX)+0.7f)*tileWidth)-offsetX-tileDiffX;
				}
			
		// keep the player on the board - this is for moving to right
		} else
			if (imagePlayer.dx>0) {
				
				
				// The same three probe heights as for moving left.
				float f=imagePlayer.positiony+offsetY+tileWidth*(1.0f/5.0f);
				float g=imagePlayer.positiony+offsetY+tileWidth;
				float h=imagePlayer.positiony+offsetY+tileWidth*1.8f;
				
				float nx=imagePlayer.positionx+player_dx;
				
				// keep the player away from the right map border
				if (
						imagePlayer.offsetX+nx>(mapWidth-2)*tileWidth+tileWidth*0.2f) {												
					// Right map limit: map x at most 0.2 tiles past column mapWidth-2. This still
					// lets update's goal test (a column above mapWidth-2) succeed.
					nx=(mapWidth-2)*tileWidth-imagePlayer.offsetX;
					nx+=tileWidth*0.2f;
					
					
				}
				
				// Probe column at the right edge, the new x plus playerWidth.
				float tileX=((offsetX+nx+playerWidth)/tileWidth);
				
				float tmapHeight=mapHeight*tileWidth;
				imagePlayer.flipX=false;
				
				if ( (getTileGID(tileX, (tmapHeight-f)/tileWidth,1)==0)  &&
						(getTileGID(tileX, (tmapHeight-g)/tileWidth,1)==0) 
						&&
						(getTileGID(tileX, (tmapHeight-h)/tileWidth,1)==0)) {
					
					imagePlayer.positionx=nx;						
				
				} else {
				
					// Blocked: the right edge (x plus playerWidth) is placed on the left edge of
					// the blocking column; column 12 with 59-pixel tiles puts it at map x 708.
					imagePlayer.positionx=(((int)tileX)*tileWidth)-offsetX-playerWidth+tileDiffX;
					
				}
				
		}
		// end hindering
		
		
		/* move up*/
		
		if (imagePlayer.dy<0)
		{
			// Descending branch (dy below 0). Two probe points across the body, at 45% and 70% of
			// playerWidth (30% and 55% when facing left), are tested in the row that contains the
			// new feet position ny.
			float f=imagePlayer.positionx+offsetX+playerWidth*0.45f;
			float g=imagePlayer.positionx+offsetX+playerWidth*0.7f;
			
			if (imagePlayer.dx<0) {
				f=imagePlayer.positionx+offsetX+playerWidth*0.3f;
				g=imagePlayer.positionx+offsetX+playerWidth*0.55f;

			}

			
			int tmapHeight=mapHeight*tileWidth;
			
			/* calculate position of player in tile-matrix */
			int ytilePlayer=(int)((tmapHeight-ny-offsetY)/tileWidth);
			// For ytilePlayer above: with mapHeight 14 and tileWidth 59, tmapHeight is 826, and ny
			// 100 with offsetY 0 gives (826-100)/59 = 12.3, so row 12.
			int xtilePlayer=(int)((g)/tileWidth);
			int xtilePlayerL=(int)((f)/tileWidth);
			
			// Both points clear on layer 1: the fall goes on, unless layer 2 has a tile there,
			// which kills. lockJump stays true in the air, so no jump can start mid-fall.
			if ( (getTileGID(xtilePlayerL,ytilePlayer,1)==0) &&
				(getTileGID(xtilePlayer,ytilePlayer,1)==0)) {
				
				if ((getTileGID(xtilePlayerL,ytilePlayer,2)==0) &&
						(getTileGID(xtilePlayer,ytilePlayer,2)==0)) {
					
					// nothing above, keep on jumping
					imagePlayer.positiony=ny;
					imagePlayer.lockJump=true;
					
				} else {
					
					// objects that kill the player
					playerDieAnimation();
				}
				
			} else if ((getTileGID(xtilePlayerL,ytilePlayer,1)!=const_IDSpikeBoard) &&
					(getTileGID(xtilePlayer,ytilePlayer,1)!=const_IDSpikeBoard)) {
				
				// the player hits a building block
				imagePlayer.lockJump=false;

				// Landing on a solid tile that is not a spike board: jumping is allowed again and
				// the feet go on the row's top edge, (mapHeight-row)*tileWidth; in the example
				// above, row 12 gives 2*59 = 118.
				imagePlayer.dy=0;
				imagePlayer.positiony=(mapHeight-ytilePlayer)*tileWidth-offsetY;
				
			// hit spikes in roof, with particles
			} else if (imagePlayer.invincibleTimer>0) {
				
				// Spike board under the feet: while invincible, the fall just stops. Otherwise the
				// player loses, in order, the stones, the status-2 look or the life; each of the
				// first two grants 2 s of invincibility.
				imagePlayer.dy=0;
				
			} else if (imagePlayer.canShoot) {
				
				// lose the stones
				
				playSound(5);
				imagePlayer.canShoot=false;
				numberStones=0;
				imagePlayer.invincibleTimer=2f;
				
				// The lost item flies up and to the left, with x speed -30 to -21 and y speed 150
				// to 179, both times scaleFactor. Kind 6 draws the stone item here; kind 5 in the
				// next branch draws the status-2 item.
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
				
				// Rising branch (dy above 0): the same probe points are tested in the row that
				// contains the head, ny plus height.
				float g=imagePlayer.positionx+offsetX+playerWidth*0.45f;
				float h=imagePlayer.positionx+offsetX+playerWidth*0.7f;

				if (imagePlayer.dx<0) {
					g=imagePlayer.positionx+offsetX+playerWidth*0.3f;
					h=imagePlayer.positionx+offsetX+playerWidth*0.55f;
				}
				
				float tmapHeight=mapHeight*tileWidth;				
				float ytilePlayer=((tmapHeight-ny-imagePlayer.height-offsetY)/tileWidth);
				float xtilePlayerL=((g)/tileWidth);			
				float xtilePlayer2=((h)/tileWidth);
				
				// Both points clear: keep rising. Otherwise the head has hit a tile: vertical
				// speed stops, the sprite's top is placed on that row's bottom edge,
				// (mapHeight-(row+1))*tileWidth, and the struck tile is handled below.
				if ((getTileGID(xtilePlayerL,ytilePlayer,1)==0) &&
					(getTileGID(xtilePlayer2,ytilePlayer,1)==0)) {
					imagePlayer.positiony=ny;
				} else {
					imagePlayer.dy=0;
					// Snaps the feet onto the top of the tile row below; mapHeight is the row
					// count, not pixels, so (rows - (row+1)) * tileWidth gives the block's top
					// edge.
					imagePlayer.positiony=(mapHeight-(int)(ytilePlayer+1))*tileWidth-offsetY-imagePlayer.height+tileDiffY;
					
					// if hitting starblock or stoneblock
											
					if ((getTileGID(xtilePlayerL,ytilePlayer,1)>=const_firstStarBlock)&&
						 (getTileGID(xtilePlayerL,ytilePlayer,1)<=const_lastStarBlock)	) {

						// A star block struck from below becomes a plain stone block and releases
						// an item at its top edge that rises out of it. The item is type 6
						// (stones) if the player already has status 2, otherwise type 5, which
						// gives status 2 on pickup.
						setTileGID((int)xtilePlayerL,(int)ytilePlayer,1,const_IDStoneblock);

						// create object of flipping star block
						int type=5;

						if (imagePlayer.status==2) {
							type=6;
						}
						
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
														// In the status-2 look, a stone block struck from
														// below is broken.
														destroyStoneBlock(xtilePlayer2,ytilePlayer,1);
												}
												
											}
				
			}
			
			// player can walk on platforms
			
			if (imagePlayer.standingOnPlatform!=-1) {

				// While on a platform, the feet follow it at 20*scaleFactor320 above its y,
				// overriding the vertical move above, and jumping stays allowed.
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
		

		// Death fall: gravity and dy only, with no tile tests, until update sees the sprite below
		// the screen.
		if (imagePlayer.hit) {

			imagePlayer.dy+=player_acc*delta*0.3f;
			imagePlayer.positiony+=imagePlayer.dy*delta;
			
		}
		
	}
	
	/**
	 * Breaks the block at map column x, row y (rows from the top). An odd kind removes the layer-1
	 * tile and the decoration one row higher and kills enemies standing on the block; every kind
	 * throws four pieces. Star blocks pass kind 2, so they stay in place as stone blocks.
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

			// stoneRect starts at the block's top edge and reaches one tile up, in screen pixels,
			// so it covers whatever stands on the block. Each overlapping harmful object still
			// alive is killed, scores 30 and is flipped upside down.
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

		// Worlds of type 2 and 4 use the second pair of particle images: kind 1 becomes 3 and kind
		// 2 becomes 4.
		if (worldType==2 || worldType==4) {
			type+=2;
		}
				
		// The four pieces start at the block's quarters in map pixels. The left ones have x speed
		// -30 to -21 and the right ones 30 to 39, all rising at 150 to 179, scaled by
		// scaleFactor320. newParticle and moveParticles then shift them to the screen by the
		// offsets.
		float randomSpeedx=generator.nextInt(10)-30;
		float randomSpeedy=generator.nextInt(30)+150;
		// explosion animation
		newParticle(x*tileWidth+(tileWidth*0.2f),(mapHeight-y)*tileWidth+(tileWidth*0.2f),randomSpeedx*scaleFactor320,randomSpeedy*scaleFactor320,type,1);
				
		randomSpeedx=generator.nextInt(10)+30;
		randomSpeedy=generator.nextInt(30)+150;
		newParticle(x*tileWidth+(tileWidth*0.8f),(mapHeight-y)*tileWidth+(tileWidth*0.2f),randomSpeedx*scaleFactor320,randomSpeedy*scaleFactor320,type,2);
				
		randomSpeedx=generator.nextInt(10)-30;
		randomSpeedy=generator.nextInt(30)+150;
		newParticle(x*tileWidth+(tileWidth*0.2f),(mapHeight-y)*tileWidth+(tileWidth*0.8f),randomSpeedx*scaleFactor320,randomSpeedy*scaleFactor320,type,3);
				
		randomSpeedx=generator.nextInt(10)+30;
		randomSpeedy=generator.nextInt(30)+150;
		newParticle(x*tileWidth+(tileWidth*0.8f),(mapHeight-y)*tileWidth+(tileWidth*0.8f),randomSpeedx*scaleFactor320,randomSpeedy*scaleFactor320,type,4);
		
	}

    ///////////////////////////////////////////////////////////////////////////////////////////
    //      OBJECT ANIMATION  AND INTERACTION
    ///////////////////////////////////////////////////////////////////////////////////////////

    void objectAI(float fDelta)
    {
        // Three passes over all 255 slots: re-base visible objects to the scroll offsets and hide
        // those below the screen; animate killed objects; then, only in play, move the live ones
        // by type.
        int i;
        float x,y,y2;
        //follow scroll offset changes, hide objects that left the screen at the bottom
        for (i = 0; i < 255; i++)
        {
            if (objects[i].visible)
            {
                if (offsetX != objects[i].offsetX)
                {
                    objects[i].positionx=objects[i].positionx+objects[i].offsetX-offsetX;
                    objects[i].positiony=objects[i].positiony;
                    objects[i].offsetX=offsetX;
                }
                if (offsetY != objects[i].offsetY)
                {
                    objects[i].positionx=objects[i].positionx;
                    objects[i].positiony=objects[i].positiony+objects[i].offsetY-offsetY;
                    objects[i].offsetY=offsetY;
                }

                if(objects[i].typ != 3)        //falling objects stay visible
                {
                    if((objects[i].positiony+objects[i].offsetY)<-objects[i].height)
                        objects[i].visible=false;
                }
            }
        }

        //all killed object animation in this loop
        for (i = 0; i < 255; i++)
        {
            if (objects[i].visible)
            {
                if(objects[i].hit)
                {
                    // A killed object with no kill frame, or whose timer has run out, falls off
                    // the screen. One with a kill frame stays, shows that frame and fades over the
                    // last second of animTimer: set to 3 at death, it waits 2 s, then its opacity
                    // falls from 255 toward 0.
                    if( (objects[i].killFrame==0) || (objects[i].animTimer==0))
                    {
                        objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                        objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;
                        if((objects[i].positiony)<-objects[i].height)
                            objects[i].visible=false;
                    }
                    else
                    {
                        objects[i].animTimer-=fDelta;
                        if(objects[i].animTimer<1.0f){
                            if(objects[i].animTimer<=0.0f)
                                objects[i].visible=false;
                            else
                                objects[i].opacity=(objects[i].animTimer/1.0f)*255f;
                        }
                    }
                }
            }
        }

        //now update the ones that player interacts with
        if(gamestate==1)
            for (i = 0; i < 255; i++)
            {
                if (objects[i].visible)
                {
                    if( objects[i].hit == false)
                    {
                        int tileX, tileY;
                        float xPos,yPos;

                        // Map y before this frame's move, used by the next collision test to
                        // recognise a stomp.
                        objects[i].oldPosY=objects[i].positiony+objects[i].offsetY;

                        // Type 2 walks horizontally and turns at a wall tested at 10% and 90% of
                        // its height; when moving right, the leading column is 1.5 tiles ahead. At
                        // map x 590 with 59-pixel tiles, moving right tests column 11.
                        if( objects[i].typ == 2)

                        {

                            xPos=objects[i].positionx+ objects[i].dx*fDelta;
                            yPos=0.1f*objects[i].height;
                            y= objects[i].positiony+offsetY+yPos;     //bottom left
                            y2=objects[i].positiony+offsetY+ objects[i].height*0.9f;     //top left

                            if(objects[i].dx>0)
                                tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                            else
                                tileX=(int)((offsetX+xPos)/tileWidth);

                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                            if(getTileGID(tileX,tileY,1)!=0)
                            {
                                objects[i].dx=-objects[i].dx;

                                if( objects[i].dx<0)
                                    objects[i].flipX=true;
                                else
                                    objects[i].flipX=false;
                            }
                            else        //check for wall
                            {

                                tileY= (int)( ( ( mapHeight*tileWidth -y2 ) /tileWidth)     );
                                if(getTileGID(tileX,tileY,1)!=0)
                                {
                                    objects[i].dx=-objects[i].dx;

                                    if( objects[i].dx<0)
                                        objects[i].flipX=true;
                                    else
                                        objects[i].flipX=false;
                                }
                                else
                                {
                                    objects[i].positionx=xPos;
                                    objects[i].positiony=objects[i].positiony;

                                }
                            }
                        }

                        else if( objects[i].typ == 3)
                        {
                            // Type 3 jumps from its start point: launched upward at
                            // 350*scaleFactor320, pulled down by gravity, and relaunched from
                            // startPosY once it falls below it. With scaleFactor320 at 2.28 it
                            // rises about 465 pixels in 1.17 s, and it is drawn upside down on the
                            // way down.
                            objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;

                            objects[i].positionx=objects[i].positionx;
                            objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;

                            if( (objects[i].positiony+offsetY) < objects[i].startPosY)              //had bounced off screen, hoping to strike player
                            {
                                objects[i].positionx=objects[i].positionx;
                                objects[i].positiony=objects[i].startPosY-offsetY;
                                objects[i].dy  = 350.0f*scaleFactor320        ;
                            }
                            if( objects[i].dy>0)
                                objects[i].flipY=false;
                            else
                                objects[i].flipY=true;

                        }
                        else if(objects[i].typ ==15)    //sinus
                        {

                            // Type 15 follows a sine path, y = startPosY +
                            // sin(mapX/(100*scaleFactor))*tileWidth, so it moves one tile above
                            // and below its start over every 628 pixels at scaleFactor 1. Its wall
                            // tests work as for type 2, at the new y.
                            float posE;
                            xPos=objects[i].positionx+ objects[i].dx*fDelta;
                            posE = (float)(objects[i].startPosY+ Math.sin((objects[i].offsetX+xPos)/(100*scaleFactor))*tileWidth -objects[i].offsetY);

                            yPos=0.1f*objects[i].height;
                            y= posE+offsetY+yPos;     //bottom left
                            y2=posE+offsetY+ objects[i].height*0.9f;     //top left

                            if(objects[i].dx>0)
                                tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                            else
                                tileX=(int)((offsetX+xPos)/tileWidth);

                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                            if(getTileGID(tileX,tileY,1)!=0)
                            {
                                objects[i].dx=-objects[i].dx;

                                if( objects[i].dx<0)
                                    objects[i].flipX=true;
                                else
                                    objects[i].flipX=false;
                            }
                            else        //check for wall
                            {

                                tileY= (int)( ( ( mapHeight*tileWidth -y2 ) /tileWidth)     );
                                if(getTileGID(tileX,tileY,1)!=0)
                                {
                                    objects[i].dx=-objects[i].dx;

                                    if( objects[i].dx<0)
                                        objects[i].flipX=true;
                                    else
                                        objects[i].flipX=false;
                                }
                                else
                                {
                                    objects[i].positionx=xPos;
                                    objects[i].positiony=posE;

                                }
                            }


                        }
                        else if( objects[i].typ == 17)      //angry bee
                        { //falls towards player
                            // Type 17 drops under gravity. While the horizontal distance computed
                            // below is under four tiles, it is active (status 1) and is relaunched
                            // at 200*scaleFactor320 whenever it sinks below its start; otherwise
                            // it rests at startPosY. It always faces the player.
                            objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                            objects[i].positionx=objects[i].positionx;
                            objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;
                            objects[i].status=0;
                            if(Math.abs(imagePlayer.positionx-offsetX- (objects[i].positionx-objects[i].offsetX))<tileWidth*4)
                            {
                                objects[i].status=1;
                                if( (objects[i].positiony+offsetY) < objects[i].startPosY)              //had bounced off screen, hoping to strike player
                                {
                                    objects[i].positionx=objects[i].positionx;
                                    objects[i].positiony=objects[i].startPosY-offsetY;
                                    objects[i].dy  = 200.0f*scaleFactor320        ;
                                }
                            }
                            else
                            {
                                if( (objects[i].positiony+offsetY) < objects[i].startPosY)
                                {
                                    objects[i].positionx=objects[i].positionx;
                                    objects[i].positiony=objects[i].startPosY-offsetY;
                                }
                            }
                            if( (objects[i].positionx-objects[i].offsetX) <(imagePlayer.positionx-imagePlayer.offsetX))
                                objects[i].flipX=false;
                            else
                                objects[i].flipX=true;

                        }
                        else                                                //enemy walk
                        {
                            // Types 4, 7 and 8 patrol a ledge in the final branch; all other types
                            // go to the flying logic or to the switch.
                            if(       (objects[i].typ != 4) &&(objects[i].typ != 7)    &&(objects[i].typ != 8) )
                            {

                                if(objects[i].typ == 16)        //FLY
                                {
                                    //following player first
                                    boolean bFlyDown;
                                    bFlyDown=false;
                                    // Type 16 moves only while dx is not zero and the player is
                                    // within 0.9 canvas widths; otherwise it takes the falling
                                    // branch below.
                                    if(objects[i].dx != 0)
                                    {
                                        if(Math.abs(imagePlayer.positionx-offsetX- (objects[i].positionx-objects[i].offsetX))<(mCanvasWidth*0.9f))
                                        {
                                            objects[i].positionx=objects[i].positionx+ objects[i].dx*fDelta;
                                            objects[i].positiony=objects[i].positiony;

                                            xPos=objects[i].positionx+ objects[i].dx*fDelta;
                                            yPos=0.5f*objects[i].height;
                                            y= objects[i].positiony+offsetY +yPos;     //bottom left

                                            if(objects[i].dx>0)
                                                tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                                            else
                                                tileX=(int)((offsetX+xPos)/tileWidth);

                                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );



                                            if(getTileGID(tileX,tileY,1)!=0)
                                            {

                                                objects[i].dx=-objects[i].dx;
                                            }

                                            //check if ground exists below, if not, fly should fall
                                            y= objects[i].positiony+offsetY- 0.5f*objects[i].height;     //bottom left

                                            // Ground test half a height below, in the column
                                            // behind the leading edge. With no tile there, the
                                            // direction is saved in limitX1, dx becomes 0 and dy
                                            // -1 starts a fall; landing restores dx from limitX1.
                                            tileX=(int)((offsetX+xPos)/tileWidth);
                                            if(objects[i].dx<0)
                                                tileX++;

                                            tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                            if(getTileGID(tileX,tileY,1)==0)
                                            {
                                                objects[i].limitX1=objects[i].dx;       //remember direction, restored after landing
                                                objects[i].dx=0;
                                                objects[i].dy=-1;

                                            }
                                            if(objects[i].dy == 0)
                                            {
                                                if( objects[i].dx<0)
                                                    objects[i].flipX=true;
                                                else
                                                    objects[i].flipX=false;
                                            }

                                        }
                                        else
                                        {
                                            bFlyDown=true;
                                        }
                                    }
                                    else
                                    {
                                        bFlyDown=true;
                                    }

                                    if(  bFlyDown == true)
                                    {

                                        // Falling phase: gravity applies until the tile under the
                                        // reference point is solid, then the object is put on that
                                        // tile's top edge.
                                        if(objects[i].dy<0)
                                        {
                                            objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                                            objects[i].positionx=objects[i].positionx;
                                            objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;

                                            x    = objects[i].positionx+offsetX + 0.5f;     // scroll pos in pixels
                                            y= objects[i].positiony+offsetY ;     //bottom left
                                            int yy;
                                            yy=(int)((mapHeight*tileWidth-(y))/tileWidth);
                                            if(getTileGID((int)(x/tileWidth),  yy ,1)!=0)
                                            {
                                                //landed, put on top of the tile
                                                objects[i].positionx=objects[i].positionx;
                                                objects[i].positiony=   (mapHeight - yy )*tileWidth-offsetY;
                                                objects[i].dy=0;

                                                objects[i].dx=objects[i].limitX1;


                                            }
                                        }

                                    }

                                }



                                else
                                    switch(objects[i].typ)
                                    {
                                        case 5: //iguana or wheat
                                        case 6:
                                            // Types 5 and 6 are the star-block items. In status 0
                                            // they rise out of the block at 100*scaleFactor320
                                            // pixels a second until they stand on its top. They
                                            // then switch to status 1, walk at 40*scaleFactor320
                                            // and fall off edges like type 16; only in status 1
                                            // can they be collected.
                                            if( objects[i].status==0)
                                            {
                                                objects[i].positionx=objects[i].positionx;
                                                objects[i].positiony=objects[i].positiony+100.0f*fDelta*scaleFactor320;

                                                if( (objects[i].positiony+objects[i].offsetY)>objects[i].startPosY+objects[i].height )
                                                {
                                                    objects[i].positiony=objects[i].startPosY+objects[i].height-objects[i].offsetY;
                                                    objects[i].dx=1;
                                                    objects[i].status=1;
                                                }
                                            }
                                            else  if( objects[i].status==1 )
                                            {
                                                if(objects[i].dx != 0)
                                                {

                                                    objects[i].positionx=objects[i].positionx + objects[i].dx*fDelta*40.0f*scaleFactor320;
                                                    objects[i].positiony=objects[i].positiony;

                                                    //Check for walls here
                                                    xPos=objects[i].positionx+ objects[i].dx*fDelta;
                                                    yPos=0.5f*objects[i].height;
                                                    y= objects[i].positiony+offsetY+yPos;     //bottom left

                                                    if(objects[i].dx>0)
                                                        tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                                                    else
                                                        tileX=(int)((offsetX+xPos)/tileWidth);

                                                    tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                                    if(getTileGID(tileX,tileY,1)!=0)
                                                    {
                                                        objects[i].dx=-objects[i].dx;
                                                    }

                                                    //if we are on the edge of a platform, drop down!
                                                    y= objects[i].positiony+offsetY- 0.5f*objects[i].height;     //bottom left

                                                    tileX=(int)((offsetX+xPos)/tileWidth);
                                                    if(objects[i].dx<0)
                                                        tileX++;

                                                    tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                                    if(getTileGID(tileX,tileY,1)==0)
                                                    {
                                                        objects[i].limitX1=objects[i].dx;       //remember direction, restored after landing
                                                        objects[i].dx=0;
                                                        objects[i].dy=-1;

                                                    }

                                                }

                                                else if(objects[i].dy<0)
                                                {
                                                    objects[i].dy=objects[i].dy+player_acc*fDelta*0.3f;
                                                    objects[i].positionx=objects[i].positionx;
                                                    objects[i].positiony=objects[i].positiony+objects[i].dy*fDelta;

                                                    x    = objects[i].positionx+offsetX + 0.5f;     // scroll pos in pixels
                                                    y= objects[i].positiony+offsetY ;     //bottom left
                                                    int yy;
                                                    yy=(int)((mapHeight*tileWidth-(y))/tileWidth);
                                                    if(getTileGID((int)(x/tileWidth),  yy ,1)!=0)
                                                    {
                                                        //landed, put on top of the tile
                                                        objects[i].positionx=objects[i].positionx;
                                                        objects[i].positiony=   (mapHeight - yy )*tileWidth-offsetY;
                                                        objects[i].dy=0;
                                                        objects[i].dx=objects[i].limitX1;


                                                    }
                                                }
                                            }
                                            break;
                                        case 9: //Python
                                            // Type 9 platforms. With dy set, they move vertically
                                            // at 50*scaleFactor320*dy pixels a second between
                                            // limitY2 and limitY1; otherwise they move
                                            // horizontally between limitX1 and limitX2. A platform
                                            // with neither range has dx 0 and stays put.
                                            if(  objects[i].dy != 0)        // move up/down along axis
                                            {

                                                objects[i].positionx=objects[i].positionx;
                                                objects[i].positiony=objects[i].positiony+50*fDelta*objects[i].dy*scaleFactor320;

                                                if(  objects[i].dy > 0 )       //check if we need to go back down on the wall
                                                {
                                                    if( (objects[i].positiony+objects[i].offsetY)>objects[i].limitY1)
                                                        objects[i].dy = -objects[i].dy;
                                                }
                                                else
                                                if(  objects[i].dy < 0)
                                                {
                                                    if ((objects[i].positiony+objects[i].offsetY)<  objects[i].limitY2  )
                                                        objects[i].dy = -objects[i].dy;
                                                }

                                            }
                                            else
                                            {

                                                objects[i].positionx=objects[i].positionx+ objects[i].dx *(50*fDelta)*scaleFactor320;        // move left/right along wall
                                                objects[i].positiony=objects[i].positiony;
                                                // A rider on a horizontal platform is carried by the
                                                // same amount; on vertical ones, movePlayer keeps
                                                // the feet on the platform.
                                                if(imagePlayer.standingOnPlatform==i)
                                                {
                                                    imagePlayer.positionx=imagePlayer.positionx+50*fDelta*objects[i].dx*scaleFactor320;        // a scrolling platform
                                                }

                                                if(  objects[i].dx > 0)       //check if we need to turn back
                                                {
                                                    if( (objects[i].positionx+objects[i].offsetX)>objects[i].limitX2)
                                                        objects[i].dx = -objects[i].dx;
                                                }
                                                else
                                                if(objects[i].dx < 0)
                                                {
                                                    if ((objects[i].positionx+objects[i].offsetX)< objects[i].limitX1)
                                                        objects[i].dx = -objects[i].dx;
                                                }

                                            }


                                            break;
                                        case 10:
                                            // Type 10, the swinging ball: animTimer runs back and
                                            // forth between 0 and 5 at one unit a second, and
                                            // cubic easing maps it to an angle from 225 to 315
                                            // degrees, 45 degrees either side of straight down.
                                            objects[i].animTimer+=objects[i].dx*fDelta;
                                            if(objects[i].animTimer>5)
                                            {
                                                objects[i].animTimer=5;
                                                objects[i].dx=-1;
                                            }
                                            else
                                            if(objects[i].animTimer<0)
                                            {
                                                objects[i].animTimer=0;
                                                objects[i].dx=1;
                                            }
                                            // With animTimer at 2.5, the easing gives 0.5 and the
                                            // angle 270 degrees, so the ball hangs straight below
                                            // the pivot at distance length.
                                            float angle = 225.f+(90)*EaseCubicInOutGetPercentage(objects[i].animTimer,5);
                                            int xx,yy;
                                            xx=(int)(objects[i].length*Math.cos(DegreesToRadians(angle))+objects[i].startPosX);
                                            yy=(int)(objects[i].length*Math.sin(DegreesToRadians(angle))+objects[i].startPosY);

                                            objects[i].degrees=-(angle+90.f);
                                            // Also rotates the chain, which loadLevel creates two
                                            // slots after the ball with the hinge in between; this
                                            // holds as long as those slots are filled in order.
                                            objects[i +2].degrees=objects[i].degrees;

                                            objects[i].positionx=xx-offsetX;
                                            objects[i].positiony=  yy-offsetY;

                                            break;
                                    }
                            }
                            else                                    //slugs, Worm A, Worm B
                            {
                                // Types 4, 7 and 8 move while the tile ahead at mid-height is
                                // empty and the tile ahead below their feet is solid; otherwise
                                // they turn, so they never leave their ledge.
                                xPos=objects[i].positionx+ objects[i].dx*fDelta;
                                yPos=0.5f*objects[i].height;
                                y= objects[i].positiony+offsetY+yPos;     //bottom left
                                y2=objects[i].positiony+offsetY-yPos;     //top left

                                if(objects[i].dx>0)
                                    tileX=(int)((offsetX+xPos)/tileWidth+1.5f);
                                else
                                    tileX=(int)((offsetX+xPos)/tileWidth);


                                tileY= (int)( ( ( mapHeight*tileWidth -y ) /tileWidth)     );
                                if(getTileGID(tileX,tileY,1)==0  && getTileGID(tileX,(int)( ( ( mapHeight*tileWidth -y2 ) /tileWidth)     ),1)!=0 )
                                {



                                    objects[i].positionx=xPos;
                                    objects[i].positiony=objects[i].positiony;
                                }

                                else

                                {
                                    objects[i].dx=objects[i].dx*-1;

                                    if( objects[i].dx<0)
                                        objects[i].flipX=true;
                                    else
                                        objects[i].flipX=false;


                                }
                            }


                        }
                    }
                }

            }



    }



    /**
     * Player hit box in screen pixels: about 60% of the width at full height, inset 40% of
     * playerWidth when facing right and 20% when facing left.
     */
    Rectangle getPlayerRect()
    {
        Rectangle rect=new Rectangle( (int)(imagePlayer.positionx+playerWidth*0.4f),(int)(imagePlayer.positiony),(int)( playerWidth*0.6f) , (int) imagePlayer.height );
        if( imagePlayer.flipX == true)
            rect=new Rectangle(  (int)(imagePlayer.positionx+playerWidth*0.2f),(int)(imagePlayer.positiony), (int)(imagePlayer.width*0.6f), (int)imagePlayer.height   );
        return rect;
    }



    /**
     * Object hit box in screen pixels: 90% of the width, centred, at full height. Platforms (type
     * 9) get a box raised by a quarter height whose top is 15% above the sprite, so a player
     * standing on top still overlaps it.
     */
    Rectangle getObjectRect(int objectId)       //move that functionality into sprite later?
    {



        //TODO: Dont access upper objects elements directly, use sprite class instead!!!
        Rectangle rect=new Rectangle( (int)(objects[objectId].positionx+objects[objectId].width*0.05f),(int)objects[objectId].positiony,(int)( objects[objectId].width*0.9f) , (int)  objects[objectId].height );

        //TODO: FIX rect for every object, some are randomly skewed, can be cause max collision for some objects

        if(objects[objectId].typ == 9)
        {
            rect=new Rectangle( (int)(objects[objectId].positionx),(int)(objects[objectId].positiony+objects[objectId].height*0.25f),(int)( objects[objectId].width) , (int) ( objects[objectId].height*0.9f) );
        }


        return rect;
    }

    //CircleRectIntersect for enemy death routine
    boolean CircleIntersectsRect( float cX, float cY, float radius,  Rectangle r   )
    {
        // Circle-to-rectangle test using the distances from the circle centre to the rectangle
        // centre. It fails if either distance exceeds half the side plus the radius, succeeds if
        // either is within half the side, and otherwise compares the distance to the nearest
        // corner with the radius. A 10 by 10 box at 0,0 and a circle at 15,5 with radius 6 give
        // distances 10 and 0, so they intersect.
        float  circleDistance_x;
        float  circleDistance_y;
        float  cornerDistance_sq;

        if( cY<0&& cY>mCanvasHeight) //bounce off from side
        {
            if(   (cX+radius>r.x)  &&(cX+radius<(r.x+r.width))   ) //side check= hack for now
                return true;
        }


        circleDistance_x = Math.abs(cX  - (r.x + r.width*0.5f ));
        circleDistance_y = Math.abs( cY  - (r.y +  r.height*0.5f ));


        if (circleDistance_x > (r.width/2.0f + radius)) { return false; }
        if (circleDistance_y > (r.height/2.0f + radius)) { return false; }

        if (circleDistance_x <= (r.width/2.0f)) { return true; }
        if (circleDistance_y <= (r.height/2.0f)) { return true; }

        cornerDistance_sq = (circleDistance_x - r.width/2.0f)*(circleDistance_x -r.width/2.0f) +
                (circleDistance_y - r.height/2.0f)*(circleDistance_y - r.height/2.0f);

        return (cornerDistance_sq <= ( radius*radius));
    }

    /**
     * Tests every live object against the shots and the player. Shots kill shootable objects;
     * touching an object picks up jewels and items, activates checkpoints, lands on platforms,
     * kills enemies from above or hurts the player from the side. The bounce after a stomp happens
     * once, after the loop, however many enemies died.
     */
    void collisionDetection(){

        //Loop through all objects

        Rectangle playerRect= getPlayerRect();
        Rectangle objectRect=null;
        boolean enemyHit=false;
        for (int i1=0;i1<255;i1++) {
            if (objects[i1] != null) {
                if (!objects[i1].hit) {
                    objectRect = getObjectRect(i1);
                    // Type 2 uses a narrower box, 70% wide, shifted by its facing.
                    if (objects[i1].typ == 2) {

                        //Use a smaller rectangle for this object type

                        objectRect = new Rectangle((int) (objects[i1].positionx + objects[i1].width * 0.3f), (int) objects[i1].positiony, (int) (objects[i1].width * 0.7f), (int) (objects[i1].height * 0.9f));

                        //Check for direction
                        if (objects[i1].flipX == true) {
                            objectRect = new Rectangle((int) (objects[i1].positionx), (int) objects[i1].positiony, (int) (objects[i1].width * 0.7f), (int) (objects[i1].height * 0.9f));
                        }


                    }
                    // Each live shot kills the first shootable object it overlaps and scores 30,
                    // then becomes spent and falls.
                    for (int i3 = 0; i3 < 10; i3++) {
                        if (shot[i3].visible == true && !shot[i3].hit) {
                            if (objects[i1].canBeShot) {
                                if (objectRect.overlaps(new Rectangle((int) shot[i3].positionx, (int) shot[i3].positiony, (int) shot[i3].width, (int) shot[i3].height))) {
                                    //Hit
                                    playSound(2);
                                    objects[i1].hit = true;
                                    // Objects with a kill frame get 3 s on animTimer for
                                    // objectAI's hold-and-fade; the rest fall.
                                    if (objects[i1].killFrame != 0) {
                                        objects[i1].animTimer = 3;
                                    }

                                    shot[i3].hit = true;
                                    score = score + 30;
                                    enemiesKilled++;
                                }
                            }
                        }
                    }

                    // Circular objects, the jewels and the swinging ball, test a circle of half
                    // their width around their centre point.
                    boolean touched;
                    if (objects[i1].isCircle == false) {
                        touched = objectRect.overlaps(playerRect);
                    } else {
                        //Use an circle for collision detection
                        touched = CircleIntersectsRect(objects[i1].positionx + objects[i1].deltaCenterPositionx, objects[i1].positiony + objects[i1].deltaCenterPositiony, (objects[i1].width * 0.5f), playerRect);
                    }

                    // Branches in order: jewel, checkpoint, stomp from above, then side contact,
                    // which counts only in play.
                    if (touched) {
                        //Object hit
                        if (objects[i1].typ == 1) {
                            //Crystal
                            playSound(3);
                            objects[i1].hit = true;
                            objects[i1].visible = false;
                            score = score + 10;
                            jewelsCollected++;
                            bonus++;
                            // Every 100 jewels give an extra life and restart the count.
                            if (bonus > 99) {
                                playSound(11);
                                lives++;
                                bonus = 0;
                            }
                        } else if (objects[i1].typ == 13 || objects[i1].typ == 14) {
                            // A checkpoint switches to type 14, whose image row has 4 frames, and
                            // becomes the respawn point; touching it again only repeats this.
                            objects[i1].typ = 14;
                            objects[i1].numberFrames = 4;
                            checkpointHit = objects[i1].checkpointID;
                        } else if (objects[i1].typ != 3 && objects[i1].typ != 15 && objects[i1].typ != 17 && objects[i1].typ != 7 && objects[i1].typ != 5 && objects[i1].typ != 6
                                && imagePlayer.dy < 0 && oldPlayerY > objects[i1].oldPosY + (objectRect.height * 0.5f)) {
                            //Player falls onto the object from above
                            if (objects[i1].typ == 9) {

                                // Stomp: reached only while falling (dy below 0), when the
                                // player's feet at the start of the last move were above the
                                // object's centre as measured then; the excluded types cannot be
                                // stomped. A platform is ridden; anything else is killed for 30
                                // points.
                                imagePlayer.standingOnPlatform = i1;
                                imagePlayer.lockJump = false;

                            } else {
                                //Player hit and killed enemy
                                playSound(2);
                                objects[i1].hit = true;

                                score = score + 30;
                                enemiesKilled++;
                                enemyHit=true;
                                if (objects[i1].killFrame != 0) {
                                    objects[i1].animTimer = 3;
                                }
                            }
                        } else if (gamestate == 1) {
                            // Items play a sound on touch but are taken only once risen (status
                            // 1): type 5 gives the status-2 look, and type 6 adds 20 stones and
                            // enables throwing.
                            if (objects[i1].typ == 5 || objects[i1].typ == 6) {
                                playSound(7);
                                if (objects[i1].status == 1) {

                                    //Player hits item
                                    objects[i1].hit = true;
                                    objects[i1].visible = false;

                                    if (objects[i1].typ == 5) {

                                        imagePlayer.status = 2;

                                    } else if (objects[i1].typ == 6) {

                                        numberStones = numberStones + 20;
                                        imagePlayer.canShoot = true;
                                    }
                                }
                            } else if (objects[i1].killsPlayer && !(imagePlayer.invincibleTimer > 0)) {
                                // Side hit by a harmful object while not invincible: the stones go
                                // first, then the status-2 look, each with 2 s of invincibility
                                // and a flying item; with neither, the player dies.
                                if (numberStones > 0) {
                                    playSound(5);
                                    imagePlayer.canShoot = false;
                                    numberStones = 0;
                                    imagePlayer.invincibleTimer = 2;
                                    float x1 = imagePlayer.positionx + imagePlayer.offsetX + (imagePlayer.width * 0.5f);
                                    float y1 = imagePlayer.positiony + imagePlayer.offsetY + (imagePlayer.height * 0.8f);
                                    float dx = -30 + generator.nextInt(10);
                                    float dy = 150 + generator.nextInt(30);
                                    newParticle(x1, y1, scaleFactor * dx, scaleFactor * dy, 6, 1);

                                } else {
                                    if (imagePlayer.status == 2) {
                                        //Player hit with hammer now
                                        playSound(5);
                                        imagePlayer.status = 1;
                                        imagePlayer.invincibleTimer = 2;
                                        float x1 = imagePlayer.positionx + imagePlayer.offsetX + (imagePlayer.width * 0.5f);
                                        float y1 = imagePlayer.positiony + imagePlayer.offsetY + (imagePlayer.height * 0.8f);
                                        float dx = -30 + generator.nextInt(10);
                                        float dy = 150 + generator.nextInt(30);
                                        newParticle(x1, y1, scaleFactor * dx, scaleFactor * dy, 5, 1);


                                    } else {
                                        playerDieAnimation();

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (enemyHit){
            bumpOffEnemy();
        }


    }

    /**
     * Chooses the player image by state, sizes the player from it and draws it. In the air, dy
     * below 0 shows jump frame 1 and dy above 0 frame 0; standing still shows the idle frame and
     * moving shows the walk frame, with row 1 in the status-2 look.
     */
    void drawPlayer(){
        Sprite sprite;
        int row=0;
        if (imagePlayer.status==2){
            row=1;
        }
        sprite=mSpritePlayerIdle[0];
        if (imagePlayer.hit){
            sprite=mSpritePlayerDead;
        }else {
            if (imagePlayer.dy != 0 && imagePlayer.standingOnPlatform == -1) {

                //Jump
                if (imagePlayer.dy < 0){
                    sprite=mSpritePlayerJump[1+row*2];}else{
                    sprite=mSpritePlayerJump[0+row*2];}
            } else {
                if (imagePlayer.dx == 0 && imagePlayer.dy == 0) {
                    //Idle
                    int index = (int) imagePlayer.animFrame;
                    // Idle frames 0 to 4, or 5 to 9 in the status-2 look.
                    index=index+(row*5);
                    if (index < 0) {
                        index = 0;
                    }
                    sprite = mSpritePlayerIdle[index];
                }
                else {
                    //Walk
                    if (imagePlayer.dx != 0) {

                        int index = (int) imagePlayer.animFrame;
                        index=index+(row*(8));
                        sprite=mSpritePlayerWalk[index];
                    }
                }
            }
        }
        // The drawn size defines the hit box for the next frame: height is 90% of the image, and
        // playerWidth is 82% of the width.
        imagePlayer.width=sprite.getWidth()*scaleFactor;
        imagePlayer.height=sprite.getHeight()*scaleFactor*0.9f;
        playerWidth=imagePlayer.width *0.82f;


        // While invincible, the player is drawn with a random alpha each frame, which makes it
        // flicker; the batch colour is reset after the draw.
        if (imagePlayer.invincibleTimer>0) {
            float opacity=generator.nextFloat();
            batch.setColor(1,1,1, opacity);
        }

        sprite.setFlip(imagePlayer.flipX, imagePlayer.flipY);

        // Rotation by degrees is about the sprite's centre.
        batch.draw(sprite, imagePlayer.positionx, imagePlayer.positiony, imagePlayer.width*0.5f, imagePlayer.height*0.5f, imagePlayer.width, imagePlayer.height, 1, 1, imagePlayer.degrees);
        if (imagePlayer.invincibleTimer>0){
            batch.setColor(Color.WHITE);
        }


    }

    /**
     * Draws the visible objects of one layer, 1 behind the tiles and 2 in front. The image is row
     * typ-1 at the current frame, or the kill frame for a killed object that has one.
     */
    void drawObjects(int layer){
        //Only objects on the given layer are drawn
        Sprite mSprite;
        mSprite=mSpriteObjects[0][0];
        for (int i1=0;i1<255;i1++){
            if (objects[i1].visible==true){

                if (objects[i1].layer==layer){
                    sprite myobject;
                    myobject=objects[i1];

                    mSprite=mSpriteObjects[myobject.typ-1][(int) myobject.animFrame];


                    if (objects[i1].hit==true){

                        if (myobject.killFrame!=0){
                            mSprite=mSpriteObjects[myobject.typ-1][myobject.killFrame];
                        }

                    }


                    // Object size is taken from the image drawn this frame, so hit boxes follow
                    // the current frame.
                    myobject.width=mSprite.getWidth()*scaleFactor;
                    myobject.height=mSprite.getHeight()*scaleFactor;


                    // Opacity 0 is drawn fully opaque; any other value is drawn with alpha
                    // value/255.
                    if (myobject.opacity!=0){
                        batch.setColor(1,1,1,myobject.opacity/255);
                    }else{

                        batch.setColor(Color.WHITE);
                    }

                    // Type 12, the chain, draws the rope texture stretched to its length and
                    // rotated by the ball's angle; type 10 is centred on its anchor; other types
                    // are flipped as set and drawn from their anchor.
                    if (myobject.typ==12){
                        batch.draw(mSpriteRope, myobject.positionx - myobject.anchorPointx * (myobject.width * scaleFactor), myobject.positiony-myobject.length, myobject.width * 0.5f, (myobject.length), myobject.width, (myobject.length), 1, 1, -myobject.degrees,0,0,(int)myobject.width,(int)(myobject.length),false,false);

                    }else if (myobject.typ==10){
                        batch.draw(mSprite, myobject.positionx-myobject.anchorPointx * (myobject.width), myobject.positiony-myobject.anchorPointy*myobject.height, myobject.width * 0.5f, myobject.height*0.5f, myobject.width, myobject.height, 1, 1, -myobject.degrees);
                    }else{
                        mSprite.setFlip(myobject.flipX,myobject.flipY);
                        batch.draw(mSprite, myobject.positionx-myobject.anchorPointx * (myobject.width * scaleFactor), myobject.positiony-(1-myobject.anchorPointy)*myobject.height*scaleFactor, myobject.width * 0.5f, myobject.height*0.5f, myobject.width, myobject.height, 1, 1, -myobject.degrees);


                    }

                }
            }
        }
        // Restores the batch colour so faded objects do not tint later draws.
        batch.setColor(Color.WHITE);

    }

    /**
     * Turns touch state into menu and pause actions. It first derives the press phase, then
     * handles the screen given by gamestate and menustate. Menu buttons act on release, and only
     * if the finger is still on the button first pressed.
     */
    void checkInput(){
        if (mouseButtonPressedRightNow==1){

            if (mouseButtonPressed==0){
                mouseButtonPressed=1;
            }else {
                mouseButtonPressed=2;
            }

        }else {
            if (mouseButtonPressedRightNow==0){

                mouseButtonPressed=0;
            }

        }

        //Main menu
        if (gamestate==0 && menustate==0) {
            // The two logos act on press and open one of four fixed web addresses, chosen by
            // promoMode. Any exception in these checks, such as the logo rectangles not yet being
            // built, is logged and ignored.
            try {
                if ((mouseButtonPressed == 1) && rectButtonLogoLeft.contains(new Vector2(mousex[0], mousey[0])) == true) {


                    if (promoMode==0) {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.runner");
                    }else{

                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.constructionkit");
                    }

                }

                if ((mouseButtonPressed == 1) && rectButtonLogoRight.contains(new Vector2(mousex[0], mousey[0])) == true) {



                    if (promoMode==0) {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.game3.android");
                    }else {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.game2");
                    }
                }

            }catch (Exception e){
                Gdx.app.log("Checkinput","e:"+e);
            }
        }
        if (gamestate==1){

            if (mouseButtonPressed == 1) {

                // In play only the settings icon is checked here; the movement controls are
                // handled in the touch callbacks.
                if (rectButtonSettings.contains(new Vector2(mousex[0], mousey[0])) == true) {
                    gamestate = 5;
                    showAds();
                }

            }

        }
        else if (gamestate==2){

            // Button pattern shared by every screen: a press selects the button under the finger,
            // dragging off it clears the selection, and the release runs it.
            if (mouseButtonPressed == 1) {
                for (int i3 = 0; i3 < numberOfMenuItems; i3++) {
                    if (rectButton[i3].contains(new Vector2(mousex[0], mousey[0])) == true) {
                        buttonPressed = i3 + 1;
                    }
                }
            }

            if (mouseButtonPressed == 2) {
                if (buttonPressed != 0) {

                    if (rectButton[buttonPressed - 1].contains(new Vector2(mousex[0], mousey[0])) == false) {
                        buttonPressed = 0;
                    }
                }
            }

            if (mouseButtonPressed == 0) {
                if (buttonPressed != 0) {
                    int i2 = buttonPressed - 1;
                    // Game over: the only button returns to the title.
                    if (i2 == 0) {
                        gamestate = 0;
                        menustate = 0;
                    }
                }
                buttonPressed = 0;
            }
        }

        else if (gamestate==3){

            if (mouseButtonPressed == 1) {
                for (int i3 = 0; i3 < numberOfMenuItems; i3++) {
                    if (rectButton[i3].contains(new Vector2(mousex[0], mousey[0])) == true) {
                        buttonPressed = i3 + 1;
                    }
                }
            }

            if (mouseButtonPressed == 2) {
                if (buttonPressed != 0) {

                    if (rectButton[buttonPressed - 1].contains(new Vector2(mousex[0], mousey[0])) == false) {
                        buttonPressed = 0;
                    }
                }
            }

            if (mouseButtonPressed == 0) {
                if (buttonPressed != 0) {
                    int i2 = buttonPressed - 1;
                    // Life-lost board: 0 goes to the title; 1 replays the level from the last
                    // checkpoint; 2 asks the ad handler for a rewarded video and switches to the
                    // level-cleared board.
                    switch (i2) {
                        case 0:
                    gamestate = 0;
                    menustate = 0;

                    break;

                        case 1:

                    //Load this level again
                    if (lives<0){
                        gamestate=2;
                    }else {
                        loadLevel(mLevel,worldSelected);
                        gamestate = 1;
                    hideAds();
                    }
                    break;

                        case 2:

                            myRequestHandler.showRewardedVideo();
                    gamestate = 4;

                    break;
            }

                }
                buttonPressed = 0;
            }
        }



        //Level finished
        else if (gamestate==4){
            if (mouseButtonPressed == 1) {
                for (int i3 = 0; i3 < numberOfMenuItems; i3++) {
                    if (rectButton[i3].contains(new Vector2(mousex[0], mousey[0])) == true) {
                        buttonPressed = i3 + 1;
                    }
                }
            }

            if (mouseButtonPressed == 2) {
                if (buttonPressed != 0) {

                    if (rectButton[buttonPressed - 1].contains(new Vector2(mousex[0], mousey[0])) == false) {
                        buttonPressed = 0;
                    }
                }
            }

            if (mouseButtonPressed == 0) {
                if (buttonPressed != 0) {
                    int i2 = buttonPressed - 1;
                    switch (i2) {
                        case 0:
                            // Cleared board: 0 saves and returns to the title with menu music; 1
                            // saves and replays; 2 saves and loads the next level, or returns to
                            // the title after level 30. saveData runs first so the stars and count
                            // raised by render are stored.
                            gamestate = 0;
                            menustate = 0;
                            //Go to menu
                            stopMusic();
                            playMusic(1);
                            saveData();
                            showAds();
                            break;
                        case 1:
                            //Retry
                            saveData();
                            initReplay();

                            loadLevel(mLevel, worldSelected);
                            gamestate = 1;
                            hideAds();

                            break;
                        case 2:

                            //Select next level
                            saveData();
                            // The next level starts at its beginning, so the checkpoint is
                            // cleared.
                            mLevel++;
                            checkpointHit=0;

                            if (mLevel>30){
                                gamestate=0;
                                menustate=0;
                                stopMusic();
                                playMusic(1);
                            } else {

                                loadLevel(mLevel,worldSelected);
                                gamestate = 1;
                                hideAds();
                            }

                            break;
                    }
                }
                buttonPressed = 0;
            }

        }

        //Level Pause
        else if (gamestate==5){
            if (mouseButtonPressed == 1) {
                for (int i3 = 0; i3 < numberOfMenuItems; i3++) {
                    if (rectButton[i3].contains(new Vector2(mousex[0], mousey[0])) == true) {
                        buttonPressed = i3 + 1;
                    }
                }
            }

            if (mouseButtonPressed == 2) {
                if (buttonPressed != 0) {

                    if (rectButton[buttonPressed - 1].contains(new Vector2(mousex[0], mousey[0])) == false) {
                        buttonPressed = 0;
                    }
                }
            }

            if (mouseButtonPressed == 0) {
                if (buttonPressed != 0) {
                    int i2 = buttonPressed - 1;
                    switch (i2) {
                        case 0:
                            // Pause board: 0 and 1 toggle sound and music and save, 2 goes to the
                            // title, 3 restarts the level, 4 resumes.
                            mSound=!mSound;

                            saveData();


                            break;
                        case 1:

                            // playMusic(2) restarts the in-game track only if music is now on;
                            // when off, both tracks stay stopped.
                            mMusic=!mMusic;

                            //Set music off/on
                            stopMusic();
                            playMusic(2);

                            saveData();

                            break;
                        case 2:
                            gamestate=0;
                            menustate=0;
                            stopMusic();
                            playMusic(1);
                            showAds();

                            break;
                        case 3:

                            // Restart keeps lives, score and the checkpoint; initReplay clears the
                            // items and the jewel counters.
                            initReplay();

                            loadLevel(mLevel,worldSelected);
                            gamestate = 1;
                            hideAds();
                            break;
                        case 4:

                            gamestate = 1;
                            hideAds();
                            break;
                    }
                }
                buttonPressed = 0;
            }

        }


        else if (gamestate==0){


            if (mouseButtonPressed==1){
                for (int i3 = 0; i3 < numberOfMenuItems; i3++) {
                    if (rectButton[i3].contains(new Vector2(mousex[0], mousey[0])) == true) {
                        buttonPressed=i3+1;
                    }
                }
            }



            if (mouseButtonPressed == 2) {
                if (buttonPressed != 0) {

                    if (rectButton[buttonPressed - 1].contains(new Vector2(mousex[0], mousey[0])) == false) {
                        buttonPressed = 0;
                    }
                }
            }

            if (mouseButtonPressed==0){
                if (buttonPressed!=0) {
                    // Title buttons in drawMenu order: 0 world select, 1 other-games page, 2
                    // credits, 3 settings, 4 and 5 open fixed web pages.
                    if (menustate == 0) {
                        int i2 = buttonPressed - 1;
                        switch (i2) {
                            case 0:
                                menustate = 4;
                                break;
                            case 1:
                                //More games
                                Gdx.net.openURI("http://www.examplestudio.example/apps/androidpg.php?ref=049");
                                break;

                            case 2:
                                menustate = 1;
                                break;
                            case 3:
                                menustate = 2;
                                break;
                            case 4:

                                Gdx.net.openURI("https://www.facebook.com/examplestudio");
                                break;
                            case 5:

                                Gdx.net.openURI("https://twitter.com/ExampleStudio");
                                break;
                        }
                    } else if (menustate == 4) {

                        // World select: 0 goes back; 1 and 2 open that world's level list at page
                        // 0.
                        int i2 = buttonPressed - 1;
                        switch (i2) {
                            case 0:
                                menustate = 0;
                                break;
                            case 1:
                                menustate = 3;
                                worldSelected = 1;
                                page = 0;

                                break;
                            case 2:
                                menustate = 3;
                                worldSelected = 2;
                                page = 0;
                                break;

                        }
                    } else if (menustate == 1) {


                        int i2 = buttonPressed - 1;
                        switch (i2) {
                            case 0:
                                menustate = 0;
                                break;
                        }
                    } else if (menustate == 2) {


                        // Settings: 0 sound, 1 music, 2 back; the toggles are saved at once.
                        int i2 = buttonPressed - 1;
                        switch (i2) {
                            case 0:

                                mSound = !mSound;

                                saveData();

                                break;
                            case 1:

                                mMusic = !mMusic;

                                //Set music off/on
                                stopMusic();
                                playMusic(2);

                                saveData();


                                break;
                            case 2:
                                menustate = 0;
                                break;


                        }
                    } else if (menustate == 3) {


                        // Level list: slot 0 goes back to world select and slot 16 flips the page;
                        // slots 1 to 15 are handled below.
                        int i2 = buttonPressed - 1;
                        switch (i2) {
                            case 0:
                                menustate = 4;

                                break;
                            case 16:
                                if (page == 1) {
                                    page = 0;
                                } else {
                                    page = 1;
                                }
                                break;

                        }
                        if (buttonPressed > 1 && buttonPressed <= 16) {

                            //Level selected buttons
                            // A level button is enabled only when the world's completed count
                            // reaches its index. Example: on page 1, button 3 needs
                            // levelsCompleted >= 16 and loads level 17.
                            if (levelsCompleted[worldSelected] >= ((buttonPressed - 2) + (page * 15))) {

                                //Load level

                                checkpointHit=0;
                                // Starts a fresh run: the level is the slot number plus page*15,
                                // with two lives, no stones, the normal look and the in-game
                                // music.
                                loadLevel(((buttonPressed - 1) + (page * 15)), worldSelected);

                                lives=2;
                                numberStones=0;
                                imagePlayer.canShoot=false;
                                imagePlayer.status=1;
                                hideAds();
                                gamestate = 1;
                                //Level selected
                                stopMusic();
                                playMusic(2);

                            }

                        }

                    }
                }
                buttonPressed=0;
            }


        }

    }

	/**
	 * Clears what a replay must not keep: stones, the status-2 look, bonus and the jewel count.
	 * Lives, score and the checkpoint stay.
	 */
	void initReplay(){

		// level replay
		numberStones = 0;
		imagePlayer.status = 1;
		imagePlayer.canShoot = false;
		bonus = 0;
		jewelsCollected = 0;

	}

	/**
	 * Writes both switches, both worlds' cleared counts and all 80 star entries under keys such as
	 * levelStars47, then flushes them to storage.
	 */
	void saveData() {
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		prefs.putBoolean("mMusic", mMusic);
		prefs.putBoolean("mSound", mSound);
		prefs.putInteger("levelsCompleted", levelsCompleted[1]);
		prefs.putInteger("levelsCompleted2", levelsCompleted[2]);
		for (int i=0; i<levelStars.length; i++) {
		 	prefs.putInteger("levelStars"+i, levelStars[i]);
		}
		prefs.flush();
	}

	void stopMusic(){

		music1.stop();

		music2.stop();

	}

	/**
	 * Stops both tracks first, then starts track 1 or 2 only when music is on; any other id leaves
	 * silence.
	 */
	void playMusic(int musicID){

		stopMusic();

		if (mMusic) {

			if (musicID == 1) {
				music1.play();
			} else if (musicID == 2) {
				music2.play();
			}

		}
	}

	/**
	 * Kinds 5 and 6 reuse the item images in object rows 4 and 5; the other kinds use the particle
	 * table by kind and piece. Width and height are taken from the image for moveParticles'
	 * off-screen test.
	 */
	void drawParticles(){

		Sprite sprite = mSpriteParticles[0][0];

		for (int i=0;i<40;i++){

			if (particles[i].visible){

				if (particles[i].typ==5){

					sprite	= mSpriteObjects[4][0];

				}else if (particles[i].typ==6){

					sprite	= mSpriteObjects[5][0];

				}else{

					sprite	= mSpriteParticles[particles[i].typ-1][particles[i].typ2-1];

				}

				particles[i].width = sprite.getWidth() * scaleFactor;
				particles[i].height = sprite.getHeight() * scaleFactor;

				batch.draw(sprite , particles[i].positionx, particles[i].positiony , 0.5f*particles[i].width , 0.5f*particles[i].height , particles[i].width, particles[i].height, 1f, 1f, particles[i].degrees);
			}
		}
	}

	/**
	 * Shots use the stone image; their size is stored for the wall and hit tests.
	 */
	void drawShots(){

		for (int i=0;i<10;i++){

			if (shot[i].visible){

				shot[i].width = mSpriteStone.getWidth() * scaleFactor;
				shot[i].height = mSpriteStone.getHeight() * scaleFactor;

				batch.draw(mSpriteStone , shot[i].positionx, shot[i].positiony , 0.5f*shot[i].width , 0.5f*shot[i].height , shot[i].width, shot[i].height, 1f, 1f, shot[i].degrees);

			}


		}

	}

	/**
	 * Clears to a colour per worldType, then tiles two parallax layers across the width. The far
	 * layer moves at a tenth of the scroll and the near one at a fifth, both horizontally and
	 * vertically.
	 */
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
		// With offsetX at 2500 the far layer is at 250, so with a 1000-pixel image and factor 1
		// the first copy starts 250*scaleFactor pixels left of the screen.
		offsetXParalax1 = offsetX/10;
		float factor = 1;
		if (worldType==4){
			factor = 2;
		}

		// The layer scrolls at a tenth of offsetX and wraps modulo the texture width times the
		// drawing factor, so tiling always starts at or left of x = 0.
		xx1=0-(int)(offsetXParalax1%(mSpriteBackground1[worldType-1].getWidth()*factor))*scaleFactor;

		do{

			batch.draw(mSpriteBackground1[worldType-1], xx1 , 0-offsetY/10, mSpriteBackground1[worldType-1].getWidth()*scaleFactor*1*factor, mSpriteBackground1[worldType-1].getHeight()*scaleFactor*1*factor);
			// Each pass draws one copy and steps one width less a pixel, so copies overlap by a
			// pixel; the do-while always draws at least one copy.
			xx1+=mSpriteBackground1[worldType-1].getWidth()*scaleFactor*factor-1;

		}while (xx1<mCanvasWidth);

		// Near layer: a fifth of the scroll, drawn at twice the scale.
		offsetXParalax2 = offsetX/5;
		xx1=0-(offsetXParalax2%mSpriteBackground2[worldType-1].getWidth())*scaleFactor*scaleFactorBackground2*2;
		do{

			batch.draw(mSpriteBackground2[worldType-1], xx1 , 0-offsetY/5, mSpriteBackground2[worldType-1].getWidth()*scaleFactor*2*scaleFactorBackground2, mSpriteBackground2[worldType-1].getHeight()*2*scaleFactor*scaleFactorBackground2);
			xx1+=mSpriteBackground1[worldType-1].getWidth()*scaleFactor*2*scaleFactorBackground2-1;

		}while (xx1<mCanvasWidth);

	}

	/**
	 * Draws the tile layers for the cells on screen: layer 2 first, then decoration, then layer 1
	 * on top. Tiles are drawn one pixel oversize so no seams show.
	 */
	void drawGameField() {

		Rectangle srcRectBackground = new Rectangle(0, 0, 128, 128);
		Rectangle srcRectForeground = new Rectangle(0, 0, 128, 128);
		Rectangle srcRectForegroundDecoration = new Rectangle(0, 0, 128, 128);
		long t = 0;
		int i = 0, j = 0, yy = 0, GID = 0;

		// firstRow is the map row at the screen's top: the rows above the screen at scroll 0, less
		// the rows scrolled up. With 20 rows of 59 pixels on a 768 canvas, 412/59 rounds to 7; at
		// offsetY 0, screen row j shows map row j+6, so j=1 shows row 7, whose bottom edge
		// (20-7-1)*59 = 708 is where (13-1)*59 draws it.
		yy = mapHeight * tileWidth - mCanvasHeight;
		t = Math.round((double) yy / (double) tileWidth);
		t -= (int) (offsetY / tileWidth);

		int firstColumn = (int) (offsetX / tileWidth);
		int firstRow = (int) t;

		try{
		for (i = 0; i < (int) ((float) mCanvasWidth / tileWidth) + 2; i++) { // width
			for (j = 0; j < (int) ((float) mCanvasHeight / tileWidth) + 1; j++){
				GID = getTileGID(i + firstColumn, j + firstRow - 1, 2);

				if (GID > 0) {
					GID--;
					// GIDs are 1-based; after subtracting 1, the sheet holds 8 tiles of 128 pixels
					// per row. GID 11 becomes 10 and is taken from x 256, y 128.
					int srcX = GID % 8 * 128;
					int srcY = GID / 8 * 128;

					srcRectForeground.x = srcX;
					srcRectForeground.y = srcY;

					batch.draw(mSpriteTiles[2*((mLevel+1)%2)+(worldSelected-1)*4], i * tileWidth - offsetX%tileWidth, (13 - j) * tileWidth - offsetY%tileWidth, tileWidth+1, tileWidth+1, (int)srcRectForeground.x, (int)srcRectForeground.y, (int)srcRectForeground.width, (int)srcRectForeground.height, false, false);

				}

				GID = getTileGID(i + firstColumn, j + firstRow-1, 3);
				if (GID > 0) {
					// Decoration GIDs follow the 64 tiles of the first sheet, so GID 65 is the
					// first decoration tile; each row holds decorationWidth/128 tiles. With a
					// width of 640 there are 5 per row, and GID 72 becomes 7, taken from x 256, y
					// 128.
					GID -= 64;
					GID--;
					int srcX = GID % (decorationWidth/128) * 128;
					int srcY = GID / (decorationWidth/128) * 128;
					srcRectForegroundDecoration.x = srcX;
					srcRectForegroundDecoration.y = srcY;

					batch.draw(mSpriteTiles[2*((mLevel+1)%2)+(worldSelected-1)*4+1], i * tileWidth - offsetX%tileWidth, (13 - j) * tileWidth - offsetY%tileWidth,tileWidth+1, tileWidth+1, (int)srcRectForegroundDecoration.x, (int)srcRectForegroundDecoration.y, (int)srcRectForegroundDecoration.width, (int)srcRectForegroundDecoration.height, false, false);
				}

				GID = getTileGID(i+firstColumn, j + firstRow -1, 1);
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
			// An exception while drawing stops the tile drawing for this frame and is printed.
			e.printStackTrace();
		}

	}

	/**
	 * One-time setup after the assets: pools, scales, state, input slots, saved data and title
	 * music.
	 */
	void initializeVars() {

		generator = new Random();

		// Integer tile size, so 13 tiles can fall up to 12 pixels short of the canvas height.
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

		// Button arrays are sized for the largest screen, the 17-button level list.
		mSpriteMenuButtons = new Sprite[50];

		scaleFactor =  (float)mCanvasHeight/768;
		scaleFactor320 =  (float) ((float)mCanvasHeight/320*0.95);

		rectButton = new Rectangle[100];
		rectOnscreenButton = new Rectangle[4];

		gamestate = 0;
		waterDX = 1;
		imagePlayer.animDelta = 1;
		levelStars = new int [80];

		mousex = new int [10];
		mousey = new int [10];
		for (int i = 0; i < 10; i++) { mousex[i] = 0; mousey[i]=0; }

		// -1 means no pointer holds the control.
		pointerButtonL = -1;
		pointerButtonR = -1;
		pointerButtonO = -1;
		pointerButtonS = -1;

		// loadData replaces levelStars with the saved values.
		loadData();

		playMusic(1);

	}

	/**
	 * Reads settings and progress; by default music and sound are on and nothing is cleared.
	 */
	private void loadData() {
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		levelsCompleted = new int[3];
		mMusic=prefs.getBoolean("mMusic", true);
		mSound=prefs.getBoolean("mSound", true);

		levelsCompleted[1] = prefs.getInteger("levelsCompleted", 0);
		levelsCompleted[2] = prefs.getInteger("levelsCompleted2", 0);

		levelStars = new int[80];
		for (int i=0; i<levelStars.length; i++) {
			levelStars[i] = prefs.getInteger("levelStars"+i, 0);
		}

	}

	/**
	 * Prepares a level start: empty object slots, the player standing and unhurt, gravity from the
	 * current scale and the scroll at the map's origin.
	 */
	void initObjects() {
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

		// On a 768-pixel canvas this gives -2280 pixels per second squared, scaled by 0.3 where
		// used.
		player_acc = scaleFactor320 * (-1000);

		offsetY = 0;
		offsetX = 0;
	}

	/**
	 * Builds a level: clears objects, resets the timer and counters, chooses worldType from world
	 * and level parity, loads the map, turns marker tiles into objects, places the player, and
	 * re-bases the objects to the first scroll.
	 */
	void loadLevel(int level,int world) {
		initObjects();

		leveltime=100f;
		numberOfEnemies=0;
		numberOfJewels=0;
		jewelsCollected=0;
		enemiesKilled=0;
		// Odd levels use worldType 1 or 3 and even ones 2 or 4; world 2 level 4 gives worldType 4
		// and an 896-pixel decoration sheet.
		if (worldSelected==1) {
			worldType=1;
			decorationWidth=640;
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

		// Also sets mLevel.
		loadLevelData(level,world);
		
		// Scans every cell. Each matched marker is cleared right after its object is made, so the
		// later tests on the same cell read 0 and a cell creates at most one object.
		counterCheckpoint=0;
		for (int x=0; x<mapWidth; x++)
			for (int y=0; y<mapHeight; y++)
			{
				
				if (getTileGID(x, y, 1)!=0) {
					if (getTileGID(x, y, 1)==const_IDJewel) {

						// Objects stand on the bottom of their cell, (mapHeight-y-1)*tileWidth in
						// map y. Types 1 to 3 get x+0.5 tiles, which newObject's half-tile shift
						// brings back to the cell's left edge.
						newObject(1,(x+0.5f)*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfJewels++;
					}
					if (getTileGID(x, y, 1)==const_IDBee) {

						newObject(2,(x+0.5f)*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDFish) {

						newObject(3,(x+0.5f)*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDSnail) {
						newObject(4,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDCroc) {
						// The player starts half a tile left of the start marker's cell.
						imagePlayer.positionx=((x-0.5f)*tileWidth);
						imagePlayer.positiony=(mapHeight-y-1)*tileWidth;
						setTileGID(x,y,1,0);
					}
					if (getTileGID(x, y, 1)==const_IDCheckpoint) {
						// Checkpoint IDs are 1, 2, 3 and so on in scan order, column by column.
						counterCheckpoint++;
						newObject(13,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
					}
					if (getTileGID(x, y, 1)==const_IDHedgehog) {
						newObject(7,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDCrab) {
						newObject(8,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDFastEnemy) {
						newObject(16,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDJumper) {
						newObject(17,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					if (getTileGID(x, y, 1)==const_IDPoisonBug) {
						newObject(15,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);
						numberOfEnemies++;
					}
					
					
					if (getTileGID(x, y, 1)==const_IDPlatform) {
						
						// Platform marker: the platform is four tiles wide. Vertical markers
						// directly above or below give it a vertical range; otherwise markers left
						// of it, or just right of its fourth tile, give a horizontal range. All
						// marker tiles found are cleared.
						int objID=newObject(9,x*tileWidth,(mapHeight-y-1)*tileWidth);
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
							// Rows are counted from the top, so lowY lies above: limitY1 is the
							// top of the run and limitY2 the bottom, and dy -1 starts the platform
							// moving down.
							objects[objID].limitY1=objects[objID].positiony+tileWidth*Math.abs(y-lowY);
							objects[objID].limitY2=objects[objID].positiony-tileWidth*Math.abs(y-highY);
							objects[objID].dy=-1f;
						} else {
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
								// Markers at x-2, x-1 and x+4 give lowX x-2 and highX x+4, so the
								// platform's left edge travels from 2 tiles left to 4 tiles right
								// of its start.
								objects[objID].limitX1=objects[objID].positionx-tileWidth*Math.abs(x-lowX);
								objects[objID].limitX2=objects[objID].positionx+tileWidth*Math.abs(x-highX);
								objects[objID].dx=1f;
							}
						}
						// The four platform cells are cleared as well.
						setTileGID(x,y,1,0);	
						setTileGID(x+1,y,1,0);	
						setTileGID(x+2,y,1,0);	
						setTileGID(x+3,y,1,0);	
					}
					
					if (getTileGID(x, y, 1)==const_IDSpikeball) {
						
						// Swinging ball: a hinge object is made at the first hinge tile above, the
						// pivot is set to the hinge's centre, and a chain object is added whose
						// length, like the ball's, is the row distance times tileWidth. animTimer
						// 2.5 starts the swing hanging straight down.
						int objID=newObject(10,x*tileWidth,(mapHeight-y-1)*tileWidth);
						setTileGID(x,y,1,0);	
						//search upwards for the hinge the spikeball hangs on
						int hingeY=y;
						// This loop has no bound. It relies on every spikeball having a hinge tile
						// somewhere above it in the same column. Without one, hingeY keeps falling
						// below zero, where getTileGID returns 0 forever.
						while (getTileGID(x, hingeY, 1)!=const_IDHinge) {
							hingeY--;
						}
						int hingeID=newObject(11,x*tileWidth,(mapHeight-hingeY-1)*tileWidth);
						objects[objID].startPosX=(x*tileWidth)+(0.5f*objects[hingeID].width);
						objects[objID].startPosY=(mapHeight-hingeY-1)*tileWidth+(0.5f*objects[hingeID].height);
						objects[objID].degrees=270f;
						objects[objID].animTimer=2.5f;
						
						int chainID=newObject(12,objects[objID].startPosX,objects[objID].startPosY);
						objects[objID].length=(y-hingeY)*tileWidth;
						objects[chainID].length=(y-hingeY)*tileWidth;

					}
					
										
					// With a checkpoint reached, the player is moved to the checkpoint object with
					// that ID; all positions are still map pixels here because the offsets are 0.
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
		
		// Scrolls to the player and re-bases every object to the new offsets; the player itself is
		// re-based on the next update.
		scrollScreen();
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
				if (objects[countSprite].typ!=3) {
					if (objects[countSprite].positiony+objects[countSprite].offsetY<-objects[countSprite].height)
						objects[countSprite].visible=false;
				}
			}	
		}
		
		
	}
	
	void loadLevelData(int level,int world) {
		mapWidth=0;
		mapHeight=0;
		mLevel=level;
		XmlReader reader = new XmlReader();
		XmlReader.Element root;
		// These defaults stay if a layer is absent; layers named other than Ebene1, Ebene2 or
		// Decoration are ignored.
		byte[] mapData1=new byte[100];
		byte[] mapData2=new byte[100];
		byte[] mapData3=new byte[100];
		try {
			
			// Map file name from world and level, for example level2-5.tmx for world 2 level 5;
			// the width and height come from the first layer element.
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
				// The layer names map to gameField layers 1, 2 and 3; each data text is base64
				// with 4 bytes per tile, row after row.
				if (layerName.equalsIgnoreCase("Ebene1")) {
					mapData1=Base64Coder.decode(xmlLayer.getChildByName("data").getText());	
				} else if (layerName.equalsIgnoreCase("Ebene2")) {
					mapData2=Base64Coder.decode(xmlLayer.getChildByName("data").getText());	
				} else if (layerName.equalsIgnoreCase("Decoration")) {
					mapData3=Base64Coder.decode(xmlLayer.getChildByName("data").getText());	
				}
				
			} //looping through different layers
			gameField = new int[mapWidth][mapHeight][3]; 		
			for (int x=0; x<mapWidth; x++)
				for (int y=0; y<mapHeight; y++)
				{	
					// Only the low byte of each 4-byte little-endian tile GID is read, so GIDs
					// above 255 lose their high bytes. Example: x=3, y=2, mapWidth=50 reads byte
					// 3*4+2*50*4=412. The array's first index is the column.
					gameField[x][y][0]=mapData1[(x*4+y*mapWidth*4)];
					gameField[x][y][1]=mapData2[(x*4+y*mapWidth*4)];
					gameField[x][y][2]=mapData3[(x*4+y*mapWidth*4)];
					// Java bytes are signed, so adding 256 restores values above 127; -56 becomes
					// 200.
					if (gameField[x][y][0]<0) gameField[x][y][0]=gameField[x][y][0]+128+128;
					if (gameField[x][y][1]<0) gameField[x][y][1]=gameField[x][y][1]+128+128;
					if (gameField[x][y][2]<0) gameField[x][y][2]=gameField[x][y][2]+128+128;
				}

		} catch (SerializationException e) {
			// On a parse failure the map size stays 0 and the error is printed.
			e.printStackTrace();
		}
		Gdx.app.log("xml", "mapData1.length:"+mapData1.length);

	}		
	/**
	 * Throws a stone from the player if any are left, using the first free of the 10 shot slots.
	 * direction true (facing left) sends it from the player's left at -accx; false starts it one
	 * player width to the right at +accx. Throwing the last stone disables throwing and sends the
	 * stone item flying off.
	 */
	void newShot(float xx,float yy,boolean direction,float accx) {
		if (numberStones>0) {
			for (int countObjects=0; countObjects<10; countObjects++) {
				if (!shot[countObjects].visible) {
					numberStones--;
					if (numberStones<=0) {
						imagePlayer.canShoot=false;
						newParticle((imagePlayer.positionx+imagePlayer.offsetX)+(0.5f*imagePlayer.width),(imagePlayer.positiony+imagePlayer.offsetY)+(0.8f*imagePlayer.height),(generator.nextInt(10)+(-30))*scaleFactor320,(generator.nextInt(30)+(150))*scaleFactor320,6,1);
					}
					playSound(10);
					shot[countObjects].visible=true;
					shot[countObjects].positionx=xx;
					if (!direction) shot[countObjects].positionx=xx+imagePlayer.width;
					shot[countObjects].positiony=yy;
					shot[countObjects].offsetX=0;
					shot[countObjects].offsetY=0;
					shot[countObjects].hit=false;
					shot[countObjects].dy=0;
					if (direction) shot[countObjects].dx=-accx;
					else shot[countObjects].dx=accx;
					// The start is given in map pixels; subtracting offsetX here converts x to the
					// screen, and moveShots converts y on the next frame.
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
	/**
	 * Advances the shots: live ones fly straight and spin 200 degrees a second, spent ones fall. A
	 * shot becomes spent when its leading column has a solid tile at 10% or 90% of its height, and
	 * it disappears 10% beyond either screen edge or below the bottom.
	 */
	void moveShots(float dt) {
		for (int countObjects=0; countObjects<10; countObjects++) {
			if (shot[countObjects].visible) {	
				if (shot[countObjects].hit) {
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
				tileY1=(int)((mapHeight*tileWidth)-(collY1+(shot[countObjects].height*0.1f)))/tileWidth;
				tileY2=(int)((mapHeight*tileWidth)-(collY1+(shot[countObjects].height*0.9f)))/tileWidth;
				//testing collision of shot - walls
				if (getTileGID(tileX,tileY1,1)!=0 || getTileGID(tileX,tileY2,1)!=0) {
					shot[countObjects].hit=true;
				}
				// The edge test runs only once the shot is in the current offset's screen
				// coordinates.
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
	
	/**
	 * Writes a cell, truncating fractional positions; positions outside the map and layers outside
	 * 1 to 3 are ignored.
	 */
	void setTileGID(float posX,float posY,int layer,int newGID) {
		
		if (posX>=0 && posX<mapWidth && posY>=0 && posY<mapHeight && layer>=1 && layer<4)
			gameField[(int)posX][(int)posY][layer-1]=newGID;
		
	}
	
	/**
	 * Reads a cell. Layer-1 tiles 18 to 20 are half-height: in the lower half of their cell
	 * (fraction above 0.5, since rows count downward) they read as empty. Row 7.7 returns 0, and
	 * row 7.3 returns the GID and sets tileDiffY to half a tile. An invalid layer within the map's
	 * columns reads 0.
	 */
	int getTileGID(float posX,float posY,int layer) {
		
		if (posX>=0 && posX<mapWidth && posY>=0 && posY<mapHeight && layer>=1 && layer<4) {
			tileDiffX=0;
			tileDiffY=0;
			int GID=gameField[(int)posX][(int)posY][layer-1];
			if (layer==1 && GID>=18 && GID<=20) {
				if ((posY-(int)posY)>0.5f) return 0;
				else tileDiffY=tileWidth*0.5f;
			}
			return GID;
		} else if (posX>=0 && posX<mapWidth) //open space above and below the level
			return 0;
		else return 1; //solid left and right of the level
		
	}
		
	/**
	 * Starts a particle in the first free of 40 slots at map x, y with speed dx, dy; if no slot is
	 * free nothing happens. Items (kinds 5 and 6) spin at a tenth of the normal rate.
	 */
	void newParticle(float xx,float yy,float dx,float dy,int kind,int type) {
		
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

    // update partikel auf dem Display
    void moveParticles(float delta) {

        // Particles fall with the same scaled gravity as the player, spin 100 degrees a second in
        // their direction of travel, and vanish once fully below the screen.
        int i;

        for (i = 0; i < 40; i++) {
            if (particles[i].visible) {
                particles[i].dy += player_acc * delta * 0.3f;
                particles[i].positionx += particles[i].dx * delta;
                particles[i].positiony += particles[i].dy * delta;
                if (particles[i].dx > 0) {
                    particles[i].degrees += 100.0f * delta * particles[i].velX;
                } else {
                    particles[i].degrees -= 100.0f * delta * particles[i].velX;
                }

                // Elemente unterhalb vom Display löschen
                if (particles[i].positiony < -particles[i].height) {
                    particles[i].visible = false;
                }

                if (offsetX != particles[i].offsetX) {
                    particles[i].positionx = particles[i].positionx + particles[i].offsetX - offsetX;
                    particles[i].positiony = particles[i].positiony;
                    particles[i].offsetX = offsetX;
                }
                if (offsetY != particles[i].offsetY) {
                    particles[i].positionx = particles[i].positionx;
                    particles[i].positiony = particles[i].positiony + particles[i].offsetY - offsetY;
                    particles[i].offsetY = offsetY;
                }
            }
        }
    }

    // Player springt
    void jump() {
        // Launch speed 210*scaleFactor320. Because movePlayer moves by 2*dy against
        // 300*scaleFactor320 of gravity, a held jump rises 210*210/300 = 147 times scaleFactor320:
        // 335 pixels, or about 5.7 tiles, on a 768-pixel canvas.
        imagePlayer.dy = 210.0f * scaleFactor320;
        imagePlayer.standingOnPlatform = -1;
        imagePlayer.lockJump = true;
        playSound(6);
    }

    // Player springt von Gegner
    void bumpOffEnemy() {
        // A smaller upward kick after a stomp or at death, about 38% of a full jump's height.
        imagePlayer.dy = 130.0f * scaleFactor320;
    }

    // scroll screen when croc hits border
    void scrollScreen() {
        // scroll horizontal
        if (imagePlayer.positionx + imagePlayer.offsetX > offsetX + mCanvasWidth / 2) {
            // Moving right keeps the player at most at the screen's centre, but never scrolls past
            // the map end. With a 1024 canvas, map x 700 and offsetX 100: 700 > 612, so offsetX
            // becomes 188.
            if (offsetX + mCanvasWidth < mapWidth * tileWidth) {
                offsetX = imagePlayer.positionx + imagePlayer.offsetX - mCanvasWidth / 2;
            }
            if (offsetX + mCanvasWidth >= mapWidth * tileWidth) {
                offsetX = mapWidth * tileWidth - mCanvasWidth;
            }
        }

        // scroll vertical
        if (imagePlayer.positiony + imagePlayer.offsetY > offsetY + mCanvasHeight * 0.6f) {
            // Moving up: once the player is above 60% of the screen, the view scrolls as long as
            // it stays half a tile short of the map top.
            if (offsetY + mCanvasHeight + tileWidth * 0.5f < mapHeight * tileWidth) {
                offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.6f;
            }
        }

        // Wenn Croc an linken Rand oder gar drüber hinaus bewegt, Bildschirm scrollen
        if (imagePlayer.positionx + imagePlayer.offsetX < offsetX + tileWidth * 5) {
            // Moving left keeps five tiles between the player and the left edge, down to offset 0.
            offsetX = imagePlayer.positionx + imagePlayer.offsetX - tileWidth * 5;
            if (offsetX < 0) offsetX = 0;
        }

        // Wenn Croc an unteren Rand oder gar drüber hinaus bewegt, Bildschirm scrollen
        if (imagePlayer.positiony + imagePlayer.offsetY < offsetY + mCanvasHeight * 0.4f) {
            // Moving down keeps the player above 40% of the screen, down to offset 0.
            offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.4f;
            if (offsetY < 0) offsetY = 0;
        }

    }

    /**
     * Starts the death only once: sound, a small bounce and the hit flag. movePlayer then drops
     * the player, and update calls loseLife when it leaves the screen.
     */
    void playerDieAnimation() {
        if (!imagePlayer.hit) {
            playSound(5);
            bumpOffEnemy();
            imagePlayer.hit = true;
            imagePlayer.lockJump = true;
        }
    }

    // Player hat ein Leben verloren
    void loseLife() {
        // Takes a life and the items and shows ads. Below zero lives it opens the game-over board;
        // otherwise it opens the life-lost board.
        playSound(1);
        lives--;
        imagePlayer.status = 1;
        imagePlayer.canShoot = false;
        numberStones = 0;
        bonus = 0;

        showAds();

        if (lives < 0) {
            gamestate = 2;
            showInterstitial();

        } else {
            gamestate = 3;
        }

        imagePlayer.dx = 0;
        imagePlayer.dy = 0;

    }

    // Easing functions
    float EaseCubicInGetPercentage(float elapsed, float duration) {
        // Easing over a duration: elapsed/duration is the progress from 0 to 1.
        elapsed /= duration;
        return EaseCubicInGetValue(elapsed);
    }

    float EaseCubicOutGetPercentage(float elapsed, float duration) {
        elapsed /= duration;
        return EaseCubicOutGetValue(elapsed);
    }

    float EaseCubicInOutGetPercentage(float elapsed, float duration) {
        elapsed /= duration;
        // Cubic in for the first half and cubic out for the second, joined at 0.5. Progress 0.25
        // gives 0.0625 and 0.75 gives 0.9375.
        if (elapsed < 0.5f) {
            return 0.5f * (EaseCubicInGetValue(elapsed * 2));
        } else {
            return 0.5f * (EaseCubicOutGetValue((elapsed * 2) - 1.0f) + 1.0f);
        }
    }

    // Neues Sprite anlegen
    int newObject(int typ, float positionx, float positiony) {
        // Creates an object of type typ at map x, y and returns its slot. Defaults are harmful,
        // shootable, rectangular, front layer, anchored at the bottom, 0.2 s per frame; the switch
        // then sets frames, speed and placement per type, and most types move half a tile left.
        // Size comes from the type's first image.
        int index;

        index = 0; // Weitersuchen, bis leerer Eintrag gefunden
        // Takes the first slot whose sprite is not visible, or the last slot when all are in use.
        // The slot is filled with a fresh sprite, so nothing from the previous occupant carries over.
        while (objects[index].visible) {
            index++;
            if (index >= objects.length - 1) {
                DebugWriteline("newSpriteItem: Index über 255");
                break;
            }
        }

        objects[index] = new sprite();
        objects[index].typ = typ;
        objects[index].anchorPointx = 0.0f;
        objects[index].anchorPointy = 0.0f;

        objects[index].killsPlayer = true;
        objects[index].killFrame = 0;
        objects[index].width = mSpriteObjects[typ - 1][0].getWidth() * scaleFactor;
        objects[index].height = mSpriteObjects[typ - 1][0].getHeight() * scaleFactor;
        objects[index].isCircle = false;
        objects[index].canBeShot = true;
        objects[index].visible = true;

        objects[index].animDelta = 1;   // reset values
        objects[index].hit = false;
        objects[index].anchorPointy = 1.0f;      // Standard Ankerpunkt unten links, wenn oben, dann falsche Cursor-Position
        objects[index].layer = 2;        // Layer vorne
        objects[index].frameRate = 0.2f;

        switch (typ) {
            // Jewel: 11 frames at 0.05 s each, harmless, not shootable, circular about its centre.
            case 1:
                objects[index].numberFrames = 11;
                objects[index].dx = 0;
                objects[index].frameRate = 0.05f;
                objects[index].killsPlayer = false;
                objects[index].isCircle = true;
                objects[index].canBeShot = false;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].deltaCenterPositionx = objects[index].width * 0.5f;
                objects[index].deltaCenterPositiony = objects[index].height * 0.5f;
                break;

            // Horizontal walker at 100*scaleFactor320.
            case 2:
                // Schlange typ 2
                objects[index].numberFrames = 4;
                objects[index].dx = 100.0f * scaleFactor320;
                objects[index].frameRate = 0.02f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

            // Spring-up enemy behind the tiles, starting one height below the given y with an
            // upward speed.
            case 3:
                // Fly
                objects[index].numberFrames = 8;
                objects[index].layer = 1;
                objects[index].dx = 0;
                objects[index].dy = 350.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony - objects[index].height;
                objects[index].startPosY = objects[index].positiony;
                break;

            // Ledge patroller with kill frame 7, whose animation runs back and forth.
            case 4:
                // Qualle
                objects[index].numberFrames = 7;
                objects[index].dx = 25.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].killFrame = 7;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

            // Star-block items 5 and 6: harmless, starting one height below the given y (inside
            // the block) and rising in objectAI.
            case 5:
                // Mud monster Landbewohner
                objects[index].numberFrames = 0;
                objects[index].dx = 25.0f * scaleFactor320;
                objects[index].status = 0;
                objects[index].killsPlayer = false;
                objects[index].canBeShot = false;

                objects[index].positionx = positionx;
                objects[index].positiony = positiony - objects[index].height;
                objects[index].startPosY = objects[index].positiony;
                break;

            case 6:
                // Mud monster Wasseranimation
                objects[index].numberFrames = 0;
                objects[index].dx = 25.0f * scaleFactor320;
                objects[index].status = 0;
                objects[index].killsPlayer = false;
                objects[index].canBeShot = false;

                objects[index].positionx = positionx;
                objects[index].positiony = positiony - objects[index].height * 1;
                objects[index].startPosY = objects[index].positiony;
                break;

            case 7:
                // Spinne
                objects[index].numberFrames = 8;
                objects[index].dx = 25.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

            case 8:
                // Scorpion
                objects[index].numberFrames = 9;
                objects[index].dx = 50.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].killFrame = 9;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

            // Platform: harmless and not shootable; loadLevel sets its travel range.
            case 9:
                // Endgegner
                objects[index].numberFrames = 0;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].canBeShot = false;
                objects[index].killsPlayer = false;
                break;

            // Swinging ball: centred anchor, with its collision circle shifted down by a tenth of
            // its height; objectAI sets its position from the pivot.
            case 10:
                // Patrone
                objects[index].numberFrames = 0;
                objects[index].anchorPointx = 0.5f;
                objects[index].anchorPointy = 0.5f;
                objects[index].dx = 1.0f;
                objects[index].isCircle = true;
                objects[index].canBeShot = false;

                objects[index].positionx = positionx;
                objects[index].positiony = positiony;
                objects[index].deltaCenterPositionx = 0;
                objects[index].deltaCenterPositiony = -objects[index].height * 0.1f;
                break;

            // Hinge: harmless and not shootable.
            case 11:
                // Goldmünze
                objects[index].numberFrames = 0;
                objects[index].positionx = positionx;
                objects[index].positiony = positiony;
                objects[index].killsPlayer = false;
                objects[index].canBeShot = false;
                break;

            // Chain: behind the tiles and harmless; drawObjects draws it from the rope texture.
            case 12:
                // Checkpoint
                objects[index].numberFrames = 0;
                objects[index].layer = 1;
                objects[index].anchorPointx = 0.5f;
                objects[index].anchorPointy = 0.0f;
                objects[index].positionx = positionx;
                objects[index].positiony = positiony;
                objects[index].killsPlayer = false;
                objects[index].canBeShot = false;
                break;

            // Checkpoint: harmless, one frame, with its ID from loadLevel's counter.
            case 13:
                // Checkpoint Croc
                objects[index].numberFrames = 1;
                objects[index].dx = 0;
                objects[index].frameRate = 0.3f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;

                objects[index].checkpointID = counterCheckpoint;
                objects[index].killsPlayer = false;
                objects[index].canBeShot = false;

                break;

            // Sine-path enemy at 100*scaleFactor320.
            case 15:
                // Plattform auf/ab
                objects[index].numberFrames = 4;
                objects[index].dx = 100.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].startPosY = objects[index].positiony;
                break;

            // Flying enemy starting leftward at 100*scaleFactor320, with its direction already
            // stored in limitX1.
            case 16:
                // Plattform vor zurück
                objects[index].numberFrames = 6;
                objects[index].dx = -100.0f * scaleFactor320;
                objects[index].limitX1 = objects[index].dx;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

            // Jumping enemy that starts still; objectAI drives it.
            case 17:
                // Plattform vor zurück
                objects[index].numberFrames = 8;
                objects[index].dx = 0 * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].startPosY = objects[index].positiony;
                break;

            // Other types keep the defaults; type 14 is reached only by converting a touched
            // checkpoint.
            default:
                break;
        }

        // Position anpassen, wenn Offset sich geändert hat
        if (offsetX != objects[index].offsetX) {
            // Converts the map position to screen coordinates for the current scroll.
            objects[index].positionx = objects[index].positionx + objects[index].offsetX - offsetX;
            objects[index].positiony = objects[index].positiony;
            objects[index].offsetX = offsetX;
        }
        // Position anpassen, wenn Offset sich geändert hat
        if (offsetY != objects[index].offsetY) {
            objects[index].positionx = objects[index].positionx;
            objects[index].positiony = objects[index].positiony + objects[index].offsetY - offsetY;
            objects[index].offsetY = offsetY;
        }

        // Elemente unterhalb vom Display löschen
        if (objects[index].typ != 3) {
            // Hidden at once if it is already below the screen, except type 3.
            if (objects[index].positiony + objects[index].offsetY < -objects[index].height) {
                objects[index].visible = false;
            }
        }
        return index;
    }

    //berechnet Texthöhe Breite für Grafikausgabe -> Text wird entsprechend ausgerichtet  -> zentriert
    public void drawText(String drawString, int x, int y, Color color, BitmapFont bitmapFont, float scale, int maxWidth) {

        // Draws text centred on x and y. It sets the shared font's colour and scale and measures
        // the text; when maxWidth is positive and the text is wider, it shrinks the scale to fit,
        // so 300 pixels against a maxWidth of 240 scales by 0.8. BitmapFont.draw takes y as the
        // text's top, so half the height is added.
        bitmapFont.setColor(color);
        bitmapFont.getData().setScale(scale);
        layout.setText(bitmapFont, drawString);

        if (maxWidth > 0) {
            if (layout.width > maxWidth) {
                scale = scale * (maxWidth / layout.width);
                bitmapFont.getData().setScale(scale);
                layout.setText(bitmapFont, drawString);
            }
        }

        bitmapFont.draw(batch, drawString, x - (int) (layout.width / 2), y + (int) (layout.height * 0.5f));

    }

    //berechnet Texthöhe Breite für Grafikausgabe -> Text wird entsprechend ausgerichtet  -> links
    public void drawTextLeftAligned(String drawString, int x, int y, Color color, BitmapFont bitmapFont, float scale) {

        // Places the left edge at x and centres the text vertically on y, with no width limit.
        bitmapFont.setColor(color);
        bitmapFont.getData().setScale(scale);
        layout.setText(bitmapFont, drawString);

        bitmapFont.draw(batch, drawString, x, y + (int) layout.height / 2);
    }

    //berechnet Texthöhe Breite für Grafikausgabe -> Text wird entsprechend ausgerichtet  -> rechts
    public void drawTextRightAligned(String drawString, int x, int y, Color color, BitmapFont bitmapFont, float scale, int maxWidth) {

        // Same fitting as drawText, but x is the right edge.
        bitmapFont.setColor(color);
        bitmapFont.getData().setScale(scale);
        layout.setText(bitmapFont, drawString);

        if (maxWidth > 0) {
            if (layout.width > maxWidth) {
                scale = scale * (maxWidth / layout.width);
                bitmapFont.getData().setScale(scale);
                layout.setText(bitmapFont, drawString);
            }
        }

        // x is the right edge of the text, so the text's measured width, already scaled, is
        // subtracted from it.
        bitmapFont.draw(batch, drawString, x - (int) layout.width, y + (int) layout.height / 2);

    }

    // plaz Soundeffect
    void playSound(int soundNumber) {
        // Nothing plays with sound off or for numbers outside 1 to 11.
        if (mSound) {
            if (soundNumber > 0 && soundNumber < 12) {
                soundEffect[soundNumber - 1].play();
            }
        }
    }

    /**
     * Returns the key unchanged, so every text shown is its own key.
     */
    String loaderGetString(String stringName) {
        return stringName;
    }

    /**
     * Converts degrees to radians for the pendulum's sine and cosine.
     */
    public double DegreesToRadians(double degrees) {
        return degrees * (Math.PI/180.0f);
    }

    /**
     * Keys are not used; returning false reports them as unhandled.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Pointer down: marks a press for checkInput and stores its position. In play it also drives
     * the controls: left or right seeds dx at ±0.01 if that direction is not already held, claims
     * it for this pointer and releases the other; jump starts unless lockJump is set; throw sends
     * a stone the way the player faces at 300*scaleFactor320.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        mouseButtonPressedRightNow = 1;

        mousex[0] = screenX;
        mousey[0] = mCanvasHeight - screenY;

        if (gamestate == 1) {
            if (rectOnscreenButton[0].contains(new Vector2(mousex[0], mousey[0]))) {
                if ((pointerButtonL < 0))
                    imagePlayer.dx = -0.01f;
                pointerButtonL = pointer;
                pointerButtonR = -1;
            }

            if (rectOnscreenButton[1].contains(new Vector2(mousex[0], mousey[0]))) {
                if (pointerButtonR < 0)
                    imagePlayer.dx = 0.01f;
                pointerButtonR = pointer;
                pointerButtonL = -1;
            }

            if (rectOnscreenButton[2].contains(new Vector2(mousex[0], mousey[0]))) {
                if (!imagePlayer.lockJump) {
                    jump();
                }
                pointerButtonO = pointer;
            }

            if (rectOnscreenButton[3].contains(new Vector2(mousex[0], mousey[0]))) {
                newShot(imagePlayer.positionx + imagePlayer.offsetX, imagePlayer.positiony + imagePlayer.offsetY + imagePlayer.height * 0.5f, imagePlayer.flipX, 300.0f * scaleFactor320);
                pointerButtonS = pointer;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Any pointer lifting ends the menu press and clears the stored position.
        mouseButtonPressedRightNow = 0;
        mousex[0] = 0;
        mousey[0] = 0;

        // Each control is freed only by the pointer holding it, so one finger can steer while
        // another jumps; horizontal speed drops to 0 once neither direction is held.
        if (pointer == pointerButtonL)
            pointerButtonL = -1;
        if (pointer == pointerButtonR)
            pointerButtonR = -1;
        if (pointer == pointerButtonO)
            pointerButtonO = -1;
        if (pointer == pointerButtonS)
            pointerButtonS = -1;

        if ((pointerButtonL < 0) && (pointerButtonR < 0))
            imagePlayer.dx = 0.0f;

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        // Sliding a finger onto left, right or jump acts as pressing it, but throwing needs a new
        // touch; dragging does not start a menu press.
        mousex[0] = screenX;
        mousey[0] = mCanvasHeight - screenY;

        if (gamestate == 1) {
            if (rectOnscreenButton[0].contains(new Vector2(mousex[0], mousey[0]))) {
                if ((pointerButtonL < 0))
                    imagePlayer.dx = -0.01f;
                pointerButtonL = pointer;
                pointerButtonR = -1;
            }

            if (rectOnscreenButton[1].contains(new Vector2(mousex[0], mousey[0]))) {
                if (pointerButtonR < 0)
                    imagePlayer.dx = 0.01f;
                pointerButtonR = pointer;
                pointerButtonL = -1;
            }

            if (rectOnscreenButton[2].contains(new Vector2(mousex[0], mousey[0]))) {
                if (!imagePlayer.lockJump) {
                    jump();
                }
                pointerButtonO = pointer;
            }
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        // Keeps the stored position current as the mouse moves.
        mousex[0] = screenX;
        mousey[0] = mCanvasHeight - screenY;
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    //Easing functions
    float EaseCubicInGetValue(float percentage) {
        // Cubic ease-in: 0.5 gives 0.125.
        return percentage * percentage * percentage;
    }

    float EaseCubicOutGetValue(float percentage) {
        // Cubic ease-out: (t-1) cubed plus 1, so 0.5 gives 0.875.
        percentage = percentage - 1.0f;
        return (percentage) * percentage * percentage + 1;
    }

    /**
     * Ad requests go to the handler as codes: 1 show, 0 hide, 2 interstitial.
     */
    public void showAds() {
        myRequestHandler.showAds(1);
    }

    public void hideAds() {
        DebugWriteline("hideAds()");
        myRequestHandler.showAds(0);
    }

    public void showInterstitial() {
        myRequestHandler.showAds(2);
    }
}
