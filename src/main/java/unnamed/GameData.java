/*
 * Holds global settings in static fields and one set of game-state values per instance, and builds
 * animation effect descriptions by id. Each instance owns its own zero-filled byte arrays, one per
 * id listed in frameMap. getDataBlock hands out the live array for an id, so writes through the
 * returned reference change that object's state. frameMap lists the 50 ids in the same order as
 * the block fields, and every id in it has a matching case in getDataBlock. createEffect is static
 * and touches no instance state.
 */
package unnamed;

public final class GameData {
  /**
   * The static fields are shared by the whole process rather than held per instance; the static
   * initializer below gives their starting values.
   */
  public static int versionMajor;
  public static int versionMinor;
  static boolean debugEnabled;
  public static boolean paused;
  static boolean loaded;
  static String baseUrl;
  static String appId;
  public static boolean soundEnabled;
  public static boolean vibrateEnabled;
  public static int maxLevel;

  public String label;
  public byte heroType;
  public int level;
  public byte speed;
  public byte tileX;
  public byte tileY;
  public byte frame;
  public byte playerState;
  public boolean[] flags;
  public int[] counters;
  public short[] frameMap;

  // Data blocks, named by the id that getDataBlock returns them for
  private byte[] dataBlock0;
  private byte[] dataBlock35;
  private byte[] dataBlock38;
  private byte[] dataBlock42;
  private byte[] dataBlock47;
  private byte[] dataBlock1;
  private byte[] dataBlock39;
  private byte[] dataBlock40;
  private byte[] dataBlock43;
  private byte[] dataBlock48;
  private byte[] dataBlock52;
  private byte[] dataBlock2;
  private byte[] dataBlock53;
  private byte[] dataBlock54;
  private byte[] dataBlock55;
  private byte[] dataBlock56;
  private byte[] dataBlock57;
  private byte[] dataBlock58;
  private byte[] dataBlock59;
  private byte[] dataBlock60;
  private byte[] dataBlock61;
  private byte[] dataBlock62;
  private byte[] dataBlock3;
  private byte[] dataBlock4;
  private byte[] dataBlock63;
  private byte[] dataBlock5;
  private byte[] dataBlock6;
  private byte[] dataBlock18;
  private byte[] dataBlock19;
  private byte[] dataBlock49;
  private byte[] dataBlock50;
  private byte[] dataBlock51;
  private byte[] dataBlock12;
  private byte[] dataBlock14;
  private byte[] dataBlock16;
  private byte[] dataBlock20;
  private byte[] dataBlock22;
  private byte[] dataBlock23;
  private byte[] dataBlock24;
  private byte[] dataBlock25;
  private byte[] dataBlock26;
  private byte[] dataBlock27;
  private byte[] dataBlock28;
  private byte[] dataBlock29;
  private byte[] dataBlock31;
  private byte[] dataBlock32;
  private byte[] dataBlock33;
  private byte[] dataBlock36;
  private byte[] dataBlock45;
  private byte[] dataBlock37;

  static {
    // Runs once, when the class is first used; later writes, such as a change to soundEnabled,
    // last for the life of the process and are not reset by constructing a GameData.
    versionMajor = 2;
    versionMinor = 0;
    debugEnabled = true;
    paused = false;
    loaded = false;
    soundEnabled = false;
    vibrateEnabled = false;
    maxLevel = 53;
  }

  public GameData() {
    label = "";
    heroType = 0;
    level = 2;
    speed = 4;
    tileX = 6;
    tileY = 4;
    frame = 4;
    playerState = 0;
    // flags has 105 entries and counters 11, all starting false and 0 by Java array defaults; an
    // index outside 0..104 or 0..10 throws ArrayIndexOutOfBoundsException.
    flags = new boolean[105];
    counters = new int[11];
    // Lists each id that getDataBlock answers, in the order the block fields are declared, so
    // looking up every entry never yields null; an id missing from it, such as 7 or 34, returns
    // null.
    frameMap = new short[]{0, 35, 38, 42, 47, 1, 39, 40, 43, 48, 52, 2, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 3, 4, 63, 5, 6, 18, 19, 49, 50, 51, 12, 14, 16, 20, 22, 23, 24, 25, 26, 27, 28, 29, 31, 32, 33, 36, 45, 37};
    // Block lengths differ per id, from 1 byte up to 27 for dataBlock6; every block starts
    // zero-filled, and each constructed object gets its own arrays.
    dataBlock0 = new byte[17];
    dataBlock35 = new byte[6];
    dataBlock38 = new byte[12];
    dataBlock42 = new byte[14];
    dataBlock47 = new byte[14];
    dataBlock1 = new byte[26];
    dataBlock39 = new byte[12];
    dataBlock40 = new byte[19];
    dataBlock43 = new byte[17];
    dataBlock48 = new byte[17];
    dataBlock52 = new byte[18];
    dataBlock2 = new byte[1];
    dataBlock53 = new byte[1];
    dataBlock54 = new byte[1];
    dataBlock55 = new byte[1];
    dataBlock56 = new byte[1];
    dataBlock57 = new byte[1];
    dataBlock58 = new byte[1];
    dataBlock59 = new byte[1];
    dataBlock60 = new byte[1];
    dataBlock61 = new byte[1];
    dataBlock62 = new byte[1];
    dataBlock3 = new byte[12];
    dataBlock4 = new byte[13];
    dataBlock63 = new byte[1];
    dataBlock5 = new byte[11];
    dataBlock6 = new byte[27];
    dataBlock18 = new byte[21];
    dataBlock19 = new byte[1];
    dataBlock49 = new byte[17];
    dataBlock50 = new byte[17];
    dataBlock51 = new byte[17];
    dataBlock12 = new byte[21];
    dataBlock14 = new byte[19];
    dataBlock16 = new byte[19];
    dataBlock20 = new byte[12];
    dataBlock22 = new byte[16];
    dataBlock23 = new byte[21];
    dataBlock24 = new byte[16];
    dataBlock25 = new byte[14];
    dataBlock26 = new byte[15];
    dataBlock27 = new byte[14];
    dataBlock28 = new byte[17];
    dataBlock29 = new byte[13];
    dataBlock31 = new byte[1];
    dataBlock32 = new byte[1];
    dataBlock33 = new byte[13];
    dataBlock36 = new byte[19];
    dataBlock45 = new byte[6];
    dataBlock37 = new byte[1];
  }

