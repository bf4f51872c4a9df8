/*
 * Exercises the running game through shared static state: the game and sprite captured once are
 * reused by every test. Tests that switch flags such as hideCursor, level or vibrationEnabled set
 * them back. Drawing checks paint onto a fresh blank image and read single pixels back, so each
 * expected colour is tied to a fixed position.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the MIDlet in MicroEmulator's headless host once, then works on its game and figures.
public class GameTest
	{
	static Game game;
	static Sprite sprite;

	@BeforeClass
	public static void start() throws InterruptedException
		{
		new Thread(new Runnable()
			{
			public void run() { Headless.main(new String[]{"--rms","memory","--appclassloader","system","iApp"}); }
			}).start();
		// Polls up to 100 times at 100 ms, so about 10 seconds, until the display shows a screen;
		// it does not fail on timeout and just reads whatever iApp.game holds.
		for (int i=0;i<100 && (iApp.display==null || iApp.display.getCurrent()==null);i++) Thread.sleep(100);
		game=iApp.game;
		sprite=game.sprite;
		}

	/**
	 * MIDP mutable images start all white, so 0xffffff at a point means nothing was drawn there.
	 */
	static Image screen() { return Image.createImage(game.getWidth(),game.getHeight()); }

	static int pixel(Image image,int x,int y)
		{
		int[] rgb=new int[1];
		image.getRGB(rgb,0,1,x,y,1,1);
		// Masking drops the alpha byte so colours compare as 0xRRGGBB.
		return rgb[0]&0xffffff;
		}

	@Test
	public void startShowsTheGameAndItsLoopRunsUntilDestroyed() throws Exception
		{
		assertSame(game,iApp.display.getCurrent());
		int frames=Game.frameCount;
		Thread.sleep(300);
		assertTrue(Game.frameCount>frames);
		iApp.instance.destroyApp(true);
		assertNull(MIDletBridge.getMIDletContext(iApp.instance));
		}

	@Test
	public void arrowKeysMoveTheCursorByItsStep()
		{
		Character cursor=game.cursor;
		int x=cursor.posX,y=cursor.posY;
		game.keyPressed(game.getKeyCode(Canvas.LEFT));
		game.keyPressed(game.getKeyCode(Canvas.DOWN));
		// Each arrow press moves the cursor by 8 pixels: LEFT takes x down by 8, DOWN takes y up
		// by 8.
		assertEquals(x-8,cursor.posX);
		assertEquals(y+8,cursor.posY);
		}

	@Test
	public void moveWithinStopsAtItsBoundsAfterOneStepPast()
		{
		Character c=new Character(0,sprite);
		c.setAnchor(0,175);
		// A move goes through only while the position lies strictly inside the bounds on that
		// side, so one step may overshoot. From y 175, up lands on 167 (past 170); a second up and
		// a left from x 0 are refused; then down goes 167, 175, 183 and stops.
		c.moveWithin(Character.dirUp,0,170,176,176);
		assertEquals(167,c.posY);
		c.moveWithin(Character.dirUp,0,170,176,176);
		c.moveWithin(Character.dirLeft,0,170,176,176);
		assertEquals(167,c.anchorY);
		assertEquals(0,c.posX);
		c.moveWithin(Character.dirDown,0,170,176,176);
		c.moveWithin(Character.dirDown,0,170,176,176);
		assertEquals(183,c.posY);
		c.moveWithin(Character.dirDown,0,170,176,176);
		assertEquals(183,c.posY);
		}

	@Test
	public void vibrateReachesTheDeviceOnlyWhileEnabled()
		{
		PrintStream out=System.out;
		ByteArrayOutputStream seen=new ByteArrayOutputStream();
		// DeviceControl.startVibra prints its arguments, so capturing standard output shows which
		// calls reached it; only the first call, with frequency 50 and 120 ms, should appear.
		System.setOut(new PrintStream(seen,true));
		try
			{
			iApp.vibrate(120);
			Game.vibrationEnabled=false;
			iApp.vibrate(300);
			}
		finally
			{
			Game.vibrationEnabled=true;
			System.setOut(out);
			}
		assertEquals("startVibra 50 120",seen.toString().trim());
		}

	@Test
	public void kindsApplyTheirValuesAndOthersKeepEarlierOnes()
		{
		Character.stage=3;
		Character c=new Character(0,sprite);
		// Building a Character resets the static stage to 0 and gives a vertical step of 8.
		assertEquals(0,Character.stage);
		assertEquals(8,c.stepY);
		c.applyKind(5);
		assertEquals(28,c.width);
		assertEquals(3,c.moveSpeedX);
		c.timeout=9;
		// Kind 2 sets the kind and clears timeout but leaves width 28 and speed 3 from kind 5.
		c.applyKind(2);
		assertEquals(2,c.kind);
		assertEquals(0,c.timeout);
		assertEquals(28,c.width);
		assertEquals(3,c.moveSpeedX);
		}

	@Test
	public void propsTakeTheirVariantsImageSizeAndOffsets()
		{
		// The two-argument constructor makes a prop of kind 28 whose 49-pixel-wide image sets its
		// width.
		Character prop=new Character(0,1);
		assertEquals(28,prop.kind);
		assertEquals(49,prop.image.getWidth());
		assertEquals(49,prop.width);
		assertEquals(27,prop.height);
		prop.update();
		assertEquals(1,prop.tick);
		prop.setVariant(7);
		assertEquals(7,prop.variant);
		assertEquals(49,prop.width);
		}

	@Test
	public void updateAndSetAnimationDriveTheSprite()
		{
		Character c=new Character(1,sprite);
		c.update();
		assertEquals(1,c.sprite.getFrame());
		assertFalse(c.sprite.finished);
		// Slot 0 is {0,1}: on the second update frame 1 is the last, so finished turns true and
		// the sequence wraps to 0.
		c.update();
		assertEquals(0,c.sprite.getFrame());
		assertTrue(c.sprite.finished);
		c.setAnimation(1);
		assertEquals(1,c.sprite.getFrameSequenceLength());
		assertFalse(c.sprite.finished);
		assertEquals(0,c.tick);
		c.setSpriteFrame(0);
		c.tick=500;
		// A tick of 500 comes back as 0 after one update.
		c.update();
		assertEquals(0,c.tick);
		}

	@Test
	public void movementPatternsStepAtTheirCadences()
		{
		Character c=new Character(1,sprite);
		c.setAnchor(100,100);
		c.stepPos(Character.dirRight);
		c.pushX(Character.dirLeft);
		c.dashX(Character.dirRight);
		// Right, left and dash right net +16 on x: 100 to 116.
		assertEquals(116,c.posX);
		c.wanderY(Character.dirUp);
		c.tick=1;
		c.wanderSlow(Character.dirUp);
		assertEquals(96,c.posY);
		c.setDirection((byte)Character.dirDown);
		c.stepByDirection();
		// Up moves net 4 to y 96, and one step in the stored down direction brings it back to 100.
		assertEquals(100,c.posY);
		Game.frameCount=30;
		c.wanderY(Character.dirLeft);
		Game.frameCount=10;
		c.wanderY(Character.dirLeft);
		c.wanderSlow(Character.dirLeft);
		Game.frameCount=3;
		c.jitterX(Character.dirLeft);
		Game.frameCount=4;
		c.jitterX(Character.dirRight);
		// The later wander and jitter calls at the given frame counts take x net 4 further, from
		// 116 to 112.
		assertEquals(112,c.posX);
		}

	@Test
	public void hitTestsUseTheFigureSizeAndTheSpritesBoxes()
		{
		Character c=new Character(1,sprite);
		c.setAnchor(100,100);
		// From anchor 100,100 a point counts as inside up to x 108, while box 0 ({0,0,16,16})
		// collides up to x 116.
		assertTrue(c.containsPoint(108,104));
		assertFalse(c.containsPoint(109,100));
		assertTrue(c.collidesWith(116,116,0));
		assertFalse(c.collidesWith(117,100,0));
		assertFalse(c.collidesWith(100,100,1));
		c.active=false;
		assertFalse(c.containsPoint(100,100));
		assertFalse(c.collidesWith(100,100,0));
		}

	@Test
	public void paintDrawsTheCursorUnlessHidden()
		{
		Character cursor=new Character(0,sprite);
		cursor.setAnchor(50,100);
		Character.cursorSize=2;
		Image image=screen();
		cursor.paint(image.getGraphics(),0,0);
		// cursorSize is reset before asserting, so a failed check does not leave it changed.
		Character.cursorSize=0;
		assertEquals(0x3fff3f,pixel(image,42,100));
		assertEquals(0x3f3fff,pixel(image,55,155));
		Game.hideCursor=true;
		image=screen();
		cursor.paint(image.getGraphics(),0,0);
		Game.hideCursor=false;
		assertEquals(0xffffff,pixel(image,42,100));
		assertEquals(0xffffff,pixel(image,55,155));
		}

	@Test
	public void paintDrawsShadowSpriteAndIndicatorOnlyInState0OnLevels1And2()
		{
		Character c=new Character(4,sprite);
		c.setAnchor(50,100);
		Image image=screen();
		c.paint(image.getGraphics(),0,0);
		assertEquals(0x202020,pixel(image,47,99));
		assertEquals(0x3f3fff,pixel(image,55,105));
		assertEquals(0xffff3f,pixel(image,50,75));
		Game.level=3;
		image=screen();
		c.paint(image.getGraphics(),0,0);
		Game.level=1;
		Game.gameState=1;
		c.paint(image.getGraphics(),0,0);
		Game.gameState=0;
		// The image painted at level 3 and then in state 1 stays white at the indicator's spot, so
		// neither paint draws it.
		assertEquals(0xffffff,pixel(image,50,75));
		image=screen();
		c.drawSprite(image.getGraphics(),10,10);
		assertEquals(0x3f3fff,pixel(image,12,12));
		}

	@Test
	public void paintDrawsPropsOnBothPathsAndRestoresTheClip()
		{
		Character prop=new Character(0,1);
		prop.setAnchor(100,100);
		Image image=screen();
		Graphics g=image.getGraphics();
		prop.paint(g,0,0);
		assertEquals(0xa06020,pixel(image,110,105));
		assertEquals(0xffffff,pixel(image,90,95));
		// A clip width equal to the game width shows the clip was reset to the full screen after
		// drawing.
		assertEquals(game.getWidth(),g.getClipWidth());
		prop.tick=4;
		image=screen();
		prop.paint(image.getGraphics(),0,0);
		assertEquals(0xa06020,pixel(image,110,105));
		prop.setDirection((byte)2);
		prop.paint(image.getGraphics(),0,0);
		assertEquals(0xa06020,pixel(image,140,120));
		prop.frameIndex=0;
		image=screen();
		g=image.getGraphics();
		prop.paint(g,0,0);
		assertEquals(0xa06020,pixel(image,80,90));
		assertEquals(game.getWidth(),g.getClipWidth());
		}
	}
