package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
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

/**
 * Game entry point that also receives input events; create() loads every texture, sprite, sound
 * and font once, then registers itself as input processor and starts the first level.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	Sprite mSpriteStone;
	Sprite mSpriteWorldSelect1;
	Sprite mSpriteWorldSelect2;
	
    Sprite mSpriteSplashscreen;
    Sprite mSpriteTitle;
    Sprite mSpriteGUIDisplayboard;
    Sprite mSpriteGUITime;
    Sprite mSpriteGUIStone;
    Sprite mSpriteGUIDiamond;    
	Sprite mSpriteGUILives;
    Sprite mSpriteGUIButtonMenu;
    Sprite mSpriteGUIWhiteCircle;
    Sprite mSpriteGUIBlackCircle;
    Sprite mSpriteGUIButtonReplay;
    Sprite mSpriteGUIButtonPlay;
    Sprite mSpriteGUIButtonLevellist;
	Sprite mSpriteGUIButtonCredits;
	Sprite mSpriteGUIButtonSettings;
	Sprite mSpriteGUIButtonBack;
	Sprite mSpriteGUIButtonFacebook;
	Sprite mSpriteGUIButtonTwitter;  
    Sprite mSpriteGUIButtonOn;    
    Sprite mSpriteGUIButtonOff;  
    Sprite mSpriteGUIButtonLevelRuins;
	Sprite mSpriteGUIButtonLevelSwamp;
	Sprite mSpriteGUIButtonLevelEgypt;
	Sprite mSpriteGUIButtonLevelDesert;	
    Sprite mSpriteGUIButtonLevel0Stars;
    Sprite mSpriteGUIButtonLevel1Stars;
    Sprite mSpriteGUIButtonLevel2Stars;
    Sprite mSpriteGUIButtonLevel3Stars;
    Sprite mSpriteGUIButtonNextLevel;
    Sprite mSpriteGUIButtonForward;    
    Sprite mSpriteGUIButtonBackward;
    Sprite mSpriteGUIButtonVideo;
    Sprite mSpriteGUIVideoText;
    Sprite mSpriteGUIButtonLevelLocked;
    Sprite mSpriteGUIStar;
    Sprite mSpriteGUIStarBlank;
    
	Sprite mSpriteButtonL;
	Sprite mSpriteButtonR;
	Sprite mSpriteButtonO;
	Sprite mSpriteButtonS;

	Texture[] mSpriteTiles;
	Texture mSpriteLogoAds;
	Texture mSpriteLogoCW2;
	Texture mSpriteLogoCW3;
	Texture mSpriteLogoCWCK;
	Texture mSpriteLogoCWR;
	Texture mSpriteRope;
	Texture mSpriteBackground;

	
	Sprite[] mSpriteBackground1;
	Sprite[] mSpriteBackground2;
	float scaleFactorBackground2;
	
	Sprite[] mSpritePlayerWalk;
	Sprite[] mSpritePlayerJump;
	Sprite[] mSpritePlayerIdle;
	Sprite   mSpritePlayerDead;
	
	Sprite[][] mSpriteObjects;
	Sprite[][] mSpriteParticles;

	Sound[] soundEffect;
    Music music1;
    Music music2;
	
	BitmapFont Font1;
	BitmapFont Font2;
	
	GlyphLayout layout;
	
	Color textColor1;
	Color textColor2;
	
	int mCanvasWidth;
	int mCanvasHeight;
	
	SpriteBatch batch;
	TextureAtlas spriteSheet;
	TextureAtlas spriteSheet2;

	 @Override
	public void create() {
	            
        batch = new SpriteBatch();
        
        // Sprites are split over two atlases; the world 3 and 4 backgrounds, level buttons, video
        // button and objects 15 to 17 come from the second one, so moving a region between atlas
        // files means changing the spriteSheet used here as well.
        spriteSheet = new TextureAtlas("texture.txt");
        spriteSheet2 = new TextureAtlas("texture2.txt");
        
        // Screen size is read once at startup; later resizes do not update these fields here.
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
		// Egypt and desert buttons come from the second atlas while ruins and swamp come from the
		// first.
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
		
		// Loaded as standalone textures rather than atlas regions, so each is a separate GPU
		// texture.
		mSpriteBackground= new Texture(Gdx.files.internal("background.png"));
		mSpriteRope= new Texture(Gdx.files.internal("object12-1.png"));

		mSpriteLogoAds = new Texture(Gdx.files.internal("ads.png"));
		mSpriteLogoCW2 = new Texture(Gdx.files.internal("logocw2.png"));
		mSpriteLogoCW3 = new Texture(Gdx.files.internal("logocw3.png"));
		mSpriteLogoCWCK = new Texture(Gdx.files.internal("promocwck.png"));
		mSpriteLogoCWR = new Texture(Gdx.files.internal("logocwr.png"));
		
		mSpriteTitle=spriteSheet.createSprite("title");
		
    	// One slot per world, 4 worlds; index w holds world w+1's two background layers and must
    	// line up with the tile arrays below.
    	mSpriteBackground1 = new Sprite[4];
    	mSpriteBackground2 = new Sprite[4];
    	// Starts at 1.0, so the second background layer is drawn unscaled until this is changed.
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
        mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset1.png"));
        mSpriteTiles[1] = new Texture(Gdx.files.internal("World_01_Decor.png"));
        mSpriteTiles[2] = new Texture(Gdx.files.internal("tileset2.png"));
        mSpriteTiles[3] = new Texture(Gdx.files.internal("World_02_Decor.png"));
        mSpriteTiles[4] = new Texture(Gdx.files.internal("tileset3.png"));
        mSpriteTiles[5] = new Texture(Gdx.files.internal("World_03_Decor.png"));
        mSpriteTiles[6] = new Texture(Gdx.files.internal("tileset4.png"));
        mSpriteTiles[7] = new Texture(Gdx.files.internal("World_04_Decor.png"));

		// Two animation rows of 5 frames each in one flat array; frame f of row r lives at r*5+f,
		// so playeridle2-3 is index 1*5+2 = 7.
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
				
		// Same flat layout as the idle frames with 2 frames per row: row r, frame f is at r*2+f,
		// so playerjump2-1 is index 2.
		mSpritePlayerJump =  new Sprite[2*2];
		mSpritePlayerJump[0] = spriteSheet.createSprite("playerjump1-1");
		mSpritePlayerJump[1] = spriteSheet.createSprite("playerjump1-2");
		
		mSpritePlayerJump[0+2] = spriteSheet.createSprite("playerjump2-1");
		mSpritePlayerJump[1+2] = spriteSheet.createSprite("playerjump2-2");
		
		// Two rows of 8 walk frames; row r, frame f is at r*8+f, so playerwalk2-1 is index 8 and
		// the last frame is 15.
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

		// First index is the object number minus one (object1 is row 0, object17 is row 16),
		// second is the frame. Rows are sized to the widest row, 11 frames; shorter rows keep null
		// slots past their last frame, so code reading a frame must stay within that object's own
		// count.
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
	        // The dead pose is stored right after the 7 walk frames, at index 7, so the snail
	        // animation only cycles indices 0 to 6.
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
	        // Dead pose at index 9 after the 9 frames 0 to 8; frame counts differ per object, so
	        // dead indices are not at a common position.
	        mSpriteObjects[7][9] = spriteSheet.createSprite("crabdead");
     
	        // flower 01
		mSpriteObjects[8][0] = spriteSheet.createSprite("object9-1");
		         
	        // flower 02
	        mSpriteObjects[9][0] = spriteSheet.createSprite("object10-1");
	        
	        // fish 02
		mSpriteObjects[10][0] = spriteSheet.createSprite("object11-1");
		
	        //fish 03
		mSpriteObjects[11][0] = spriteSheet.createSprite("object12-1");
		        
		// Row 12 has no comment naming it; only frame 0 is filled.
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
			 
		 // Four particle kinds with four frames each; all 16 slots are filled, unlike the object
		 // table.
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

	        // The false argument keeps y pointing up, matching the SpriteBatch default
	        // coordinates.
	        Font1 = new BitmapFont(Gdx.files.internal("font-crocsworld-ipad.fnt"),
	        		Gdx.files.internal("font-crocsworld-ipad.png"), false);
	        Font2 = new BitmapFont(Gdx.files.internal("font2-crocsworld-ipad.fnt"),
	        		Gdx.files.internal("font2-crocsworld-ipad.png"), false);
	        
	        // Both start opaque white; separate objects so each can be recolored without affecting
	        // the other.
	        textColor1 = new Color(1.0f, 1.0f, 1.0f, 1.0f );
	        textColor2 = new Color(1.0f, 1.0f, 1.0f, 1.0f );
	        
	        // sound effects
	        soundEffect= new Sound[11];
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
	        
	        // Both tracks loop endlessly once played; nothing starts them here.
	        music1 = Gdx.audio.newMusic(Gdx.files.internal("music1.mp3"));
	        music1.setLooping(true);	
	        music2 = Gdx.audio.newMusic(Gdx.files.internal("music2.mp3"));
	        music2.setLooping(true);
			
	        Gdx.app.log("create", 
					"Width:" + mCanvasWidth +
					" - Height:" + mCanvasHeight );
	        
	        // Must run after all assets are loaded so input callbacks never see unloaded sprites.
	        Gdx.input.setInputProcessor(this);

	        // One GlyphLayout reused for text measuring to avoid allocating one per frame.
	        layout = new GlyphLayout();
	        
		// Variables are set up before the first level loads, since loadLevel runs right after and
		// starts from world 1, level 1.
		initializeVars();
		loadLevel(1, 1);

		
	}
	}
