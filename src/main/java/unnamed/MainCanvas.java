package unnamed;

import current.RPGMIDlet;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The full-screen canvas that the screens draw on, and the thread that runs the game. Key states
 * are one key at a time: the game action's bit when the key has one, else the key code itself.
 */
public final class MainCanvas extends GameCanvas implements Runnable {
  private volatile int key;
  private volatile boolean held;
  // pressed since the last getKeyStates, so a quick tap is still reported once
  private volatile boolean latched;

  public MainCanvas() {
    super(false);
    setFullScreenMode(true);
  }

  public void run() {
    Display.screenWidth = getWidth();
    Display.screenHeight = getHeight();
    // the screens draw in a 176 x 200 area, centred
    Display.offsetX = (getWidth() - 176) / 2;
    Display.offsetY = (getHeight() - 200) / 2;
    // the white flash of weather 3, drawn with a scanlength of 1
    int[] flashData = new int[176 + 200 - 1];
    for (int i = 0; i < flashData.length; i++) {
      flashData[i] = 0xFFFFFFFF;
    }
    GameData gameData = new GameData();
    new GameScreen(this, getGraphics(), null, flashData, gameData).running();
    RPGMIDlet.instance.notifyDestroyed();
  }

  protected void keyPressed(int keyCode) {
    key = keyCode;
    held = true;
    latched = true;
  }

  protected void keyReleased(int keyCode) {
    if (keyCode == key) {
      held = false;
    }
  }

  public int getKeyStates() {
    if (!held && !latched) {
      return 0;
    }
    latched = false;
    int code = key;
    int action = getGameAction(code);
    return action != 0 ? 1 << action : code;
  }

  /** Forgets the key, held or latched, until it is pressed again. */
  void resetKeys() {
    key = 0;
    held = false;
    latched = false;
  }
}
