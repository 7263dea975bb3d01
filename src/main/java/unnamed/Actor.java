package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** A figure on the map: its tile and its position in map pixels (16 px tiles). */
public class Actor extends Sprite {
  static Image emptyImage;
  static Random random = new Random();

  Game map;
  int tileX;
  int tileY;
  boolean talkable;

  Actor(Game map) {
    super(emptyImage);
    this.map = map;
  }

  final void configure(byte x, byte y) {
    setTilePosition(x, y);
    moveToTile(x, y);
  }

  final void setTilePosition(int x, int y) {
    tileX = x;
    tileY = y;
  }

  final void moveToTile(int x, int y) {
    setPosition(x * 16, y * 16);
  }
}
