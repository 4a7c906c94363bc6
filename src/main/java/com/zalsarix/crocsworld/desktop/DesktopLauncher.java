/*
 * Starts the game in a fixed 800 by 480 desktop window, handing it an AdControl that only logs its
 * calls and always offers a rewarded video.
 */
package com.zalsarix.crocsworld.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zalsarix.crocsworld.MyGdxGame;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("crocsworld");
		// the game reads its screen size once, in create()
		config.setWindowedMode(800, 480);
		config.setResizable(false);
		new Lwjgl3Application(new MyGdxGame(new AdStandIn()), config);
	}
}
