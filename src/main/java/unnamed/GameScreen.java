/*
 * Runs the map-exploring screen. The constructor restores the player and map from a GameData
 * snapshot and runs every event's dispatch(false) once. running() then loops until quit clears
 * loopRunning. Each frame paints tile layers, actors, animations, weather particles and masks,
 * then reads keys to move the player, pick a talk target or open a menu screen, then dispatches
 * every event with true and paces the frame. Methods reach canvas, map and player through the
 * static instance, and the weather particle arrays are reused by the game-over coin effect, which
 * ends by calling quit(true).
 */
package unnamed;

import current.RPGMIDlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen state shared by the constructor, the frame loop and the helpers. Several methods read
 * canvas and image cache through the static instance rather than through this.
 */
public class GameScreen {
    /**
     * Set by the constructor, so the most recently built screen replaces any earlier one.
     */
    public static GameScreen instance;
    /**
     * When set during event dispatch, running() dispatches all events again in the same frame; it
     * is cleared before each repeat.
     */
    boolean repeatUpdate;
    public int maskColor = 0x70000000;
    public boolean finished = false;
    /**
     * Only quit clears this, which ends the while loop in running().
     */
    private boolean loopRunning = true;
    
    public GameData gameData;
    Game map;
    Player player;
    Graphics graphics;
    GameCanvas canvas;
    Sprite speakFrame;
    Image speakWaitImage;
    /**
     * Maps a resource path to its loaded Image; getImage stores only successful loads.
     */
    Hashtable imageCache = new Hashtable();
    /**
     * Scroll offsets added to layer and actor positions when painting, computed by clampScrollX
     * and clampScrollY.
     */
    int scrollX;
    int scrollY;
    Sprite overlaySprite;
    boolean inputEnabled = true;
    boolean menuEnabled = true;
    /**
     * When non-null, drawn over the scene by DrawUtil.drawMask after the weather.
     */
    int[] maskData;
    /**
     * Pixel data drawn with drawRGB for the rare flash of weather type 3.
     */
    int[] flashData;
    /**
     * Painted at layerX, layerY after the overlay sprite and not shifted by the scroll offsets.
     */
    LayerManager layerManager;
    int layerY;
    int layerX;
    Sprite animSprite;
    /**
     * Per-frame delays indexed by animSprite's current frame; paintScene divides each by 30 to get
     * a count of paints.
     */
    int[] animDelays;
    boolean animating;
    int animCounter;
    int animX;
    int animY;
    /**
     * 1 draws swaying particles, 2 slanted ones, 3 slanted ones with a rare flash; any other value
     * draws no weather.
     */
    int weatherType;
    int particleCount;
    Sprite snowSprite;
    Sprite rainSprite;
    /**
     * The particle arrays serve the weather in paintScene and, after initCoins replaces them with
     * 15-element arrays, the game-over coins.
     */
    int[] particleFrames;
    float[] particleDrift;
    int[] particleSpeed;
    int[] particleX;
    int[] particleY;
    private Sprite goldSprite;
    private int[] particleTransforms;
    /**
     * Speed given to particles respawned by weather types 2 and 3.
     */
    int rainSpeed;
    /**
     * The sleep used for the last frame, or that frame's elapsed time when it took 33 ms or more.
     */
    private int frameDelay;
    Sprite sprite;
    /**
     * Open only while the constructor runs; it is closed and set to null before the constructor
     * returns.
     */
    DataInputStream textStream;
    
