import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// An animated sprite: animation slots are frame sequences, hit boxes are {x,y,width,height}
// relative to the figure's position.
public class Sprite extends javax.microedition.lcdui.game.Sprite
	{
	public boolean finished=false;
	private int[][] animations;
	private int[][] boxes;

	public Sprite(Image image,int frameWidth,int frameHeight,int[][] animations,int[][] boxes)
		{
		super(image,frameWidth,frameHeight);
		this.animations=animations;
		this.boxes=boxes;
		}

	public Sprite(Sprite sprite)
		{
		super(sprite);
		animations=sprite.animations;
		boxes=sprite.boxes;
		}

	public void setAnimation(int slot)
		{
		setFrameSequence(animations[slot]);
		}

	// Advances one frame; finished turns true once the last frame has been shown.
	public void update()
		{
		if (getFrame()==getFrameSequenceLength()-1) finished=true;
		nextFrame();
		}

	public int getBoxX(int box) { return boxes[box][0]; }
	public int getBoxY(int box) { return boxes[box][1]; }
	public int getBoxWidth(int box) { return boxes[box][2]; }
	public int getBoxHeight(int box) { return boxes[box][3]; }

	public void paint(Graphics g,int x,int y)
		{
		setPosition(x,y);
		paint(g);
		}
	}
