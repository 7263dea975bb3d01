package unnamed;

/** The texts of the options screen and the quit prompt. */
public final class Strings {
  /** In the order of InfoScreen's items: sound, volume, list, submenu, info, save, quit. */
  public static String[] getItemLabels() {
    return new String[] {"Sound", "Volume", "Help", "Keys", "About", "Save", "Quit"};
  }

  public static String[] getListItems() {
    return new String[] {
      "Walk the map and", "talk to the people", "you meet. Face one", "and press FIRE;",
      "FIRE again closes", "the talk. The menu", "key opens your", "status and options."
    };
  }

  public static String[] getSubItems() {
    return new String[] {
      "Arrows: walk", "FIRE: talk, choose", "Left soft: choose", "Right soft: menu",
      "*: menu, back", "Left/right: volume"
    };
  }

  public static String[] getInfoLines() {
    return new String[] {"A small role-", "playing game", "for MIDP 2.0", "phones."};
  }

  /** One character; its width is taken as every character's width. */
  public static String getMeasuredText() {
    return "a";
  }

  public static String quitPrompt() {
    return "Quit the game?";
  }

  public static String yes() {
    return "Y";
  }

  public static String no() {
    return "N";
  }
}
