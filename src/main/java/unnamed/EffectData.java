package unnamed;

/** An effect's image, its two kind values, frame count and per-frame delays, as given. */
public final class EffectData {
  public String image;
  public int type;
  public int layer;
  public int frames;
  public int[] delays;

  public EffectData(String image, int type, int layer, int frames, int[] delays) {
    this.image = image;
    this.type = type;
    this.layer = layer;
    this.frames = frames;
    this.delays = delays;
  }
}
