package com.zalsarix.crocsworld;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import org.junit.Before;
import org.mockito.Answers;

/** Runs the real game without a window, as ../shared/testing.md describes. */
public abstract class GameTest {

	MyGdxGame game;
	AdControl ads;
	File prefsDir;

	@Before
	public void setUpGdx() throws Exception {
		HeadlessNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		GL20 gl = mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.startsWith("glCreate")) return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = invocation.getArgument(1);
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
					((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}
			return Answers.RETURNS_DEFAULTS.answer(invocation);
		});
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		Gdx.audio = new MockAudio();
		Gdx.input = mock(Input.class);
		Gdx.net = mock(Net.class);
		prefsDir = Files.createTempDirectory("crocsworld").toFile();
		newApp();
		ads = mock(AdControl.class);
		game = startGame();
	}

	/** A fresh Gdx.app whose preferences live in prefsDir, so a second game reads what the first saved. */
	void newApp() {
		Application app = mock(Application.class);
		when(app.getPreferences(anyString())).thenAnswer(i -> new HeadlessPreferences(i.getArgument(0), prefsDir.getPath() + "/"));
		Gdx.app = app;
	}

	MyGdxGame startGame() {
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
		int x = (int) (r.x + r.width / 2), y = 480 - (int) (r.y + r.height / 2);
		game.touchDown(x, y, 0, 0);
		game.render();
		game.touchUp(x, y, 0, 0);
		game.render();
	}

	/** Holds an on-screen control with the given finger; release() lets go. */
	void hold(int button, int pointer) {
		Rectangle r = game.rectOnscreenButton[button];
		game.touchDown((int) (r.x + r.width / 2), 480 - (int) (r.y + r.height / 2), pointer, 0);
	}

	void release(int pointer) {
		game.touchUp(0, 0, pointer, 0);
	}

	/** Main menu, Play!, the world, then its level on page 0. */
	void startLevel(int world, int level) {
		click(game.rectButton[0]);
		click(game.rectButton[world]);
		click(game.rectButton[level]);
	}
}
