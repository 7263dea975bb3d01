package current;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The MIDlet that starts the game: it shows the game canvas and starts its thread once. The shared
 * image and sound tables live here so that GameScreen can empty them after a sub-screen.
 */
public class RPGMIDlet extends MIDlet {
  public static RPGMIDlet instance;
  public final Resources resources = new Resources();
  private MainCanvas canvas;

  /** The two shared tables, keyed by resource path. */
  public static final class Resources {
    public final Hashtable images = new Hashtable();
    public final Hashtable sounds = new Hashtable();
  }

  protected void startApp() {
    if (canvas != null) {
      return;
    }
    instance = this;
    canvas = new MainCanvas();
    Display.getDisplay(this).setCurrent(canvas);
    new Thread(canvas).start();
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }
}
