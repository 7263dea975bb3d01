package unnamed;

import java.util.Random;

// Superclass / shared data tables for menu and status/system screens
// Fields hold layout points (relative to the screen origin) and string tables
public class MenuLayout {
  // Animation / timing
  long frameDelay = 33;
  Random random = new Random(System.currentTimeMillis());
  int frameCount = 0x40;

  // Offsets
  int offsetX = Display.offsetX;
  /**
   * The point tables below read offsetX and offsetY in their initializers, so these two must stay
   * declared above them, or Java reports an illegal forward reference. The origin is read once per
   * object, so later changes to Display.offsetX or offsetY do not move existing tables.
   */
  int offsetY = Display.offsetY;

  int[] cursorPoints = {37 + offsetX, 78 + offsetY, 69 + offsetX, 87 + offsetY};
  int[] arrowPoints = {73 + offsetX, 75 + offsetY, 96 + offsetX, 77 + offsetY};

  int scrollStart = -0x06;
  int panelHeight = 0x34;

  // Layout tables (each is a flat list of x,y pairs or triples)
  int[] borderPoints = {
    6 + offsetX, 23 + offsetY, 56 + offsetX, 23 + offsetY, 56 + offsetX, 27 + offsetY,
    0x55 + offsetX, 0x2A + offsetY, 0x79 + offsetX, 0x2A + offsetY,
    0x39 + offsetX, 0x32 + offsetY, 0x55 + offsetX, 0x37 + offsetY, 0x79 + offsetX, 0x37 + offsetY,
    0x39 + offsetX, 0x3F + offsetY, 0x9B + offsetX, 0x24 + offsetY, 0xAA + offsetX, 0x32 + offsetY, 0xAA + offsetX, 0x3E + offsetY
  };

  // Direction constants
  int[] directions = {-1, 0, 1};

  int[] buttonPoints = {0x73 + offsetX, 0xB2 + offsetY, 0xA6 + offsetX, 0xB7 + offsetY};
  int[] iconPoints = {0x2A + offsetX, 0x48 + offsetY, 0x6A + offsetX, 0x48 + offsetY};
  int[][] bracketPoints = {
    {0x2C + offsetX, 0x48 + offsetY, 0x34 + offsetX, 0x48 + offsetY},
    {0x6C + offsetX, 0x48 + offsetY, 0x74 + offsetX, 0x48 + offsetY}
  };

  int[] labelPoints = {
    9 + offsetX, 83 + offsetY, 25 + offsetX, 81 + offsetY, 80 + offsetX, 73 + offsetY,
    80 + offsetX, 71 + offsetY, 80 + offsetX, 0xB8 + offsetY, 80 + offsetX, 0xBA + offsetY
  };
  int labelSpacing = 0x52;

  int rowHeight = 0x12;
  int[] listPoints = {
    7 + offsetX, 75 + offsetY, 55 + offsetX, 78 + offsetY, 55 + offsetX, 91 + offsetY,
    55 + offsetX, 104 + offsetY, 55 + offsetX, 117 + offsetY, 55 + offsetX, 130 + offsetY,
    55 + offsetX, 143 + offsetY, 55 + offsetX, 156 + offsetY, 55 + offsetX, 169 + offsetY,
    69 + offsetX, 75 + offsetY, 121 + offsetX, 75 + offsetY, 116 + offsetX, 78 + offsetY,
    168 + offsetX, 78 + offsetY
  };

  int[] wheelPoints = {
    10 + offsetX, 70 + offsetY, 11 + offsetX, 73 + offsetY, 26 + offsetX, 72 + offsetY,
    1 + offsetX, 74 + offsetY, 6 + offsetX, 182 + offsetY,
    157 + offsetX, 167 + offsetY, 159 + offsetX, 87 + offsetY, 159 + offsetX, 167 + offsetY
  };

