package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

// Reads an id and two setup bytes from the game stream; passes events to its handlers, newest first
public final class EventDispatcher {
  int id;
  int state;
  Vector handlers;
  Actor engine;

  /**
   * The int id and then the two bytes must be read in this order from the shared stream.
   */
  public EventDispatcher(Game game) {
    state = -1;
    handlers = new Vector();
    DataInputStream in = GameScreen.instance.textStream;

    try {
      id = in.readInt();

      byte field0 = in.readByte();
      byte field1 = in.readByte();

      engine = new Actor(game);
      engine.configure(field0, field1);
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
