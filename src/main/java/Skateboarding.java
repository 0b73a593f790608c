import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Skateboarding extends MIDlet {

    /**
     * The display for this MIDlet
     */
    private Display display;

    /**
     * The Canvas for this MIDlet
     */
    private GameCanvas canvas = new GameCanvas(this);

    /**
     * Creates a new instance of <code>Skateboarding</code>
     */
    public Skateboarding() {
        // The display belongs to this MIDlet instance, so it is fetched once here and reused by
        // startApp.
        display = Display.getDisplay(this);
    }

    /**
     * Shows the game canvas
     */
    public final void startApp() {
        display.setCurrent(this.canvas);
    }

    /**
     * Pausing does nothing; on resume startApp runs again and shows the same canvas.
     */
    public final void pauseApp() {
    }

    /**
     * Stops the game canvas
     *
     * @param unconditional Whether the MIDlet must be destroyed
     */
    public final void destroyApp(boolean unconditional) {
        // Destroying stops the game thread, which then stops the music.
        this.canvas.running = false;
    }
}
