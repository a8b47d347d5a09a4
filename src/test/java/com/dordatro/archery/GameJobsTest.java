/*
 * Plays whole games headlessly through Play and checks what a player sees: the menu's play and
 * sound buttons, an arrow's flight, ring and ground scoring, and the end panel with the stored
 * best score. Each test builds its own Play, which deletes the stored preferences and drops the
 * MyUitls instance first, so any stored value here comes from the test itself.
 */
package com.dordatro.archery;

import static com.dordatro.archery.Play.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GameJobsTest {
	private MyUitls data() {
		return MyUitls.getInstance();
	}

	@Test
	public void playButtonOpensAFreshGame() throws Exception {
		Play play = new Play();
		// Stored before the game screen opens, so its Best label reads this value.
		data().SetLocalDataInt("BEST", 120);
		play.click(play.actor(PLAY));
		// One frame lets MainGame dispose the menu screen it has just left.
		play.frames(1);
		assertTrue(play.game.getScreen() instanceof GameScreen);
		assertEquals(20, play.icons());
		assertEquals("0", play.text(SCORE));
		assertEquals("Best:120", play.text(BEST));
	}

	@Test
	public void soundButtonsSwapAndStoreTheFlag() throws Exception {
		Play play = new Play();
		play.click(play.actor(SOUND_ON));
		assertFalse(play.actor(SOUND_ON).isVisible());
		assertTrue(play.actor(SOUND_OFF).isVisible());
		assertTrue(data().GetLocalDataBoolean("SOUNDOFF"));
		play.click(play.actor(SOUND_OFF));
		assertTrue(play.actor(SOUND_ON).isVisible());
		assertFalse(data().GetLocalDataBoolean("SOUNDOFF"));
		// Turning sound off again and then opening a new menu screen shows that the buttons' state
		// is read back from storage rather than kept by the old screen.
		play.click(play.actor(SOUND_ON));
		play.game.showMenuScreen();
		play.frames(1);
		assertTrue(play.actor(SOUND_OFF).isVisible());
		assertFalse(play.actor(SOUND_ON).isVisible());
	}

	@Test
	public void pulledArrowFliesUntilItLands() throws Exception {
		Play play = new Play();
		play.click(play.actor(PLAY));
		// Press next to the bow and pull back and up to (60, 190) before letting go.
		play.press(80, 180);
		play.drag(60, 190);
		play.release(60, 190);
		float startX = play.actor(ARROW).getX();
		play.frames(5);
		// This count is taken mid-flight; after landing, an equal count shows that no managed
		// texture was left behind.
		int textures = Texture.getNumManagedTextures();
		assertTrue(play.actor(ARROW).isVisible());
		assertTrue(play.actor(ARROW).getX() > startX);
		// One trail dot per rendered frame: five frames give five dots.
		assertEquals(5, ((Group) play.actor(DOTS)).getChildren().size);
		// The arrow's icon is still there while it flies and is only removed after landing.
		assertEquals(20, play.icons());
		play.frames(115);
		assertEquals(textures, Texture.getNumManagedTextures());
		assertFalse(play.actor(ARROW).isVisible());
		assertEquals(19, play.icons());
	}

	@Test
	public void boardRingsScoreAndTheGroundDoesNot() throws Exception {
		Play play = new Play();
		play.click(play.actor(PLAY));
		// With the board at height 113, a straight pull to (55, 180) hits the ring worth 80. At
		// 130 the same pull hits the ring worth 100.
		play.moveBoard(113);
		play.shoot(55, 180);
		assertEquals("+80", play.text(SCORE_ADD));
		assertEquals("80", play.text(SCORE));
		assertEquals(19, play.icons());
		play.moveBoard(130);
		play.shoot(90, 180);
		// Pulling forward of the bow misses the board and costs an icon.
		assertEquals(18, play.icons());
		play.moveBoard(130);
		play.shoot(55, 180);
		assertEquals("+100", play.text(SCORE_ADD));
		assertEquals("180", play.text(SCORE));
		// The 100-point hit leaves the icon count at 18, while the 80-point hit and the miss each
		// cost one.
		assertEquals(18, play.icons());
		// A shot into the ground changes no score but still costs an icon.
		play.shoot(60, 200);
		assertEquals("180", play.text(SCORE));
		assertEquals(17, play.icons());
	}

	@Test
	public void lastArrowEndsTheGameAndStoresBest() throws Exception {
		Play play = new Play();
		// The stored best of 50 is lower than the 80 this game reaches, so it must be replaced.
		data().SetLocalDataInt("BEST", 50);
		play.click(play.actor(PLAY));
		play.frames(1);
		int textures = Texture.getNumManagedTextures();
		while (play.icons() > 1)
			play.shoot(60, 200);
		play.moveBoard(113);
		play.shoot(55, 180);
		assertEquals(80, data().GetLocalDataInt("BEST"));
		// With the last arrow spent, the end panel sits at y 0.
		assertEquals(0, play.actor(PANEL).getY(), 0);
		// Child 2 of the panel starts a new game; child 3 returns to the menu.
		play.click(((Group) play.actor(PANEL)).getChildren().get(2));
		play.frames(1);
		assertEquals(textures, Texture.getNumManagedTextures());
		assertEquals(20, play.icons());
		assertEquals("0", play.text(SCORE));
		assertEquals("Best:80", play.text(BEST));
		// This game scores nothing, so the stored best of 80 must stay.
		while (play.icons() > 0)
			play.shoot(60, 200);
		assertEquals(80, data().GetLocalDataInt("BEST"));
		play.click(((Group) play.actor(PANEL)).getChildren().get(3));
		play.frames(1);
		assertTrue(play.game.getScreen() instanceof MenuScreen);
	}
}
