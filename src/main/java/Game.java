/*
 * Runs a canvas that holds a few figures sharing one sprite sheet. The constructor places them and
 * starts a thread that, about every 50 ms, bumps the shared frameCount, updates each figure and
 * requests a repaint. paint clears the screen to black and paints the figures in array order.
 * Arrow keys step only the cursor, which is kept within the screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable
	{
	public static boolean vibrationEnabled=true;
	public static boolean hideCursor=false;
	public static int gameState=0;
	public static int level=1;
	public static int frameCount=0;
	public static Image indicatorImage;

	public Sprite sprite;
	public Character cursor;
	public Character[] figures;

	public Game(iApp app)
		{
		indicatorImage=loadImage("/other/indicator.png");
		sprite=new Sprite(loadImage("/other/sprite.png"),16,16,new int[][]{{0,1},{1}},new int[][]{{0,0,16,16}});
		cursor=new Character(0,sprite);
		cursor.setAnchor(getWidth()/2,getHeight()/2);
		Character walker=new Character(4,sprite);
		walker.setAnchor(getWidth()/4,getHeight()/4);
		Character prop=new Character(0,1);
		prop.frameIndex=0;
		prop.setAnchor(getWidth()*3/4,getHeight()*3/4);
		// The cursor goes last so it is painted over the other figures.
		figures=new Character[]{walker,prop,cursor};
		new Thread(this).start();
		}

	public static Image loadImage(String path)
		{
		try
			{
			return Image.createImage(path);
			}
		catch (IOException e)
			{
			return null;
			}
		}

	public void run()
		{
		while (true)
			{
			frameCount++;
			for (int i=0;i<figures.length;i++) figures[i].update();
			repaint();
			// An interrupt returns from run, ending the otherwise endless loop.
			try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}

	protected void paint(Graphics g)
		{
		g.setColor(0);
		g.fillRect(0,0,getWidth(),getHeight());
		for (int i=0;i<figures.length;i++) figures[i].paint(g,0,0);
		}

	protected void keyPressed(int keyCode)
		{
		int action=getGameAction(keyCode);
		int dir=action==UP?Character.dirUp:action==DOWN?Character.dirDown:action==LEFT?Character.dirLeft:action==RIGHT?Character.dirRight:-1;
		cursor.moveWithin(dir,0,0,getWidth(),getHeight());
		}
	}
