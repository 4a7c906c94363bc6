/*
 * Checks the rules the player-facing jobs rest on, using the same headless harness, through play
 * and through fields set by hand. Where reaching a state by play would be slow, tests write
 * counters, leveltime or the croc's position directly and then let frames run. The helpers at the
 * end record how far an object travels and whether it turned, and they play out the damage
 * sequence that follows the loss of the stones.
 */
package com.zalsarix.crocsworld;

import static org.junit.Assert.*;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;
import org.junit.Test;

/** The rules the jobs rest on. */
public class RulesTest extends GameTest {

	@Test
	public void aStarIsLostForEachOfJewelsAndEnemiesWithMoreThanTenPercentLeft() {
		// Level 1-2 is cleared first so that the cleared screen is showing; each case below then
		// sets the counters and lets one render recompute the stars.
		progress(1, 1);
		startLevel(1, 2);
		walkToEnd();
		assertEquals("no enemies, every jewel", 3, game.levelStars[2]);
		// the counters of a larger level, set on the cleared screen
		int[][] cases = { { 10, 9, 0, 0, 3 }, { 10, 8, 0, 0, 2 }, { 10, 8, 10, 9, 2 }, { 10, 8, 10, 8, 1 }, { 0, 0, 10, 8, 2 } };
		for (int[] c : cases) {
			game.numberOfJewels = c[0];
			game.jewelsCollected = c[1];
			game.numberOfEnemies = c[2];
			game.enemiesKilled = c[3];
			// levelStars[2] is zeroed so that the value read back can only come from this render.
			game.levelStars[2] = 0;
			game.render();
			assertEquals(Arrays.toString(c), c[4], game.levelStars[2]);
		}
	}

	@Test
	public void theHundredthJewelGivesAnExtraLife() {
		startLevel(1, 1);
		// 99 jewels would take many levels to collect
		game.bonus = 99;
		// The jewel before column 6.5 is the 100th, so lives go from 2 to 3 and bonus wraps to 0;
		// the next jewel makes bonus 1.
		walkTo(6.5f);
		assertEquals(3, game.lives);
		assertEquals(0, game.bonus);
		walkTo(7.5f);
		assertEquals(1, game.bonus);
	}

	@Test
	public void levelsOpenUpToOneAfterTheWorldsProgressOnBothPages() {
		// With 16 levels done in world 2, level 17 is open: slot 15 of page 0 is unlocked, slot 16
		// turns to page 1, slot 2 there (level 17) is open and slot 3 (level 18) is locked.
		progress(2, 16);
		click(game.rectButton[0]);
		click(game.rectButton[2]);
		assertNotSame(game.mSpriteGUIButtonLevelLocked, game.mSpriteMenuButtons[15]);
		click(game.rectButton[16]);
		assertEquals(1, game.page);
		assertNotSame(game.mSpriteGUIButtonLevelLocked, game.mSpriteMenuButtons[2]);
		assertSame(game.mSpriteGUIButtonLevelLocked, game.mSpriteMenuButtons[3]);
		click(game.rectButton[3]);
		assertEquals("level 18 is locked", 0, game.gamestate);
		// Slot 16 turns back to page 0, and Back (slot 0) goes to world select rather than the
		// main menu.
		click(game.rectButton[16]);
		assertEquals(0, game.page);
		click(game.rectButton[0]);
		assertEquals("Back goes to the world select", 4, game.menustate);
		// World 2, then page 1, then slot 2 starts level 17, since slot k on page 1 is level 15 +
		// k.
		click(game.rectButton[2]);
		click(game.rectButton[16]);
		click(game.rectButton[2]);
		assertEquals(1, game.gamestate);
		assertEquals(17, game.mLevel);
		assertEquals(2, game.worldSelected);
	}

	@Test
	public void everyPlainLevelLoadsAndCanBeClearedThenNextLevelGoesOn() {
		for (int world = 1; world <= 2; world++) {
			// Levels 2 to 30 of each world are 24 columns wide and are cleared by walking right;
			// Next level (slot 2) leads on through level 30, after which progress reads 30.
			progress(world, 1);
			startLevel(world, 2);
			for (int level = 2; level <= 30; level++) {
				assertEquals(level, game.mLevel);
				assertEquals(24, game.mapWidth);
				walkToEnd();
				assertEquals(4, game.gamestate);
				if (level < 30) click(game.rectButton[2]);
			}
			assertEquals(30, game.levelsCompleted[world]);
		}
	}

