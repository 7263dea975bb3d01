package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/** The hero's status, opened by the menu key; FIRE goes on to the options screen. */
public final class StatusScreen extends MenuLayout {
  private GameCanvas canvas;
  private Graphics graphics;

  public StatusScreen(GameCanvas canvas, Graphics g) {
    this.canvas = canvas;
    this.graphics = g;
  }

  /** Until -7 or * (back to the map), or FIRE: the options, then back to the map. */
  public final void run() {
    GameScreen screen = GameScreen.instance;
    while (true) {
      graphics.drawImage(Display.loadImage("/images/system/info_bg.png"), offsetX, offsetY, 20);
      graphics.setColor(Display.textColor);
      String[] lines = {
        screen.gameData.label, "Level " + screen.gameData.level,
        "Tile " + screen.player.tileX + ", " + screen.player.tileY, "Speed " + screen.player.moveSpeed
      };
      for (int i = 0; i < lines.length; i++) {
        graphics.drawString(lines[i], textX, textY + i * lineSpacing, 20);
      }
      canvas.flushGraphics();

      int keys = canvas.getKeyStates();
      if (keys == -7 || keys == GameCanvas.KEY_STAR) {
        return;
      }
      if (keys == GameCanvas.FIRE_PRESSED || keys == -6) {
        InfoScreen infoScreen = new InfoScreen(canvas, graphics);
        Display.resetKeys(canvas);
        infoScreen.runLoop();
        return;
      }
      Display.sleep((int) frameDelay);
    }
  }
}
