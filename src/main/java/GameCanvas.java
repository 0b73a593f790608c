import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Draws the game and runs it: the title screen, the race and the results
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {

	/** The screen that shows the title */
	public static final int TITLE = 0;

	/** The screen that shows the race */
	public static final int RACE = 1;

	/** The screen that shows the results of a race */
	public static final int RESULTS = 2;

	/** The index of the score track in MusicPlayer.trackFiles */
	public static final int SCORE_TRACK = 0;

	/** The index of the first stage's track; each stage after it plays the next track */
	public static final int STAGE_TRACK = 1;

	/** The index of the title track */
	public static final int TITLE_TRACK = 7;

	/** The number of stages in a race */
	public static final int STAGES = 6;

	/** The number of bars on the course at a time */
	public static final int BARS = 6;

	/** The number of ticks in a second */
	public static final int TICKS_PER_SECOND = 20;

	/** The length of each stage's course */
	public static final int COURSE_LENGTH = 2000;

	/** The skater's distance from the left of the screen */
	public static final int SKATER_X = 20;

	/** The skater's width */
	public static final int SKATER_WIDTH = 12;

	/** The skater's height */
	public static final int SKATER_HEIGHT = 24;

	/** The width of a bar */
	public static final int BAR_WIDTH = 4;

	/** The space between two bars */
	public static final int BAR_SPACING = 120;

	/** The skater's upward speed when a jump starts */
	public static final int JUMP_SPEED = 12;

	/** How much the skater's upward speed falls each tick */
	public static final int GRAVITY = 2;

	/** The number of ticks that the skater lies fallen after a crash */
	public static final int CRASH_TICKS = 10;

	/** The name of the record store that keeps the best results */
	public static final String STORE_NAME = "scores";

	/** The game's volume setting, 1 to 3 */
	public static int volume = 2;

	/** True while the game thread runs; clearing it makes the thread stop */
	public boolean running;

	/** The game thread */
	public Thread thread;

	/** The MIDlet that shows this canvas */
	public MIDlet midlet;

	/** The background music player */
	public MusicPlayer music;

	/** The command that leaves the game */
	public Command exitCommand = new Command("Exit", Command.EXIT, 1);

	/** The screen being shown: TITLE, RACE or RESULTS */
	public int screen;

	/** The course */
	public Track track = new Track();

	/** The skater */
	public Rider rider = new Rider();

	/** The player's score, and the time left of a crash in its animation timer */
	public PlayerState player = new PlayerState();

	/** The skater's hitbox */
	public Hitbox riderBox = new Hitbox();

	/** The hitbox of the bar being checked */
	public Hitbox barBox = new Hitbox();

	/**
	 * Creates the canvas, loads the best results, shows the title screen and starts the game thread
	 *
	 * @param midlet The MIDlet that shows this canvas
	 */
	public GameCanvas(MIDlet midlet) {
		this.midlet = midlet;
		music = new MusicPlayer();
		Options.soundOn = true;

		// Each stage is faster and its bars are higher than the one before
		for (int i = 0; i < STAGES; i++) {
			LookupTables.speeds[i] = 4 + i;
			LookupTables.heights[i] = 10 + 4 * i;
		}

		// Load the best results in the order they are saved; where nothing was saved they stay 0
		SaveStore store = new SaveStore();
		if (store.open(STORE_NAME, false)) {
			HighScores.bestScore = store.readInt();
			HighScores.bestDistance = store.readInt();
			HighScores.bestTime = store.readInt();
			store.close();
		}

		addCommand(exitCommand);
		setCommandListener(this);
		showTitle();
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Runs the game thread: about 20 ticks a second until running is cleared, then stops the music
	 */
	public final void run() {
		while (running) {
			tick();
			repaint();
			try {
				Thread.sleep(1000 / TICKS_PER_SECOND);
			} catch (InterruptedException exception) {
			}
		}
		music.stopPlayback(true);
	}

	/**
	 * Advances the race by one tick, unless no race runs or it is paused
	 */
	final void tick() {
		if (screen != RACE || Settings.paused) {
			return;
		}
		track.frame++;

		// Scroll the course
		track.scrollX += track.speed;
		track.distance -= track.speed;

		// Move the skater along the jump's arc until the ground ends the fall
		if (rider.airborne) {
			rider.positionY += rider.velocityY;
			rider.velocityY -= GRAVITY;
			if (rider.positionY <= 0) {
				rider.positionY = 0;
				rider.airborne = false;
			}
		}

		// The skater gets up once the crash's time is over
		if (rider.crashed && --player.animationTimer <= 0) {
			rider.crashed = false;
		}
		place(riderBox, SKATER_X, rider.positionY, SKATER_WIDTH, SKATER_HEIGHT);

		// Move the bars: a bar hit is a crash and is taken away; a bar passed scores and is placed
		// ahead again, with a height only while course remains there
		for (int i = 0; i < BARS; i++) {
			track.barX[i] -= track.speed;
			place(barBox, track.barX[i], 0, BAR_WIDTH, track.barY[i]);
			if (overlaps(riderBox, barBox)) {
				rider.crashed = true;
				player.animationTimer = CRASH_TICKS;
				track.lives--;
				track.barY[i] = 0;
			} else if (track.barX[i] + BAR_WIDTH <= SKATER_X) {
				if (track.barY[i] > 0) {
					player.score += 10;
				}
				track.barX[i] += BARS * BAR_SPACING;
				track.barY[i] = track.barX[i] - SKATER_X < track.distance ? LookupTables.heights[Settings.stageIndex] : 0;
			}
		}

		// No lives left, or the end of the last stage's course, ends the race; the end of another
		// stage's course starts the next stage
		if (track.lives <= 0 || (track.distance <= 0 && Settings.stageIndex == STAGES - 1)) {
			endRace();
		} else if (track.distance <= 0) {
			startStage(Settings.stageIndex + 1);
		}
	}

	/**
	 * Sets a hitbox from a rectangle standing on the ground
	 *
	 * @param box The hitbox to set
	 * @param left The rectangle's left edge
	 * @param bottom The rectangle's height above the ground
	 * @param width The rectangle's width
	 * @param height The rectangle's height
	 */
	private static void place(Hitbox box, int left, int bottom, int width, int height) {
		box.left = left;
		box.top = -bottom - height;
		box.width = width;
		box.height = height;
	}

	/**
	 * Tells whether two hitboxes overlap
	 *
	 * @param a The first hitbox
	 * @param b The second hitbox
	 * @return Whether the hitboxes overlap
	 */
	private static boolean overlaps(Hitbox a, Hitbox b) {
		return a.left < b.left + b.width && b.left < a.left + a.width && a.top < b.top + b.height && b.top < a.top + a.height;
	}

	/**
	 * Shows the title screen, with the title track looping
	 */
	public final void showTitle() {
		screen = TITLE;
		playLooping(TITLE_TRACK);
	}

	/**
	 * Starts a race at the first stage
	 */
	public final void startRace() {
		screen = RACE;
		track.lives = 3;
		track.scrollX = 0;
		player.score = 0;
		track.frame = 0;
		Settings.paused = false;
		rider.positionY = 0;
		rider.airborne = false;
		rider.crashed = false;
		startStage(0);
	}

	/**
	 * Starts a stage: its course, its speed, its bars and its track
	 *
	 * @param stage The stage's index, 0 to 5
	 */
	public final void startStage(int stage) {
		Settings.stageIndex = stage;
		track.distance = COURSE_LENGTH;
		track.speed = LookupTables.speeds[stage];

		// The bars stand ahead of the skater, one space apart
		for (int i = 0; i < BARS; i++) {
			track.barX[i] = SKATER_X + (i + 1) * BAR_SPACING;
			track.barY[i] = LookupTables.heights[stage];
		}
		playLooping(STAGE_TRACK + stage);
	}

	/**
	 * Ends the race on the results screen, and keeps and saves the best results that it beat
	 */
	public final void endRace() {
		screen = RESULTS;
		boolean beaten = false;
		if (player.score > HighScores.bestScore) {
			HighScores.bestScore = player.score;
			beaten = true;
		}
		if (track.scrollX > HighScores.bestDistance) {
			HighScores.bestDistance = track.scrollX;
			beaten = true;
		}

		// Only a finished race, with lives left, has a time
		if (track.lives > 0 && (HighScores.bestTime == 0 || track.frame < HighScores.bestTime)) {
			HighScores.bestTime = track.frame;
			beaten = true;
		}

		// Save the best results in the order they are loaded
		SaveStore store = new SaveStore();
		if (beaten && store.open(STORE_NAME, true)) {
			store.writeInt(HighScores.bestScore);
			store.writeInt(HighScores.bestDistance);
			store.writeInt(HighScores.bestTime);
			store.close();
		}
		if (Options.soundOn) {
			music.play(SCORE_TRACK, false);
		}
	}

	/**
	 * Plays a track looping, when the sound is on
	 *
	 * @param trackId The ID of the track to play
	 */
	private void playLooping(int trackId) {
		if (Options.soundOn) {
			music.play(trackId, true);
		}
	}

	/**
	 * Handles a key press on the screen being shown
	 *
	 * @param keyCode The key code of the key pressed
	 */
	public final void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);

		// Title: FIRE starts a race, # switches the sound, LEFT and RIGHT set the volume, which the
		// player applies only when a track starts
		if (screen == TITLE) {
			if (action == FIRE) {
				startRace();
			} else if (keyCode == KEY_POUND) {
				Options.soundOn = !Options.soundOn;
				if (Options.soundOn) {
					playLooping(TITLE_TRACK);
				} else {
					music.stopPlayback(true);
				}
			} else if (action == LEFT || action == RIGHT) {
				volume = Math.max(1, Math.min(3, volume + (action == LEFT ? -1 : 1)));
				playLooping(TITLE_TRACK);
			}
		}

		// Race: * pauses and resumes, FIRE jumps from the ground
		else if (screen == RACE) {
			if (keyCode == KEY_STAR) {
				Settings.paused = !Settings.paused;
				if (Settings.paused) {
					music.stopPlayback(false);
				} else {
					playLooping(STAGE_TRACK + Settings.stageIndex);
				}
			} else if (action == FIRE && !Settings.paused && !rider.airborne && !rider.crashed) {
				rider.airborne = true;
				rider.velocityY = JUMP_SPEED;
			}
		}

		// Results: FIRE goes back to the title
		else if (action == FIRE) {
			showTitle();
		}
		repaint();
	}

	/**
	 * Leaves the game when Exit is chosen
	 *
	 * @param command The command chosen
	 * @param displayable The screen it was chosen on
	 */
	public final void commandAction(Command command, Displayable displayable) {
		running = false;
		midlet.notifyDestroyed();
	}

	/**
	 * Draws the screen being shown
	 *
	 * @param g The graphics context to draw with
	 */
	public final void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		int ground = height * 3 / 4;

		// The sky
		g.setColor(0x87CEEB);
		g.fillRect(0, 0, width, height);
		g.setColor(0);
		if (screen == TITLE) {
			drawLines(g, new String[] {
				"Skateboarding",
				"Best score: " + HighScores.bestScore,
				"Sound: " + (Options.soundOn ? "on" : "off"),
				"Volume: " + volume,
				"FIRE: start, jump",
				"#: sound",
				"LEFT, RIGHT: volume",
				"*: pause",
			});
		} else if (screen == RESULTS) {
			drawLines(g, new String[] {
				"Results",
				"Score: " + player.score,
				"Time: " + track.frame / TICKS_PER_SECOND + " s",
				"Distance: " + track.scrollX,
				"Best score: " + HighScores.bestScore,
				"Best time: " + HighScores.bestTime / TICKS_PER_SECOND + " s",
				"Best distance: " + HighScores.bestDistance,
				"FIRE: title",
			});
		} else {
			// The line of stage, score, lives and distance left
			drawLines(g, new String[] {
				"Stage " + (Settings.stageIndex + 1) + "  Score " + player.score,
				"Lives " + track.lives + "  Left " + track.distance,
				Settings.paused ? "Paused: * resumes" : "",
			});

			// The ground and the bars
			g.setColor(0x808080);
			g.fillRect(0, ground, width, height - ground);
			g.setColor(0xC00000);
			for (int i = 0; i < BARS; i++) {
				g.fillRect(track.barX[i], ground - track.barY[i], BAR_WIDTH, track.barY[i]);
			}

			// The skater, lying on the ground while crashed
			g.setColor(0x0000C0);
			if (rider.crashed) {
				g.fillRect(SKATER_X - SKATER_WIDTH, ground - SKATER_WIDTH, SKATER_HEIGHT, SKATER_WIDTH);
			} else {
				g.fillRect(SKATER_X, ground - rider.positionY - SKATER_HEIGHT, SKATER_WIDTH, SKATER_HEIGHT);
				g.setColor(0);
				g.fillRect(SKATER_X - 2, ground - rider.positionY - 2, SKATER_WIDTH + 4, 2);
			}
		}
	}

	/**
	 * Draws lines of text down the middle of the screen
	 *
	 * @param g The graphics context to draw with
	 * @param lines The lines to draw
	 */
	private void drawLines(Graphics g, String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], getWidth() / 2, 4 + i * (g.getFont().getHeight() + 2), Graphics.TOP | Graphics.HCENTER);
		}
	}
}
