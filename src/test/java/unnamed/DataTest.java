/*
 * Checks the static data tables: the timing of a sprite move's frames, the effect table by id, and
 * which ids of GameData have a data block.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class DataTest {
  @Test
  public void spriteMoveDataFindsTheFrameShownAtATime() {
    SpriteMoveData move = SpriteMoveData.load(0);
    assertEquals(3, move.frames.length);
    assertEquals(50, move.frames[1].duration);
    // The first argument is the move's start time. Move 0 lasts 350 ms in all, so a time before
    // 1000 or at 1350 and after falls outside it and gives -1.
    assertEquals(-1, move.findFrameIndex(1000, 999));
    assertEquals(0, move.findFrameIndex(1000, 1000));
    assertEquals(1, move.findFrameIndex(1000, 1120));
    assertEquals(2, move.findFrameIndex(1000, 1349));
    assertEquals(-1, move.findFrameIndex(1000, 1350));
    assertNull(SpriteMoveData.load(99));
  }

  @Test
  public void createEffectGivesAnIdsValuesAndNullOutsideOneToThirteen() {
    // Id 7 has 23 frames and one delay per frame. Only ids 1 to 13 give an effect.
    EffectData effect = GameData.createEffect(7);
    assertEquals("effect01004.png", effect.image);
    assertEquals(23, effect.frames);
    assertEquals(23, effect.delays.length);
    assertEquals(2, GameData.createEffect(13).layer);
    assertNull(GameData.createEffect(0));
    assertNull(GameData.createEffect(14));
  }

  @Test
  public void getDataBlockGivesTheBlockOfAnIdThatHasOne() {
    GameData data = new GameData();
    assertEquals(17, data.getDataBlock(0).length);
    assertEquals(1, data.getDataBlock(63).length);
    // An id without a block, such as 7, and any id past 63 both give null.
    assertNull(data.getDataBlock(7));
    assertNull(data.getDataBlock(64));
  }
}
