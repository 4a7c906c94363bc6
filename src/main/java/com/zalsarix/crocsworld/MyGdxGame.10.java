package com.zalsarix.crocsworld;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Main game class; it also serves as the input processor, so touch events and game state share the
 * same fields.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

    // states

    int gamestate;

    // stones
    int numberStones;
    int lives;
    int counterCheckpoint;

    int bonus;

    // Position croc on game canvas
    sprite imagePlayer;
    float player_acc;

    int mCanvasWidth;
    int mCanvasHeight;

    int mouseButtonPressedRightNow;
    int[] mousex;
    int[] mousey;

    GlyphLayout layout;

    float scaleFactor;
    /**
     * Speeds and jump strengths are multiplied by this so that movement keeps the same proportions
     * on wider screens.
     */
    float scaleFactor320; // skalieren basierend auf 320 Pixeln Breite

    private AdControl myRequestHandler;

    boolean mSound;

    /**
     * Each hashButton field holds the pointer index currently pressing that on-screen button, or
     * -1 when no pointer holds it.
     */
    int hashButton1;
    int hashButton2;
    int hashButton3;
    int hashButton4;

    // Bilddateien
    SpriteBatch batch;

    int tileWidth;
    float offsetX;
    float offsetY;
    int mapWidth;
    int mapHeight;

    sprite[] particles;

    // grafiche Blöcke auf Spielfeld
    sprite[] objects;

    Sound[] soundEffect;

    Rectangle[] rectOnscreenButton;

    Sprite[][] mSpriteObjects;

    // update partikel auf dem Display
    void moveParticles(float delta) {

        int i;

        // Only the first 40 slots are updated, so the particles array must hold at least 40
        // entries.
        for (i = 0; i < 40; i++) {
            if (particles[i].visible) {
                // Particles fall under the player's acceleration at 30 percent strength, so debris
                // drifts down more slowly than the croc.
                particles[i].dy += player_acc * delta * 0.3f;
                particles[i].positionx += particles[i].dx * delta;
                particles[i].positiony += particles[i].dy * delta;
                // The spin direction follows the horizontal direction, so pieces flying right turn
                // one way and pieces flying left turn the other.
                if (particles[i].dx > 0) {
                    particles[i].degrees += 100.0f * delta * particles[i].velX;
                } else {
                    particles[i].degrees -= 100.0f * delta * particles[i].velX;
                }

                // Elemente unterhalb vom Display löschen
                if (particles[i].positiony < -particles[i].height) {
                    particles[i].visible = false;
                }

                // Positions are stored relative to the camera offset, so when the camera scrolls
                // the particle is moved the other way to stay put in the world. If offsetX grows
                // from 100 to 110, positionx drops by 10.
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
        // Setting standingOnPlatform to -1 detaches the croc from any platform. lockJump prevents
        // a second jump until something clears it.
        imagePlayer.dy = 210.0f * scaleFactor320;
        imagePlayer.standingOnPlatform = -1;
        imagePlayer.lockJump = true;
        playSound(6);
    }

    // Player springt von Gegner
    void bumpOffEnemy() {
        imagePlayer.dy = 130.0f * scaleFactor320;
    }

    // scroll screen when croc hits border
    void scrollScreen() {
        // scroll horizontal
        if (imagePlayer.positionx + imagePlayer.offsetX > offsetX + mCanvasWidth / 2) {
            if (offsetX + mCanvasWidth < mapWidth * tileWidth) {
                offsetX = imagePlayer.positionx + imagePlayer.offsetX - mCanvasWidth / 2;
            }
            if (offsetX + mCanvasWidth >= mapWidth * tileWidth) {
                offsetX = mapWidth * tileWidth - mCanvasWidth;
            }
        }

        // scroll vertical
        if (imagePlayer.positiony + imagePlayer.offsetY > offsetY + mCanvasHeight * 0.6f) {
            if (offsetY + mCanvasHeight + tileWidth * 0.5f < mapHeight * tileWidth) {
                offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.6f;
            }
        }

        // Wenn Croc an linken Rand oder gar drüber hinaus bewegt, Bildschirm scrollen
        if (imagePlayer.positionx + imagePlayer.offsetX < offsetX + tileWidth * 5) {
            offsetX = imagePlayer.positionx + imagePlayer.offsetX - tileWidth * 5;
            if (offsetX < 0) offsetX = 0;
        }

        // Wenn Croc an unteren Rand oder gar drüber hinaus bewegt, Bildschirm scrollen
        if (imagePlayer.positiony + imagePlayer.offsetY < offsetY + mCanvasHeight * 0.4f) {
            offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.4f;
            if (offsetY < 0) offsetY = 0;
        }

    }

    void playerDieAnimation() {
        // The hit flag makes the death bounce and sound play only once, however often this method
        // is called.
        if (!imagePlayer.hit) {
            playSound(5);
            bumpOffEnemy();
            imagePlayer.hit = true;
            imagePlayer.lockJump = true;
        }
    }

    // Player hat ein Leben verloren
    void loseLife() {
        playSound(1);
        lives--;
        imagePlayer.status = 1;
        imagePlayer.canShoot = false;
        // Dying resets the collected stones, the bonus and the ability to shoot.
        numberStones = 0;
        bonus = 0;

        showAds();

        // Having zero lives left still continues the game with state 3. Only a negative count ends
        // the game with state 2 and shows an interstitial.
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
        // Progress is elapsed divided by duration, so duration must not be zero. Float division by
        // zero yields infinity or NaN.
        elapsed /= duration;
        return EaseCubicInGetValue(elapsed);
    }

    float EaseCubicOutGetPercentage(float elapsed, float duration) {
        elapsed /= duration;
        return EaseCubicOutGetValue(elapsed);
    }

    float EaseCubicInOutGetPercentage(float elapsed, float duration) {
        elapsed /= duration;
        // The in-out curve is the cubic-in curve on the first half and cubic-out on the second,
        // each scaled to half height. At 0.25 it gives 0.5 * 0.5³ = 0.0625.
        if (elapsed < 0.5f) {
            return 0.5f * (EaseCubicInGetValue(elapsed * 2));
        } else {
            return 0.5f * (EaseCubicOutGetValue((elapsed * 2) - 1.0f) + 1.0f);
        }
    }

    // Neues Sprite anlegen
    int newObject(int typ, float positionx, float positiony) {
        int index;

        index = 0; // Weitersuchen, bis leerer Eintrag gefunden
        // Takes the first slot whose sprite is not visible. The slot is filled with a fresh
        // sprite, so nothing from the previous occupant carries over.
        while (objects[index].visible) {
            index++;
            if (index > 255) {
                DebugWriteline("newSpriteItem: Index über 255");
            }
        }

        objects[index] = new sprite();
        objects[index].typ = typ;
        objects[index].anchorPointx = 0.0f;
        objects[index].anchorPointy = 0.0f;

        objects[index].killsPlayer = true;
        objects[index].killFrame = 0;
        // The size comes from the first frame of the type's sprite row, so typ must be 1 or
        // greater and must have loaded frames. Type 14 and unknown types fall through to the
        // default and keep only these base values.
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
            case 1:
                objects[index].numberFrames = 11;
                objects[index].dx = 0;
                objects[index].frameRate = 0.05f;
                objects[index].killsPlayer = false;
                objects[index].isCircle = true;
                objects[index].canBeShot = false;
                // Most enemies are shifted left by half a tile so that they sit centred on the map
                // cell they were placed in.
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].deltaCenterPositionx = objects[index].width * 0.5f;
                objects[index].deltaCenterPositiony = objects[index].height * 0.5f;
                break;

            case 2:
                // Schlange typ 2
                objects[index].numberFrames = 4;
                objects[index].dx = 100.0f * scaleFactor320;
                objects[index].frameRate = 0.02f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

            case 3:
                // Fly
                objects[index].numberFrames = 8;
                objects[index].layer = 1;
                objects[index].dx = 0;
                objects[index].dy = 350.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                // The fly starts one sprite height below the given point. startPosY keeps that
                // height as the reference for its vertical movement.
                objects[index].positiony = positiony - objects[index].height;
                objects[index].startPosY = objects[index].positiony;
                break;

            case 4:
                // Qualle
                objects[index].numberFrames = 7;
                objects[index].dx = 25.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].killFrame = 7;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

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

            case 9:
                // Endgegner
                objects[index].numberFrames = 0;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].canBeShot = false;
                objects[index].killsPlayer = false;
                break;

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

            case 11:
                // Goldmünze
                objects[index].numberFrames = 0;
                objects[index].positionx = positionx;
                objects[index].positiony = positiony;
                objects[index].killsPlayer = false;
                objects[index].canBeShot = false;
                break;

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

            case 15:
                // Plattform auf/ab
                objects[index].numberFrames = 4;
                objects[index].dx = 100.0f * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].startPosY = objects[index].positiony;
                break;

            case 16:
                // Plattform vor zurück
                objects[index].numberFrames = 6;
                objects[index].dx = -100.0f * scaleFactor320;
                // limitX1 starts equal to the initial speed of -100 scaled, so the platform starts
                // out moving left.
                objects[index].limitX1 = objects[index].dx;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                break;

            case 17:
                // Plattform vor zurück
                objects[index].numberFrames = 8;
                objects[index].dx = 0 * scaleFactor320;
                objects[index].frameRate = 0.1f;
                objects[index].positionx = positionx - tileWidth * 0.5f;
                objects[index].positiony = positiony;
                objects[index].startPosY = objects[index].positiony;
                break;

            default:
                break;
        }

        // Position anpassen, wenn Offset sich geändert hat
        if (offsetX != objects[index].offsetX) {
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
            if (objects[index].positiony + objects[index].offsetY < -objects[index].height) {
                objects[index].visible = false;
            }
        }
        return index;
    }

    //berechnet Texthöhe Breite für Grafikausgabe -> Text wird entsprechend ausgerichtet  -> zentriert
    public void drawText(String drawString, int x, int y, Color color, BitmapFont bitmapFont, float scale, int maxWidth) {

        bitmapFont.setColor(color);
        // The font's scale is left changed after drawing, so each draw call sets its own scale
        // again.
        bitmapFont.getData().setScale(scale);
        layout.setText(bitmapFont, drawString);

        // A maxWidth of 0 or less disables fitting. Otherwise text that is too wide is shrunk in
        // proportion: a width of 300 with a limit of 200 turns scale 1.0 into about 0.67.
        if (maxWidth > 0) {
            if (layout.width > maxWidth) {
                scale = scale * (maxWidth / layout.width);
                bitmapFont.getData().setScale(scale);
                layout.setText(bitmapFont, drawString);
            }
        }

        Vector2 vTest = new Vector2(layout.width, layout.height);
        // x and y are the centre of the text. Half the width is subtracted, and half the height is
        // added because the font draws from the top of the text.
        bitmapFont.draw(batch, drawString, x - (int) (vTest.x / 2), y + (int) (vTest.y * 0.5f));

    }

    //berechnet Texthöhe Breite für Grafikausgabe -> Text wird entsprechend ausgerichtet  -> links
    public void drawTextLeftAligned(String drawString, int x, int y, Color color, BitmapFont bitmapFont, float scale) {

        bitmapFont.setColor(color);
        bitmapFont.getData().setScale(scale);
        layout.setText(bitmapFont, drawString);

        Vector2 vTest = new Vector2(layout.width, layout.height);
        bitmapFont.draw(batch, drawString, x, y + (int) vTest.y / 2 * scale);
    }

    //berechnet Texthöhe Breite für Grafikausgabe -> Text wird entsprechend ausgerichtet  -> rechts
    public void drawTextRightAligned(String drawString, int x, int y, Color color, BitmapFont bitmapFont, float scale, int maxWidth) {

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

        Vector2 vTest = new Vector2(layout.width, layout.height);
        // x is the right edge of the text, so the text's measured width times scale is subtracted
        // from it.
        bitmapFont.draw(batch, drawString, (int) (x - (int) vTest.x * scale), y + (int) vTest.y / 2 * scale);

    }

    // plaz Soundeffect
    void playSound(int soundNumber) {
        if (mSound) {
            // Sound numbers 1 to 11 map to array slots 0 to 10. Any other number is silently
            // ignored.
            if (soundNumber > 0 && soundNumber < 12) {
                soundEffect[soundNumber - 1].play();
            }
        }
    }

    String loaderGetString(String stringName) {
        return stringName;
    }

    public double DegreesToRadians(double degrees) {
        return degrees * (3.1415926535897932/180.0f);
    }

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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        mouseButtonPressedRightNow = 1;

        mousex[0] = screenX;
        // Touch y is measured from the top of the screen, so it is flipped here to match the
        // bottom-up game coordinates used by the button rectangles.
        mousey[0] = mCanvasHeight - screenY;

        if (gamestate == 1) {
            if (rectOnscreenButton[0].contains(new Vector2(mousex[0], mousey[0]))) {
                // The tiny speed only sets the direction when the button is newly pressed.
                // Pressing one direction releases the other.
                if ((hashButton1 < 0))
                    imagePlayer.dx = -0.01f;
                hashButton1 = pointer;
                hashButton2 = -1;
            }

            if (rectOnscreenButton[1].contains(new Vector2(mousex[0], mousey[0]))) {
                if (hashButton2 < 0)
                    imagePlayer.dx = 0.01f;
                hashButton2 = pointer;
                hashButton1 = -1;
            }

            if (rectOnscreenButton[2].contains(new Vector2(mousex[0], mousey[0]))) {
                // The jump button only acts while no jump lock is active, so holding it does not
                // repeat jumps.
                if (!imagePlayer.lockJump) {
                    jump();
                }
                hashButton3 = pointer;
            }

            // Shooting is only handled on touchDown, so sliding a finger onto the fire button does
            // not fire.
            if (rectOnscreenButton[3].contains(new Vector2(mousex[0], mousey[0]))) {
                newShot(imagePlayer.positionx + imagePlayer.offsetX, imagePlayer.positiony + imagePlayer.offsetY + imagePlayer.height * 0.5f, imagePlayer.flipX, 300.0f * scaleFactor320);
                hashButton4 = pointer;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        mouseButtonPressedRightNow = 0;
        mousex[0] = 0;
        mousey[0] = 0;

        // Only the buttons held by the lifted pointer are released, so other fingers keep their
        // buttons.
        if (pointer == hashButton1)
            hashButton1 = -1;
        if (pointer == hashButton2)
            hashButton2 = -1;
        if (pointer == hashButton3)
            hashButton3 = -1;
        if (pointer == hashButton4)
            hashButton4 = -1;

        // Horizontal movement stops only when neither direction button is held any more.
        if ((hashButton1 < 0) && (hashButton2 < 0))
            imagePlayer.dx = 0.0f;

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        mousex[0] = screenX;
        mousey[0] = mCanvasHeight - screenY;

        if (gamestate == 1) {
            if (rectOnscreenButton[0].contains(new Vector2(mousex[0], mousey[0]))) {
                if ((hashButton1 < 0))
                    imagePlayer.dx = -0.01f;
                hashButton1 = pointer;
                hashButton2 = -1;
            }

            if (rectOnscreenButton[1].contains(new Vector2(mousex[0], mousey[0]))) {
                if (hashButton2 < 0)
                    imagePlayer.dx = 0.01f;
                hashButton2 = pointer;
                hashButton1 = -1;
            }

            if (rectOnscreenButton[2].contains(new Vector2(mousex[0], mousey[0]))) {
                if (!imagePlayer.lockJump) {
                    jump();
                }
                hashButton3 = pointer;
            }
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        mousex[0] = screenX;
        mousey[0] = mCanvasHeight - screenY;
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    //Easing functions
    float EaseCubicInGetValue(float percentage) {
        return (float) (percentage * percentage * percentage);
    }

    float EaseCubicOutGetValue(float percentage) {
        // Shifting by -1 mirrors the cubic curve. At 0.5 it gives (-0.5)³ + 1 = 0.875.
        percentage = percentage - 1.0f;
        return (float) ((percentage) * percentage * percentage + 1);
    }

    public void showAds() {
        // The argument selects the ad mode: 1 shows ads, 0 hides them, and 2 shows an
        // interstitial.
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
