/*
 * Drives the whole game headless through the screens a player uses, with one test per job, and
 * checks the game's public fields, the mocked music, sounds, network and AdControl, and the saved
 * preferences after each step. Every test begins on the main menu that GameTest's setup leaves
 * after create() and one render(). Clicks and held controls go through touchDown and touchUp, and
 * each frame is one render() of 1/60 s. The rectangles in rectButton are the ones the game drew
 * for the current screen, so what a slot does depends on gamestate and menustate at the moment of
 * the click.
 */
package com.zalsarix.crocsworld;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import org.junit.Test;
import org.mockito.InOrder;

/** One short test for each job of ../shared/jobs.md, through the screens a player goes through. */
public class JobsTest extends GameTest {

	@Test
	public void startShowsTheMainMenuWithMusicAndAlternatingLogos() {
		// Gamestate 0 with menustate 0 is the main menu, whose six buttons are checked by slot:
		// slot 0 carries the on-button sprite and slot 5 the Twitter sprite.
		assertEquals(0, game.gamestate);
		assertEquals(0, game.menustate);
		assertEquals(6, game.numberOfMenuItems);
		assertSame(game.mSpriteGUIButtonOn, game.mSpriteMenuButtons[0]);
		assertSame(game.mSpriteGUIButtonTwitter, game.mSpriteMenuButtons[5]);
		verify(game.music1).play();
		// promoMode picks which logos are shown; going to credits and back flips it, so after the
		// return frame a 0 becomes 1 and a 1 becomes 0.
		int promo = game.promoMode;
		click(game.rectButton[2]);
		click(game.rectButton[0]);
		frames(1);
		assertEquals(1 - promo, game.promoMode);
		// dispose() is checked to release music1 and soundEffect[10], both mocks handed out by the
		// Audio mock of GameTest.
		game.dispose();
		verify(game.music1).dispose();
		verify(game.soundEffect[10]).dispose();
	}

	@Test
	public void creditsAndBack() {
		// Main menu slot 2 opens credits (menustate 1), and its single item at slot 0 returns to
		// the main menu.
		click(game.rectButton[2]);
		assertEquals(1, game.menustate);
		assertEquals(1, game.numberOfMenuItems);
		click(game.rectButton[0]);
		assertEquals(0, game.menustate);
	}

	@Test
	public void settingsToggleSoundAndMusicAndSaveThem() {
		// Slot 3 opens settings (menustate 2); there slot 0 toggles sound, slot 1 toggles music
		// and slot 2 goes back.
		click(game.rectButton[3]);
		assertEquals(2, game.menustate);
		click(game.rectButton[0]);
		assertFalse(game.mSound);
		assertSame(game.mSpriteGUIButtonOff, game.mSpriteMenuButtons[0]);
		// Earlier stop calls are cleared so that the check below counts only the calls made by
		// switching music off.
		clearInvocations(game.music1);
		click(game.rectButton[1]);
		assertFalse(game.mMusic);
		verify(game.music1, atLeastOnce()).stop();
		Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		// The default of true passed to getBoolean means these asserts pass only if false was
		// actually written to the CrocsWorld preferences.
		assertFalse(prefs.getBoolean("mSound", true));
		assertFalse(prefs.getBoolean("mMusic", true));
		// Switching music back on from settings is checked to start music2.
		click(game.rectButton[1]);
		assertTrue(game.mMusic);
		verify(game.music2).play();
		click(game.rectButton[2]);
		assertEquals(0, game.menustate);
	}

