package unnamed;

/**
 * The hero. A direction is the first of its three walking frames (0 down, 3 up, 6 left, 9
 * right) and direction + 1 is its standing frame. A step walks to the next tile moveSpeed px a
 * call.
 */
public final class Player extends Actor {
  int characterId;
  int moveSpeed;
  int baseSpeed;
  int actionState;
  int direction;
  boolean movingUp;
  boolean movingDown;
  boolean movingLeft;
  boolean movingRight;
  boolean actionReady;
  boolean facingUp;
  boolean facingDown;
  boolean facingLeft;
  boolean facingRight;
  EventDispatcher target;
  private int walkFrame;

  Player(Game map, int heroType) {
    super(map);
    characterId = heroType;
    setImage(Display.loadImage("/images/man/" + heroType + ".png"), 16, 16);
    map.middleActors.addElement(this);
  }

  void setSpeed(int speed) {
    moveSpeed = speed;
  }

  void moveUp() {
    move(3, 0, -1);
  }

  void moveDown() {
    move(0, 0, 1);
  }

  void moveLeft() {
    move(6, -1, 0);
  }

  void moveRight() {
    move(9, 1, 0);
  }

  /** Turns, starts a step into a free tile inside the map, and goes on with the step. */
  private void move(int dir, int dx, int dy) {
    if (!movingUp && !movingDown && !movingLeft && !movingRight) {
      direction = dir;
      setFrame(direction + 1);
      if (!isFree(tileX + dx, tileY + dy)) {
        return;
      }
      setTilePosition(tileX + dx, tileY + dy);
      movingUp = dy < 0;
      movingDown = dy > 0;
      movingLeft = dx < 0;
      movingRight = dx > 0;
    }
    int x = getX() + dx * moveSpeed;
    int y = getY() + dy * moveSpeed;
    // never past the tile
    if ((x - tileX * 16) * dx >= 0 && (y - tileY * 16) * dy >= 0) {
      moveToTile(tileX, tileY);
      movingUp = movingDown = movingLeft = movingRight = false;
    } else {
      setPosition(x, y);
    }
    GameScreen.instance.updateScroll();
  }

  private boolean isFree(int x, int y) {
    if (x < 0 || y < 0 || x >= map.width / 16 || y >= map.height / 16) {
      return false;
    }
    for (int i = 0; i < map.events.size(); i++) {
      Actor actor = ((EventDispatcher) map.events.elementAt(i)).actor;
      if (actor.tileX == x && actor.tileY == y) {
        return false;
      }
    }
    return true;
  }

  void step() {
    walkFrame = (walkFrame + 1) % 3;
    setFrame(direction + walkFrame);
  }

  void idle() {
    setFrame(direction + 1);
  }
}
