package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

// Reads an id and its actor's tile from the game stream; passes events to its handlers, newest first
public final class EventDispatcher {
  int id;
  int state;
  Vector handlers;
  Actor actor;

  /**
   * The int id and then the two bytes must be read in this order from the shared stream.
   */
  public EventDispatcher(Game game) {
    state = -1;
    handlers = new Vector();
    DataInputStream in = GameScreen.instance.textStream;

    try {
      id = in.readInt();

      byte tileX = in.readByte();
      byte tileY = in.readByte();

      actor = new Actor(game);
      actor.configure(tileX, tileY);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void dispatch(boolean isPressed) {
    // Walks from the last added handler back; the first one returning true stops the rest.
    for (int i = handlers.size() - 1; i >= 0; i--) {
      Listener listener = (Listener) handlers.elementAt(i);
      if (listener.handle(isPressed)) {
        break;
      }
    }
  }
}