	@Test
	public void playShowsBothWorldsAndBack() {
		// Each progress() call writes a world's count and restarts the game, so world select
		// should label world 1 with 3 of 30 levels and world 2 with 7.
		progress(1, 3);
		progress(2, 7);
		click(game.rectButton[0]);
		assertEquals(4, game.menustate);
		assertSame(game.mSpriteWorldSelect1, game.mSpriteMenuButtons[1]);
		assertSame(game.mSpriteWorldSelect2, game.mSpriteMenuButtons[2]);
		// layout is replaced by a spy before one render, so the order of the setText calls shows
		// that world 1's label is set before world 2's.
		game.layout = spy(game.layout);
		game.render();
		InOrder labels = inOrder(game.layout);
		labels.verify(game.layout).setText(any(), eq("3/30"));
		labels.verify(game.layout).setText(any(), eq("7/30"));
		click(game.rectButton[0]);
		assertEquals(0, game.menustate);
	}

	@Test
	public void levelListStartsAnOpenLevel() {
		// the croc carries the dress and stones in 1-1 and leaves it from the pause menu
		startLevel(1, 1);
		takeStarBlockItems();
		// Pause, then pause slot 2 leaves for the main menu; Play! opens world select, and slot 2
		// there opens world 2's level list (menustate 3).
		click(game.rectButtonSettings);
		click(game.rectButton[2]);
		click(game.rectButton[0]);
		click(game.rectButton[2]);
		assertEquals(3, game.menustate);
		assertEquals(2, game.worldSelected);
		// With world 2's saved progress at 0, level 2 shows the locked sprite and clicking it
		// leaves gamestate at 0, while level 1 starts.
		assertSame(game.mSpriteGUIButtonLevelLocked, game.mSpriteMenuButtons[2]);
		click(game.rectButton[2]);
		assertEquals("level 2 is locked", 0, game.gamestate);
		click(game.rectButton[1]);
		assertEquals(1, game.gamestate);
		assertEquals(1, game.mLevel);
		// The new level starts fresh: the dress and stones carried in 1-1 are gone, so status is
		// 1, there are no stones and no shooting, lives are 2, and 2-1's map is 75 columns wide.
		assertEquals(75, game.mapWidth);
		assertEquals(2, game.lives);
		assertEquals(0, game.numberStones);
		assertFalse(game.imagePlayer.canShoot);
		assertEquals(1, game.imagePlayer.status);
		// music2 has played once for each level started here, 1-1 and 2-1.
		verify(game.music2, times(2)).play();
	}

	@Test
	public void playWalksJumpsAndCountsDownTheTime() {
		startLevel(1, 1);
		float start = column();
		// R is held on pointer 0; after 40 frames dx has ramped up to 1 and the croc has moved
		// more than one column.
		hold(1, 0);
		frames(40);
		assertEquals("speed ramps up to full", 1f, game.imagePlayer.dx, 0f);
		assertTrue(column() > start + 1);
		// Two frames after R is let go, dx is already 0.
		release(0);
		frames(2);
		assertEquals(0f, game.imagePlayer.dx, 0f);
		float ground = game.imagePlayer.positiony;
		// O on pointer 1: 20 held frames lift the croc more than a tile, and 120 more frames bring
		// it back to within half a pixel of the same ground.
		hold(2, 1);
		frames(20);
		assertTrue("the croc rises", game.imagePlayer.positiony > ground + game.tileWidth);
		release(1);
		frames(120);
		assertEquals("and lands on the ground", ground, game.imagePlayer.positiony, 0.5f);
		// Holding L for 30 frames turns the croc to face left. By now about 3.5 s of frames at
		// 1/60 s have run, so leveltime, which starts at 100, lies between 95 and 100.
		hold(0, 0);
		frames(30);
		assertTrue(game.imagePlayer.flipX);
		assertTrue(game.leveltime < 100 && game.leveltime > 95);
	}

	@Test
	public void touchingAJewelCollectsIt() {
		startLevel(1, 1);
		// The first jewel lies before column 6.5; it is worth 10 points and raises both the
		// level's jewel count and bonus, the running count toward an extra life.
		walkTo(6.5f);
		assertEquals(10, game.score);
		assertEquals(1, game.jewelsCollected);
		assertEquals(1, game.bonus);
	}

