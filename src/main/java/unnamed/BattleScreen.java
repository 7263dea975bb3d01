package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A fight between the hero and a foe, opened by the menu key when versionMajor is 0. FIRE strikes
 * and the foe strikes back; -7 or * leaves. The hero's hit points stay from one fight to the next.
 */
public final class BattleScreen extends MenuLayout {
  static int heroHp = 100;
  StatusScreen subScreen;
  private GameCanvas canvas;
  private Graphics graphics;
  private int foeHp = 30;

  public BattleScreen(GameCanvas canvas, Graphics g) {
    this.canvas = canvas;
    this.graphics = g;
  }

  /** A fallen foe leaves the status screen in subScreen; a fallen hero ends in the game over. */
  public final void run() {
    while (true) {
      Display.clear(graphics, 0);
      graphics.setColor(Display.textColor);
      graphics.drawString("Hero " + heroHp, textX, textY, 20);
      graphics.drawString("Foe " + foeHp, textX, textY + lineSpacing, 20);
      graphics.drawString("FIRE: strike", textX, markerY, 20);
      canvas.flushGraphics();

      int keys = canvas.getKeyStates();
      if (keys == -7 || keys == GameCanvas.KEY_STAR) {
        return;
      }
      if (keys == GameCanvas.FIRE_PRESSED || keys == -6) {
        // one strike a press
        Display.resetKeys(canvas);
        foeHp -= 5 + Math.abs(random.nextInt() % 10);
        if (foeHp <= 0) {
          subScreen = new StatusScreen(canvas, graphics);
          return;
        }
        heroHp -= 5 + Math.abs(random.nextInt() % 10);
        if (heroHp <= 0) {
          GameScreen.instance.showGameOver();
          return;
        }
      }
      Display.sleep((int) frameDelay);
    }
  }
}
