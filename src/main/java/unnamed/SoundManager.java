package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** The volume (0..100) and the sound switch. */
public final class SoundManager {
  private static int volume = 100;

  public static int getVolume() {
    return volume;
  }

  /** Keeps the level within 0..100 and gives it to the playing music, if any. */
  public static void setVolume(Player player, int level) {
    volume = Math.max(0, Math.min(100, level));
    if (player != null) {
      VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
      if (control != null) {
        control.setLevel(volume);
      }
    }
  }

  public static void setSoundEnabled(boolean on) {
    GameData.soundEnabled = on;
    Game.setMusic(on, Game.musicId);
  }
}
