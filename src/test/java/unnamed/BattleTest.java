/*
 * Plays battles through the phone harness: winning one leaves the status screen, and losing one
 * leads to the game over and the end of the canvas thread.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class BattleTest {
  @Test
  public void aWonBattleShowsTheStatusAndALostOneTheGameOver() throws Exception {
    Phone.boot();
    // With versionMajor 0, the menu key opens a battle instead of the status screen.
    GameData.versionMajor = 0;
    Phone.tap(Phone.MENU);
    assertTrue(Phone.showing("unnamed.BattleScreen.run"));
    // the foe has 30 hit points and the hero 100: the hero wins the first fight
    for (int i = 0; i < 6 && Phone.showing("unnamed.BattleScreen.run"); i++) {
      Phone.tap(Phone.FIRE);
    }
    // Each strike takes 5 to 14, so six strikes are enough for the foe's 30. The hero takes at
    // most five blows back, 70 in all, and so stays alive.
    assertTrue(Phone.showing("unnamed.StatusScreen.run"));
    assertTrue(BattleScreen.heroHp < 100);
    Phone.tap(Phone.MENU);
    assertFalse(Phone.showing("unnamed.StatusScreen.run"));

    // With one hit point left, the first strike the foe survives kills the hero.
    BattleScreen.heroHp = 1;
    Phone.tap(Phone.MENU);
    Phone.tap(Phone.FIRE);
    assertTrue(Phone.showing("unnamed.GameScreen.showGameOver"));
    // FIRE on the game over ends the game, and the canvas thread leaves run.
    Phone.tap(Phone.FIRE);
    Phone.waitUntil(() -> !Phone.showing("unnamed.MainCanvas.run"));
  }
}
