package unnamed;

import javax.microedition.lcdui.Graphics;

/** ARGB masks over the 176 x 200 area. */
public final class DrawUtil {
  public static void drawMask(Graphics g, int[] argb) {
    g.drawRGB(argb, 0, 176, Display.offsetX, Display.offsetY, 176, 200, true);
  }

  /** Darkens the last frame step by step: each step blends the mask colour over it once more. */
  public static void fadeOut(int steps) {
    GameScreen screen = GameScreen.instance;
    int[] mask = new int[176 * 200];
    for (int i = 0; i < mask.length; i++) {
      mask[i] = screen.maskColor;
    }
    for (int i = 0; i < steps; i++) {
      drawMask(screen.graphics, mask);
      screen.canvas.flushGraphics();
      Display.sleep(100);
    }
  }
}
