import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as the emulator does, with no window and its record stores in memory
 */
final class Emulator {

	/**
	 * Starts the MIDlet and waits for it to show its canvas
	 *
	 * @return The game canvas shown
	 */
	static GameCanvas start() throws InterruptedException {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Skateboarding"});
		for (int i = 0; i < 100; i++) {
			Displayable current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			if (current instanceof GameCanvas) {
				return (GameCanvas) current;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the game canvas is not shown");
	}

	/**
	 * Starts the MIDlet and stops its game thread, so that a test drives the ticks itself
	 *
	 * @return The game canvas shown
	 */
	static GameCanvas startStopped() throws InterruptedException {
		GameCanvas canvas = start();
		canvas.running = false;
		canvas.thread.join();
		return canvas;
	}

	/**
	 * Presses a key as the emulator does, on its event thread, where the canvas also paints, and
	 * waits until the canvas has handled it
	 *
	 * @param canvas The game canvas
	 * @param keyCode The key's code
	 */
	static void press(GameCanvas canvas, int keyCode) throws InterruptedException {
		CountDownLatch handled = new CountDownLatch(1);
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
			try {
				canvas.keyPressed(keyCode);
			} finally {
				handled.countDown();
			}
		});
		handled.await();
	}

	/**
	 * Waits until a player reaches a state, for at most five seconds
	 *
	 * @param canvas The game canvas whose music player is watched
	 * @param state The state to wait for
	 * @return Whether the player reached it
	 */
	static boolean waitForState(GameCanvas canvas, int state) throws InterruptedException {
		for (int i = 0; i < 100 && canvas.music.player.getState() != state; i++) {
			Thread.sleep(50);
		}
		return canvas.music.player.getState() == state;
	}
}