  /**
   * Maps an id to its block with a switch over the 50 ids in frameMap; any other value, including
   * negatives and ids above 63, falls to default and returns null, so callers with an unchecked id
   * must test the result. The field's array itself is returned, not a copy.
   */
  public final byte[] getDataBlock(int index) {
    switch (index) {
      case 0:
        return dataBlock0;
      case 1:
        return dataBlock1;
      case 2:
        return dataBlock2;
      case 3:
        return dataBlock3;
      case 4:
        return dataBlock4;
      case 5:
        return dataBlock5;
      case 6:
        return dataBlock6;
      case 12:
        return dataBlock12;
      case 14:
        return dataBlock14;
      case 16:
        return dataBlock16;
      case 18:
        return dataBlock18;
      case 19:
        return dataBlock19;
      case 20:
        return dataBlock20;
      case 22:
        return dataBlock22;
      case 23:
        return dataBlock23;
      case 24:
        return dataBlock24;
      case 25:
        return dataBlock25;
      case 26:
        return dataBlock26;
      case 27:
        return dataBlock27;
      case 28:
        return dataBlock28;
      case 29:
        return dataBlock29;
      case 31:
        return dataBlock31;
      case 32:
        return dataBlock32;
      case 33:
        return dataBlock33;
      case 35:
        return dataBlock35;
      case 36:
        return dataBlock36;
      case 37:
        return dataBlock37;
      case 38:
        return dataBlock38;
      case 39:
        return dataBlock39;
      case 40:
        return dataBlock40;
      case 42:
        return dataBlock42;
      case 43:
        return dataBlock43;
      case 45:
        return dataBlock45;
      case 47:
        return dataBlock47;
      case 48:
        return dataBlock48;
      case 49:
        return dataBlock49;
      case 50:
        return dataBlock50;
      case 51:
        return dataBlock51;
      case 52:
        return dataBlock52;
      case 53:
        return dataBlock53;
      case 54:
        return dataBlock54;
      case 55:
        return dataBlock55;
      case 56:
        return dataBlock56;
      case 57:
        return dataBlock57;
      case 58:
        return dataBlock58;
      case 59:
        return dataBlock59;
      case 60:
        return dataBlock60;
      case 61:
        return dataBlock61;
      case 62:
        return dataBlock62;
      case 63:
        return dataBlock63;
      default:
        return null;
    }
  }

  /**
   * Builds a fresh EffectData for ids 1 to 13 and returns null for any other id, including 0. Each
   * call allocates a new object and array, so a caller may change what it gets without affecting
   * later calls. In every case the fourth argument equals the length of the int array, for example
   * 23 values for id 7, and the cases keep that match.
   */
  public static EffectData createEffect(int id) {
    switch (id) {
      case 1:
        return new EffectData("effect02003.png", 0, 2, 6, new int[]{50, 50, 50, 500, 500, 50});
      case 2:
        return new EffectData("effect02002.png", 0, 2, 6, new int[]{50, 50, 50, 500, 500, 50});
      case 3:
        return new EffectData("effect01003.png", 2, 1, 5, new int[]{80, 150, 100, 100, 100});
      case 4:
        return new EffectData("effect01002.png", 1, 1, 5, new int[]{200, 200, 200, 200, 200});
      case 5:
        return new EffectData("effect01001.png", 1, 1, 7, new int[]{200, 200, 80, 80, 80, 50, 50});
      case 6:
        return new EffectData("effect02004.png", 0, 2, 6, new int[]{50, 50, 50, 200, 500, 500});
      case 7:
        return new EffectData("effect01004.png", 1, 1, 23, new int[]{250, 250, 250, 250, 250, 50, 250, 250, 50, 50, 50, 50, 50, 50, 50, 50, 120, 120, 120, 120, 120, 120, 120});
      case 8:
        return new EffectData("effect01005.png", 1, 2, 5, new int[]{120, 120, 120, 120, 120});
      case 9:
        return new EffectData("effect02001.png", 0, 2, 6, new int[]{50, 50, 50, 500, 500, 500});
      case 10:
        return new EffectData("effect02005.png", 0, 2, 6, new int[]{50, 50, 200, 500, 500, 500});
      case 11:
        return new EffectData("effect02006.png", 0, 2, 6, new int[]{50, 50, 50, 500, 500, 500});
      case 12:
        return new EffectData("effect02007.png", 0, 2, 4, new int[]{400, 500, 500, 500});
      case 13:
        return new EffectData("effect02008.png", 0, 2, 6, new int[]{50, 50, 300, 300, 300, 300});
      default:
        return null;
    }
  }
}
