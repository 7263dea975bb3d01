/*
 * Drives the menus through the phone harness on one booted screen: the menu key and going back,
 * list scrolling in an options screen run on its own thread, saving, the sound switch and volume,
 * and the quit prompt. The tests run in the order of their names, and each one ends back on the
 * map so the next can start from there. The options screen's private fields are read by
 * reflection, and the save is checked against a snapshot built from the player's own fields.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
  private static GameScreen screen;

  @BeforeClass
  public static void boot() throws Exception {
    screen = Phone.boot();
  }

  /** The menu key, then FIRE on the status screen: the options, on their first item. */
  private static void openOptions() throws Exception {
    Phone.tap(Phone.MENU);
    assertTrue(Phone.showing("unnamed.StatusScreen.run"));
    Phone.tap(Phone.FIRE);
    assertTrue(Phone.showing("unnamed.InfoScreen.runLoop"));
  }

  private static void assertOnTheMap() throws Exception {
    Phone.waitUntil(() -> !Phone.showing("unnamed.StatusScreen.run"));
    assertTrue(Phone.showing("unnamed.GameScreen.running"));
  }

  /**
   * Reads a private number field of the options screen. Going through Number lets int, short and
   * byte fields all be read the same way.
   */
  private static int field(Object screen, String name) throws Exception {
    Field field = InfoScreen.class.getDeclaredField(name);
    field.setAccessible(true);
    return ((Number) field.get(screen)).intValue();
  }

  @Test
  public void menuKeyOpensTheStatusAndGoesBack() throws Exception {
    Phone.tap(Phone.MENU);
    assertTrue(Phone.showing("unnamed.StatusScreen.run"));
    Phone.tap(Phone.STAR);
    assertOnTheMap();
  }

  @Test
  public void optionsListsScrollWithinTheirBounds() throws Exception {
    // The map's input is switched off while this options screen runs on a thread of its own, and
    // it is switched on again at the end.
    screen.inputEnabled = false;
    final InfoScreen options = new InfoScreen(screen.canvas, screen.graphics);
    Thread thread = new Thread(options::runLoop);
    thread.start();
    Thread.sleep(300);
    Phone.tap(Phone.DOWN);
    Phone.tap(Phone.DOWN);
    // Two steps down reach the third item, the help list, and FIRE opens it as menu mode 1.
    Phone.tap(Phone.FIRE);
    assertEquals(1, field(options, "menuMode"));
    Phone.hold(Phone.DOWN, 1500);
    // Held down, the list stops with its last six of eight lines showing, at offset 2.
    assertEquals(Strings.getListItems().length - 6, field(options, "scrollOffset"));
    Phone.hold(Phone.UP, 1500);
    assertEquals(0, field(options, "scrollOffset"));
    Phone.tap(Phone.MENU);
    assertEquals(0, field(options, "menuMode"));
    // The menu key closed the list. Up from the list item, at index 2, lands on index 1.
    Phone.tap(Phone.UP);
    assertEquals(1, field(options, "selectedItem"));
    // A second menu key leaves the options and ends runLoop, so the thread is finished within the
    // join.
    Phone.tap(Phone.MENU);
    thread.join(2000);
    assertFalse(thread.isAlive());
    screen.inputEnabled = true;
  }

  @Test
  public void optionsSaveWritesTheSnapshotOfThePlayer() throws Exception {
    Phone.hold(Phone.DOWN, 300);
    openOptions();
    // Five steps down from the first item reach Save.
    for (int i = 0; i < 5; i++) {
      Phone.tap(Phone.DOWN);
    }
    Phone.tap(Phone.FIRE);
    assertTrue(Phone.showing("unnamed.TalkScreen.show"));
    Player player = screen.player;
    // Map id 2 is the booted level.
    byte[] state = new SaveState(player.characterId, 2, player.tileX, player.tileY, (byte) player.getFrame(),
        player.moveSpeed, player.actionState, Game.musicId).toBytes();
    RecordStore store = RecordStore.openRecordStore("save", false);
    byte[] record = store.getRecord(1);
    store.closeRecordStore();
    // The record begins with the snapshot bytes.
    for (int i = 0; i < state.length; i++) {
      assertEquals(state[i], record[i]);
    }
    int blocks = 0;
    for (int i = 0; i < screen.gameData.frameMap.length; i++) {
      blocks += screen.gameData.getDataBlock(screen.gameData.frameMap[i]).length;
    }
    // After the snapshot come the frameMap blocks, then 105 flag bytes and 11 counters of four
    // bytes each.
    assertEquals(state.length + blocks + 105 + 11 * 4, record.length);
    // FIRE closes the message.
    Phone.tap(Phone.FIRE);
    assertOnTheMap();
  }

  @Test
  public void optionsSwitchTheSoundAndKeepTheVolumeWithinBounds() throws Exception {
    openOptions();
    boolean sound = GameData.soundEnabled;
    Phone.tap(Phone.FIRE);
    assertEquals(!sound, GameData.soundEnabled);
    // the music takes its time to start, or to fail, where there is no sound device
    Phone.waitUntil(() -> !Phone.showing("unnamed.Game.playMusic"));
    Thread.sleep(200);
    Phone.tap(Phone.FIRE);
    assertEquals(sound, GameData.soundEnabled);

    Phone.tap(Phone.DOWN);
    // Left on the volume item lowers the volume. Held long enough, left stops at 0 and right at
    // 100, because setVolume clamps the value.
    Phone.hold(Phone.LEFT, 200);
    int volume = SoundManager.getVolume();
    assertTrue(volume < 100);
    Phone.hold(Phone.LEFT, 4000);
    assertEquals(0, SoundManager.getVolume());
    Phone.hold(Phone.RIGHT, 4000);
    assertEquals(100, SoundManager.getVolume());
    Phone.tap(Phone.MENU);
    assertOnTheMap();
  }

  @Test
  public void quitNoGoesBackToTheMapAndYesEndsTheGame() throws Exception {
    openOptions();
    // Up from the first item reaches the last one, Quit.
    Phone.tap(Phone.UP);
    Phone.tap(Phone.FIRE);
    assertTrue(Phone.showing("unnamed.GameScreen.quit"));
    // FIRE on the prompt's first answer goes back to the map.
    Phone.tap(Phone.FIRE);
    assertOnTheMap();
    assertFalse(Phone.showing("unnamed.GameScreen.quit"));

    openOptions();
    Phone.tap(Phone.UP);
    Phone.tap(Phone.FIRE);
    // Left moves the choice to Yes. FIRE then ends the game and the canvas thread.
    Phone.tap(Phone.LEFT);
    Phone.tap(Phone.FIRE);
    Phone.waitUntil(() -> !Phone.showing("unnamed.MainCanvas.run"));
  }
}
