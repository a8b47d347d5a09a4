package com.dordatro.archery;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Starts MainGame in a headless application with stand-ins for the renderer and an 800x480
 * screen, fresh stored data, and plays it through the stages as a player's touches do.
 */
class Play {
	// The game stage's actors, in the order GameScreen adds them.
	static final int BOARD = 2, BOW = 3, DOTS = 4, ARROW = 5, ICONS = 7, SCORE = 8, BEST = 9,
			SCORE_ADD = 10, PANEL = 12;
	// The menu stage's actors.
	static final int PLAY = 2, SOUND_ON = 3, SOUND_OFF = 4;

	final MainGame game = new MainGame();

	Play() throws InterruptedException {
		new File(System.getProperty("user.home"), ".prefs/Archery").delete();
		GL20 gl = mock(GL20.class, withSettings().stubOnly().defaultAnswer(invocation -> {
			String name = invocation.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")
					|| name.equals("glGenTexture"))
				return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = invocation.getArgument(1);
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
					((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}
			return RETURNS_DEFAULTS.answer(invocation);
		}));
		Gdx.gl = Gdx.gl20 = gl;
		Graphics screen = mock(Graphics.class, withSettings().stubOnly());
		when(screen.getWidth()).thenReturn(800);
		when(screen.getHeight()).thenReturn(480);
		when(screen.getDeltaTime()).thenReturn(1 / 60f);
		when(screen.getGL20()).thenReturn(gl);
		MyUitls.instance = null;
		// The test thread renders the frames, so the application's own loop only creates the game.
		CountDownLatch created = new CountDownLatch(1);
		new HeadlessApplication(game, new HeadlessApplicationConfiguration()) {
			@Override
			protected void mainLoop() {
				Gdx.graphics = screen;
				try {
					listener.create();
				} finally {
					created.countDown();
				}
			}
		};
		created.await();
	}

	Stage stage() {
		Object screen = game.getScreen();
		return screen instanceof MenuScreen ? ((MenuScreen) screen).getMenuStage()
				: ((GameScreen) screen).getGameStage();
	}

	Actor actor(int index) {
		return stage().getActors().get(index);
	}

	String text(int index) {
		return ((Label) actor(index)).getText().toString();
	}

	int icons() {
		return ((Group) actor(ICONS)).getChildren().size;
	}

	boolean press(float x, float y) {
		return stage().touchDown((int) x, (int) (480 - y), 0, 0);
	}

	void drag(float x, float y) {
		stage().touchDragged((int) x, (int) (480 - y), 0);
	}

	void release(float x, float y) {
		stage().touchUp((int) x, (int) (480 - y), 0, 0);
	}

	void click(Actor button) {
		Vector2 centre = button.localToStageCoordinates(
				new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		press(centre.x, centre.y);
		release(centre.x, centre.y);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/** Presses left of the bow, pulls back to (x, y), lets go and plays until the bow holds the next arrow. */
	void shoot(float x, float y) {
		press(80, 180);
		drag(x, y);
		release(x, y);
		Actor nocked = ((Group) actor(BOW)).getChildren().get(3);
		for (int i = 0; i < 600 && !nocked.isVisible(); i++)
			game.render();
	}

	/** Puts the board's left edge at 200, in the flight of a full pull straight back. */
	void moveBoard(float y) {
		actor(BOARD).setPosition(200, y);
		((GameScreen) game.getScreen()).addRectToBoard();
	}
}