	@Test
	public void theFirstLevelOfEachWorldCanBePlayedToItsEnd() {
		// where the croc, standing, jumps and for how many frames O is held
		float[][][] jumps = { { { 21.5f, 10 }, { 29.5f, 40 }, { 36, 40 }, { 43.5f, 12 }, { 49.3f, 40 }, { 65.5f, 40 } },
				{ { 15.3f, 40 }, { 24.3f, 12 }, { 28.3f, 30 }, { 42.5f, 12 }, { 50, 40 }, { 63, 40 } } };
		// Each world gets a fresh game; in world 1 the dress and stones are taken and one stone is
		// thrown at column 19 first.
		for (int world = 1; world <= 2; world++) {
			game = startGame();
			startLevel(world, 1);
			if (world == 1) {
				// the jumper before the trench is stoned
				takeStarBlockItems();
				walkTo(19f);
				hold(3, 1);
				release(1);
			}
			// R stays held; whenever the croc stands (dy 0) at or past the next listed column, O
			// is pressed for that entry's frame count, with up to 3000 frames allowed to reach the
			// cleared screen.
			hold(1, 0);
			int next = 0, held = -1;
			for (int i = 0; i < 3000 && game.gamestate == 1; i++) {
				float[][] at = jumps[world - 1];
				if (next < at.length && game.imagePlayer.dy == 0 && column() >= at[next][0]) {
					hold(2, 1);
					held = (int) at[next++][1];
				}
				// held starts at -1 and only goes further below zero, so release fires only when a
				// started count reaches 0; for example, a count of 40 releases O 40 frames after
				// the press.
				if (held-- == 0) release(1);
				game.render();
			}
			assertEquals(4, game.gamestate);
		}
	}

	@Test
	public void outsideTheMapIsSolidLeftAndRightAndOpenAboveAndBelow() {
		startLevel(1, 1);
		// Any column outside the map reads GID 1 and any row above or below it reads 0; layer 4
		// gives 0 at this cell.
		assertEquals(1, game.getTileGID(-1, 7, 1));
		assertEquals(1, game.getTileGID(game.mapWidth, 7, 1));
		assertEquals(0, game.getTileGID(5, -1, 1));
		assertEquals(0, game.getTileGID(5, game.mapHeight, 1));
		assertEquals(0, game.getTileGID(5, 7, 4));
		// a half-height tile is solid in its upper half only
		assertEquals(18, game.getTileGID(63, 4.3f, 1));
		// getTileGID also sets tileDiffY, which is half a tile width for this half-height tile.
		assertEquals(game.tileWidth * 0.5f, game.tileDiffY, 0f);
		assertEquals(0, game.getTileGID(63, 4.7f, 1));
	}

	@Test
	public void waterSwingsBackAndForthWhileStarBlocksWrapAround() {
		startLevel(2, 1);
		// Over 150 frames the water tile at (17, 7) of layer 2 changes by at most one per frame
		// within 44 to 48 and turns at both ends (44 after 45, 48 after 47), while the star block
		// at (10, 3) only steps up within 52 to 60 and goes from 60 back to 52.
		int water = game.getTileGID(17, 7, 2), star = game.getTileGID(10, 3, 1);
		boolean low = false, high = false, wrapped = false;
		for (int i = 0; i < 150; i++) {
			game.render();
			int w = game.getTileGID(17, 7, 2), s = game.getTileGID(10, 3, 1);
			assertTrue(w >= 44 && w <= 48 && Math.abs(w - water) <= 1);
			assertTrue(s >= 52 && s <= 60 && (s == star || s == star + 1 || star == 60 && s == 52));
			low |= w == 44 && water == 45;
			high |= w == 48 && water == 47;
			wrapped |= star == 60 && s == 52;
			water = w;
			star = s;
		}
		assertTrue(low && high && wrapped);
	}

	@Test
	public void fullPoolsDropNewShotsAndParticles() {
		startLevel(1, 1);
		takeStarBlockItems();
		// Two frames of L face the croc left, toward the wall.
		hold(0, 0);
		frames(2);
		release(0);
		// Eleven S taps come with no frame between them, so no stone leaves the pool; only ten are
		// thrown and ten of the 20 stones remain.
		for (int i = 0; i < 11; i++) {
			hold(3, 1);
			release(1);
		}
		assertEquals("the eleventh stone is not spent", 10, game.numberStones);
		// Of 41 particles requested directly, 40 are visible, so the request beyond the pool's
		// size is dropped.
		for (int i = 0; i < 41; i++) game.newParticle(100, 100, 0, 0, 1, 1);
		int visible = 0;
		for (sprite p : game.particles) if (p.visible) visible++;
		assertEquals(40, visible);
	}

