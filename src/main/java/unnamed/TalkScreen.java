package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/** Writes the save and tells the player so. */
public final class TalkScreen {
  private GameCanvas canvas;
  private Graphics graphics;

  public TalkScreen(GameCanvas canvas, Graphics g) {
    this.canvas = canvas;
    this.graphics = g;
  }

  /**
   * Replaces the one record of the RecordStore "save" with the state bytes, every block of
   * frameMap, the flags and the counters, then shows a short message until a key. load selects
   * reading the save back and showMessage the message; only saving with the message is called for
   * (false, true), so nothing else is written.
   */
  public final void show(GameData data, byte[] state, boolean load, boolean showMessage) {
    String message = "Saved.";
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.write(state);
      for (int i = 0; i < data.frameMap.length; i++) {
        out.write(data.getDataBlock(data.frameMap[i]));
      }
      for (int i = 0; i < data.flags.length; i++) {
        out.writeBoolean(data.flags[i]);
      }
      for (int i = 0; i < data.counters.length; i++) {
        out.writeInt(data.counters[i]);
      }
      try {
        RecordStore.deleteRecordStore("save");
      } catch (RecordStoreNotFoundException e) {
      }
      RecordStore store = RecordStore.openRecordStore("save", true);
      store.addRecord(bytes.toByteArray(), 0, bytes.size());
      store.closeRecordStore();
    } catch (Exception e) {
      e.printStackTrace();
      message = "Save failed.";
    }

    Display.resetKeys(canvas);
    while (canvas.getKeyStates() == 0) {
      Display.clear(graphics, 0);
      graphics.setColor(Display.textColor);
      graphics.drawString(message, Display.screenWidth / 2, Display.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
      canvas.flushGraphics();
      Display.sleep(100);
    }
  }
}
