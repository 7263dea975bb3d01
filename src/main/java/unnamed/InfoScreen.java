/*
 * Runs an options screen. The constructor loads images and text tables and prepares a translucent
 * highlight strip; runLoop then blocks, polling keys, updating state, redrawing and sleeping each
 * frame until an exit is chosen. menuMode moves between a root menu, where sound, volume, save and
 * quit are handled, and three views, two of which scroll through text tables. Layout points and
 * string tables come from the MenuLayout superclass, and the key handling and drawing share
 * selectedItem, scrollOffset and maxScroll.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

// Options/info screen with cursor navigation, sprite rendering, and key handling
public final class InfoScreen extends MenuLayout {
  private GameCanvas canvas;
  private Graphics graphics;
  private Image background;
  private Sprite cursorSprite;   // title_cursor
  private Sprite arrowSprite;    // info_updown
  /**
   * One row-sized ARGB strip, bufferWidth by bufferHeight pixels, blended over the selected root
   * row; bufferHeight equals lineSpacing (18), so it covers exactly one row.
   */
  private int[] backBuffer;
  private int bufferWidth;
  private int bufferHeight;
  private byte menuMode;     // 0=root menu, 1=list view, 2=submenu, 3=info view
  private int selectedItem;
  private int scrollOffset;
  /**
   * Highest allowed scrollOffset, set on entering a scrolling view as table length minus
   * visibleCount; 10 items and 6 visible rows give 4, so offsets 0 to 4 show rows 0-5 through 4-9.
   */
  private int maxScroll;
  private int visibleCount;
  private int keyRepeatCount;
  private int holdLeftCount;
  private int holdRightCount;
  private byte pendingState;
  private boolean exitRequested;
  private boolean soundOn;

  public InfoScreen(GameCanvas canvas, Graphics g) {
    this.keyRepeatCount = 0;
    this.visibleCount = 6;
    this.bufferWidth = 168;
    this.bufferHeight = 18;
    this.canvas = canvas;
    this.graphics = g;

    try {
      // Load background
      try {
        background = Image.createImage("/images/system/info_bg.png");
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }

      // Fill back buffer
      backBuffer = new int[bufferWidth * bufferHeight];
      for (int i = 0; i < backBuffer.length; i++) {
        // Every pixel gets the alpha-bearing highlightColor, so drawRGB with processAlpha true
        // blends it over the background instead of painting it opaque.
        backBuffer[i] = highlightColor;
      }

      // Width and height 0 load the cursor as a single whole-image frame; the arrow sheet is cut
      // into 15 by 12 frames, and frame 0 is drawn when rows lie above, frame 1 when rows lie
      // below.
      cursorSprite = loadSprite(cursorSprite, "system/", "title_cursor.png", 0, 0);
      arrowSprite = loadSprite(arrowSprite, "system/", "info_updown.png", 15, 12);

      subItems = Strings.getSubItems();
      listItems = Strings.getListItems();
      infoLines = Strings.getInfoLines();
      itemLabels = Strings.getItemLabels();

      selectedItem = 0;

      System.gc();
      pendingState = 5;
    } catch (Exception e) {
      e.printStackTrace();
    }

    exitRequested = false;
    soundOn = GameData.soundEnabled;

    // Publishes font metrics to static Display fields, measured with the font of the Graphics this
    // screen was given, so any other code reading them sees this font's sizes.
    Display.charWidth = g.getFont().stringWidth(Strings.getMeasuredText());
    Display.fontHeight = g.getFont().getHeight();
  }

  /**
   * Blocks the calling thread until exitRequested is set; it returns only after the frame in which
   * the exit was chosen has been drawn, flushed and slept.
   */
  public final void runLoop() {
    while (!exitRequested) {
      try {
        // Read input
        int keys = canvas.getKeyStates();

        // Key repeat throttle — only process every 3 ticks
        keyRepeatCount++;
        // keyRepeatCount is reset to 0 after any nonzero key state, so a held key acts on every
        // fourth frame, about every 132 ms at 33 ms per frame plus drawing time. With no key down
        // the count keeps rising, so a fresh press acts at once. Keys are compared with ==, so two
        // keys held together match no branch.
        if (keyRepeatCount > 3) {
          if (keys == GameCanvas.UP_PRESSED) {
            switch (menuMode) {
              case 0:
                selectedItem--;
                if (selectedItem < 0) selectedItem = itemLabels.length - 1;
                break;
              case 1:
              case 2:
                scrollOffset--;
                if (scrollOffset < 0) scrollOffset = 0;
                break;
            }
          } else if (keys == GameCanvas.DOWN_PRESSED) {
            switch (menuMode) {
              case 0:
                selectedItem++;
                if (selectedItem > itemLabels.length - 1) selectedItem = 0;
                break;
              case 1:
              case 2:
                scrollOffset++;
                if (scrollOffset > maxScroll) scrollOffset = maxScroll;
                break;
            }
          } else if (keys == GameCanvas.LEFT_PRESSED) {
            switch (menuMode) {
              case 0:
                switch (selectedItem) {
                  case 1: // volume
                    holdRightCount = 0;
                    holdLeftCount++;
                    // holdLeftCount grows by one on each accepted repeat and is reset only by a
                    // right press, and the right side mirrors it, so three repeats lower the
                    // volume by 1, 2 and 3, six in total.
                    SoundManager.setVolume(Game.audio, SoundManager.getVolume() - holdLeftCount);
                    break;
                }
                break;
            }
          } else if (keys == GameCanvas.RIGHT_PRESSED) {
            switch (menuMode) {
              case 0:
                switch (selectedItem) {
                  case 1: // volume
                    holdRightCount++;
                    holdLeftCount = 0;
                    SoundManager.setVolume(Game.audio, SoundManager.getVolume() + holdRightCount);
                    break;
                }
                break;
            }
          } else if (keys == GameCanvas.FIRE_PRESSED || keys == -6) {
            switch (menuMode) {
              case 0:
                switch (selectedItem) {
                  case 0: // Sound toggle
                    soundOn = !soundOn;
                    SoundManager.setSoundEnabled(soundOn);
                    break;
                  case 2: // List view
                    menuMode = 1;
                    scrollOffset = 0;
                    maxScroll = listItems.length - visibleCount;
                    break;
                  case 3: // Submenu view
                    scrollOffset = 0;
                    maxScroll = subItems.length - visibleCount;
                    menuMode = 2;
                    break;
                  case 4: // Info view
                    menuMode = 3;
                    break;
                  case 5:
                    // The exit flag is set before saving or quitting so the loop stops after this
                    // frame; these two items and the back key in the root menu are the only ways
                    // runLoop ends.
                    exitRequested = true;
                    GameScreen.instance.saveGame();
                    break;
                  case 6:
                    exitRequested = true;
                    GameScreen.instance.quit(false);
                    break;
                }
                break;
            }
          } else if (keys == -7 || keys == GameCanvas.KEY_STAR) {
            switch (menuMode) {
              case 0:
                exitRequested = true;
                break;
              case 1:
              case 2:
              case 3:
                // Back from any view returns to the root menu with selectedItem kept; scrollOffset
                // is reset on the next entry to a view, not here.
                menuMode = 0;
                break;
            }
          }

          if (keys != 0) keyRepeatCount = 0;
        }

        // Draw background
        graphics.drawImage(background, Display.offsetX, Display.offsetY, 20);

        // The highlight strip and the cursor share the row position menuPoints[7] + selectedItem *
        // lineSpacing; with selectedItem 2 both sit 36 pixels below the first row.
        if (menuMode == 0) {
          // Root menu mode — draw cursor and all menu items

          // Draw current selection highlight from back-buffer
          graphics.drawRGB(backBuffer, 0, bufferWidth,
              menuPoints[6], menuPoints[7] + selectedItem * lineSpacing,
              bufferWidth, bufferHeight, true);

          // Draw cursor sprite at selected item
          cursorSprite.setPosition(menuPoints[6], menuPoints[7] + selectedItem * lineSpacing);
          cursorSprite.paint(graphics);

          // Draw all menu labels
          graphics.setColor(Display.textColor);
          for (int i = 0; i < itemLabels.length; i++) {
            graphics.drawString(itemLabels[i], menuPoints[0], menuPoints[1] + i * lineSpacing, 20);
          }

          // Draw sound ON/OFF text
          graphics.drawString(soundOn ? "ON" : "OFF", menuPoints[2], menuPoints[3], 20);

          // Draw volume bar
          graphics.setColor(0x483A0E);
          // The fill is drawn after the outline and covers all of it except the right and bottom
          // edges, since drawRect spans one pixel more each way; the top fill is volume * 50 / 100
          // wide, so a volume of 60 fills 30 pixels.
          graphics.drawRect(menuPoints[20], menuPoints[21], 50, 7);
          graphics.setColor(0x560F0F);
          graphics.fillRect(menuPoints[20], menuPoints[21], 50, 7);
          graphics.setColor(0xE8CA6E);
          graphics.fillRect(menuPoints[20], menuPoints[21],
              SoundManager.getVolume() * 50 / 100, 7);

        } else if (menuMode == 1) {
          // List view — show list items with scrolling
          for (int i = 0; i < visibleCount; i++) {
            graphics.setColor(Display.textColor);
            graphics.drawString(listItems[i + scrollOffset],
                menuPoints[10], menuPoints[11] + i * lineSpacing, 20);
          }
          // Scroll arrows
          if (scrollOffset > 0) {
            // The first indicator appears only when rows are hidden above, and the second only
            // while scrollOffset is below maxScroll.
            arrowSprite.setFrame(0);
            arrowSprite.setPosition(menuPoints[16], menuPoints[17]);
            arrowSprite.paint(graphics);
          }
          if (scrollOffset < maxScroll) {
            arrowSprite.setFrame(1);
            arrowSprite.setPosition(menuPoints[18], menuPoints[19]);
            arrowSprite.paint(graphics);
          }

        } else if (menuMode == 2) {
          // Submenu view — show sub-items with scrolling
          graphics.setColor(Display.textColor);
          for (int i = 0; i < visibleCount; i++) {
            // Anchor 17 is Graphics.TOP | HCENTER, so sub-items are centered on menuPoints[12],
            // unlike the TOP | LEFT anchor 20 used for the root labels.
            graphics.drawString(subItems[i + scrollOffset],
                menuPoints[12], menuPoints[13] + i * lineSpacing, 17);
          }
          // Scroll arrows
          if (scrollOffset > 0) {
            arrowSprite.setFrame(0);
            arrowSprite.setPosition(menuPoints[16], menuPoints[17]);
            arrowSprite.paint(graphics);
          }
          if (scrollOffset < maxScroll) {
            arrowSprite.setFrame(1);
            arrowSprite.setPosition(menuPoints[18], menuPoints[19]);
            arrowSprite.paint(graphics);
          }

        } else if (menuMode == 3) {
          // Info view — full screen text
          graphics.setColor(Display.textColor);
          for (int i = 0; i < infoLines.length; i++) {
            graphics.drawString(infoLines[i],
                menuPoints[14], menuPoints[15] + i * lineSpacing, 17);
          }
        }
      } catch (Exception e) {
        // Catching inside each frame keeps one failed frame from ending the loop; flushing and
        // sleeping still follow it.
        e.printStackTrace();
      }

      canvas.flushGraphics();

      try {
        Thread.sleep(frameDelay);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns an existing sprite unchanged, so it loads only into a null slot. A width and height of
   * at least 1 cut the image into frames of that size; otherwise the whole image is one frame. A
   * load failure prints the directory and name and returns null.
   */
  private static Sprite loadSprite(Sprite existing, String directory, String name, int w, int h) {
    if (existing != null) return existing;
    Sprite s = null;
    try {
      if (w >= 1 && h >= 1) {
        s = new Sprite(Image.createImage("/images/" + directory + name), w, h);
      } else {
        s = new Sprite(Image.createImage("/images/" + directory + name));
      }
    } catch (Exception e) {
      System.out.println("path = " + directory + " err!!");
      System.err.println("image's name = " + name + " err!!");
      e.printStackTrace();
    }
    return s;
  }
}
