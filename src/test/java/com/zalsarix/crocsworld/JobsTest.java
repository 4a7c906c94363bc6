package com.zalsarix.crocsworld;

import static org.junit.Assert.*;

import org.junit.Test;

public class JobsTest extends GameTest {

	@Test
	public void startOpensMainMenu() {
		assertEquals(0, game.gamestate);
		assertEquals(0, game.menustate);
		startLevel(1, 1);
		assertEquals(1, game.gamestate);
		hold(1, 0);
		frames(600);
		System.out.println("x=" + (game.imagePlayer.positionx + game.offsetX) + " gs=" + game.gamestate + " score=" + game.score);
	}
}
