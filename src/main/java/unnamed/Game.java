package unnamed;

import current.RPGMIDlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** One level's map: its three tile layers, their actors, its events, music and weather. */
public final class Game {
  static int musicId;
  static Player audio;

  int mapId;
  int width;
  int height;
  TiledLayer groundLayer;
  TiledLayer middleLayer;
  TiledLayer topLayer;
  int[][] groundAnims;
  int[][] middleAnims;
  int[][] topAnims;
  Vector groundActors = new Vector();
  Vector middleActors = new Vector();
  Vector topActors = new Vector();
  Vector events = new Vector();
  byte[] eventData;
  private int music;
  private int weather;

  /**
   * Reads the level file, GameScreen.instance.textStream, in this order:
   * byte cols, byte rows (16 px tiles), byte music id, byte weather (0 none, 1 snow, 2 rain,
   * 3 storm); for the ground, middle and top layers in turn rows x cols bytes of cells (0 empty,
   * n > 0 tile n, -k animated tile k), then a byte count of animated rows and per row 5 bytes,
   * the four tiles and the hold; a byte count of events and per event int id, byte tile x, byte
   * tile y (read by EventDispatcher), byte layer (0 ground, 1 middle, 2 top), byte look (-1 for
   * none), boolean talkable and UTF talk text ("" for none).
   */
  Game(int level) {
    mapId = level;
    DataInputStream in = GameScreen.instance.textStream;
    try {
      int cols = in.readByte();
      int rows = in.readByte();
      width = cols * 16;
      height = rows * 16;
      music = in.readByte();
      weather = in.readByte();
      Image tiles = Display.loadImage("/images/map/" + level + ".png");
      groundLayer = new TiledLayer(cols, rows, tiles, 16, 16);
      groundAnims = readLayer(in, groundLayer);
      middleLayer = new TiledLayer(cols, rows, tiles, 16, 16);
      middleAnims = readLayer(in, middleLayer);
      topLayer = new TiledLayer(cols, rows, tiles, 16, 16);
      topAnims = readLayer(in, topLayer);
      Vector[] layers = {groundActors, middleActors, topActors};
      for (int i = in.readByte(); i > 0; i--) {
        EventDispatcher event = new EventDispatcher(this);
        Actor actor = event.actor;
        layers[in.readByte()].addElement(actor);
        int look = in.readByte();
        if (look >= 0) {
          actor.setImage(Display.loadImage("/images/man/" + look + ".png"), 16, 16);
          actor.setFrame(1);
        }
        actor.talkable = in.readBoolean();
        String text = in.readUTF();
        if (text.length() > 0) {
          event.handlers.addElement(new TalkHandler(event, text));
        }
        events.addElement(event);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** Fills the layer's cells; row i of the returned table drives animated tile -(i + 1). */
  private static int[][] readLayer(DataInputStream in, TiledLayer layer) throws IOException {
    byte[] cells = new byte[layer.getColumns() * layer.getRows()];
    in.readFully(cells);
    int[][] anims = new int[in.readByte()][7];
    for (int i = 0; i < anims.length; i++) {
      for (int j = 0; j < 5; j++) {
        anims[i][j] = in.readByte();
      }
      layer.createAnimatedTile(anims[i][0]);
    }
    for (int i = 0; i < cells.length; i++) {
      layer.setCell(i % layer.getColumns(), i / layer.getColumns(), cells[i]);
    }
    return anims;
  }

  /** Starts the map's music and its weather. */
  void start() {
    setMusic(GameData.soundEnabled, music);
    GameScreen screen = GameScreen.instance;
    screen.weatherType = weather;
    if (weather == 0) {
      return;
    }
    int count = 40;
    screen.particleCount = count;
    screen.particleX = new int[count];
    screen.particleY = new int[count];
    screen.particleSpeed = new int[count];
    screen.particleDrift = new float[count];
    screen.particleFrames = new int[count];
    screen.rainSpeed = 6;
    for (int i = 0; i < count; i++) {
      screen.particleX[i] = Math.abs(Actor.random.nextInt() % width) + Display.offsetX;
      screen.particleY[i] = Math.abs(Actor.random.nextInt() % height) + Display.offsetY;
      screen.particleSpeed[i] = weather == 1 ? Math.abs(Actor.random.nextInt() % 3) + 1 : screen.rainSpeed;
      screen.particleDrift[i] = Actor.random.nextInt() % 20;
      screen.particleFrames[i] = Math.abs(Actor.random.nextInt() % 3);
    }
    // the wind: every drop moves this far left a frame
    screen.particleDrift[0] = 1;
    Image snow = Display.loadImage("/images/system/snow.png");
    screen.snowSprite = new Sprite(snow, snow.getWidth() / 3, snow.getHeight());
    Image rain = Display.loadImage("/images/system/rain.png");
    screen.rainSprite = new Sprite(rain, rain.getWidth() / 3, rain.getHeight());
  }

  /** Back to front: the lower an actor stands, the later it is drawn. */
  static void sortActors(Vector actors) {
    for (int i = 1; i < actors.size(); i++) {
      Actor actor = (Actor) actors.elementAt(i);
      int j = i;
      while (j > 0 && ((Actor) actors.elementAt(j - 1)).getY() > actor.getY()) {
        actors.setElementAt(actors.elementAt(j - 1), j);
        j--;
      }
      actors.setElementAt(actor, j);
    }
  }

  /** Stops what plays, keeps the id and plays that music when on. */
  static void setMusic(boolean on, int id) {
    if (audio != null) {
      try {
        audio.stop();
      } catch (Exception e) {
        e.printStackTrace();
      }
      audio = null;
    }
    musicId = id;
    if (on) {
      playMusic("/sound/", "music" + id + ".mid", -1);
    }
  }

  /** Plays only while sound is on; a failure is printed and play goes on. */
  static void playMusic(String dir, String name, int loops) {
    if (!GameData.soundEnabled) {
      return;
    }
    try {
      Player player = (Player) RPGMIDlet.instance.resources.sounds.get(dir + name);
      if (player == null) {
        InputStream in = Game.class.getResourceAsStream(dir + name);
        player = Manager.createPlayer(in, "audio/midi");
        player.realize();
        RPGMIDlet.instance.resources.sounds.put(dir + name, player);
      }
      player.setLoopCount(loops);
      player.start();
      audio = player;
      SoundManager.setVolume(player, SoundManager.getVolume());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
