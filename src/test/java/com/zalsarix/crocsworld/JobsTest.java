package com.zalsarix.crocsworld;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import org.junit.Test;

/** One short test for each job of ../shared/jobs.md, through the screens a player goes through. */
public class JobsTest extends GameTest {

	@Test
	public void startShowsTheMainMenuWithMusicAndAlternatingLogos() {
		assertEquals(0, game.gamestate);
		assertEquals(0, game.menustate);
		assertEquals(6, game.numberOfMenuItems);
		assertSame(game.mSpriteGUIButtonOn, game.mSpriteMenuButtons[0]);
		assertSame(game.mSpriteGUIButtonTwitter, game.mSpriteMenuButtons[5]);
		assertNotNull(game.rectButtonLogoCW2);
		verify(game.music1).play();
		int promo = game.promoMode;
		click(game.rectButton[2]);
		click(game.rectButton[0]);
		frames(1);
		assertEquals(1 - promo, game.promoMode);
	}

	@Test
	public void creditsAndBack() {
		click(game.rectButton[2]);
		assertEquals(1, game.menustate);
		assertEquals(1, game.numberOfMenuItems);
		click(game.rectButton[0]);
		assertEquals(0, game.menustate);
	}

	@Test
	public void settingsToggleSoundAndMusicAndSaveThem() {
		click(game.rectButton[3]);
		assertEquals(2, game.menustate);
		click(game.rectButton[0]);
		assertFalse(game.mSound);
		assertSame(game.mSpriteGUIButtonOff, game.mSpriteMenuButtons[0]);
		click(game.rectButton[1]);
		assertFalse(game.mMusic);
		verify(game.music1, atLeastOnce()).stop();
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		assertFalse(prefs.getBoolean("mSound", true));
		assertFalse(prefs.getBoolean("mMusic", true));
		click(game.rectButton[1]);
		assertTrue(game.mMusic);
		verify(game.music2).play();
		click(game.rectButton[2]);
		assertEquals(0, game.menustate);
	}

	@Test
	public void playShowsBothWorldsAndBack() {
		click(game.rectButton[0]);
		assertEquals(4, game.menustate);
		assertSame(game.mSpriteWorldSelect1, game.mSpriteMenuButtons[1]);
		assertSame(game.mSpriteWorldSelect2, game.mSpriteMenuButtons[2]);
		click(game.rectButton[0]);
		assertEquals(0, game.menustate);
	}

	@Test
	public void levelListStartsAnOpenLevel() {
		click(game.rectButton[0]);
		click(game.rectButton[2]);
		assertEquals(3, game.menustate);
		assertEquals(2, game.worldSelected);
		assertSame(game.mSpriteGUIButtonLevelLocked, game.mSpriteMenuButtons[2]);
		click(game.rectButton[2]);
		assertEquals("level 2 is locked", 0, game.gamestate);
		click(game.rectButton[1]);
		assertEquals(1, game.gamestate);
		assertEquals(1, game.mLevel);
		assertEquals(70, game.mapWidth);
		assertEquals(2, game.lives);
		assertEquals(0, game.numberStones);
		assertEquals(1, game.imagePlayer.status);
		verify(game.music2).play();
	}

	@Test
	public void playWalksJumpsAndCountsDownTheTime() {
		startLevel(1, 1);
		float start = column();
		hold(1, 0);
		frames(40);
		assertEquals("speed ramps up to full", 1f, game.imagePlayer.dx, 0f);
		assertTrue(column() > start + 1);
		release(0);
		frames(2);
		assertEquals(0f, game.imagePlayer.dx, 0f);
		float ground = game.imagePlayer.positiony;
		hold(2, 1);
		frames(20);
		assertTrue("the croc rises", game.imagePlayer.positiony > ground + game.tileWidth);
		release(1);
		frames(120);
		assertEquals("and lands on the ground", ground, game.imagePlayer.positiony, 0.5f);
		hold(0, 0);
		frames(30);
		assertTrue(game.imagePlayer.flipX);
		assertTrue(game.leveltime < 100 && game.leveltime > 95);
	}

	@Test
	public void touchingAJewelCollectsIt() {
		startLevel(1, 1);
		walkTo(6.5f);
		assertEquals(10, game.score);
		assertEquals(1, game.jewelsCollected);
		assertEquals(1, game.bonus);
	}

	@Test
	public void landingOnAnEnemyKillsIt() {
		startLevel(1, 1);
		sprite crab = objectOfType(8);
		walkTo(15.5f);
		frames(45);
		// up onto the stone blocks, where the crab walks
		hold(2, 1);
		hold(1, 0);
		for (int i = 0; i < 200 && !crab.hit && !game.imagePlayer.hit; i++) {
			game.render();
			if (i == 30) release(1);
			if (i == 45) release(0);
		}
		assertTrue(crab.hit);
		assertFalse(game.imagePlayer.hit);
		assertEquals(5 * 10 + 30, game.score);
		assertEquals(1, game.enemiesKilled);
		assertTrue("the croc bounces", game.imagePlayer.dy > 0);
	}

	@Test
	public void starBlocksReleaseTheDressThenStonesAndTheDressedCrocBreaksStone() {
		startLevel(1, 1);
		takeStarBlockItems();
		assertEquals(49, game.getTileGID(10, 3, 1));
		assertEquals(49, game.getTileGID(14, 3, 1));
		assertEquals(2, game.imagePlayer.status);
		assertEquals(20, game.numberStones);
		sprite crab = objectOfType(8);
		walkTo(16.8f);
		jump(30);
		assertEquals("the stone block is gone", 0, game.getTileGID(17, 3, 1));
		assertTrue("with the crab on it", crab.hit);
		int debris = 0;
		for (sprite p : game.particles) if (p.visible) debris++;
		assertTrue(debris >= 4);
	}

	@Test
	public void stonesFlyTheWayTheCrocFacesAndKillWhatTheyHit() {
		startLevel(1, 1);
		takeStarBlockItems();
		sprite jumper = objectOfType(17);
		walkTo(19f);
		hold(3, 1);
		release(1);
		assertEquals(19, game.numberStones);
		sprite stone = game.shot[0];
		assertTrue(stone.visible);
		assertTrue(stone.dx > 0);
		frames(60);
		assertTrue(jumper.hit);
		assertEquals(5 * 10 + 30, game.score);
		assertEquals(1, game.enemiesKilled);
		// the rest are thrown left, against the wall of the map
		hold(0, 0);
		frames(2);
		release(0);
		for (int i = 0; i < 19; i++) {
			hold(3, 1);
			release(1);
			frames(20);
			if (i == 0) for (sprite s : game.shot) assertTrue(!s.visible || s.hit || s.dx < 0);
		}
		assertEquals(0, game.numberStones);
		assertFalse("the last stone disarms the croc", game.imagePlayer.canShoot);
		frames(200);
		for (sprite s : game.shot) assertFalse(s.visible);
	}
}
