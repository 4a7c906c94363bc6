package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
    
    int                         mCanvasHeight;
    int                         mCanvasWidth;
    
    
    SpriteBatch                 batch;
 
    BitmapFont                  Font1;    
    
    
    int                         gamestate;
    int                         oldMenustate;

    float                       offsetX;
    float                       offsetY;
  
    
    Rectangle                   rectButtonSettings;
    Rectangle                   rectButton [];
    Rectangle                   rectOnscreenButton [];
    


    
    sprite                      imagePlayer;
    sprite                      objects [];
    
    int                         numberOfEnemies;
    
    float                       scaleFactor;
    float                       leveltime;
    long                        score;
    int                         numberStones;
    int                         lives;
    int                         promoMode;
    int                         bonus;
    int                         numberOfJewels;
    int                         jewelsCollected;
    int                         enemiesKilled;
    
    
    int                         tileWidth;
    
    int                         waterGID;

    int                         starBlockGID;

    int                         hashButton1;
    int                         hashButton2;
    
    int                         mapWidth;
    int                         mapHeight;

    int                         waterDX;
    
    int                         menustate;


    float                       nextRubyUpdate;
    
    
    
    Color                       textColor1;
    
    
    int                         const_firstWater;
    int                         const_lastWater;
    int                         const_firstStarBlock;
    int                         const_lastStarBlock;
    
    Sprite                      mSpriteButtonL;
    Sprite                      mSpriteButtonR;
    Sprite                      mSpriteButtonO;
    
    Sprite                      mSpriteGUILives;
    Sprite                      mSpriteGUITime;
    Sprite                      mSpriteGUIStone;
    Sprite                      mSpriteGUIDiamond;
    Sprite                      mSpriteGUIButtonMenu;
    
    int                         numberOfMenuItems;
    Sprite                      mSpriteMenuButtons[];
    Sprite                      mSpriteButtonS;
    
    int buttonPressed;
    
    void drawDebugStuff() {
        // draw anything for debugging here
        // e.g. collision detection boxes...
        
        ShapeRenderer test = new ShapeRenderer();
        test.begin(ShapeRenderer.ShapeType.Line);
        // objects
        for (int i=0; i<255; ++i) {
            if (objects [i].visible == true) {
                if (objects[i].isCircle == true) {
                    test.circle(objects[i].positionx+objects[i].deltaCenterPositionx, objects[i].positiony+objects[i].deltaCenterPositiony, objects[i].width*0.5f);
                }
            }
        }
        
        test.end();
        
    }
    
    void update() {
        final float MAX_DELTA = 0.05f;
        float deltaTime = Gdx.graphics.getDeltaTime();
        // Clamp the frame delta to 0.05 s so a long stall, such as a pause or a slow frame, cannot
        // move objects, timers or animations in one big jump; every timed step below uses this
        // clamped value.
        if (deltaTime > MAX_DELTA) {
            deltaTime = MAX_DELTA;
        }
        
        if (menustate == 0) {
            // promoMode advances only on the frame menustate changes to 0 from another state, so
            // each return to the main menu shows the next of the two promo images, wrapping 1 back
            // to 0.
            if (oldMenustate!=0) {
                promoMode++;
                int NUM_PROMO_IMAGES = 2;
                if (promoMode > NUM_PROMO_IMAGES-1) {
                    promoMode = 0;
                }
            }
        }
        // Must stay after the promo check, otherwise the change to menu 0 is never seen.
        oldMenustate = menustate;
        
        
        checkInput();
        
        // Ramps a started horizontal move toward full speed at 3 units per second and caps it at
        // ±1; a value of exactly 0 is never ramped, so something else has to give dx its first
        // nonzero value.
        if (imagePlayer.dx > 0.0f && imagePlayer.dx < 1.0f && hashButton2 >=0) {
            imagePlayer.dx += 3*deltaTime;
            if (imagePlayer.dx > 1.0f) {
                imagePlayer.dx = 1.0f;
            }
        } else if (imagePlayer.dx < 0.0f && imagePlayer.dx > -1.0f && hashButton1 >=0) {
            imagePlayer.dx -= 3*deltaTime;
            if (imagePlayer.dx < -1.0f) {
                imagePlayer.dx = -1.0f;
            }
        }

        if (gamestate == 1) {
            leveltime -= deltaTime;
        }

        // Running out of level time while playing kills the player.
        if (gamestate == 1 && leveltime <=0) {
            playerDieAnimation();
        }
        
        // water rubies
        nextRubyUpdate -= deltaTime;
        // Tile animation runs on its own 0.05 s timer rather than every frame, so its speed does
        // not depend on the frame rate.
        if (nextRubyUpdate < 0) {
            // Only the columns on screen plus one partly visible column are touched, and never
            // past mapWidth; water is animated on layer 2 over the full map height.
            for (int  x=(int) (offsetX / tileWidth); x<(offsetX/ tileWidth)+(mCanvasWidth / tileWidth)+1 && x < mapWidth; ++x) {
                for (int  y=0; y<mapHeight; ++y) {
                    if (getTileGID (x, y, 2) >= const_firstWater && getTileGID (x, y, 2) <= const_lastWater) {
                        // waterGID ping-pongs between const_firstWater and const_lastWater; when
                        // it passes an end it is clamped back and waterDX flips sign. With first
                        // 10, last 12 and dx 1, the sequence is 10, 11, 12, then 13 is clamped to
                        // 12 and it turns, giving 12, 11, 10, 11 and so on.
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
            // Advanced once per tick, not once per tile, so all visible water shows the same
            // frame.
            waterGID+=waterDX;
            
            // animated star blocks in the visible area
            for (int  x=(int) (offsetX / tileWidth); x<(offsetX / tileWidth)+(mCanvasWidth / tileWidth)+1 && x < mapWidth; ++x) {
                // Star blocks on layer 1 are limited to the visible rows as well; the row index is
                // flipped from offsetY because map rows count from the top while offsetY counts
                // from the bottom.
                for (int  y=0 + (int) (mapHeight-((offsetY / tileWidth) + (mCanvasHeight / tileWidth)))   ; y<mapHeight-(offsetY / tileWidth) ; ++y) {
                    if (getTileGID(x, y, 1) >= const_firstStarBlock&& getTileGID(x, y, 1) <= const_lastStarBlock) {
                        // Unlike water, star blocks wrap from const_lastStarBlock back to the
                        // first, so const_lastStarBlock itself is never written.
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
        
        scrollScreen ();
        // The player's position is kept relative to the screen. When the scroll offset changes,
        // the old offset is added back and the new one taken away, so the world position stays the
        // same.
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
        
        // Falling fully below the bottom of the screen costs a life.
        if (gamestate==1 && imagePlayer.positiony < -imagePlayer.height) {
            loseLife ();
        }
        
        // No collisions are checked while the player is in the hit state, so one hit cannot be
        // counted again on later frames.
        if (imagePlayer.hit == false) {
            collisionDetection();
        }
        
        objectAI(deltaTime);
        
        movePlayer(deltaTime);
        moveShots(deltaTime);
        moveParticles (deltaTime);
        
        // set gamestate to success when you reach the end of the level
        if (((imagePlayer.positionx + imagePlayer.offsetX) / tileWidth) > mapWidth-2&& gamestate == 1) {
            playSound (8);
            showAds();
            gamestate = 4;
            
            
            // Leftover level time is added to the score, truncated to whole seconds.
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
            
            // When standing still, the idle animation swings back and forth between frames 0.5 and
            // 4.5 at 10 frames per second.
            if (imagePlayer.dx == 0f && imagePlayer.dy == 0f) {
                if (imagePlayer.animFrame > 4.5f) {
                    imagePlayer.animDelta = -1;
                    
                    imagePlayer.animFrame=4.5f;
                }
                if (imagePlayer.animFrame < 0) {
                    imagePlayer.animFrame=0.5f;
                    imagePlayer.animDelta = 1;
                }
                imagePlayer.animFrame += (imagePlayer.animDelta * deltaTime * 10);
            } else {
                if (imagePlayer.dx != 0) {
                    imagePlayer.animTimer -= deltaTime;
                    if (imagePlayer.animTimer < 0) {
                        // The walk cycle wraps at 7 and moves at 10 frames per second.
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
        
        // The loop assumes objects holds at least 255 entries, all non-null.
        for (int  i=0; i<255; ++i) {
            if (objects[i].visible == true) {
                // animDelta sets the direction and frameRate divides the step, so frameRate must
                // not be zero.
                objects[i].animFrame += (objects[i].animDelta * deltaTime)*(1.0f/objects[i].frameRate);
                
                if (objects[i].animFrame >= objects[i].numberFrames) {

                    // Types 4 and 17 bounce between their first and last frames; every other type
                    // loops back to frame 0.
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
                
                // Type 17 in status 1 overrides the animation with frame 9 while dy is negative
                // and frame 8 otherwise.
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
    
    
    void drawMenu(int numberOfMenuItems) {
        // The count is stored in the field so input handling can hit-test the same number of
        // buttons that were drawn.
        this.numberOfMenuItems=numberOfMenuItems;
        
        for (int  i=0; i<numberOfMenuItems; ++i) {

            // buttonPressed is 1-based, with 0 meaning none; the pressed button is drawn 10%
            // larger and stays centred by moving it 5% of its size left and down.
            if (buttonPressed != 0 && buttonPressed-1 == i)
            {
                Rectangle temp= new Rectangle((int)(rectButton[i].x-(rectButton[i].getWidth()*0.05f)), (int)(rectButton[i].y-(rectButton[i].getHeight()*0.05f)), (int)(rectButton[i].getWidth()*1.1f), (int)(rectButton[i].getHeight()*1.1f));
                batch.draw(mSpriteMenuButtons[i], temp.x, temp.y, temp.width, temp.height);
            } else {
                batch.draw(mSpriteMenuButtons[i], rectButton[i].x, rectButton[i].y, rectButton[i].width, rectButton[i].height);
            }
            
        }
    }
    void drawHUD() {
        batch.draw(mSpriteGUILives, (int)(mSpriteGUILives.getWidth()*scaleFactor*0.1f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUITime, (int)(mSpriteGUILives.getWidth()*scaleFactor*1.3f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUIStone, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*3.3f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUIDiamond, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*2.1f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.05f)), (int)(mSpriteGUILives.getWidth()*scaleFactor), (int)(mSpriteGUILives.getHeight()*scaleFactor));
        
        
        // The settings button rectangle is rebuilt on every draw so hit-testing always matches the
        // current canvas size and scale.
        rectButtonSettings=new Rectangle((int)(mCanvasWidth-(mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.2f)), (int)(mCanvasHeight-(mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.1f)), (int)(mSpriteGUIButtonMenu.getWidth()*scaleFactor), (int)(mSpriteGUIButtonMenu.getHeight()*scaleFactor));
        
        batch.draw(mSpriteGUIButtonMenu, rectButtonSettings.x, rectButtonSettings.y, rectButtonSettings.width, rectButtonSettings.height);
        
        String tmpString = loaderGetString ("Score:")+score;
        drawTextLeftAligned (tmpString, (int)(mSpriteGUILives.getWidth()*scaleFactor*0.5f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*1.2f)), textColor1, Font1, scaleFactor*1.0f);
        
        // Negative lives are shown as 0.
        tmpString = ""+(int) (lives < 0 ? 0 : lives);
        drawText (tmpString, (int)(mSpriteGUILives.getWidth()*scaleFactor*.85f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        tmpString = ""+(int) leveltime;
        drawText (tmpString, (int)(mSpriteGUILives.getWidth()*scaleFactor*2.05f), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        tmpString = ""+numberStones;
        drawText (tmpString, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*3.15f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        tmpString = ""+bonus;
        drawText (tmpString, (int)(mCanvasWidth-(mSpriteGUILives.getWidth()*scaleFactor*1.95f)), (int)(mCanvasHeight-(mSpriteGUILives.getWidth()*scaleFactor*.85f)), textColor1, Font1, scaleFactor*1.0f, 0);
        
        // The on-screen control rectangles are also rebuilt here, each one button-width times
        // scaleFactor in size: left at x=0, right beside it, the third 1.5 widths in from the
        // right edge, and slot 3 raised one button-height at the right edge. Input reads these, so
        // the HUD must be drawn before it is hit-tested.
        rectOnscreenButton[0]= new Rectangle((mSpriteButtonL.getWidth()*scaleFactor*0),                         0,                  mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[1]= new Rectangle((mSpriteButtonL.getWidth()*scaleFactor*1),                         0,                  mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[2]= new Rectangle((float)(mCanvasWidth-(mSpriteButtonL.getWidth()*scaleFactor*1.5)),  0,                  mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[3]= new Rectangle(mCanvasWidth-(mSpriteButtonL.getWidth()*scaleFactor*1),            mSpriteButtonL.getHeight()*scaleFactor*1,    mSpriteButtonL.getWidth()*scaleFactor, mSpriteButtonL.getHeight()*scaleFactor);
        
        batch.draw(mSpriteButtonL, rectOnscreenButton[0].x, rectOnscreenButton[0].y, rectOnscreenButton[0].width, rectOnscreenButton[0].height);
        batch.draw(mSpriteButtonR, rectOnscreenButton[1].x, rectOnscreenButton[1].y, rectOnscreenButton[1].width, rectOnscreenButton[1].height);
        batch.draw(mSpriteButtonO, rectOnscreenButton[2].x, rectOnscreenButton[2].y, rectOnscreenButton[2].width, rectOnscreenButton[2].height);
        
        // The stone button only appears while stones are left, but its rectangle is still set
        // above.
        if (numberStones > 0) {
            batch.draw(mSpriteButtonS, rectOnscreenButton[3].x, rectOnscreenButton[3].y, rectOnscreenButton[3].width, rectOnscreenButton[3].height);
        }
    }
    
}
