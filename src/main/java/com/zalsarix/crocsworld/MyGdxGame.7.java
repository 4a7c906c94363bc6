package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import java.util.Random;

/**
 * Game class that also handles its own input; gamestate and menustate select which screen
 * checkInput and the collision code act on.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

    SpriteBatch batch;
float scaleFactor,playerWidth;
    Sprite mSpritePlayerIdle[],mSpritePlayerWalk[],mSpritePlayerJump[],mSpritePlayerDead;
    long score;
    int mouseButtonPressed,mouseButtonPressedRightNow;
    Rectangle rectButton[],rectButtonLogoCW2,rectButtonLogoCW3,rectButtonSettings;
    int numberOfMenuItems;
    sprite imagePlayer;
    Sprite[][] mSpriteObjects;

    int mousex[];
    int mousey[];

    int enemiesKilled,jewelsCollected;


    int lives;
    sprite objects[];
    int bonus,gamestate,menustate,mLevel,promoMode;
     private Random generator;
    sprite shot[];
    Texture mSpriteRope;
    float oldPlayerY;
    int buttonPressed,checkpointHit,worldSelected,page,numberStones;
    int [] levelsCompleted;
    boolean mSound,mMusic;
    private AdControl myRequestHandler;

    /**
     * Tests all 255 object slots against the player and the 10 shots; empty (null) slots and
     * objects already hit are skipped.
     */
    void collisionDetection(){

        //Loop through all objects

        Rectangle zrect= getPlayerRect();
        Rectangle objectRect=null;
        boolean enemyHit=false;
        for (int i1=0;i1<255;i1++) {
            if (objects[i1] != null) {
                if (!objects[i1].hit) {
                    objectRect = getObjectRect(i1);
                    // Type 2 uses a hitbox 70% wide and 90% high, shifted 30% right unless
                    // flipped. Example: width 100 at x 0 gives x 30..100, or 0..70 when flipped.
                    if (objects[i1].typ == 2) {

                        //Use a smaller rectangle for this object type

                        objectRect = new Rectangle((int) (objects[i1].positionx + objects[i1].width * 0.3f), (int) objects[i1].positiony, (int) (objects[i1].width * 0.7f), (int) (objects[i1].height * 0.9f));

                        //Check for direction
                        if (objects[i1].flipX == true) {
                            objectRect = new Rectangle((int) (objects[i1].positionx), (int) objects[i1].positiony, (int) (objects[i1].width * 0.7f), (int) (objects[i1].height * 0.9f));
                        }


                    }
                    for (int i3 = 0; i3 < 10; i3++) {
                        // Each live shot can hit only one object, since it is marked hit on
                        // contact. The object is marked hit too, so later shots skip it on later
                        // frames.
                        if (shot[i3].visible == true && !shot[i3].hit) {
                            if (objects[i1].canBeShot) {
                                if (objectRect.overlaps(new Rectangle((int) shot[i3].positionx, (int) shot[i3].positiony, (int) shot[i3].width, (int) shot[i3].height))) {
                                    //Hit
                                    playSound(2);
                                    objects[i1].hit = true;
                                    // A kill frame starts a short death animation; objects without
                                    // one just become hit.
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

                    boolean touched;
                    // Circular objects use a radius of half their width around the position plus
                    // the center offset.
                    if (objects[i1].isCircle == false) {
                        touched = objectRect.overlaps(zrect);
                    } else {
                        //Use an circle for collision detection
                        touched = CircleIntersectsRect(objects[i1].positionx + objects[i1].deltaCenterPositionx, objects[i1].positiony + objects[i1].deltaCenterPositiony, (objects[i1].width * 0.5f), zrect);
                    }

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
                            // Every 100 crystals grant an extra life and the bonus counter
                            // restarts.
                            if (bonus > 99) {
                                playSound(11);
                                lives++;
                                bonus = 0;
                            }
                        } else if (objects[i1].typ == 13 || objects[i1].typ == 14) {
                            objects[i1].typ = 14;
                            objects[i1].numberFrames = 4;
                            checkpointHit = objects[i1].checkpointID;
                        } else if (objects[i1].typ != 3 && objects[i1].typ != 15 && objects[i1].typ != 17 && objects[i1].typ != 7 && objects[i1].typ != 5 && objects[i1].typ != 6
                                && imagePlayer.dy < 0 && oldPlayerY > objects[i1].oldPosY + (objectRect.height * 0.5f)) {
                            //Player falls onto the object from above
                            if (objects[i1].typ == 9) {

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
                            if (objects[i1].typ == 5 || objects[i1].typ == 6) {
                                playSound(7);
                                // Pickups of type 5 and 6 are collected only when their status is
                                // 1; the sound plays on every touch.
                                if (objects[i1].status == 1) {

                                    //Player hits item
                                    objects[i1].hit = true;
                                    objects[i1].visible = false;

                                    if (objects[i1].typ == 5) {

                                        imagePlayer.status = 2;

                                    } else if (objects[i1].typ == 6) {

                                        numberStones = numberStones + 20;
                                    }
                                }
                            } else if (objects[i1].killsPlayer && !(imagePlayer.invincibleTimer > 0)) {
                                if (numberStones > 0) {
                                    playSound(5);
                                    imagePlayer.canShoot = false;
                                    numberStones = 0;
                                    imagePlayer.invincibleTimer = 2;
                                    float x1 = imagePlayer.positionx + imagePlayer.offsetX + (imagePlayer.width * 0.5f);
                                    float y1 = imagePlayer.positiony + imagePlayer.offsetY + (imagePlayer.height * 0.8f);
                                    // The lost item is thrown up and slightly left: dx in -30..-21
                                    // and dy in 150..179, both scaled by scaleFactor.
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

        // The bounce happens once after the loop, even if several enemies were stomped in the same
        // frame.
        if (enemyHit){
            bumpOffEnemy();
        }


    }

    void drawPlayer(){
        Sprite sprite;
        // Status 2 selects the second sprite set. Idle frames are offset by 5, walk frames by 8
        // and jump frames by 2.
        int gender=0;
        if (imagePlayer.status==2){
            gender=1;
        }
        sprite=mSpritePlayerIdle[0];
        if (imagePlayer.hit){
            sprite=mSpritePlayerDead;
        }else {
            // The jump sprite is used only while moving vertically and not standing on a platform.
            // Index 1 (+2) is for falling and 0 (+2) for rising.
            if (imagePlayer.dy != 0 && imagePlayer.standingOnPlatform == -1) {

                //Jump
                if (imagePlayer.dy < 0){
                    sprite=mSpritePlayerJump[1+gender*2];}else{
                    sprite=mSpritePlayerJump[0+gender*2];}
            } else {
                if (imagePlayer.dx == 0 && imagePlayer.dy == 0) {
                    int pagenumber=0;
                    //Idle
                    int index = (int) (imagePlayer.animFrame + pagenumber);
                    index=index+(gender*5);
                    if (index < 0) {
                        index = 0;
                    }
                    sprite = mSpritePlayerIdle[index];
                }
                else {
                    //Walk
                    if (imagePlayer.dx != 0) {

                        int pagenumber=0;

                        int index = (int) (imagePlayer.animFrame + pagenumber);
                        index=index+(gender*(8));
                        sprite=mSpritePlayerWalk[index];
                    }
                }
            }
        }
        // Height is reduced to 90% of the scaled sprite; playerWidth is 82% of the drawn width.
        imagePlayer.width=sprite.getWidth()*scaleFactor;
        imagePlayer.height=sprite.getHeight()*scaleFactor*0.9f;
        playerWidth=imagePlayer.width *0.82f;


        Color myc=new Color(1,1,1,1);
        // While invincible, the player flickers with a random alpha each frame, and the batch
        // colour is reset after drawing.
        if (imagePlayer.invincibleTimer>0) {
            float opacity=generator.nextFloat();
            myc = new Color(1,1,1, opacity);
            batch.setColor(myc);
        }

        sprite.setFlip(imagePlayer.flipX, imagePlayer.flipY);

        batch.draw(sprite, imagePlayer.positionx, imagePlayer.positiony, imagePlayer.width*0.5f, imagePlayer.height*0.5f, imagePlayer.width, imagePlayer.height, 1, 1, imagePlayer.degrees);
        if (imagePlayer.invincibleTimer>0){
            batch.setColor(Color.WHITE);
        }


    }

    void drawObjects(int layer){
        //Only objects on the given layer are drawn
        Sprite mSprite;
        // Sprite rows are indexed by typ - 1, so typ must be at least 1. Every slot must be
        // non-null here, unlike in collisionDetection.
        mSprite=mSpriteObjects[0][0];
        for (int i1=0;i1<255;i1++){
            if (objects[i1].visible==true){

                if (objects[i1].layer==layer){
                    sprite myobject;
                    myobject=objects[i1];

                    mSprite=mSpriteObjects[myobject.typ-1][(int) myobject.animFrame];


                    if (objects[i1].hit==true){

                        // A hit object with a kill frame shows that frame instead of its
                        // animation.
                        if (myobject.killFrame!=0){
                            mSprite=mSpriteObjects[myobject.typ-1][myobject.killFrame];
                        }

                    }


                    myobject.width=mSprite.getWidth()*scaleFactor;
                    myobject.height=mSprite.getHeight()*scaleFactor;


                    // Opacity is on a 0-255 scale, and 0 means fully opaque rather than invisible.
                    // Opacity / 255 needs a float opacity to avoid integer division.
                    if (myobject.opacity!=0){
                        batch.setColor(1,1,1,myobject.opacity/255);
                    }else{

                        batch.setColor(Color.WHITE);
                    }

                    // Type 12 draws the rope texture stretched to the object's length. Type 10 is
                    // anchored by unscaled anchor offsets and not flipped.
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
        // Colour is reset so later draws are not tinted by the last object's opacity.
        batch.setColor(Color.WHITE);

    }

    void checkInput(){
        // Turns the raw button flag into an edge state: 1 on the first frame of a press, 2 while
        // held, 0 after release. Any other raw value keeps the previous state.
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
            // Opening the promo links is wrapped so an exception is only logged and never stops
            // input handling.
            try {
                if ((mouseButtonPressed == 1) && rectButtonLogoCW2.contains(new Vector2(mousex[0], mousey[0])) == true) {


                    if (promoMode==0) {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.runner");
                    }else{

                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.constructionkit");
                    }

                }

                if ((mouseButtonPressed == 1) && rectButtonLogoCW3.contains(new Vector2(mousex[0], mousey[0])) == true) {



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

                if (rectButtonSettings.contains(new Vector2(mousex[0], mousey[0])) == true) {
                    gamestate = 5;
                    showAds();
                }

            }

        }
        else if (gamestate==2){

            if (mouseButtonPressed == 1) {
                // Press phase: remember which menu button the press started on, stored as index +
                // 1 so that 0 means none.
                for (int i3 = 0; i3 < numberOfMenuItems; i3++) {
                    if (rectButton[i3].contains(new Vector2(mousex[0], mousey[0])) == true) {
                        buttonPressed = i3 + 1;
                    }
                }
            }

            if (mouseButtonPressed == 2) {
                if (buttonPressed != 0) {

                    // Hold phase: dragging off the pressed button cancels it, so release only
                    // fires if the pointer is still over the same button.
                    if (rectButton[buttonPressed - 1].contains(new Vector2(mousex[0], mousey[0])) == false) {
                        buttonPressed = 0;
                    }
                }
            }

            if (mouseButtonPressed == 0) {
                // Release phase: the action fires on release only, and buttonPressed is cleared on
                // every frame with no press.
                if (buttonPressed != 0) {
                    int i2 = buttonPressed - 1;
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

                            // The rewarded video is requested before switching to state 4.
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
                            mLevel++;
                            // The next level starts from its beginning, so the checkpoint from the
                            // finished level is cleared.
                            checkpointHit=0;

                            // After the last level, 30, the game returns to the main menu instead
                            // of loading a level.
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
                            mSound=!mSound;

                            saveData();


                            break;
                        case 1:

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
                        // Buttons 2 to 16 are the 15 level slots of the current page; button 17
                        // (case 16) toggles the page.
                        if (buttonPressed > 1 && buttonPressed <= 16) {

                            //Level selected buttons
                            int k = levelsCompleted[worldSelected];
                            // A level button is enabled only when the world's completed count
                            // reaches its index. Example: on page 1, button 3 needs
                            // levelsCompleted >= 16 and loads level 17.
                            if (k >= ((buttonPressed - 2) + (page * 15))) {

                                //Load level

                                checkpointHit=0;
                                // Level number is 1-based: button 2 on page 0 loads level 1, and
                                // each page adds 15.
                                loadLevel(((buttonPressed - 1) + (page * 15)), worldSelected);

                                // Starting a level from the menu resets lives, stones and the
                                // hammer status; checkpointHit is cleared before loadLevel.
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

}
