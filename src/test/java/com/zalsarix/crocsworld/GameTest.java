package com.zalsarix.crocsworld;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import org.junit.Before;
import org.mockito.Answers;

/**
 * Runs the real game on the real assets without a window, as ../shared/testing.md describes: the
 * test's own thread calls create(), the input events and render(), one frame of 1/60 s each.
 */
public abstract class GameTest {

	MyGdxGame game;
	AdControl ads = mock(AdControl.class);
	File prefsDir;

	@Before
	public void setUpGdx() throws Exception {
		HeadlessNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		// glCreate* answers 1 because libGDX takes a 0 handle as a failed create.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.startsWith("glCreate")) return 1;
			// Compile and link status are set to 1, so the shaders count as built rather than
			// failed on the default 0.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = invocation.getArgument(1);
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
					((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}
			// Every other GL call gets Mockito's 0, false or null.
			return Answers.RETURNS_DEFAULTS.answer(invocation);
		});
		Graphics graphics = mock(Graphics.class);
		// This is the same 800x480 as the desktop window, and click() flips y against 480.
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		// A fixed step keeps frame counts in the tests repeatable.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		// sounds and music are mocks, so a test can see what plays
		Audio audio = mock(Audio.class);
		when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
		when(audio.newMusic(any())).thenAnswer(i -> mock(Music.class));
		Gdx.audio = audio;
		Gdx.input = mock(Input.class);
		Gdx.net = mock(Net.class);
		// Each test gets a fresh folder, so no saved progress leaks from one test into the next.
		prefsDir = Files.createTempDirectory("crocsworld").toFile();
		game = startGame();
	}

	/** A new game on the same preferences folder, so it reads back what an earlier game saved. */
	MyGdxGame startGame() {
		Application app = mock(Application.class);
		// Each preferences name is a file in the test's folder, so a later game reads what an
		// earlier one flushed.
		when(app.getPreferences(anyString())).thenAnswer(i -> new HeadlessPreferences(new FileHandle(new File(prefsDir, i.getArgument(0)))));
		Gdx.app = app;
		MyGdxGame g = new MyGdxGame(ads);
		g.create();
		g.render();
		return g;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) game.render();
	}

	/** Clicks the middle of a rectangle the game drew: press, a frame, release, a frame. */
	void click(Rectangle r) {
		// Touch y runs down from the top while rectangles run up from the bottom, so a centre at y
		// 100 is clicked at 380.
		int x = (int) (r.x + r.width / 2), y = 480 - (int) (r.y + r.height / 2);
		game.touchDown(x, y, 0, 0);
		game.render();
		game.touchUp(x, y, 0, 0);
		game.render();
	}

	/** Puts a finger on an on-screen control: 0 L, 1 R, 2 O, 3 S. */
	void hold(int button, int pointer) {
		Rectangle r = game.rectOnscreenButton[button];
		game.touchDown((int) (r.x + r.width / 2), 480 - (int) (r.y + r.height / 2), pointer, 0);
	}

	void release(int pointer) {
		game.touchUp(0, 0, pointer, 0);
	}

	/** Main menu, Play!, the world, then a level button of page 0. */
	void startLevel(int world, int level) {
		click(game.rectButton[0]);
		click(game.rectButton[world]);
		click(game.rectButton[level]);
	}

	/** The croc's left edge in map columns. */
	float column() {
		return (game.imagePlayer.positionx + game.offsetX) / game.tileWidth;
	}

	/** Walks with R held until the croc reaches the column, then lets go and lets it stand. */
	void walkTo(float target) {
		hold(1, 0);
		// The 900-frame cap ends the loop if the croc stops short of the column.
		for (int i = 0; i < 900 && column() < target; i++) game.render();
		release(0);
		frames(10);
	}

	/** Runs right and jumps, holding O for the given frames, until the croc stands again. */
	void runJump(int held) {
		hold(1, 0);
		jump(held);
		release(0);
	}

	/** A short jump to the right: O held 12 frames, R the given frames. */
	void hop(int right) {
		hold(1, 0);
		hold(2, 1);
		for (int i = 0; i < right; i++) {
			game.render();
			// O goes on a second pointer so R stays held, and it is let go after the frame with
			// index 12.
			if (i == 12) release(1);
		}
		release(0);
	}

	/** Holds O for the given frames, then waits until the croc stands again. */
	void jump(int held) {
		hold(2, 1);
		frames(held);
		release(1);
		// dy 0 is taken as standing, and 300 frames cap a croc that never lands.
		for (int i = 0; i < 300 && game.imagePlayer.dy != 0; i++) game.render();
	}

	sprite objectOfType(int typ) {
		// Hidden objects are skipped, so a type whose objects are all gone gives null.
		for (sprite o : game.objects) if (o.visible && o.typ == typ) return o;
		return null;
	}

	/** Jumps into the two star blocks of the first levels and takes the dress, then the stones. */
	void takeStarBlockItems() {
		walkTo(9.3f);
		jump(30);
		frames(80);
		walkTo(13.3f);
		jump(30);
		frames(80);
		walkTo(16f);
	}

	/** Walks right until the level is over. */
	void walkToEnd() {
		hold(1, 0);
		for (int i = 0; i < 900 && game.gamestate == 1; i++) game.render();
		release(0);
		game.render();
	}

	/** Saved progress of a world, as a finished level leaves it; a new game reads it. */
	void progress(int world, int levels) {
		// The two worlds keep progress under different keys, and flush writes it before the new
		// game reads it.
		Gdx.app.getPreferences("CrocsWorld").putInteger(world == 1 ? "levelsCompleted" : "levelsCompleted2", levels).flush();
		game = startGame();
	}

	/** Waits until the croc, killed, has fallen off the screen. */
	void dieOut() {
		// gamestate leaves 1 once the fall is over.
		for (int i = 0; i < 600 && game.gamestate == 1; i++) game.render();
	}
}