	@Test
	public void landingOnAnEnemyKillsIt() {
		startLevel(1, 1);
		// The first visible crab (typ 8) is kept so that its hit flag can be watched.
		sprite crab = objectOfType(8);
		walkTo(15.5f);
		frames(45);
		// up onto the stone blocks, where the crab walks
		hold(2, 1);
		hold(1, 0);
		// O is let go after 30 frames and R after 45; the loop ends as soon as either the crab or
		// the croc is hit, with a limit of 200 frames.
		for (int i = 0; i < 200 && !crab.hit && !game.imagePlayer.hit; i++) {
			game.render();
			if (i == 30) release(1);
			if (i == 45) release(0);
		}
		assertTrue(crab.hit);
		assertFalse(game.imagePlayer.hit);
		// The score is 50 from the five jewels taken on the way at 10 each, plus 30 for the crab.
		assertEquals(5 * 10 + 30, game.score);
		assertEquals(1, game.enemiesKilled);
		assertTrue("the croc bounces", game.imagePlayer.dy > 0);
	}

	@Test
	public void starBlocksReleaseTheDressThenStonesAndTheDressedCrocBreaksStone() {
		startLevel(1, 1);
		takeStarBlockItems();
		// After takeStarBlockItems both star blocks, columns 10 and 14 of row 3 on layer 1, read
		// as tile 49; the croc wears the dress (status 2) and carries 20 stones.
		assertEquals(49, game.getTileGID(10, 3, 1));
		assertEquals(49, game.getTileGID(14, 3, 1));
		assertEquals(2, game.imagePlayer.status);
		assertEquals(20, game.numberStones);
		sprite crab = objectOfType(8);
		walkTo(16.8f);
		// A jump under the stone block at column 17 with the dress on clears that cell to GID 0,
		// kills the crab walking on top of it and throws at least four debris particles.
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
		// A tap of S on pointer 1 throws one stone from shot[0]; the croc faces right, so the
		// stone's dx is positive.
		hold(3, 1);
		release(1);
		assertEquals(19, game.numberStones);
		sprite stone = game.shot[0];
		assertTrue(stone.visible);
		assertTrue(stone.dx > 0);
		frames(60);
		// Within 60 frames the stone kills the jumper, scoring the same as a stomp: 50 from jewels
		// plus 30.
		assertTrue(jumper.hit);
		assertEquals(5 * 10 + 30, game.score);
		assertEquals(1, game.enemiesKilled);
		// the next one drops at the blocks of column 31
		hold(3, 1);
		release(1);
		frames(60);
		assertTrue(game.shot[1].hit);
		// The second stone is marked hit while its left edge is still short of column 31.
		assertTrue((game.shot[1].positionx + game.shot[1].offsetX) / game.tileWidth < 31);
		// the rest are thrown left, against the wall of the map
		hold(0, 0);
		// Two frames of L turn the croc to face left without walking it far.
		frames(2);
		release(0);
		// The remaining 18 stones are thrown 20 frames apart; after the first of them, every stone
		// in the pool is hidden, hit or moving left.
		for (int i = 0; i < 18; i++) {
			hold(3, 1);
			release(1);
			frames(20);
			if (i == 0) for (sprite s : game.shot) assertTrue(!s.visible || s.hit || s.dx < 0);
		}
		assertEquals(0, game.numberStones);
		assertFalse("the last stone disarms the croc", game.imagePlayer.canShoot);
		// After 200 more frames every stone has struck the wall and left the pool.
		frames(200);
		for (sprite s : game.shot) assertFalse(s.visible);
	}

