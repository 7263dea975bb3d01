/*
 * Drives the game booted once by Phone. Each fire tap returns Display.talkText, which is null
 * while no talk is open, so the first test walks the player to talkable events and checks that
 * fire opens and then closes their text. The second test builds an EventDispatcher from bytes
 * placed on the shared screen.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class TalkTest {
  private static final String FIRST = "The pass to the north stays closed until spring.";
  private static final String SECOND = "Snow again. Stay warm, traveller, the nights are long here.";
  private static GameScreen screen;

  @BeforeClass
  public static void boot() throws Exception {
    screen = Phone.boot();
  }

  private static String fire() throws Exception {
    Phone.tap(Phone.FIRE);
    return Display.talkText;
  }

  @Test
  public void fireOpensTheTextOfTheTalkableEventFacedAndFireAgainClosesIt() throws Exception {
    // facing down onto an empty tile, then left onto the event that is not talkable
    assertNull(fire());
    Phone.tap(Phone.LEFT);
    assertEquals(6, screen.player.tileX);
    assertNull(fire());
    assertNull(screen.player.target);

    // Long holds walk several tiles, bringing the player beside the talkable events.
    Phone.hold(Phone.RIGHT, 3000);
    Phone.hold(Phone.DOWN, 2000);
    Phone.tap(Phone.LEFT);
    assertEquals(FIRST, fire());
    assertNull(fire());
    Phone.tap(Phone.DOWN);
    assertEquals(SECOND, fire());
    assertNull(fire());
  }

  @Test
  public void theNewestHandlerThatReturnsTrueStopsTheOlderOnes() throws Exception {
    // The dispatcher reads from screen.textStream, and the asserts below show its actor placed on
    // tile 1, 2 by these bytes.
    screen.textStream = new DataInputStream(new ByteArrayInputStream(new byte[] {0, 0, 0, 9, 1, 2}));
    EventDispatcher event = new EventDispatcher(screen.map);
    screen.textStream = null;
    assertEquals(1, event.actor.tileX);
    assertEquals(2, event.actor.tileY);
    final Vector asked = new Vector();
    for (int i = 0; i < 3; i++) {
      final Integer name = Integer.valueOf(i);
      event.handlers.addElement(new Listener() {
        public boolean handle(boolean isPressed) {
          asked.addElement(name);
          return name.intValue() == 1;
        }
      });
    }
    // Handlers are asked newest first: handler 2 returns false, handler 1 returns true and stops
    // the dispatch, so handler 0 is never asked.
    event.dispatch(true);
    assertEquals("[2, 1]", asked.toString());
  }
}