    /**
     * The order matters: the text stream is opened before the map and player are built and is
     * closed at the end, and updateScroll needs both the player position and the map size. The
     * constructor ends by running every event's dispatch(false) once.
     */
    GameScreen(GameCanvas canvas, Graphics graphics, Sprite sprite, int[] flashData, GameData gameData) {
        instance = this;
        this.canvas = canvas;
        this.graphics = graphics;
        this.sprite = sprite;
        this.flashData = flashData;
        this.gameData = gameData;
        
        // Blanks the screen and shows it before the slower image and map loading begins.
        Display.clear(this.graphics, 0);
        this.canvas.flushGraphics();
        
        Actor.emptyImage = Display.loadImage("/images/system/manempty.png");
        speakWaitImage = Display.loadImage("/images/system/speak_wait.png");
        Image frameImage = Display.loadImage("/images/system/speak_frame.png");
        // The speech frame image is cut into three frames of equal width and full height.
        speakFrame = new Sprite(frameImage, frameImage.getWidth() / 3, frameImage.getHeight());
        textStream = openText(this.gameData.level);
        map = new Game(this.gameData.level);
        // The map gets the event data block stored in gameData for the same level it was built
        // from.
        map.eventData = this.gameData.getDataBlock(this.gameData.level);
        player = new Player(map, this.gameData.heroType);
        // The frame is applied again after the position calls below, so the saved frame is the one
        // left on the player.
        player.setFrame(this.gameData.frame);
        player.setSpeed(this.gameData.speed);
        // baseSpeed keeps the saved speed separately from the current one.
        player.baseSpeed = this.gameData.speed;
        player.actionState = this.gameData.playerState;
        player.setTilePosition(this.gameData.tileX, this.gameData.tileY);
        player.moveToTile(this.gameData.tileX, this.gameData.tileY);
        player.setFrame(this.gameData.frame);
        // Needs the player's restored position and the map size to compute the initial scroll.
        updateScroll();
        stopActors();
        
        try {
            // A failed close is only printed; the stream is dropped either way.
            textStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        textStream = null;
    }
    
    /**
     * Builds the resource path from the id, so text id 3 opens "/text/3".
     */
    final DataInputStream openText(int textId) {
        return new DataInputStream(getClass().getResourceAsStream("/text/" + textId));
    }
    
    /**
     * One full frame: paintScene draws into the canvas buffer and flushGraphics shows it; running
     * calls this once per loop.
     */
    final void redraw() {
        Display.clear(graphics, 0);
        paintScene();
        canvas.flushGraphics();
    }
    
    /**
     * Paint order fixes what overlaps what: ground, middle and top layers each followed by their
     * actors, then the animation sprite, overlay sprite, layer manager, weather, mask and finally
     * Display.paintOverlay.
     */
    final void paintScene() {
        int viewX = scrollX;
        int viewY = scrollY;
        
        // advance the animated tiles of each layer
        for(int i = 0; i < map.groundAnims.length; ++i) {
            // Each animation row holds tile indexes in slots 0 to 3, a delay in slot 4, a counter
            // in slot 5 and the current slot in 6. With delay 2 the counter runs 0, 1, 2 and the
            // tile changes on the third paint, cycling slots 0 to 3.
            if(map.groundAnims[i][5] >= map.groundAnims[i][4]) {
                map.groundAnims[i][5] = 0;
                // Row i drives animated tile -(i + 1), so row 0 sets animated tile -1.
                map.groundLayer.setAnimatedTile(-(i + 1), map.groundAnims[i][map.groundAnims[i][6]]);
                ++map.groundAnims[i][6];
                if(map.groundAnims[i][6] > 3) {
                    map.groundAnims[i][6] = 0;
                }
            } else {
                ++map.groundAnims[i][5];
            }
        }
        
        for(int i = 0; i < map.middleAnims.length; ++i) {
            if(map.middleAnims[i][5] >= map.middleAnims[i][4]) {
                map.middleAnims[i][5] = 0;
                map.middleLayer.setAnimatedTile(-(i + 1), map.middleAnims[i][map.middleAnims[i][6]]);
                ++map.middleAnims[i][6];
                if(map.middleAnims[i][6] > 3) {
                    map.middleAnims[i][6] = 0;
                }
            } else {
                ++map.middleAnims[i][5];
            }
        }
        
        for(int i = 0; i < map.topAnims.length; ++i) {
            if(map.topAnims[i][5] >= map.topAnims[i][4]) {
                map.topAnims[i][5] = 0;
                map.topLayer.setAnimatedTile(-(i + 1), map.topAnims[i][map.topAnims[i][6]]);
                ++map.topAnims[i][6];
                if(map.topAnims[i][6] > 3) {
                    map.topAnims[i][6] = 0;
                }
            } else {
                ++map.topAnims[i][5];
            }
        }
        
        // Actor lists are sorted before painting, so draw order within a layer follows the sort
        // each frame.
        Game.sortActors(map.groundActors);
        Game.sortActors(map.middleActors);
        Game.sortActors(map.topActors);
        
        // each layer is drawn followed by its actors, shifted by the scroll offset
        map.groundLayer.setPosition(viewX, viewY);
        map.groundLayer.paint(graphics);
        for(int i = 0; i < map.groundActors.size(); ++i) {
            Actor actor = (Actor)map.groundActors.elementAt(i);
            int actorX = actor.getX();
            int actorY = actor.getY();
            // Actors keep map coordinates; they are shifted by the scroll only for painting and
            // restored right after, so movement and tile logic never see screen positions.
            actor.setPosition(viewX + actorX, viewY + actorY);
            actor.paint(graphics);
            actor.setPosition(actorX, actorY);
        }
        
        map.middleLayer.setPosition(viewX, viewY);
        map.middleLayer.paint(graphics);
        for(int i = 0; i < map.middleActors.size(); ++i) {
            Actor actor = (Actor)map.middleActors.elementAt(i);
            int actorX = actor.getX();
            int actorY = actor.getY();
            actor.setPosition(viewX + actorX, viewY + actorY);
            actor.paint(graphics);
            actor.setPosition(actorX, actorY);
        }
        
        map.topLayer.setPosition(viewX, viewY);
        map.topLayer.paint(graphics);
        for(int i = 0; i < map.topActors.size(); ++i) {
            Actor actor = (Actor)map.topActors.elementAt(i);
            int actorX = actor.getX();
            int actorY = actor.getY();
            actor.setPosition(viewX + actorX, viewY + actorY);
            actor.paint(graphics);
            actor.setPosition(actorX, actorY);
        }
        
        if(animSprite != null) {
            if(animating && animDelays != null) {
                animSprite.setPosition(animX + scrollX, animY + scrollY);
                animSprite.paint(graphics);
                // A delay of 90 gives 3, so the counter climbs 0 to 4 and the frame advances on
                // the fifth paint.
                if(animDelays[animSprite.getFrame()] / 30 < animCounter) {
                    animCounter = 0;
                    animSprite.nextFrame();
                } else {
                    ++animCounter;
                }
            } else {
                animSprite.setPosition(animX + scrollX, animY + scrollY);
                animSprite.paint(graphics);
            }
        }
        
        // Painted at its own position, without the scroll offset.
        if(overlaySprite != null) {
            overlaySprite.paint(graphics);
        }
        
        if(layerManager != null) {
            layerManager.paint(graphics, layerX, layerY);
        }
        
        // Particle positions include Display.offsetX and offsetY; a particle respawns once its y
        // passes height + offsetY.
        int offsetX = Display.offsetX;
        int offsetY = Display.offsetY;
        int width = this.map.width;
        int height = this.map.height;
        int count = particleCount;
        
        switch(weatherType) {
        case 1:
            // swaying particles falling down
            for(int i = 0; i < count; ++i) {
                particleY[i] += particleSpeed[i];
                if(particleY[i] > height + offsetY) {
                    // nextInt() % width can be negative, so x lands anywhere from offsetX - (width
                    // - 1) to offsetX + width - 1.
                    particleX[i] = Actor.random.nextInt() % width + offsetX;
                    particleY[i] = offsetY;
                    // Respawned particles get speed 1 to 3, frame 0 to 2 and a sine phase from -19
                    // to 19.
                    particleSpeed[i] = Math.abs(Actor.random.nextInt() % 3) + 1;
                    particleDrift[i] = Actor.random.nextInt() % 20;
                    particleFrames[i] = Math.abs(Actor.random.nextInt() % 3);
                }
                
                // The phase grows by 0.5 per frame and the sine moves x up to 5 pixels either side
                // of particleX.
                particleDrift[i] = (float)(particleDrift[i] + 0.5);
                snowSprite.setPosition((int)(particleX[i] + 5.0 * Math.sin(particleDrift[i])) + viewX, particleY[i] + viewY);
                snowSprite.setFrame(particleFrames[i]);
                snowSprite.paint(graphics);
            }
            break;
        case 2:
            // slanted particles, drift[0] is the sideways wind
            for(int i = 0; i < count; ++i) {
                particleY[i] += particleSpeed[i];
                // Every particle moves left by particleDrift[0] per frame; a negative value moves
                // them right.
                particleX[i] = (int)(particleX[i] - particleDrift[0]);
                if(particleY[i] > height + offsetY) {
                    particleX[i] = Actor.random.nextInt() % width + offsetX;
                    // Respawn happens at a random height from offsetY to offsetY + height - 1
                    // rather than at the top.
                    particleY[i] = Math.abs(Actor.random.nextInt() % height) + offsetY;
                    particleSpeed[i] = rainSpeed;
                    particleFrames[i] = Math.abs(Actor.random.nextInt() % 3);
                }
                
                rainSprite.setPosition(particleX[i] + viewX, particleY[i] + viewY);
                rainSprite.setFrame(particleFrames[i]);
                rainSprite.paint(graphics);
            }
            break;
        case 3:
            // like case 2, with a rare full-screen flash
            for(int i = 0; i < count; ++i) {
                particleY[i] += particleSpeed[i];
                particleX[i] = (int)(particleX[i] - particleDrift[0]);
                if(particleY[i] > height + offsetY) {
                    // Same as type 2 except x is shifted right by half the map width.
                    particleX[i] = Actor.random.nextInt() % width + offsetX + width / 2;
                    particleY[i] = Math.abs(Actor.random.nextInt() % height) + offsetY;
                    particleSpeed[i] = rainSpeed;
                    particleFrames[i] = Math.abs(Actor.random.nextInt() % 3);
                }
                
                rainSprite.setPosition(particleX[i] + viewX, particleY[i] + viewY);
                rainSprite.setFrame(particleFrames[i]);
                rainSprite.paint(graphics);
                // Checked once per particle per frame; the flash covers the map size capped at 176
                // by 200 from the display offset, with alpha processing on.
                if(Actor.random.nextInt() % 10000 == 0) {
                    graphics.drawRGB(flashData, 0, 1, offsetX, offsetY, Math.min(width, 176), Math.min(height, 200), true);
                }
            }
            break;
        default:
            break;
        }
        
        // Drawn after the weather so the mask also darkens particles; paintOverlay stays last.
        if(maskData != null) {
            DrawUtil.drawMask(graphics, maskData);
        }
        
        Display.paintOverlay(graphics);
    }
    
    /**
     * Vertical first, then horizontal; each recomputes its offset from the player position.
     */
    final void updateScroll() {
        clampScrollY();
        clampScrollX();
    }
    
    final void clampScrollY() {
        // With screen height 200 and player y 150 this gives 100 - 150 - 24 = -74, kept if the map
        // is at least 274 tall; with player y 20 it gives 56, clamped to 0.
        scrollY = Display.screenHeight / 2 - player.getY() - 24;
        scrollY = Math.min(scrollY, 0);
        // The lower bound is applied last, so when the map is shorter than the screen the result
        // is screenHeight - map.height.
        scrollY = Math.max(scrollY, Display.screenHeight - map.height);
    }
    
    final void clampScrollX() {
        // Same rule as clampScrollY on the x axis with the screen and map widths.
        scrollX = Display.screenWidth / 2 - player.getX() - 24;
        scrollX = Math.min(scrollX, 0);
        scrollX = Math.max(scrollX, Display.screenWidth - map.width);
    }
    
    /**
     * Runs frames until loopRunning is cleared, which only quit does. Each frame paints,
     * reads input, updates the events, then sleeps.
     */
    final void running() {
        // Called once before the first frame.
        map.start();
        
        while(loopRunning) {
            long frameStart = System.currentTimeMillis();
            // The frame is painted before input and events are handled, so it shows the state left
            // by the previous frame.
            redraw();
            if(inputEnabled) {
                int keyStates = canvas.getKeyStates();
                // A movement flag still set continues a step already under way; new keys are read
                // only when none is set.
                if(player.movingUp) {
                    player.moveUp();
                    player.step();
                } else if(player.movingDown) {
                    player.moveDown();
                    player.step();
                } else if(player.movingLeft) {
                    player.moveLeft();
                    player.step();
                } else if(player.movingRight) {
                    player.moveRight();
                    player.step();
                } else {
                    // actionReady is cleared on each frame with no step in progress and set again
                    // only by the fire branch below.
                    player.actionReady = false;
                    // Key states are compared with ==, so only a single key held alone counts, and
                    // any other combination falls through to idle.
                    if(keyStates == GameCanvas.UP_PRESSED) {
                        player.moveUp();
                    } else if(keyStates == GameCanvas.DOWN_PRESSED) {
                        player.moveDown();
                    } else if(keyStates == GameCanvas.LEFT_PRESSED) {
                        player.moveLeft();
                    } else if(keyStates == GameCanvas.RIGHT_PRESSED) {
                        player.moveRight();
                    } else if(keyStates == GameCanvas.FIRE_PRESSED || keyStates == -6) {
                        // look for a talkable event in front of the player
                        EventDispatcher found = null;
                        search:
                        for(int i = 0; i < player.map.events.size(); ++i) {
                            EventDispatcher event = (EventDispatcher)player.map.events.elementAt(i);
                            // Only talkable events count, and the first match in list order wins
                            // through the labelled break.
                            if(event.actor.talkable) {
                                // Direction 0 checks the tile below, 3 the tile above, 6 the tile
                                // to the left and 9 the tile to the right.
                                switch(player.direction) {
                                case 0:
                                    if(event.actor.tileX == player.tileX && event.actor.tileY == player.tileY + 1) {
                                        player.facingDown = true;
                                        found = event;
                                        break search;
                                    }
                                    break;
                                case 3:
                                    if(event.actor.tileX == player.tileX && event.actor.tileY == player.tileY - 1) {
                                        player.facingUp = true;
                                        found = event;
                                        break search;
                                    }
                                    break;
                                case 6:
                                    if(event.actor.tileY == player.tileY && event.actor.tileX == player.tileX - 1) {
                                        player.facingLeft = true;
                                        found = event;
                                        break search;
                                    }
                                    break;
                                case 9:
                                    if(event.actor.tileY == player.tileY && event.actor.tileX == player.tileX + 1) {
                                        player.facingRight = true;
                                        found = event;
                                        break search;
                                    }
                                    break;
                                default:
                                    break;
                                }
                            }
                        }
                        
                        // Fire toggles the target: with none set and an event found it becomes the
                        // target; if a target is already set, or nothing is in front, the target
                        // and facing flags are cleared and actionReady is set.
                        if(player.target == null && found != null) {
                            player.target = found;
                        } else {
                            player.target = null;
                            player.facingUp = false;
                            player.facingDown = false;
                            player.facingLeft = false;
                            player.facingRight = false;
                            player.actionReady = true;
                        }
                        
                        // wait until the key is released
                        while(instance.canvas.getKeyStates() != 0) {
                        }
                    } else if(keyStates != -7 && keyStates != 42) {
                        player.idle();
                    } else if(menuEnabled) {
                        // GameData.versionMajor picks the screen: 0 runs BattleScreen and then its
                        // subScreen if one was set, 1 InfoScreen, 2 StatusScreen; other values
                        // open nothing.
                        switch(GameData.versionMajor) {
                        case 0:
                            BattleScreen battleScreen = new BattleScreen(canvas, graphics);
                            Display.resetKeys(canvas);
                            battleScreen.run();
                            if(battleScreen.subScreen != null) {
                                battleScreen.subScreen.run();
                            }
                            break;
                        case 1:
                            InfoScreen infoScreen = new InfoScreen(canvas, graphics);
                            Display.resetKeys(canvas);
                            infoScreen.runLoop();
                            break;
                        case 2:
                            StatusScreen statusScreen = new StatusScreen(canvas, graphics);
                            Display.resetKeys(canvas);
                            statusScreen.run();
                            break;
                        default:
                            break;
                        }
                        
                        Display.resetKeys(canvas);
                        // After the menu returns, the midlet's image and sound caches are emptied
                        // and a collection is requested; this screen's imageCache is left as is.
                        RPGMIDlet.instance.resources.images.clear();
                        RPGMIDlet.instance.resources.sounds.clear();
                        System.gc();
                    }
                }
            }
            
            // Events are dispatched at least once per frame and again while a dispatch sets
            // repeatUpdate, stopping early once quit has run.
            while(true) {
                updateActors();
                if(!loopRunning || !repeatUpdate) {
                    break;
                }
                repeatUpdate = false;
            }
            
            // keep roughly 33 ms per frame
            long elapsed = System.currentTimeMillis() - frameStart;
            if(elapsed < 33L) {
                frameDelay = (int)(33L - elapsed);
                Display.sleep(frameDelay);
            } else {
                frameDelay = (int)elapsed;
            }
        }
        
        // After the loop ends the screen fades out and pauses 2000 ms before returning.
        DrawUtil.fadeOut(5);
        Display.sleep(2000);
    }
    
    /**
     * Counterpart of updateActors, passing false instead of true to each event in list order.
     */
    final void stopActors() {
        for(int i = 0; i < map.events.size(); ++i) {
            ((EventDispatcher)map.events.elementAt(i)).dispatch(false);
        }
    }
    
    /**
     * Passes true to each event in list order; the size is read on every pass, so a list that
     * changes during dispatch changes how far the loop goes.
     */
    private void updateActors() {
        for(int i = 0; i < map.events.size(); ++i) {
            ((EventDispatcher)map.events.elementAt(i)).dispatch(true);
        }
    }
    
    /**
     * Switches to the game-over music, then redraws the game-over picture with falling coins every
     * 300 ms until any key is held, and finally calls quit(true), which skips the prompt.
     */
    final void showGameOver() {
        Image image = null;
        Game.setMusic(false, 0);
        Game.playMusic("/sound/", "system_over.mid", -1);
        
        try {
            image = Image.createImage("/images/system/title_gold.png");
            goldSprite = new Sprite(image, 16, 16);
            // Replaces the weather particle arrays with coin data, so any weather state is lost.
            initCoins(15);
            image = Image.createImage("/images/system/over.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        Display.resetKeys(canvas);
        
        while(instance.canvas.getKeyStates() == 0) {
            Display.clear(graphics, 0);
            // Centres the image in a 176 by 200 area: a 120-pixel-wide image sits at 28 + offsetX.
            graphics.drawImage(image, (176 - image.getWidth()) / 2 + Display.offsetX, (200 - image.getHeight()) / 2 + Display.offsetY, 0);
            paintCoins(0, 0, 176, 200, 15, Display.offsetX, Display.offsetY);
            canvas.flushGraphics();
            
            try {
                Thread.sleep(300L);
            } catch (Exception e) {
            }
        }
        
        quit(true);
    }
    
    /**
     * Fills 15 coins: x from -175 to 175 plus offsetX, y 0 to 199, rightward speed 1 to 3,
     * downward drift 1 to 3, frame 0 to 4 and transform 0 to 7.
     */
    private void initCoins(int count) {
        particleDrift = new float[15];
        particleSpeed = new int[15];
        particleX = new int[15];
        particleY = new int[15];
        particleFrames = new int[15];
        particleTransforms = new int[15];
        
        for(int i = 0; i < 15; ++i) {
            particleSpeed[i] = Math.abs(Actor.random.nextInt() % 3) + 1;
            particleDrift[i] = Math.abs(Actor.random.nextInt() % 3) + 1;
            particleX[i] = Actor.random.nextInt() % 176 + Display.offsetX;
            particleY[i] = Math.abs(Actor.random.nextInt() % 200);
            particleFrames[i] = Math.abs(Actor.random.nextInt() % 5);
            particleTransforms[i] = Math.abs(Actor.random.nextInt() % 8);
        }
    }
    
    /**
     * Coins move right by their speed and down by their drift each call and are respawned once x
     * passes 176.
     */
    private void paintCoins(int x, int y, int width, int height, int count, int offsetX, int offsetY) {
        for(int i = 0; i < 15; ++i) {
            particleY[i] = (int)(particleY[i] + particleDrift[i]);
            particleX[i] += particleSpeed[i];
            if(particleX[i] > 176) {
                particleX[i] = Actor.random.nextInt() % 176;
                particleY[i] = Actor.random.nextInt() % 200;
                particleSpeed[i] = Math.abs(Actor.random.nextInt() % 3) + 1;
                particleDrift[i] = Math.abs(Actor.random.nextInt() % 3) + 1;
                particleFrames[i] = Math.abs(Actor.random.nextInt() % 5);
            }
            
            // occasionally change the transform and speed of a coin
            switch(Math.abs(Actor.random.nextInt() % 200)) {
            case 0:
                particleTransforms[i] = 0;
                break;
            case 1:
                particleTransforms[i] = 1;
                ++particleSpeed[i];
                particleDrift[i] += 1.0F;
                break;
            case 2:
                particleTransforms[i] = 2;
                particleSpeed[i] += 2;
                particleDrift[i] += 2.0F;
                break;
            case 3:
                particleTransforms[i] = 3;
                particleSpeed[i] += 3;
                particleDrift[i] += 3.0F;
                break;
            case 4:
                particleTransforms[i] = 4;
                break;
            case 5:
                particleTransforms[i] = 5;
                break;
            case 6:
                particleTransforms[i] = 6;
                break;
            case 7:
                particleTransforms[i] = 7;
                break;
            default:
                break;
            }
            
            goldSprite.setTransform(particleTransforms[i]);
            // Coin positions are relative to the 176 by 200 area; the offsets are added only when
            // drawing.
            goldSprite.setPosition(particleX[i] + offsetX, particleY[i] + offsetY);
            goldSprite.setFrame(particleFrames[i]);
            goldSprite.paint(graphics);
        }
    }
    
    /**
     * With confirmed true the prompt is skipped and the loop is stopped at once. Otherwise a
     * yes/no prompt runs: left picks yes (selection 1), right picks no (0, the start value); fire
     * on yes falls through to stop the loop, and fire on no returns and leaves the loop running.
     */
    public final void quit(boolean confirmed) {
        if(!confirmed) {
            String prompt = Strings.quitPrompt();
            Display.resetKeys(canvas);
            int selection = 0;
            // Centres the prompt by its character count: 10 characters of width 12 on a 176-wide
            // screen start at x 28.
            int promptX = (Display.screenWidth - prompt.length() * Display.charWidth) / 2;
            int promptY = (Display.screenHeight - Display.fontHeight) / 2;
            int yesX = Display.screenWidth / 2 - Display.charWidth;
            int noX = Display.screenWidth / 2 + Display.charWidth;
            int optionY = promptY + Display.fontHeight;
            
            menu:
            while(true) {
                Display.clear(graphics, 0);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(prompt, promptX, promptY, 0);
                graphics.drawString(Strings.yes(), yesX, optionY, 0);
                graphics.drawString(Strings.no(), noX, optionY, 0);
                // The selected option is drawn again in red over its white copy.
                if(selection != 0) {
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(Strings.yes(), yesX, optionY, 0);
                } else {
                    graphics.setColor(255, 0, 0);
                    graphics.drawString(Strings.no(), noX, optionY, 0);
                }
                
                canvas.flushGraphics();
                // Key states are matched exactly, so held key combinations do nothing; the state
                // is polled every 200 ms.
                switch(instance.canvas.getKeyStates()) {
                case GameCanvas.LEFT_PRESSED:
                    selection = 1;
                    break;
                case GameCanvas.RIGHT_PRESSED:
                    selection = 0;
                    break;
                case GameCanvas.FIRE_PRESSED:
                    if(selection != 0) {
                        break menu;
                    }
                    return;
                default:
                    break;
                }
                
                Display.sleep(200);
            }
        }
        
        loopRunning = false;
    }
    
    /**
     * Looks up and stores in the static instance's cache; a null load is not cached, so a missing
     * image is read again on each call.
     */
    public final Image getImage(String path) {
        Image image;
        if((image = (Image)instance.imageCache.get(path)) == null) {
            image = readImage(path);
            if(image != null) {
                instance.imageCache.put(path, image);
            }
        }
        
        return image;
    }
    
    /**
     * Returns null and prints a message when Image.createImage throws IOException; the finally
     * block closes the stream in both cases.
     */
    private Image readImage(String path) {
        InputStream stream = getClass().getResourceAsStream(path);
        
        try {
            return Image.createImage(stream);
        } catch (IOException e) {
            System.out.println("載入圖片" + path + "錯誤");
            return null;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Snapshots the player's character, map id, tile, frame as a byte, speed, action state and
     * current music id, serializes it with toBytes and hands the bytes to a new TalkScreen.
     */
    public final void saveGame() {
        TalkScreen talkScreen = new TalkScreen(canvas, graphics);
        SaveState state = new SaveState(instance.player.characterId, instance.map.mapId, instance.player.tileX, instance.player.tileY, (byte)instance.player.getFrame(), instance.player.moveSpeed, instance.player.actionState, Game.musicId);
        byte[] data = state.toBytes();
        talkScreen.show(gameData, data, false, true);
    }
}