  int titleBaseY = 75;
  int itemHeight = 0x12;
  int visibleRows = 5;
  /**
   * Triples of x, y and 0x12. The third value has no offset added.
   */
  int[] scrollPoints = {70 + offsetX, 91 + offsetY, 0x12, 86 + offsetX, 90 + offsetY, 0x12};

  int textX = 4 + offsetX;
  int textY = 22 + offsetY;
  int subTextX = 42 + offsetX;
  int subTextY = 27 + offsetY;
  int selectedIndex = 0;
  int margin = 4;
  int cellSize = 16;
  int lineWidth = 27;
  int lineHeight = 27;
  int badgeX = 10 + offsetX;
  int badgeY = 4 + offsetY;
  int barX = 60 + offsetX;
  int barY = 94 + offsetY;
  int iconX = 4 + offsetX;
  int iconY = 85 + offsetY;

  int[] headerPoints = {4 + offsetX, 82 + offsetY, 21 + offsetX, 85 + offsetY, 35 + offsetX, 84 + offsetY};
  /**
   * Row step used by InfoScreen for every list. It matches the 18-pixel height of the highlight
   * buffer, so the highlight covers exactly one row.
   */
  int lineSpacing = 18;
  int markerX = 6 + offsetX;
  int markerY = 175 + offsetY;

  int pageCount = 2;
  int pageSize = 5;
  // ARGB fill for the selection highlight buffer
  int highlightColor = 0x88571F0F;

  // String tables
  String[] itemLabels;
  String[] listItems;
  String[] subItems;
  String[] infoLines;

  /**
   * InfoScreen reads this table by fixed index: [0,1] labels, [2,3] ON/OFF text, [6,7] highlight
   * and cursor, [10,11] list view, [12,13] submenu, [14,15] info view, [16..19] the two scroll
   * arrows, [20,21] volume bar. Reordering or shortening it moves or breaks those screens.
   */
  int[] menuPoints = {
    0x29 + offsetX, 0x33 + offsetY, 0x73 + offsetX, 0x33 + offsetY, 0x64 + offsetX, 0x36 + offsetY,
    4 + offsetX, 0x34 + offsetY, 4 + offsetX, 0x28 + offsetY, 0x18 + offsetX, 0x3C + offsetY,
    0x58 + offsetX, 0x3C + offsetY, 0x58 + offsetX, 0x14 + offsetY, 0x53 + offsetX, 0x2E + offsetY,
    0x53 + offsetX, 0xB0 + offsetY, 0x79 + offsetX, 0x4C + offsetY
  };

  int[] titlePoints = {
    0x1E + offsetX, 0x28 + offsetY, 0x68 + offsetX, 0x28 + offsetY, 4 + offsetX, 0x2A + offsetY,
    4 + offsetX, 0x29 + offsetY, 4 + offsetX, 0x28 + offsetY, 0x18 + offsetX, 0x30 + offsetY,
    0x58 + offsetX, 0x30 + offsetY, 0x58 + offsetX, 0x32 + offsetY, 0x53 + offsetX, 0x23 + offsetY,
    0x53 + offsetX, 0x9B + offsetY, 0x68 + offsetX, 0x41 + offsetY
  };

  int[] footerPoints = {
    4 + offsetX, 0x23 + offsetY, 0x1A + offsetX, 0x26 + offsetY, 0x29 + offsetX, 0x25 + offsetY,
    0xA0 + offsetX, 0x26 + offsetY, 6 + offsetX, 0x24 + offsetY
  };

  int[] hintPoints = {
    4 + offsetX, 0x23 + offsetY, 0x1C + offsetX, 0x26 + offsetY, 0x2B + offsetX, 0x25 + offsetY,
    0xA0 + offsetX, 0x26 + offsetY, 6 + offsetX, 0x24 + offsetY
  };

  /**
   * Flat x,y pairs with the screen origin added.
   */
  int[] cursorBasePoints = {0x73 + offsetX, 0x55 + offsetY, 0x73 + offsetX, 0x94 + offsetY};
}