	@Test
	public void aLevelStartedFromTheListForgetsTheCheckpoint() {
		startLevel(1, 1);
		// After passing the checkpoint and dying, starting 1-1 again from the list resets
		// checkpointHit to 0 and places the croc at column 4.5.
		walkTo(20.5f);
		walkTo(23.5f);
		dieOut();
		click(game.rectButton[0]);
		startLevel(1, 1);
		assertEquals(0, game.checkpointHit);
		assertEquals(4.5f, column(), 0.01f);
	}

	@Test
	public void anEnemysTouchCostsTheStonesThenTheDressThenTheLife() {
		startLevel(1, 1);
		takeStarBlockItems();
		sprite jumper = objectOfType(17);
		walkTo(21f);
		// runJump(12) carries the croc across the trench.
		runJump(12);
		// stands where the jumper comes down
		walkTo(27.6f);
		// Waits up to 300 frames for the jumper's touch, which costs all 20 stones at once, leaves
		// the dress on, starts the blink timer and sends off a typ 6 particle.
		for (int i = 0; i < 300 && game.numberStones > 0; i++) game.render();
		assertEquals(0, game.numberStones);
		assertEquals(2, game.imagePlayer.status);
		assertTrue("blinks", game.imagePlayer.invincibleTimer > 0);
		assertTrue("a stones particle flies off", particleOfType(6));
		assertTrue("the jumper leapt at the croc", jumper.positiony + jumper.offsetY > jumper.startPosY);
		losesTheDressThenTheLife();
	}

	@Test
	public void aLandingOnTheHedgehogCostsAsATouch() {
		startLevel(1, 1);
		sprite hedgehog = objectOfType(7);
		// the croc is dropped from above the hedgehog: the way there is the whole level
		game.imagePlayer.positionx = hedgehog.positionx + hedgehog.offsetX - game.offsetX;
		game.imagePlayer.positiony = hedgehog.positiony + 6 * game.tileWidth;
		// Within 120 frames the croc lands on the hedgehog, and the croc, not the hedgehog, is the
		// one hit.
		for (int i = 0; i < 120 && !game.imagePlayer.hit; i++) game.render();
		assertTrue(game.imagePlayer.hit);
		assertFalse(hedgehog.hit);
	}

	@Test
	public void spikesCostTheStonesThenTheDressThenTheLife() {
		startLevel(1, 1);
		takeStarBlockItems();
		// At column 23 the spikes cost the stones first: none are left and shooting is off, the
		// croc blinks, a typ 6 particle appears, and the croc is not hit.
		walkTo(23f);
		assertEquals(0, game.numberStones);
		assertFalse(game.imagePlayer.canShoot);
		assertTrue("blinks", game.imagePlayer.invincibleTimer > 0);
		assertTrue(particleOfType(6));
		assertFalse(game.imagePlayer.hit);
		losesTheDressThenTheLife();
	}

	@Test
	public void theDressedCrocStandsStillOnSlowFrames() {
		startLevel(1, 1);
		takeStarBlockItems();
		// Each frame now lasts 0.05 s, three times 1/60 s; after 300 such frames the dressed,
		// standing croc is still unhit and the level goes on.
		when(Gdx.graphics.getDeltaTime()).thenReturn(0.05f);
		frames(300);
		assertEquals(1, game.gamestate);
		assertEquals(2, game.imagePlayer.status);
		assertFalse(game.imagePlayer.hit);
	}

