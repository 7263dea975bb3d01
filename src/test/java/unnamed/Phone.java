package unnamed;

import current.RPGMIDlet;

import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Boots the real game in MicroEmulator once per JVM and presses keys on its canvas. */
final class Phone {
  static final int UP = -1;
  static final int DOWN = -2;
  static final int LEFT = -3;
  static final int RIGHT = -4;
  static final int FIRE = -5;
  static final int MENU = -7;
  static final int STAR = 42;

  static GameScreen boot() throws Exception {
    if (RPGMIDlet.instance == null) {
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "current.RPGMIDlet"});
    }
    waitUntil(() -> showing("unnamed.GameScreen.running"));
    return GameScreen.instance;
  }

  private static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(RPGMIDlet.instance).getDisplayAccess();
  }

  static void hold(int key, int millis) throws Exception {
    display().keyPressed(key);
    Thread.sleep(millis);
    display().keyReleased(key);
    Thread.sleep(250);
    // a step goes on to its tile after the key is let go
    Player player = GameScreen.instance.player;
    waitUntil(() -> !player.movingUp && !player.movingDown && !player.movingLeft && !player.movingRight);
  }

  static void tap(int key) throws Exception {
    hold(key, 50);
  }

  /** Whether a thread is in that method, "class.method", right now. */
  static boolean showing(String method) {
    for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
      for (StackTraceElement frame : stack) {
        if (method.equals(frame.getClassName() + "." + frame.getMethodName())) {
          return true;
        }
      }
    }
    return false;
  }

  static void waitUntil(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 8000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(20);
    }
  }
}
