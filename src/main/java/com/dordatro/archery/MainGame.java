package com.dordatro.archery;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public class MainGame extends Game {
	// The screen just left, disposed at the start of the next frame: it may still be handling
	// the click that left it.
	private Screen leftScreen;

	@Override
	public void create() {
		showMenuScreen();
	}

	public void showMenuScreen() {
		show(new MenuScreen(this));
	}

	public void showGameScreen() {
		show(new GameScreen(this));
	}

	private void show(Screen screen) {
		disposeLeftScreen();
		leftScreen = getScreen();
		setScreen(screen);
	}

	private void disposeLeftScreen() {
		if (leftScreen != null) {
			leftScreen.dispose();
			leftScreen = null;
		}
	}

	@Override
	public void render() {
		disposeLeftScreen();
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
		disposeLeftScreen();
		if (getScreen() != null) {
			getScreen().dispose();
		}
	}
}
