package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/** One frame of a sprite move: how long it shows, in ms. */
public final class SpriteFrame {
  public short duration;

  public SpriteFrame(DataInputStream in) throws IOException {
    duration = in.readShort();
  }
}