	@Test
	public void spikesWaterAndTimeKillTheCrocAndALifeIsLost() {
		startLevel(1, 1);
		walkTo(23.5f);
		// At column 23.5 the croc, without the dress, is hit by the spikes at once.
		assertTrue("spikes under the feet", game.imagePlayer.hit);
		// dieOut waits until the croc has fallen away; gamestate 3 is the lost-life screen, and
		// lives drop from 2 to 1.
		dieOut();
		assertEquals(3, game.gamestate);
		assertEquals(1, game.lives);

		// Slot 0 leaves the lost-life screen for the menus, where startLevel then opens world 2's
		// level 1.
		click(game.rectButton[0]);
		startLevel(2, 1);
		walkTo(17.5f);
		// The water layer is read one column ahead of the croc, halfway down row 7; the delta of 4
		// accepts GIDs 40 to 48, which covers every frame the water swings through.
		assertEquals("in the water", 44, game.getTileGID(column() + 1, 7.5f, 2), 4);
		assertTrue(game.imagePlayer.hit);
		dieOut();

		click(game.rectButton[0]);
		startLevel(1, 1);
		// the level's 100 seconds are not waited out
		game.leveltime = 0.5f;
		// With half a second left, 40 frames of about 0.67 s run the clock out and the croc is
		// hit.
		frames(40);
		assertTrue(game.imagePlayer.hit);
		dieOut();
		assertEquals(3, game.gamestate);
	}

	@Test
	public void platformsCarryTheCrocAndTheSpikeballSwings() {
		startLevel(2, 1);
		// The spikeball's start position is kept to check later that it moved; the first visible
		// typ 9 object is the platform to ride.
		sprite ball = objectOfType(10);
		float ballX = ball.positionx, ballY = ball.positiony;
		sprite platform = objectOfType(9);
		walkTo(15f);
		// waits for the platform at the pit's near end, then hops on
		for (int i = 0; i < 900 && !(platform.dx < 0 && platform.positionx + platform.offsetX < 17 * 36); i++) game.render();
		hop(30);
		frames(40);
		// standingOnPlatform holds the index into objects of the platform under the croc.
		int ridden = game.imagePlayer.standingOnPlatform;
		assertSame(platform, game.objects[ridden]);
		// The croc's offset from the platform, counted in units of 36 pixels, must stay within
		// 0.05 over 90 frames while dx is 0, so the platform carries the croc rather than the croc
		// walking.
		float onPlatform = column() - (platform.positionx + platform.offsetX) / 36;
		frames(90);
		assertEquals("carried along", onPlatform, column() - (platform.positionx + platform.offsetX) / 36, 0.05f);
		assertEquals(0f, game.imagePlayer.dx, 0f);
		// at the far end, over onto the platform of the vertical rail
		for (int i = 0; i < 900 && platform.dx > 0; i++) game.render();
		hop(40);
		frames(10);
		// A different platform is now under the croc; over 40 frames it moves about one tile along
		// its rail, give or take half a tile, and the croc rides scaleFactor320 * 20 above its y.
		sprite lift = game.objects[game.imagePlayer.standingOnPlatform];
		assertNotSame(platform, lift);
		float liftY = lift.positiony;
		frames(40);
		assertEquals("moved along the rail", game.tileWidth, Math.abs(lift.positiony - liftY), game.tileWidth * 0.5f);
		assertEquals(lift.positiony + game.scaleFactor320 * 20, game.imagePlayer.positiony, 0.01f);
		// The spikeball has moved on both axes, and the object two places after it in objects has
		// the same angle.
		assertTrue(ball.positionx != ballX && ball.positiony != ballY);
		assertEquals(ball.degrees, game.objects[java.util.Arrays.asList(game.objects).indexOf(ball) + 2].degrees, 0f);
	}

	@Test
	public void replayAfterALostLifeStartsAtTheCheckpoint() {
		startLevel(1, 1);
		// The first checkpoint (typ 13) turns into typ 14 and sets checkpointHit to 1 once the
		// croc reaches column 20.5.
		sprite checkpoint = objectOfType(13);
		walkTo(20.5f);
		assertEquals(14, checkpoint.typ);
		assertEquals(1, game.checkpointHit);
		walkTo(23.5f);
		dieOut();
		// Replay (slot 1) after dying on the spikes puts the croc back at column 20.5, the
		// checkpoint, not at the level start.
		click(game.rectButton[1]);
		assertEquals(1, game.gamestate);
		assertEquals(20.5f, column(), 0.1f);
	}

