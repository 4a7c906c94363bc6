package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Main game screen. Each frame it rebuilds the on-screen button layout, then draws either the
 * menus or the play field with its overlays. The shared rectButton / mSpriteMenuButtons slots are
 * reused by every screen, so their meaning depends on the current menustate and gamestate.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	// Variables
    // ---------

    // Graphics
    SpriteBatch batch;
    int mCanvasHeight;
    int mCanvasWidth;
    /**
     * Multiplier applied to every sprite size and to most offsets, so layouts scale with the
     * screen.
     */
    float scaleFactor;
    BitmapFont Font1;
    BitmapFont Font2;
    Color textColor1;
    Color textColor2;

    // Gamestate
    int menustate;
    int gamestate;
    boolean mMusic;
    boolean mSound;
    int enemiesKilled;
    int jewelsCollected;
    int numberOfEnemies;
    int numberOfJewels;
    int promoMode;
	int worldSelected;
	/**
	 * Indexed by world number (1 or 2). Each entry holds the highest level completed in that
	 * world.
	 */
	int[] levelsCompleted;
	int mLevel;
	/**
	 * Best star count (0 to 3) for each level number.
	 */
	int[] levelStars;

	// Menu bitmaps
	Texture mSpriteBackground;
	Sprite mSpriteTitle;
	Sprite[] mSpriteMenuButtons;
	Sprite mSpriteGUIButtonOn;
	Sprite mSpriteGUIButtonOff;
	Sprite mSpriteGUIButtonBack;
	Sprite mSpriteGUIButtonPlay;
	Sprite mSpriteGUIButtonCredits;
	Sprite mSpriteGUIButtonSettings;
	Sprite mSpriteGUIButtonFacebook;
	Sprite mSpriteGUIButtonTwitter;
	Sprite mSpriteGUIButtonLevellist;
	Sprite mSpriteGUIButtonReplay;
	Sprite mSpriteGUIButtonNextLevel;
	Sprite mSpriteGUIButtonForward;
	Sprite mSpriteGUIButtonBackward;
	Sprite mSpriteGUIButtonLevelLocked;
	Sprite mSpriteGUIButtonLevelSwamp;
	Sprite mSpriteGUIButtonLevelRuins;
	Sprite mSpriteGUIButtonLevelEgypt;
	Sprite mSpriteGUIButtonLevelDesert;
	Sprite mSpriteGUIButtonLevel0Stars;
	Sprite mSpriteGUIButtonLevel1Stars;
	Sprite mSpriteGUIButtonLevel2Stars;
	Sprite mSpriteGUIButtonLevel3Stars;
	Sprite mSpriteGUIButtonVideo;
	Sprite mSpriteGUIVideoText;
	Sprite mSpriteGUIDisplayboard;
	Sprite mSpriteGUIStar;
	Sprite mSpriteGUIStarBlank;
	Sprite mSpriteGUIWhiteCircle;
	Sprite mSpriteGUIBlackCircle;
	Texture mSpriteLogoCWCK;
	Texture mSpriteLogoCW2;
	Texture mSpriteLogoCW3;
	Texture mSpriteLogoAds;
	Texture mSpriteLogoCWR;
	/**
	 * Hit and draw areas for the current screen's buttons. They are rebuilt while rendering, and
	 * their meaning changes with the screen.
	 */
	Rectangle rectButton[];
	Rectangle rectButtonLogoCW2;
	Rectangle rectButtonLogoCW3;
    Sprite mSpriteWorldSelect1;
    Sprite mSpriteWorldSelect2;

	// Level
	int page;

	private AdControl myRequestHandler;
    
	void DebugWriteline(String text) {
		Gdx.app.log("Debug", text);
	}
    
    @Override
	public void render () {

    	// Game logic runs before drawing, so the frame shows the state as it is after this update.
    	update();

        batch.begin();

        // States 0 and 100 both show the menu screens. Every other state draws the play field
        // first, then any overlay for that state.
        if (gamestate == 0 || gamestate == 100) {
            // Title
            batch.draw(mSpriteBackground, 0, 0, mCanvasWidth, mCanvasHeight);
            // The title is placed so that a gap of 0.2 times its height remains above it.
            batch.draw(mSpriteTitle, (int) (mCanvasWidth * 0.5f - mSpriteTitle.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f), (int) (mSpriteTitle.getWidth() * scaleFactor), (int) (mSpriteTitle.getHeight() * scaleFactor));
            // Every bottom-row button shares this y. Screens read rectButton[2].y assuming it
            // equals this value.
            int buttonHeight = (int) (120 * scaleFactor);

            if (menustate == 0) {
                rectButton[2] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), (int) (buttonHeight), mSpriteGUIButtonCredits.getWidth() * scaleFactor, mSpriteGUIButtonCredits.getHeight() * scaleFactor);
                mSpriteMenuButtons[2] = mSpriteGUIButtonCredits;
                rectButton[3] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 1.4f), (int) (buttonHeight), (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[3] = mSpriteGUIButtonSettings;
                rectButton[4] = new Rectangle((int) (mCanvasWidth - mSpriteGUIButtonCredits.getWidth() * scaleFactor * 2.4f), (int) (buttonHeight), (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[4] = mSpriteGUIButtonFacebook;
                rectButton[5] = new Rectangle((int) (mCanvasWidth - mSpriteGUIButtonCredits.getWidth() * scaleFactor * 1.2f), (int) (buttonHeight), (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[5] = mSpriteGUIButtonTwitter;

                // Vertical space between the bottom of the title and the bottom button row.
                // logoPos is the middle of that space.
                int logoHeight = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - rectButton[2].y);
                int logoPos = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - logoHeight * 0.5f);
                // Play is placed above the midpoint and "Other games" below it. The promo logos
                // are then placed relative to Play's left edge.
                rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (logoPos + mSpriteGUIButtonOn.getHeight() * 0.5f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[0] = mSpriteGUIButtonOn;
                rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.7f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[1] = mSpriteGUIButtonOn;

                if (promoMode == 0) {
                    /* default ad mode */
                    rectButtonLogoCW2 = new Rectangle((int) (rectButton[0].x / 2 - mSpriteLogoCW2.getWidth() * scaleFactor * 0.6f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCW2.getWidth() * scaleFactor * 1.2f), (int) (mSpriteLogoCW2.getHeight() * scaleFactor * 1.2f));
                    batch.draw(mSpriteLogoCWR, rectButtonLogoCW2.x, rectButtonLogoCW2.y, rectButtonLogoCW2.width, rectButtonLogoCW2.height);
                    rectButtonLogoCW3 = new Rectangle((int) (rectButton[0].x + rectButton[0].width + rectButton[0].x / 2 - mSpriteLogoCW2.getWidth() * scaleFactor * 0.6f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCW3.getWidth() * scaleFactor * 1.2f), (int) (mSpriteLogoCW3.getHeight() * scaleFactor * 1.2f));
                    batch.draw(mSpriteLogoCW3, rectButtonLogoCW3.x, rectButtonLogoCW3.y, rectButtonLogoCW3.width, rectButtonLogoCW3.height);
                } else {
                    /* alternative promo mode */
                    rectButtonLogoCW2 = new Rectangle((int) (rectButton[0].x / 2 - mSpriteLogoCWCK.getWidth() * scaleFactor * 0.5f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCWCK.getWidth() * scaleFactor * 1.0f), (int) (mSpriteLogoCWCK.getHeight() * scaleFactor * 1.0f));
                    batch.draw(mSpriteLogoCWCK, rectButtonLogoCW2.x, rectButtonLogoCW2.y, rectButtonLogoCW2.width, rectButtonLogoCW2.height);
                    rectButtonLogoCW3 = new Rectangle((int) (rectButton[0].x + rectButton[0].width + rectButton[0].x / 2 - mSpriteLogoCW2.getWidth() * scaleFactor * 0.6f), (int) (logoPos - mSpriteGUIButtonOn.getHeight() * 0.1f * scaleFactor), (int) (mSpriteLogoCW3.getWidth() * scaleFactor * 1.2f), (int) (mSpriteLogoCW3.getHeight() * scaleFactor * 1.2f));
                    batch.draw(mSpriteLogoCW2, rectButtonLogoCW3.x, rectButtonLogoCW3.y, rectButtonLogoCW3.width, rectButtonLogoCW3.height);
                }

                // Slots 0 to 5 must be set before this call: Play, Other games, Credits, Settings
                // and the two social buttons.
                drawMenu(6);

                // The ad badge is drawn after the buttons so it lies on top of the "Other games"
                // button.
                batch.draw(mSpriteLogoAds, rectButton[1].x + mSpriteLogoAds.getWidth() * scaleFactor * 0.5f, rectButton[1].y + mSpriteLogoAds.getHeight() * scaleFactor, mSpriteLogoAds.getWidth() * scaleFactor * 0.5f, mSpriteLogoAds.getHeight() * scaleFactor * 0.5f);

                // Draw text
                drawText(loaderGetString("Play!"), (int) (mCanvasWidth * 0.5f), (int) (rectButton[0].y + rectButton[0].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));
                drawText(loaderGetString("Other games!"), (int) (mCanvasWidth * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.5f), textColor2, Font2, scaleFactor * 0.80f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));

        } else if (menustate == 1) {
                ///////////////////////////////////////////////
                // Credits
                int creditsPos = mCanvasHeight - (int) (mSpriteTitle.getHeight() * scaleFactor * 1.5f);
                drawText(loaderGetString("Credits:"), (int) (mCanvasWidth * 0.5f), creditsPos, textColor1, Font1, scaleFactor * 1.5f, 0);
                // Empty strings act as spacer lines between credit entries.
                drawText(loaderGetString(""), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 0.5f), textColor1, Font1, scaleFactor * 1.5f, 0);
                drawText(loaderGetString("Developed by Sprakelsoft"), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 1.0f), textColor1, Font1, scaleFactor * 1.5f, 0);
                drawText(loaderGetString(""), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 1.5f), textColor1, Font1, scaleFactor * 1.0f, 0);
                drawText(loaderGetString("Art by Doomcube.com"), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 2.0f), textColor1, Font1, scaleFactor * 1.5f, 0);
                drawText(loaderGetString(""), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 2.5f), textColor1, Font1, scaleFactor * 1.0f, 0);
                drawText(loaderGetString("Copyright 2014. All rights reserved."), (int) (mCanvasWidth * 0.5f), (int) (creditsPos - mSpriteGUIButtonCredits.getHeight() * scaleFactor * 3.0f), textColor1, Font1, scaleFactor * 1.5f, 0);

                rectButton[0] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), (int) (buttonHeight), (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

                // Only slot 0 (Back) is active on this screen.
                drawMenu(1);

        } else if (menustate == 2) {
                ///////////////////////////////////////////////
                // Settings
                int settingsHeight = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - rectButton[2].y);
                int settingsPos = (int) (mCanvasHeight - mSpriteTitle.getHeight() * scaleFactor * 1.2f - settingsHeight * 0.5f);
                drawText(loaderGetString("Settings"), (int) (mCanvasWidth * 0.5f), (int) (settingsPos + mSpriteGUIButtonOn.getHeight() * 1.6f * scaleFactor), textColor2, Font2, scaleFactor * 1.0f, 0);

                rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (settingsPos + mSpriteGUIButtonOn.getHeight() * 0.2f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[0] = mSpriteGUIButtonOn;
                rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonOn.getWidth() * 0.5f * scaleFactor), (int) (settingsPos - mSpriteGUIButtonOn.getHeight() * 1.0f * scaleFactor), (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor), (int) (mSpriteGUIButtonOn.getHeight() * scaleFactor));
                mSpriteMenuButtons[1] = mSpriteGUIButtonOn;

                String textSound = loaderGetString("Sound: On");
                // The Off sprite replaces the On sprite in the same slot, so the button position
                // does not change.
                if (mSound == false) { mSpriteMenuButtons[0] = mSpriteGUIButtonOff; textSound = loaderGetString("Sound: Off"); }
                String textMusic = loaderGetString("Music: On");
                if (mMusic == false) { mSpriteMenuButtons[1] = mSpriteGUIButtonOff; textMusic = loaderGetString("Music: Off"); }

                rectButton[2] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), (int) (buttonHeight), (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[2] = mSpriteGUIButtonBack;

                // Slots 0 to 2 are Sound, Music and Back. The labels are drawn after the buttons
                // so they appear on top.
                drawMenu(3);

                drawText(textSound, (int) (mCanvasWidth * 0.5f), (int) (rectButton[0].y + rectButton[0].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));
                drawText(textMusic, (int) (mCanvasWidth * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.90f));

        } else if (menustate == 3) {
                ///////////////////////////////////////////////
                // Levellist
                rectButton[0] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), (int) (buttonHeight), (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

                // Draw levellist
                int levellistHeight = mCanvasHeight - (int) (mSpriteTitle.getHeight() * scaleFactor * 2.3f);
                // Grid of 5 columns by 3 rows. Rows step downward from levellistHeight.
                for (int i=0;i<5;i++) {
                for (int j=0;j<3;j++) {
                        // Level number shown in this cell. Columns come from i and rows from j,
                        // with 15 levels per page. For example, page 1, i=2, j=1 gives 15+2+5+1 =
                        // 23.
                        int currentImage = page * 15 + i + j * 5 + 1;
                        Sprite mSpriteGUIButtonLevelState = mSpriteGUIButtonLevelLocked;
						// A level is open once the level before it is completed, so
						// levelsCompleted = 4 unlocks levels 1 to 5. In a world other than 1 or 2
						// an open level still keeps the locked sprite.
						if (levelsCompleted[worldSelected] >= currentImage - 1) {
							if (worldSelected == 1) {
								// Even and odd levels alternate between the two themed sprites of
								// the world.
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

                        // The slot is currentImage - page*15, which always falls in 1..15 whatever
                        // the page. Slot 0 stays free for the Back button and slot 16 for the page
                        // arrow.
                        rectButton[currentImage - page * 15] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonLevelState.getWidth() * 2.9f * scaleFactor + i * 1.2f * mSpriteGUIButtonLevelState.getWidth() * scaleFactor), (int) (levellistHeight - mSpriteGUIButtonLevelState.getHeight() * 1.2f * j * scaleFactor), (int) (mSpriteGUIButtonLevelState.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevelState.getHeight() * scaleFactor));
                        mSpriteMenuButtons[currentImage - page * 15] = (mSpriteGUIButtonLevelState);
                }
                }

                Rectangle rectIconLeft = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIBlackCircle.getWidth() * scaleFactor * 1.5f), (int) (buttonHeight), (int) (mSpriteGUIBlackCircle.getWidth() * scaleFactor), (int) (mSpriteGUIBlackCircle.getHeight() * scaleFactor));
                Rectangle rectIconRight = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIBlackCircle.getWidth() * scaleFactor * 0.5f), (int) (buttonHeight), (int) (mSpriteGUIBlackCircle.getWidth() * scaleFactor), (int) (mSpriteGUIBlackCircle.getHeight() * scaleFactor));

                // The two circles mark the current page. The black one sits on the side of the
                // active page.
                if (page == 1) {
                        batch.draw(mSpriteGUIBlackCircle, rectIconLeft.x, rectIconLeft.y, rectIconLeft.width, rectIconLeft.height);
                        batch.draw(mSpriteGUIWhiteCircle, rectIconRight.x, rectIconRight.y, rectIconRight.width, rectIconRight.height);
                        // Page 1 shows a Backward arrow left of slot 6, which is the first column
                        // of the middle row.
                        rectButton[16] = new Rectangle((int) (rectButton[6].x - mSpriteGUIButtonLevelRuins.getWidth() * 1.2f * scaleFactor), (int) (rectButton[6].y + rectButton[6].height * 0.5f - mSpriteGUIButtonForward.getHeight() * 0.5f * scaleFactor), (int) (mSpriteGUIButtonForward.getWidth() * scaleFactor), (int) (mSpriteGUIButtonForward.getHeight() * scaleFactor));
                        mSpriteMenuButtons[16] = (mSpriteGUIButtonBackward);
                } else {
                        batch.draw(mSpriteGUIBlackCircle, rectIconRight.x, rectIconRight.y, rectIconRight.width, rectIconRight.height);
                        batch.draw(mSpriteGUIWhiteCircle, rectIconLeft.x, rectIconLeft.y, rectIconLeft.width, rectIconLeft.height);
                        // Page 0 shows a Forward arrow right of slot 10, which is the last column
                        // of the middle row. Only two pages exist here, so 30 levels per world.
                        rectButton[16] = new Rectangle((int) (rectButton[10].x + mSpriteGUIButtonLevelRuins.getWidth() * 2.2f * scaleFactor - mSpriteGUIButtonForward.getWidth() * 1.0f * scaleFactor), (int) (rectButton[10].y + rectButton[10].height * 0.5f - mSpriteGUIButtonForward.getHeight() * 0.5f * scaleFactor), (int) (mSpriteGUIButtonForward.getWidth() * scaleFactor), (int) (mSpriteGUIButtonForward.getHeight() * scaleFactor));
                        mSpriteMenuButtons[16] = (mSpriteGUIButtonForward);
                }
                // Slots 0 to 16 must all be filled before this call: Back, the 15 level cells and
                // the arrow.
                drawMenu(17);

                // This second pass runs after drawMenu, so the star overlays and labels sit on top
                // of the level buttons. It reuses the slot rectangles set in the first pass.
                for (int i=0;i<5;i++) {
                for (int j=0;j<3;j++) {
                        int currentImage = i + j * 5 + 1;
                        Sprite mSpriteGUIButtonLevel = mSpriteGUIButtonLevel0Stars;
                        // levelStars is indexed by level number only, not by world, so its length
                        // must exceed 30 when page 1 is shown.
                        if (levelStars[page * 15 + currentImage] == 1)
                                mSpriteGUIButtonLevel = mSpriteGUIButtonLevel1Stars;
                        else if (levelStars[page * 15 + currentImage] == 2)
                                mSpriteGUIButtonLevel = mSpriteGUIButtonLevel2Stars;
                        else if (levelStars[page * 15 + currentImage] == 3)
                                mSpriteGUIButtonLevel = mSpriteGUIButtonLevel3Stars;

                        // Labels only appear on open levels, using the same rule as the first
                        // pass. The text reads as world-level, for example "2-23".
                        if (levelsCompleted[worldSelected] >= page * 15 + currentImage - 1)
                                drawText(worldSelected + "-" + (page * 15 + currentImage), (int) (rectButton[currentImage].x + rectButton[currentImage].width * 0.5f), (int) (rectButton[currentImage].y + rectButton[currentImage].height * 0.5f + rectButton[currentImage].height * 0.15f), textColor2, Font2, scaleFactor * 0.80f, 0);

                        // The star sprite is drawn after the label, so it overlaps the text if the
                        // two areas meet.
                        batch.draw(mSpriteGUIButtonLevel, (int) rectButton[currentImage].x, (int) rectButton[currentImage].y, (int)(mSpriteGUIButtonLevel.getWidth() * scaleFactor), (int)(mSpriteGUIButtonLevel.getHeight() * scaleFactor));
                    }
                }
            } else if (menustate == 4) {
                    ///////////////////////////////////////////////
                    // Select world

                    rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteWorldSelect1.getWidth() * 1.3f * scaleFactor), (int) (mCanvasHeight * 0.5f - mSpriteWorldSelect1.getHeight() * 0.5f * scaleFactor), (int)(mSpriteWorldSelect1.getWidth() * scaleFactor), (int)(mSpriteWorldSelect1.getHeight() * scaleFactor));
                    mSpriteMenuButtons[1] = (mSpriteWorldSelect1);
                    rectButton[2] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteWorldSelect1.getWidth() * 0.3f * scaleFactor), (int) (mCanvasHeight * 0.5f - mSpriteWorldSelect1.getHeight() * 0.5f * scaleFactor), (int)(mSpriteWorldSelect1.getWidth() * scaleFactor), (int)(mSpriteWorldSelect1.getHeight() * scaleFactor));
                    mSpriteMenuButtons[2] = (mSpriteWorldSelect2);

                    rectButton[0] = new Rectangle((int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor * 0.2f), (int) (buttonHeight), (int) (mSpriteGUIButtonCredits.getWidth() * scaleFactor), (int) (mSpriteGUIButtonCredits.getHeight() * scaleFactor));
                    mSpriteMenuButtons[0] = mSpriteGUIButtonBack;

                    drawMenu(3);

                    // Draw text
                    drawText("World 1", (int) (rectButton[1].x + rectButton[1].width * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.85f), textColor2, Font2, scaleFactor * 1.0f, 0);
                    drawText("World 2", (int) (rectButton[2].x + rectButton[2].width * 0.5f), (int) (rectButton[2].y + rectButton[2].height * 0.85f), textColor2, Font2, scaleFactor * 1.0f, 0);

                    // Progress is shown as the highest completed level out of the 30 in each
                    // world.
                    drawText(levelsCompleted[1] + "/30", (int) (rectButton[1].x + rectButton[1].width * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.15f), textColor2, Font2, scaleFactor * 1.0f, 0);
                    drawText(levelsCompleted[2] + "/30", (int) (rectButton[2].x + rectButton[2].width * 0.5f), (int) (rectButton[2].y + rectButton[2].height * 0.15f), textColor2, Font2, scaleFactor * 1.0f, 0);
            }
        } else {
        		// Layer order is background, rear objects, field, front objects, effects, player
        		// and HUD. Moving a call changes what covers what.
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
                        String displayText = loaderGetString("Game Over!");
                        drawText(displayText, (int) (mCanvasWidth * 0.5f), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.18f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.90f));

                        // Game over offers only the level list button.
                        rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;
                        drawMenu(1);

                } else if (gamestate == 3) {
                    // Game lives
                    batch.draw(mSpriteGUIDisplayboard, (int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.5f), (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor), (int) (mSpriteGUIDisplayboard.getHeight() * scaleFactor));
                    String displayText = loaderGetString("You lost 1 life!");
                    drawText(displayText, (int) (mCanvasWidth * 0.5f), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.18f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.90f));

                    rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.15f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;
                    rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.15f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;
                    // When a rewarded video is available, the two-button layout is replaced by
                    // three evenly spaced buttons, with the video button in slot 2. The ad badge
                    // and video caption sit just above that button.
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
                    String displayText = loaderGetString("Level") + " " + mLevel + " " + loaderGetString("cleared!");
                    // Level 30 or above counts as the last level. The same threshold also hides
                    // the Next Level button below.
                    if (mLevel >= 30) displayText = loaderGetString("Game Finished!"); // Last level
                    drawText(displayText, (int) (mCanvasWidth * 0.5f), (int) (mCanvasHeight * 0.6f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.90f));
                    Rectangle star1 = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.35f), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.33f - mSpriteGUIStarBlank.getHeight() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor));
                    Rectangle star2 = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIStarBlank.getWidth() * 0.5f * scaleFactor), (int) (mCanvasHeight * 0.6f + mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.43f - mSpriteGUIStarBlank.getHeight() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor));
                    Rectangle star3 = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.35f - mSpriteGUIStarBlank.getWidth() * scaleFactor), star1.y, (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor), (int) (mSpriteGUIStarBlank.getWidth() * scaleFactor));
                    batch.draw(mSpriteGUIStarBlank, star1.x, star1.y, star1.width, star1.height);
                    batch.draw(mSpriteGUIStarBlank, star2.x, star2.y, star2.width, star2.height);
                    batch.draw(mSpriteGUIStarBlank, star3.x, star3.y, star3.width, star3.height);

                    int numb_stars = 3;
                    // A star is lost when more than 10% of the jewels are left. With 20 jewels and
                    // 17 collected, 3 > 2 removes one star. With 0 jewels, 0 > 0 is false, so no
                    // star is lost.
                    if (numberOfJewels - jewelsCollected > numberOfJewels * 0.1f) numb_stars--;
                    // The same 10% rule is applied to enemies, so the result is always 1 to 3
                    // stars.
                    if (numberOfEnemies - enemiesKilled > numberOfEnemies * 0.1f) numb_stars--;

                    if (numb_stars > 0)	batch.draw(mSpriteGUIStar, star1.x, star1.y, star1.width, star1.height);
                    if (numb_stars > 1)	batch.draw(mSpriteGUIStar, star2.x, star2.y, star2.width, star2.height);
                    if (numb_stars > 2)	batch.draw(mSpriteGUIStar, star3.x, star3.y, star3.width, star3.height);

                    rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.40f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[0] = mSpriteGUIButtonLevellist;
                    rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                    mSpriteMenuButtons[1] = mSpriteGUIButtonReplay;

                    // On the last level only two buttons remain, so slots 0 and 1 are re-centered
                    // around the middle. Their sprites from above are kept.
                    if (mLevel >= 30) {
                        rectButton[0] = new Rectangle((int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.10f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        rectButton[1] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.10f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        drawMenu(2);
                    } else {
                        rectButton[2] = new Rectangle((int) (mCanvasWidth * 0.5f + mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.40f - mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.40f), (int) (mSpriteGUIButtonLevellist.getWidth() * scaleFactor), (int) (mSpriteGUIButtonLevellist.getHeight() * scaleFactor));
                        mSpriteMenuButtons[2] = mSpriteGUIButtonNextLevel;
                        drawMenu(3);
                    }

                    // This runs every frame while the screen is shown. Best stars and progress
                    // only ever rise, so repeating it changes nothing after the first frame.
                    if (numb_stars > levelStars[mLevel]) levelStars[mLevel] = numb_stars;
                    if (levelsCompleted[worldSelected] < mLevel) {
							levelsCompleted[worldSelected] = mLevel;
					}

                } else if (gamestate == 5) {
                    ///////////////////////////////////////////////
                    // Pause
                    batch.draw(mSpriteGUIDisplayboard, (int) (mCanvasWidth * 0.5f - mSpriteGUIDisplayboard.getWidth() * scaleFactor * 0.5f), (int) (mCanvasHeight * 0.6f - mSpriteGUIDisplayboard.getHeight() * scaleFactor * 0.5f), (int) (mSpriteGUIDisplayboard.getWidth() * scaleFactor), (int) (mSpriteGUIDisplayboard.getHeight() * scaleFactor));
                    // Pause uses five slots: Sound, Music, Level list, Replay and Play.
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

                    drawMenu(5);

                    // Draw text
                    drawText(textSound, (int) (mCanvasWidth * 0.5f), (int) (rectButton[0].y + rectButton[0].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.9f));
                    drawText(textMusic, (int) (mCanvasWidth * 0.5f), (int) (rectButton[1].y + rectButton[1].height * 0.5f), textColor2, Font2, scaleFactor * 1.0f, (int) (mSpriteGUIButtonOn.getWidth() * scaleFactor * 0.9f));
        }
        }
        batch.end();
    }
}
