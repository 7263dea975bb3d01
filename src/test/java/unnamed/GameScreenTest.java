/*
 * Boots one game screen for the whole class and checks the loaded level, image caching, actor
 * sorting and walking. The tests share that screen and run in the order of their names, so the
 * walk test comes last and moves the hero only after the others have read his start tile.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameScreenTest {
  private static GameScreen screen;

  @BeforeClass
  public static void boot() throws Exception {
    screen = Phone.boot();
  }

  @Test
  public void aSavedSpeedOutlastsTheSavedFrame() {
    GameData saved = new GameData();
    saved.speed = 2;
    GameScreen level = new GameScreen(screen.canvas, screen.graphics, null, screen.flashData, saved);
    // The booted screen is put back as GameScreen.instance, so the later tests and the running
    // loop keep using it.
    GameScreen.instance = screen;
    assertEquals(2, level.player.moveSpeed);
    // Frame 4 is the standing frame of direction 3 (up), and the speed comes from the saved data.
    assertEquals(4, level.player.getFrame());
  }

  @Test
  public void bootsLevelTwoWithThePlayerFromGameData() {
    Game map = screen.map;
    assertEquals(2, map.mapId);
    // The level file gives 20 x 18 tiles of 16 px. Weather 3 is the storm.
    assertEquals(20 * 16, map.width);
    assertEquals(18 * 16, map.height);
    assertEquals(3, map.events.size());
    assertEquals(1, map.groundAnims.length);
    assertEquals(3, screen.weatherType);
    assertTrue(map.middleActors.contains(screen.player));
    assertEquals(6, screen.player.tileX);
    assertEquals(4, screen.player.tileY);
    assertEquals(4, screen.player.moveSpeed);
  }

  @Test
  public void getImageKeepsWhatItLoaded() {
    assertSame(screen.getImage("/images/system/over.png"), screen.getImage("/images/system/over.png"));
  }

  @Test
  public void sortActorsPutsTheLowerActorLast() {
    Actor low = new Actor(screen.map);
    low.moveToTile(0, 5);
    Actor high = new Actor(screen.map);
    high.moveToTile(3, 1);
    Vector actors = new Vector();
    actors.addElement(low);
    actors.addElement(high);
    // low stands at y 80 and high at y 16, so high moves to the front of the vector and is drawn
    // first.
    Game.sortActors(actors);
    assertSame(high, actors.elementAt(0));
  }

  @Test
  public void walkingStopsAtTheMapsEdgeAndBeforeAnActor() throws Exception {
    Player player = screen.player;
    Phone.hold(Phone.RIGHT, 400);
    assertTrue(player.tileX > 6);
    assertEquals(4, player.tileY);
    assertEquals(player.tileX * 16, player.getX());
    int scrollX = screen.scrollX;
    // The map, 320 px wide, is wider than the 176 px area, so walking right pushes scrollX below
    // 0.
    assertTrue(scrollX < 0);
    Phone.hold(Phone.RIGHT, 5000);
    assertEquals(19, player.tileX);
    assertTrue(screen.scrollX < scrollX);
    // At the right edge the scroll stops where the map's end meets the area's end: 176 - 320 =
    // -144.
    assertEquals(176 - 20 * 16, screen.scrollX);
    // the event at (19, 9) stands in the way
    Phone.hold(Phone.DOWN, 2000);
    assertEquals(19, player.tileX);
    assertEquals(8, player.tileY);
    // The expected scroll, 110 - 128 - 24 = -42, follows the hero down to row 8.
    assertEquals(220 / 2 - 8 * 16 - 24, screen.scrollY);
  }
}