	@Test
	public void pauseStopsTheTimeAndOffersSoundMusicLevelListReplayAndPlay() {
		startLevel(1, 1);
		walkTo(7f);
		// Pause is gamestate 5 with five items, and leveltime stays fixed over 60 frames there.
		click(game.rectButtonSettings);
		assertEquals(5, game.gamestate);
		assertEquals(5, game.numberOfMenuItems);
		float time = game.leveltime;
		frames(60);
		assertEquals(time, game.leveltime, 0f);
		// Slots 0 and 1 switch sound and music off; slot 4 resumes play, and the clock runs again.
		click(game.rectButton[0]);
		assertFalse(game.mSound);
		click(game.rectButton[1]);
		assertFalse(game.mMusic);
		click(game.rectButton[4]);
		assertEquals(1, game.gamestate);
		frames(30);
		assertTrue(game.leveltime < time);
		// Replay (slot 3) from pause resets leveltime to 100 and puts the croc back at column 4.5,
		// the start, because no checkpoint was passed.
		click(game.rectButtonSettings);
		click(game.rectButton[3]);
		assertEquals(1, game.gamestate);
		assertEquals(100f, game.leveltime, 0.1f);
		assertEquals(4.5f, column(), 0.01f);
		// Slot 2 of pause leaves for the main menu.
		click(game.rectButtonSettings);
		click(game.rectButton[2]);
		assertEquals(0, game.gamestate);
		assertEquals(0, game.menustate);
	}

	@Test
	public void aLostLifeOffersLevelListReplayAndTheRewardedVideo() {
		startLevel(1, 1);
		// While the AdControl mock reports no rewarded video, the lost-life screen offers two
		// items, and slot 1 replays.
		walkTo(23.5f);
		dieOut();
		assertEquals(3, game.gamestate);
		assertEquals(2, game.numberOfMenuItems);
		click(game.rectButton[1]);
		assertEquals(1, game.gamestate);
		// Once a video is reported, a third item with the video sprite appears; choosing it calls
		// showRewardedVideo, moves to the cleared screen (gamestate 4) and counts 1-1 as
		// completed.
		when(ads.hasRewardedVideo()).thenReturn(true);
		walkTo(23.5f);
		dieOut();
		assertEquals(3, game.numberOfMenuItems);
		assertSame(game.mSpriteGUIButtonVideo, game.mSpriteMenuButtons[2]);
		click(game.rectButton[2]);
		verify(ads).showRewardedVideo();
		assertEquals(4, game.gamestate);
		assertEquals("counted as cleared", 1, game.levelsCompleted[1]);
		// Slot 0 of the cleared screen returns to the menus.
		click(game.rectButton[0]);
		assertEquals(0, game.gamestate);
	}

	@Test
	public void losingALifeWithNoneLeftIsGameOver() {
		startLevel(1, 1);
		// Two deaths, each followed by replay, bring lives from 2 to 1 and then to 0.
		for (int lives = 1; lives >= 0; lives--) {
			walkTo(23.5f);
			dieOut();
			assertEquals(3, game.gamestate);
			assertEquals(lives, game.lives);
			click(game.rectButton[1]);
		}
		// A third death with no lives left is game over (gamestate 2): it shows an interstitial
		// and offers one item, which returns to the main menu.
		walkTo(23.5f);
		dieOut();
		assertEquals(2, game.gamestate);
		verify(ads).showAds(2);
		assertEquals(1, game.numberOfMenuItems);
		click(game.rectButton[0]);
		assertEquals(0, game.gamestate);
		assertEquals(0, game.menustate);
	}

