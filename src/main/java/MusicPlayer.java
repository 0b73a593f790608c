import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Handles playback of background music
 */
public final class MusicPlayer extends Thread implements PlayerListener {

	/**
	 * The thread that handles background playback
	 */
	public Thread thread;

	/** The player interface for the background track */
	public Player player;

	/** The volume control to adjust the volume of the track */
	public VolumeControl volumeControl = null;

	/** The ID of the current looping track */
	public int trackId = -1;

	/** The track file names */
	public String[] trackFiles = {
		"score.mid",
		"stage.mid",
		"stage_1.mid",
		"stage_2.mid",
		"stage_3.mid",
		"stage_4.mid",
		"stage_5.mid",
		"title.mid",
	};

	/** If a track has been prepared and is waiting to be started, this will be true */
	public boolean pending;

	/**
  	* If the thread is running this will be true. Setting this to false will
  	* cause the thread to exit after its current cycle
  	*/
	public boolean running = true;

	/** The volume level last applied to the volume control */
	public int volume = 0;

	/**
	 * Starts the player
	 */
	public MusicPlayer() {
		// The loop runs on a new Thread that wraps this object; this object is not started as a
		// thread itself.
		startThread();
	}

	/**
	 * Starts the background thread
	 */
	private void startThread() {
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Called by the Player when a notification event occurs
 	 *
 	 * @param player The source Player
 	 * @param event Describes the event
 	 * @param eventData Additional event-specific data
 	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
	}	

	/**
 	 * Implements the thread's main loop
 	 */
	public final void run() {
		// running is checked only after a track starts, so a thread blocked in wait() exits only
		// after another play() call.
		do {

			// Wait until a track is ready for playback
			synchronized (this) {
				// Waiting in a loop re-checks pending after every wakeup, so playback begins only
				// after play() sets it and notifies.
				try {
					while (!pending) wait();
				} catch (Exception exception) {
				}
			}

			// Play the pending track
			try {
				synchronized (this) {
					// A track stopped since the wakeup is not started
					if (!pending) continue;
					// Clearing pending first makes the next cycle wait for another play() call
					// instead of restarting the same player.
					pending = false;
					setVolume(GameCanvas.volume);
					player.start();
				}
			} catch (Exception exception) {
				// A failed start is printed and the loop carries on waiting.
				System.out.println(exception.toString());
			}
		} while (running);
	}

	/**
 	 * Prepares the specified background track for playback, and closes any
 	 * existing track player.
 	 *
 	 * @param trackId The ID of the track to load
 	 */
	private void loadTrack(int trackId) {

		// Close any existing track player
		if (player != null) {
			// The old player's resources are released before a new one is created, and player
			// stays null if creation fails.
			player.deallocate();
			player.close();
			player = null;
		}

		// Create a new track player and prepare it for playback
		try {
			// trackId indexes trackFiles, 0 to 7; a bad index or missing file is swallowed and
			// leaves player null.
			player = Manager.createPlayer(getClass().getResourceAsStream("/" + trackFiles[trackId]), "audio/midi");
			player.realize();
		} catch (Exception exception) {
		}
	}

	/**
 	 * Plays the specified background track
 	 *
 	 * @param trackId The ID of the track to play
 	 * @param loop Whether to loop the track or not
 	 */
	public final synchronized void play(int trackId, boolean loop) {

		// Prepare the track for playback
		loadTrack(trackId);
        pending = true;

		// Loop the track if specified
		if (loop) {
			// A loop count of -1 repeats the track without end; only looping tracks are recorded
			// in trackId.
			player.setLoopCount(-1);
			this.trackId = trackId;
		}

		// Begin playback
		notify();
	}

	/**
 	 * Stops playback of the currently playing track
 	 *
 	 * @param unload Whether the looping track ID should be cleared
 	 */
	 public final synchronized void stopPlayback(boolean unload) {
		try {
			pending = false;
			// pending is cleared first so the loop does not start a prepared track after it has
			// been stopped.
			player.stop();
			player.deallocate();
			if (unload) {
				trackId = -1;
			}
		} catch (Exception exception) {
		}
	}

	/**
 	 * Sets the volume of the playing track
 	 *
 	 * @param volume The game's volume setting
 	 */
	private void setVolume(int volume) {
		if (player != null) {

			// Obtain a reference to the player's volume control
			volumeControl = (VolumeControl) player.getControl("VolumeControl");

            // Set the volume level on the player's control
			if (volumeControl != null) {

				// Convert the volume level into the control's internal scale
				volumeControl.setLevel(volume);
                // Game volume steps scale by 33: 1 gives 33, 2 gives 66, 3 gives 99.
                this.volume = volume * 33;

				// Anything above 99, such as 4 giving 132, falls back to 0 rather than being
				// clamped.
				if (this.volume > 99) {
					this.volume = 0;
				}

				// Set the volume on the player control to reflect the game's volume level
				this.volume = volumeControl.setLevel(this.volume);
			}
		}
	}
}
