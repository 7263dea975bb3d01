package unnamed;

/**
 * An event's talk text from the level file. While the player's target is this event the text is
 * open in Display's speak box; once the target is cleared the text is closed.
 */
final class TalkHandler implements Listener {
  private final EventDispatcher event;
  private final String text;

  TalkHandler(EventDispatcher event, String text) {
    this.event = event;
    this.text = text;
  }

  public boolean handle(boolean isPressed) {
    if (GameScreen.instance.player.target == event) {
      Display.talkText = text;
      return true;
    }
    if (Display.talkText == text) {
      Display.talkText = null;
    }
    return false;
  }
}