	@Test
	public void eachEnemyKindMovesItsOwnWay() {
		startLevel(1, 1);
		sprite bee = objectOfType(2), crab = objectOfType(8), hedgehog = objectOfType(7), jumper = objectOfType(17);
		// Each record is [lowest, highest, first sign of dx, turned flag], and all four are
		// updated after every frame.
		float[] beeX = track(bee, true), crabX = track(crab, true), hedgehogX = track(hedgehog, true), jumperY = track(jumper, false);
		for (int i = 0; i < 300; i++) {
			game.render();
			update(beeX, bee, true);
			update(crabX, crab, true);
			update(hedgehogX, hedgehog, true);
			update(jumperY, jumper, false);
		}
		// The bee stays within columns 31 to 38, the crab within 16.5 to 19.9 and the hedgehog
		// within 67.5 to 71.9, each ranging over more than half a column and turning; the jumper's
		// y never changes while the croc is far away.
		check(bee, beeX, 31, 38);
		check(crab, crabX, 16.5f, 19.9f);
		check(hedgehog, hedgehogX, 67.5f, 71.9f);
		assertEquals("the jumper waits for the croc", jumperY[0], jumperY[1], 0f);

		// Pause slot 2 leads to the main menu, from which world 2's level 1 is started.
		click(game.rectButtonSettings);
		click(game.rectButton[2]);
		startLevel(2, 1);
		sprite snail = objectOfType(4), fish = objectOfType(3), bug = objectOfType(15), fast = objectOfType(16);
		float[] snailX = track(snail, true), fishY = track(fish, false), bugY = track(bug, false), fastX = track(fast, true);
		// fishUp is set once the fish rises more than four tiles above its start, and fishBack
		// once it later drops under one tile above it.
		float fishStart = fish.positiony;
		boolean fishUp = false, fishBack = false;
		for (int i = 0; i < 300; i++) {
			game.render();
			fishUp |= fish.positiony > fishStart + 4 * game.tileWidth;
			fishBack |= fishUp && fish.positiony < fishStart + game.tileWidth;
			update(snailX, snail, true);
			update(fishY, fish, false);
			update(bugY, bug, false);
			update(fastX, fast, true);
		}
		check(snail, snailX, 36.5f, 39.9f);
		assertTrue("the fish leaps and falls back", fishUp && fishBack);
		// The bug's y range must be more than half a tile and at most two tiles; the fast enemy's
		// x stays put until the croc comes near.
		assertTrue("the bug flies a wave", bugY[1] - bugY[0] > game.tileWidth * 0.5f && bugY[1] - bugY[0] <= 2 * game.tileWidth);
		assertEquals("the fast enemy waits for the croc", fastX[0], fastX[1], 0f);
		// the croc is put next to the fast enemy's ledge: the way there is the whole level
		game.imagePlayer.positionx = 62 * game.tileWidth - game.offsetX;
		// With the croc at column 62, within 120 frames the fast enemy moves more than a tile left
		// and comes down so that its map y is about one tile width.
		float fastStart = fast.positionx + fast.offsetX;
		for (int i = 0; i < 120 && !fast.hit && !game.imagePlayer.hit; i++) game.render();
		assertTrue("it walks toward the croc", fast.positionx + fast.offsetX < fastStart - game.tileWidth);
		assertEquals("down off its ledge", game.tileWidth, fast.positiony + fast.offsetY, 1f);
	}

	/** Blinking over, the next cost is the dress (a dress particle flies off), the one after the life. */
	void losesTheDressThenTheLife() {
		// Each wait is limited to 600 frames, so a croc that is never touched again fails the
		// asserts instead of looping forever.
		for (int i = 0; i < 600 && game.imagePlayer.status == 2; i++) game.render();
		assertEquals(1, game.imagePlayer.status);
		assertTrue(particleOfType(5));
		assertFalse(game.imagePlayer.hit);
		for (int i = 0; i < 600 && !game.imagePlayer.hit; i++) game.render();
		assertTrue(game.imagePlayer.hit);
	}

	/**
	 * True when any visible particle has the given typ.
	 */
	boolean particleOfType(int typ) {
		for (sprite p : game.particles) if (p.visible && p.typ == typ) return true;
		return false;
	}

	/** The lowest and highest map x (or y) an object reaches, in columns (or pixels). */
	float[] track(sprite o, boolean x) {
		// In x mode the value is the map column of the left edge; in y mode it is the map y in
		// pixels; index 2 stores the sign of dx at the start.
		float v = x ? (o.positionx + o.offsetX) / game.tileWidth : o.positiony + o.offsetY;
		return new float[] { v, v, Math.signum(o.dx), 0 };
	}

	/**
	 * Widens the min and max with the current value and sets index 3 to 1 as soon as the sign of
	 * dx differs from the first one; if dx was 0 when tracking began, any movement counts as a
	 * turn.
	 */
	void update(float[] t, sprite o, boolean x) {
		float v = x ? (o.positionx + o.offsetX) / game.tileWidth : o.positiony + o.offsetY;
		t[0] = Math.min(t[0], v);
		t[1] = Math.max(t[1], v);
		if (Math.signum(o.dx) != t[2]) t[3] = 1;
	}

	/** The walker stayed between the columns and turned. */
	void check(sprite o, float[] t, float from, float to) {
		// The object was not killed, and its extent plus its width in columns fits between from
		// and to + 1, so the crab's right edge may reach 20.9; it must also have ranged over more
		// than half a column and turned.
		assertFalse(o.hit);
		assertTrue(t[0] + " " + t[1], t[0] >= from && t[1] + o.width / game.tileWidth <= to + 1);
		assertTrue(t[1] - t[0] > 0.5f);
		assertEquals(1, t[3], 0f);
	}
}
