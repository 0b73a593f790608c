import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The race, with the game thread stopped and the ticks driven here
 */
public class RaceTest {

	/** The game canvas of the running program */
	static GameCanvas canvas;

	/**
	 * Starts the program and stops its game thread
	 */
	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.startStopped();
	}

	/**
	 * Starts a race from the title with FIRE
	 */
	@Before
	public void startRace() throws Exception {
		canvas.showTitle();
		Emulator.press(canvas, canvas.getKeyCode(Canvas.FIRE));
		assertEquals(GameCanvas.RACE, canvas.screen);
	}

	/**
	 * Ticks until the first bar is about to reach the skater
	 */
	void rideToFirstBar() {
		while (canvas.track.barX[0] > GameCanvas.SKATER_X + GameCanvas.SKATER_WIDTH + canvas.track.speed) {
			canvas.tick();
		}
	}

	/**
	 * Ticks a number of times
	 *
	 * @param ticks The number of ticks
	 */
	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			canvas.tick();
		}
	}

	/**
	 * A jump made in time clears the bar and scores 10
	 */
	@Test
	public void jumpClearsBar() throws Exception {
		rideToFirstBar();
		Emulator.press(canvas, canvas.getKeyCode(Canvas.FIRE));
		assertTrue(canvas.rider.airborne);
		tick(15);
		assertFalse(canvas.rider.airborne);
		assertEquals(10, canvas.player.score);
		assertEquals(3, canvas.track.lives);
	}

	/**
	 * Riding into a bar is a crash: a life less, and the bar is gone and scores nothing
	 */
	@Test
	public void barHitCrashes() {
		rideToFirstBar();
		tick(3);
		assertTrue(canvas.rider.crashed);
		assertEquals(2, canvas.track.lives);
		tick(GameCanvas.CRASH_TICKS);
		assertFalse(canvas.rider.crashed);
		assertEquals(0, canvas.player.score);
	}

	/**
	 * Losing the last life ends the race on the results
	 */
	@Test
	public void lastLifeEndsRace() {
		canvas.track.lives = 1;
		rideToFirstBar();
		tick(3);
		assertEquals(GameCanvas.RESULTS, canvas.screen);
		assertEquals(0, canvas.track.lives);
	}

	/**
	 * The end of a stage's course starts the next stage, faster, with its track
	 */
	@Test
	public void stagesFollow() {
		canvas.track.distance = canvas.track.speed;
		canvas.tick();
		assertEquals(1, Settings.stageIndex);
		assertEquals(GameCanvas.STAGE_TRACK + 1, canvas.music.trackId);
		assertEquals(LookupTables.speeds[1], canvas.track.speed);
		assertTrue(LookupTables.speeds[1] > LookupTables.speeds[0] && LookupTables.heights[1] > LookupTables.heights[0]);
		assertEquals(GameCanvas.COURSE_LENGTH, canvas.track.distance);
	}

	/**
	 * A paused race does not move and its track stops; * resumes it with the same track
	 */
	@Test
	public void pauseHoldsRace() throws Exception {
		Emulator.press(canvas, Canvas.KEY_STAR);
		assertTrue(Settings.paused);
		int scrollX = canvas.track.scrollX;
		Emulator.press(canvas, canvas.getKeyCode(Canvas.FIRE));
		tick(5);
		assertEquals(scrollX, canvas.track.scrollX);
		assertFalse(canvas.rider.airborne);
		assertFalse(canvas.music.player.getState() == Player.STARTED);
		Emulator.press(canvas, Canvas.KEY_STAR);
		assertEquals(GameCanvas.STAGE_TRACK, canvas.music.trackId);
		assertTrue(Emulator.waitForState(canvas, Player.STARTED));
		canvas.tick();
		assertEquals(scrollX + canvas.track.speed, canvas.track.scrollX);
	}
}
