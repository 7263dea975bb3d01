package unnamed;

/** An event's handler; EventDispatcher asks the newest first and stops at the first true. */
public interface Listener {
  boolean handle(boolean isPressed);
}
