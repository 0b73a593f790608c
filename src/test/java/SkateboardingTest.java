import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The program starts in the emulator on the title screen, with its music, and stops
 */
public class SkateboardingTest {

	/**
	 * The title track loops, a volume step restarts it, # switches it off and on, and destroyApp
	 * ends the game thread and the music
	 */
	@Test
	public void titleMusicAndStop() throws Exception {
		GameCanvas canvas = Emulator.start();
		MusicPlayer music = canvas.music;
		assertEquals(GameCanvas.TITLE, canvas.screen);
		assertEquals(GameCanvas.TITLE_TRACK, music.trackId);

		// The title track is one bar of two seconds; looping, it still plays after that
		Player title = music.player;
		assertTrue(Emulator.waitForState(canvas, Player.STARTED));
		Thread.sleep(2500);
		assertEquals(Player.STARTED, title.getState());

		// A volume step starts the track again, which sets the volume on its new control
		Object control = music.volumeControl;
		Emulator.press(canvas, canvas.getKeyCode(Canvas.RIGHT));
		Emulator.press(canvas, canvas.getKeyCode(Canvas.RIGHT));
		assertEquals(3, GameCanvas.volume);
		assertNotSame(title, music.player);
		assertTrue(Emulator.waitForState(canvas, Player.STARTED));
		assertNotSame(control, music.volumeControl);

		// # turns the music off, and on again with the title track
		Emulator.press(canvas, Canvas.KEY_POUND);
		assertFalse(Options.soundOn);
		assertEquals(-1, music.trackId);
		assertFalse(music.player.getState() == Player.STARTED);
		Emulator.press(canvas, Canvas.KEY_POUND);
		assertEquals(GameCanvas.TITLE_TRACK, music.trackId);
		assertTrue(Emulator.waitForState(canvas, Player.STARTED));

		// Destroying the MIDlet ends the game thread, which stops the music
		((Skateboarding) MIDletBridge.getCurrentMIDlet()).destroyApp(true);
		canvas.thread.join(2000);
		assertFalse(canvas.thread.isAlive());
		assertEquals(-1, music.trackId);
		assertFalse(music.player.getState() == Player.STARTED);
	}
}
