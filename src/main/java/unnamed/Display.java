package unnamed;

import current.RPGMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen size and origin of the 176 x 200 area the screens draw in, the text metrics, and the
 * speak box that an event's talk text opens over the map.
 */
public final class Display {
  public static int screenWidth;
  public static int screenHeight;
  public static int offsetX;
  public static int offsetY;
  public static int charWidth;
  public static int fontHeight;
  public static int textColor = 0xFFFFFF;
  // the text open in the speak box, null when it is closed
  static String talkText;

  public static void clear(Graphics g, int color) {
    g.setColor(color);
    g.fillRect(0, 0, screenWidth, screenHeight);
  }

  /** Kept in the shared image table; a failed load is printed and gives null. */
  public static Image loadImage(String path) {
    Image image = (Image) RPGMIDlet.instance.resources.images.get(path);
    if (image == null) {
      try {
        image = Image.createImage(path);
        RPGMIDlet.instance.resources.images.put(path, image);
      } catch (Exception e) {
        System.out.println("image " + path + " error");
        e.printStackTrace();
      }
    }
    return image;
  }

  public static void sleep(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
    }
  }

  public static void resetKeys(GameCanvas canvas) {
    ((MainCanvas) canvas).resetKeys();
  }

  /**
   * The speak box across the bottom of the area: the frame's left, middle (repeated) and right
   * parts, the text's lines inside and the wait mark in its corner.
   */
  public static void paintOverlay(Graphics g) {
    String text = talkText;
    if (text == null) {
      return;
    }
    Sprite frame = GameScreen.instance.speakFrame;
    int w = frame.getWidth();
    int h = frame.getHeight();
    int y = offsetY + 200 - h;
    for (int x = 0; x < 176; x += w) {
      frame.setFrame(x == 0 ? 0 : x + w >= 176 ? 2 : 1);
      frame.setPosition(offsetX + Math.min(x, 176 - w), y);
      frame.paint(g);
    }
    Font font = g.getFont();
    Vector lines = wrap(text, font, 176 - 2 * w);
    g.setColor(textColor);
    for (int i = 0; i < lines.size(); i++) {
      g.drawString((String) lines.elementAt(i), offsetX + w, y + 4 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    Image wait = GameScreen.instance.speakWaitImage;
    g.drawImage(wait, offsetX + 176 - w, offsetY + 200 - 4, Graphics.BOTTOM | Graphics.RIGHT);
  }

  private static Vector wrap(String text, Font font, int width) {
    Vector lines = new Vector();
    String line = "";
    int start = 0;
    while (start < text.length()) {
      int end = text.indexOf(' ', start);
      String word = text.substring(start, end < 0 ? text.length() : end);
      start = end < 0 ? text.length() : end + 1;
      if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
        lines.addElement(line);
        line = word;
      } else {
        line = line.length() > 0 ? line + " " + word : word;
      }
    }
    lines.addElement(line);
    return lines;
  }
}
