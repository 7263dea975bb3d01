/*
 * Packs the hero's character, map, tile, frame, speed, action state and music id into bytes for
 * the save record. The constructor only stores the values, and toBytes writes them in a fixed
 * order that any reader of the record must follow field for field.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A snapshot of the player and the map, written in the constructor's order. */
public final class SaveState {
  private int characterId;
  private int mapId;
  private int tileX;
  private int tileY;
  private byte frame;
  private int moveSpeed;
  private int actionState;
  private int musicId;

  public SaveState(int characterId, int mapId, int tileX, int tileY, byte frame, int moveSpeed, int actionState, int musicId) {
    this.characterId = characterId;
    this.mapId = mapId;
    this.tileX = tileX;
    this.tileY = tileY;
    this.frame = frame;
    this.moveSpeed = moveSpeed;
    this.actionState = actionState;
    this.musicId = musicId;
  }

  /**
   * Seven ints of four bytes and one byte give 29 bytes every time. TalkScreen writes these bytes
   * at the very front of the save record, so changing the order or a width moves everything after
   * them.
   */
  public final byte[] toBytes() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try {
      out.writeInt(characterId);
      out.writeInt(mapId);
      out.writeInt(tileX);
      out.writeInt(tileY);
      // Only the low eight bits are written, so a frame above 127 reads back negative as a byte.
      out.writeByte(frame);
      out.writeInt(moveSpeed);
      out.writeInt(actionState);
      out.writeInt(musicId);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bytes.toByteArray();
  }
}