	@Test
	public void reachingTheEndClearsTheLevelWithStarsAndTimeBonus() {
		// Saved progress of 1 opens level 2 of world 1.
		progress(1, 1);
		startLevel(1, 2);
		// Level 1-2 has three jewels and no enemies, so walking to its end clears it with three
		// stars and raises progress to 2; the score passes 120, more than the 30 its jewels give.
		walkToEnd();
		assertEquals(4, game.gamestate);
		assertEquals(3, game.jewelsCollected);
		assertEquals(3, game.levelStars[2]);
		assertEquals(2, game.levelsCompleted[1]);
		assertTrue(game.score > 30 + 90);
		// The cleared screen has three items, and slot 2 (Next level) starts level 3.
		assertEquals(3, game.numberOfMenuItems);
		click(game.rectButton[2]);
		assertEquals(1, game.gamestate);
		assertEquals(3, game.mLevel);

		// With 29 levels saved, the list is reached through Play! and world 1; slot 16 turns to
		// page 1, where slot k is level 15 + k, so slot 15 is level 30.
		progress(1, 29);
		click(game.rectButton[0]);
		click(game.rectButton[1]);
		click(game.rectButton[16]);
		click(game.rectButton[15]);
		assertEquals(30, game.mLevel);
		// Clearing level 30 leaves two items, because Next level is not offered.
		walkToEnd();
		assertEquals(4, game.gamestate);
		assertEquals("Game Finished! has no Next level", 2, game.numberOfMenuItems);
	}

	@Test
	public void progressStarsAndSettingsAreReadBackAtTheNextStart() {
		// Sound is switched off in settings and the test goes back to the main menu.
		click(game.rectButton[3]);
		click(game.rectButton[0]);
		click(game.rectButton[2]);
		// Progress of 1 and a cleared 1-2 are saved; the new game on the same preferences reads
		// back progress 2 for world 1, 0 for world 2, three stars for level 2 and sound off.
		progress(1, 1);
		startLevel(1, 2);
		walkToEnd();
		click(game.rectButton[0]);
		game = startGame();
		assertEquals(2, game.levelsCompleted[1]);
		assertEquals(0, game.levelsCompleted[2]);
		assertEquals(3, game.levelStars[2]);
		assertFalse(game.mSound);
		assertTrue(game.mMusic);
		// the stars of 1-2 are not those of 2-2
		progress(2, 1);
		click(game.rectButton[0]);
		click(game.rectButton[2]);
		// batch is spied for one render of world 2's level list, where no three-star button is
		// drawn even though level 2 of world 1 has three stars.
		game.batch = spy(game.batch);
		game.render();
		verify(game.batch, never()).draw(eq(game.mSpriteGUIButtonLevel3Stars), anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	public void linksOpenTheirPages() {
		// Main menu slots 1, 4 and 5 and both logos each open one page: five openURI calls in all,
		// one containing facebook and one containing twitter.
		click(game.rectButton[1]);
		click(game.rectButton[4]);
		click(game.rectButton[5]);
		click(game.rectButtonLogoLeft);
		click(game.rectButtonLogoRight);
		verify(Gdx.net, times(5)).openURI(anyString());
		verify(Gdx.net).openURI(contains("facebook"));
		verify(Gdx.net).openURI(contains("twitter"));
	}

	@Test
	public void bannersShowOnMenusAndHideInPlay() {
		startLevel(1, 1);
		// Starting a level hides the banner and pausing shows it; resuming hides it again, and
		// leaving through pause slot 2 brings showAds(1) to three calls, with no interstitial
		// shown.
		verify(ads).showAds(0);
		click(game.rectButtonSettings);
		verify(ads).showAds(1);
		click(game.rectButton[4]);
		verify(ads, times(2)).showAds(0);
		click(game.rectButtonSettings);
		click(game.rectButton[2]);
		verify(ads, times(3)).showAds(1);
		verify(ads, never()).showAds(2);
	}
}
