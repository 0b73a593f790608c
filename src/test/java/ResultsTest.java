import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The results of a race and the best results kept in the record store
 */
public class ResultsTest {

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
	 * Reads the best results back from the record store
	 *
	 * @return The three ints saved, in order
	 */
	static int[] saved() {
		SaveStore store = new SaveStore();
		assertTrue(store.open(GameCanvas.STORE_NAME, false));
		int[] values = {store.readInt(), store.readInt(), store.readInt()};
		store.close();
		return values;
	}

	/**
	 * A finished race sets and saves the best results and plays the score track once; a worse
	 * race, lost, leaves them
	 */
	@Test
	public void raceEndKeepsBestResults() throws Exception {
		canvas.showTitle();
		Emulator.press(canvas, canvas.getKeyCode(Canvas.FIRE));
		canvas.player.score = 50;
		for (int stage = 0; stage < GameCanvas.STAGES; stage++) {
			canvas.track.distance = 1;
			canvas.tick();
		}
		assertEquals(GameCanvas.RESULTS, canvas.screen);
		int distance = canvas.track.scrollX;
		int[] best = {50, distance, GameCanvas.STAGES};
		assertArrayEquals(best, new int[] {HighScores.bestScore, HighScores.bestDistance, HighScores.bestTime});
		assertArrayEquals(best, saved());
		assertTrue(Emulator.waitForState(canvas, Player.STARTED));
		Thread.sleep(2500);
		assertEquals(Player.CLOSED, canvas.music.player.getState());

		// FIRE goes back to the title; a race lost at its first bar beats nothing
		Emulator.press(canvas, canvas.getKeyCode(Canvas.FIRE));
		assertEquals(GameCanvas.TITLE_TRACK, canvas.music.trackId);
		Emulator.press(canvas, canvas.getKeyCode(Canvas.FIRE));
		canvas.track.lives = 1;
		canvas.track.barX[0] = GameCanvas.SKATER_X + GameCanvas.SKATER_WIDTH;
		canvas.tick();
		assertEquals(GameCanvas.RESULTS, canvas.screen);
		assertArrayEquals(best, new int[] {HighScores.bestScore, HighScores.bestDistance, HighScores.bestTime});
		assertArrayEquals(best, saved());
	}

	/**
	 * SaveStore gives ints back in the order written, stored big-endian, and a store never
	 * written, or left with no record by a failed save, does not open
	 */
	@Test
	public void saveStoreRules() throws Exception {
		SaveStore store = new SaveStore();
		assertFalse(store.open("never written", false));
		RecordStore.openRecordStore("no record", true).closeRecordStore();
		assertFalse(store.open("no record", false));
		assertTrue(store.open("rules", true));
		store.writeInt(300);
		store.writeInt(-2);
		store.close();
		assertTrue(store.open("rules", false));
		assertArrayEquals(new byte[] {0, 0, 1, 0x2C, -1, -1, -1, -2}, store.buffer);
		assertEquals(300, store.readInt());
		assertEquals(-2, store.readInt());
		store.close();
	}
}
