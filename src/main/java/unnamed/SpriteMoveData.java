package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// Sprite animation data loaded from binary files — holds sequences of sprite frames for animations
public class SpriteMoveData {
  public int id;
  public SpriteFrame[] frames;
  private int[] frameOffsets;

  private SpriteMoveData(int id, DataInputStream stream) {
    this.id = id;
    this.readFrames(stream);
  }

  /**
   * Reads a signed short count, then that many frames. An IOException partway leaves the remaining
   * entries null. A negative count throws NegativeArraySizeException, which this catch does not
   * handle.
   */
  private void readFrames(DataInputStream in) {
    try {
      int count = in.readShort();
      frames = new SpriteFrame[count];
      for (int i = 0; i < frames.length; i++) {
        frames[i] = new SpriteFrame(in);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds cumulative end times once, and again whenever the frame count differs. Example:
   * durations 100, 50, 200 give 100, 150, 350; with startTime 1000, time 1120 returns 1. Below
   * 1000 or from 1350 on it returns -1. A zero-duration frame is never returned.
   */
  public final int findFrameIndex(int startTime, long time) {
    if (frameOffsets == null || frameOffsets.length != frames.length) {
      // Cumulative end time of each frame
      int[] offsets = new int[frames.length];
      int offset = 0;
      for (int i = 0; i < offsets.length; i++) {
        offset = frames[i].duration + offset;
        offsets[i] = offset;
      }
      frameOffsets = offsets;
    }

    if (time >= startTime && time < frameOffsets[0] + startTime) {
      return 0;
    }

    for (int i = 1; i < frameOffsets.length; i++) {
      if (time >= frameOffsets[i - 1] + startTime
          && time < frameOffsets[i] + startTime) {
        return i;
      }
    }

    return -1;
  }

  /**
   * The resource is looked up through this class. A missing resource prints a message and returns
   * null.
   */
  public static SpriteMoveData load(int id) {
    SpriteMoveData data = null;
    InputStream in = SpriteMoveData.class.getResourceAsStream("/file/spritemove/" + id);

    if (in != null) {
      DataInputStream dis = new DataInputStream(in);
      data = new SpriteMoveData(id, dis);
      try {
        dis.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      System.out.println("spritemove error " + id);
    }

    return data;
  }
}
