import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Renderer
	{
	// Draws the whole image at x,y (top left) with a MIDP transform (2 mirrors it).
	public static void drawImage(Graphics g,Image image,byte transform,int x,int y)
		{
		g.drawRegion(image,0,0,image.getWidth(),image.getHeight(),transform,x,y,Graphics.TOP|Graphics.LEFT);
		}

	public static void resetClip(Graphics g)
		{
		g.setClip(0,0,iApp.game.getWidth(),iApp.game.getHeight());
		}
	}
