/*
 * Checks rules beneath the screens: where a shot may start and how far the bow pulls, MyUitls'
 * angle helper, the defaults read for missing stored keys, and the stored sound flag that silences
 * both sounds.
 */
package com.dordatro.archery;

import static com.dordatro.archery.Play.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import org.junit.Test;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class RulesTest {
	@Test
	public void shotStartsOnlyNearTheIdleBowAndPullIsClamped() throws Exception {
		Play play = new Play();
		play.click(play.actor(PLAY));
		// Child 3 of the bow group is the nocked arrow; its x follows the pull.
		Actor nocked = ((Group) play.actor(BOW)).getChildren().get(3);
		// A press far from the bow is not handled, so touchDown returns false and no arrow flies.
		assertFalse(play.press(400, 300));
		play.release(400, 300);
		assertFalse(play.actor(ARROW).isVisible());

		assertTrue(play.press(80, 180));
		// An 80-unit pull back stops at -45 and a pull forward past the bow stops at -15, so the
		// nocked arrow stays between those two values.
		play.drag(0, 180);
		assertEquals(-45, nocked.getX(), 0.01);
		play.drag(95, 180);
		assertEquals(-15, nocked.getX(), 0.01);
		play.drag(55, 180);
		play.release(55, 180);
		play.frames(2);
		float rotation = play.actor(BOW).getRotation();
		// While the arrow is in flight, a press near the bow is refused and dragging does not turn
		// the bow.
		assertFalse(play.press(80, 190));
		play.drag(60, 200);
		assertEquals(rotation, play.actor(BOW).getRotation(), 0);
	}

	@Test
	public void rotationPointsFromTheEndPointBackToTheLocation() throws Exception {
		new Play();
		MyUitls utils = MyUitls.getInstance();
		Vector2 origin = new Vector2(0, 0);
		// The angle points from the end point back to the location, so (10, 0) gives 180, and
		// pointing right is reported as 360 rather than 0.
		assertEquals(180, utils.GetRotationByPoints(origin, new Vector2(10, 0)), 0.01);
		assertEquals(360, utils.GetRotationByPoints(origin, new Vector2(-10, 0)), 0.01);
		assertEquals(90, utils.GetRotationByPoints(origin, new Vector2(0, -10)), 0.01);
	}

	@Test
	public void missingStoredKeysReadEmpty() throws Exception {
		new Play();
		MyUitls data = MyUitls.getInstance();
		// Missing keys read as 0, 0, an empty string and false.
		assertEquals(0, data.GetLocalDataInt("BEST"));
		assertEquals(0, data.GetLocalDataFloat("NONE"), 0);
		assertEquals("", data.GetLocalDataString("NONE"));
		assertFalse(data.GetLocalDataBoolean("SOUNDOFF"));
	}

	@Test
	public void soundOffSilencesBothSounds() throws Exception {
		new Play();
		Gdx.audio = mock(Audio.class);
		Sound sound = mock(Sound.class);
		// Every newSound returns this one mock, so InitSound gives both sounds the same object.
		when(Gdx.audio.newSound(any())).thenReturn(sound);
		MyUitls data = MyUitls.getInstance();
		data.InitSound();
		data.SetLocalDataBoolean("SOUNDOFF", true);
		data.playShoot();
		data.playHit();
		verify(sound, never()).play();
		data.SetLocalDataBoolean("SOUNDOFF", false);
		data.playShoot();
		data.playHit();
		// Two plays in total: one shoot and one hit, counted on the shared mock.
		verify(sound, times(2)).play();
	}
}
