/*
 * Holds one on-screen object's position, per-kind tuning values and drawing, built either around
 * its own copy of a Sprite or around a loaded image strip. The sprite constructor runs applyKind,
 * which resets common flags and then fills speeds, size and steps from a switch on kind. The image
 * constructor runs setVariant, which sets kind to 28 and loads the image. update advances the
 * sprite (except for kind 28) and the tick counter, which the movement helpers and the image
 * animation in paint read. The movement helpers shift posX/posY by stepX/stepY, and paint draws at
 * that position plus the caller's offset in a way chosen by kind.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Character 
	{
	
	public boolean stunned=false;
	/**
	 * Both constructors set this to -1.
	 */
	public int pendingState=0;

	public static int phaseZero=0;
	public static int phaseOne=1;
	public static int phaseTwo=2;
	public static int phaseThree=3;
	public static int phaseFour=4;
	public static int phaseFive=5;
	public static int phaseSix=6;
	public static int phaseSeven=7;
	public static int phaseEight=8;
	public static int phaseNine=9;
	public static int phaseTen=10;



	// Facing / direction codes
	public static int facingN=0;
	public static int facingS=1;
	/**
	 * paint compares direction with facingW to choose the plain, unmirrored draw for image props.
	 */
	public static int facingW=2;
	public static int facingE=3;
	public static int facingNW=4;
	public static int facingNE=5;
	public static int facingSW=6;
	public static int facingSE=7;

	public static int facingAltFirst=8;
	public static int facingAltSecond=9;
	public static int facingAltThird=10;
	public static int facingAltFourth=11;
	public static int facingAltFifth=12;
	public static int facingAltSixth=13;

	// Generic size buckets
	public static int sizeSmall=0;
	public static int sizeMedium=1;
	public static int sizeLarge=2;
	public static int sizeHuge=3;
	public static int sizeGiant=4;



	public static int layerZero=0;
	public static int layerOne=1;
	public static int layerTwo=2;
	public static int layerThree=3;
	public static int layerFour=4;
	public static int layerFive=5;
	public static int layerSix=6;
	public static int layerSeven=7;
	public static int layerEight=8;
	public static int layerNine=9;
	public static int layerTen=10;
	public static int layerEleven=11;
	public static int layerTwelve=12;
	public static int layerThirteen=13;

	public static int paletteZero=0;
	public static int paletteOne=1;
	public static int paletteTwo=2;
	public static int paletteThree=3;
	public static int paletteFour=4;
	public static int paletteFive=5;

	public static int dirUp=0;
	public static int dirDown=1;
	public static int dirLeft=2;
	public static int dirRight=3;

	public static int modeOff=0;
	public static int modeOn=1;

	// Skins/themes
	public static int skinA=0;
	public static int skinB=1;
	public static int skinC=2;
	public static int skinD=3;
	public static int skinE=4;
	public static int skinF=5;

	

	/**
	 * Thirty ascending values, final and shared by all instances.
	 */
	public static final int[] thresholds=
	{40,100,300,500,700,900,1000,1500,1700,2000,3000,4000,6000,8000,9000,10000,
	11000,15000,17000,20000,30000,40000,60000,80000,90000,100000,110000,150000,
	170000,200000};
	public int homeX,hitCount,frameCounter,waitTimer;
	public boolean hidden;
	public int resetCounter;

	public boolean attacking,dead,jumping,falling,swimming,flying;
	public boolean paused;
	public boolean moving;

	public boolean facingLeft;

	public int currentAnim;
	public int gripY;
	public int gripX;

	public int anchorX,anchorY,posX;

	public int posY,width,height,drawOffsetX,drawOffsetY;
	/**
	 * Advanced by update and wrapped back to 0 after passing 500; setAnimation also resets it,
	 * which restarts the cadences in wanderY, wanderSlow and the image animation in paint.
	 */
	public int tick;
	public int phase=0;
	public int moveSpeedY,moveSpeedX,idleTimeMax,idleTime,jumpHeight,hitRadius,kind,stepX,stepY;

	/**
	 * Read by stepByDirection (0 north, 1 south, 2 west, 3 east) and by paint for image props;
	 * applyKind sets it to 1 (south).
	 */
	public byte direction;
	public int auxValue=0;
	public int variant=0;
	/**
	 * -1 selects the ticking strip animation in paint; any other value selects a fixed frame
	 * offset.
	 */
	public int frameIndex=0;
	public boolean active=false;

	public Sprite sprite=null;
	public Image image=null;
	public boolean wasDrawn;
	public boolean blinking=false;

	public boolean locked;
	public int timeout=0;
	public int cooldown=0;
	/**
	 * Static, so the kind-0 crosshair of every instance uses the same gap.
	 */
	public static int cursorSize=0;
	public static int stage=0;
	
	// Wrap a copy of the given sprite
	public Character(int kind,Sprite sprite)
		{
		pendingState=-1;
		drawOffsetX=drawOffsetY=0;
		resetCounter=0;
		hidden=false;
		moving=false;
		currentAnim=0;
		frameIndex=-1;
		// Wraps a new Sprite built from the given one rather than the given object itself.
		this.sprite=new Sprite(sprite);
		this.sprite.setPosition(0,0);
		this.sprite.setAnimation(0);
		this.sprite.setFrame(0);
		applyKind(kind);
		// Places both the position and its anchor at 0,0; callers move it afterwards.
		setAnchor(0,0);
		tick=0;
		}
	
	// Build an image-based prop
	public Character(int j,int variant)
		{
		pendingState=-1;
		drawOffsetX=drawOffsetY=0;
		frameIndex=-1;
		hidden=false;
		// kind becomes 28 and the image is loaded inside setVariant.
		setVariant(variant);
		tick=0;
		}
	
	/**
	 * The flags and timers before the switch are reset for every kind; the switch then sets
	 * speeds, size and steps only for kinds 0, 1, 3 to 8, 21, 22 and 23. Any other kind keeps the
	 * values the object already held, such as those of its previous kind.
	 */
	public void applyKind(int kind)
		{
		timeout=0;cooldown=0;
		this.kind=kind;
		flying=false;
		blinking=false;
		paused=false;
		wasDrawn=false;
		locked=false;
		
		switch (kind)
			{
			case 0:
			// stage is static, so choosing kind 0 for any instance resets it for all of them.
			Character.stage=0;
			stunned=false;
			phase=0;
			active=true;
			moveSpeedX=500;
			moveSpeedY=500;
			idleTime=200;
			idleTimeMax=200;
			jumpHeight=66;
			hitRadius=40;
			
			// With width and height 2, containsPoint treats kind 0 as a 3 by 3 pixel area around
			// posX,posY.
			width=2;
			height=2;
				
				
			
			stepX=8;
			stepY=8;
			direction=1;
				
				
				break;
			case 1:
				stunned=false;
				phase=0;
			active=true;
			moveSpeedX=2;
			moveSpeedY=2;
			idleTime=2;
			idleTimeMax=2;
			jumpHeight=66;
			hitRadius=40;
			
			width=16;
			height=8;
				
				
			stepX=4;
			stepY=4;
			direction=1;
				
				
				break;
			case 3:
				active=true;
				flying=false;
			moveSpeedX=3;
			moveSpeedY=3;
			jumpHeight=55;
			hitRadius=40;
				
				width=12;
			height=4;
				
				
			// gripX and gripY are set only by kinds 3, 4, 6, 21 and 22.
			gripX=20;
			gripY=80;
			
			stepX=1;
			stepY=1;
			direction=1;
				
				
				break;
			case 4:
				active=true;
				flying=false;
			moveSpeedX=3;
			moveSpeedY=3;
			jumpHeight=66;
			hitRadius=40;
				
				width=8;
			height=4;
				
				
			gripX=20;
			gripY=80;
			
			stepX=1;
			stepY=1;
			direction=1;
				
			
				
				
			
				
				
				break;
			case 5:
				stunned=false;
				phase=0;
			active=true;
			moveSpeedX=3;
			moveSpeedY=3;
			idleTime=2;
			idleTimeMax=2;
			jumpHeight=66;
			hitRadius=40;
				
				width=28;
			height=8;
				
				
			stepX=1;
			stepY=1;
			direction=1;
				
				
				break;
			case 6:
				active=true;
				flying=false;
			moveSpeedX=3;
			moveSpeedY=3;
			jumpHeight=55;
			hitRadius=40;
				
				width=22;
			height=8;
			gripX=20;
			gripY=80;
			
			stepX=1;
			stepY=1;
			direction=1;

			
			
				
				
			
				
				
				break;
			case 7:
				stunned=false;
				phase=0;
			active=true;
			moveSpeedX=3;
			moveSpeedY=3;
			idleTime=2;
			idleTimeMax=2;
			jumpHeight=66;
			hitRadius=40;
				
				width=32;
			height=8;
				
				
			stepX=1;
			stepY=1;
			direction=1;
				
				
				break;
			case 8:
				stunned=false;
				phase=0;
			active=true;
			moveSpeedX=3;
			moveSpeedY=3;
			idleTime=2;
			idleTimeMax=2;
			jumpHeight=66;
			hitRadius=40;
				
				width=1;
			height=1;
				
				
		
			stepX=2;
			stepY=2;
			direction=1;
				
				
				break;
			case 21:
				active=true;
				flying=false;
			moveSpeedX=3;
			moveSpeedY=3;
			jumpHeight=55;
			hitRadius=40;
				
				width=12;
			height=4;
				
				
			gripX=20;
			gripY=80;
			
			stepX=1;
			stepY=1;
			direction=1;
				
				
				break;
			case 22:
				active=true;
				flying=false;
			moveSpeedX=3;
			moveSpeedY=3;
			jumpHeight=55;
			hitRadius=40;
				
				width=22;
			height=8;
			
			gripX=20;
			gripY=80;
			
			stepX=1;
			stepY=1;
			direction=1;
			
			
				
				
			
				
				
				break;
			case 23:
				stunned=false;
				phase=0;
			active=true;
			moveSpeedX=3;
			moveSpeedY=3;
			idleTime=2;
			idleTimeMax=2;
			jumpHeight=66;
			hitRadius=40;
				
				width=28;
			height=8;
				
				
			stepX=1;
			stepY=1;
			direction=1;
				
				
				break;
			
			}
		
		}
	
	/**
	 * Turns the object into an image prop: kind 28 makes update skip the sprite and paint use
	 * image instead. Variants 0 to 4 and 10 set size and draw offset; any other variant keeps the
	 * current values but still loads an image. drawOffsetX is set only by variant 0, so other
	 * variants keep whatever value it already has.
	 */
	public void setVariant(int variant)
		{
		wasDrawn=false;
		locked=false;
		kind=28;
		active=true;
		this.variant=variant;
		// The file name is built from the variant number, so each variant needs its own image
		// resource.
		image=Game.loadImage("/other/zd"+variant+".png");
			
			switch (variant)
				{
				case 0:
					
					moveSpeedY=1;
					width=25;
					height=14;
					drawOffsetY=17;
					drawOffsetX=0;
				break;
				case 1:
					moveSpeedY=1;
					width=49;
					height=27;
					drawOffsetY=0;
				break;
				case 2:
					moveSpeedY=1;
					width=25;
					height=25;
					drawOffsetY=25;
				break;
				case 3:
					moveSpeedY=1;
					width=32;
					height=32;
					drawOffsetY=13;
					break;
				case 4:
					moveSpeedY=1;
					width=32;
					height=32;
					drawOffsetY=13;
				break;
				case 10:
					moveSpeedY=1;
					width=32;
					height=32;
					drawOffsetY=13;
				break;
				
				}
		
		}
	
	/**
	 * Does nothing while inactive, so a deactivated object freezes both its sprite animation and
	 * its tick.
	 */
	public void update()
		{
		
		if (active)
			{
			if(kind != 28)
				{
				// Using sprite animation
				sprite.update();
				}
			
			tick++;
			// After each call tick lies in 0..500: it reaches 501 and is reset at once. Cadences
			// tested with tick%35 therefore hit at 0, 35, ..., 490, then at 0 again after 11
			// updates instead of 35.
			if(tick>500){tick=0;}
			
			}
		
		}

	public void setDirection(byte direction)
		{
		this.direction=direction;
		}
	
	public void setAnchor(int x,int y)
		{
		// Position and anchor start equal; moveWithin then moves both by the same step, keeping
		// their difference.
		posX=x;anchorX=x;
		posY=y;anchorY=y;
		}

	// Play an animation slot on the internal sprite and reset frame timing
	public void setAnimation(int slot)
		{
		// Only reset animation if changing to a different one
		if (currentAnim != slot)
			{
			currentAnim = slot;
			sprite.setAnimation(slot);
			sprite.setFrame(0);
			sprite.finished=false;
			}
		// tick resets even when the slot is unchanged, restarting every tick-based cadence.
		tick=0;
		}

	public void setSpriteFrame(int frame)
		{
		sprite.setFrame(frame);
		}

	// ===== Movement helpers =====
	// Generic step in a given direction with anchor movement
	public void moveWithin(int dir,int minX,int minY,int maxX,int maxY)
		{
		// Directions 0 to 3 match dirUp, dirDown, dirLeft and dirRight. Each bound is tested
		// before stepping, so the last step can pass it: with anchorY at minY+1 and stepY 8,
		// anchorY ends at minY-7, and later calls in that direction do not move.
		switch(dir)
			{
			case 0:
				if (anchorY>minY)
					{
					anchorY-=stepY;
					stepPos(dir);
					}
			break;
			case 1:
				if (anchorY<maxY)
					{
					anchorY+=stepY;
					stepPos(dir);
					}
			break;
			case 2:
				if (anchorX>minX)
					{
					anchorX-=stepX;
					stepPos(dir);
					}
			break;
			case 3:
				if (anchorX<maxX)
					{
					anchorX+=stepX;
					stepPos(dir);
					}
			break;
			default:
			}
		}

	// Convenience for character movement (no screen bounds)
	public void stepPos(int dir)
		{
		switch(dir)
			{
			case 0: posY-=stepY; break;
			case 1: posY+=stepY; break;
			case 2: posX-=stepX; break;
			case 3: posX+=stepX; break;
			default:
			}
		}

	// Wander with fixed cadence
	public void wanderY(int dir)
		{
		// Vertical steps follow this object's own tick, horizontal steps the global
		// Game.frameCount, so only the vertical rate depends on update calls and setAnimation
		// resets.
		switch(dir)
			{
			// vertical dodge/hover
			case 0: if (tick%35==0) posY-=stepY; break;
			case 1: if (tick%35==0) posY+=stepY; break;
			
			
			
			case 2: if (Game.frameCount%30==0) posX-=stepX; break;

			case 3: if (Game.frameCount%30==0) posX+=stepX; break;
			default:
			}
		}

	// ===== Simple movement patterns (parameterized by dir) =====
	public void wanderSlow(int dir)
		{
		switch(dir)
			{
			// vertical dodge/hover
			case 0: if (tick%35==0) posY-=stepY; break;
			case 1: if (tick%35==0) posY+=stepY; break;
			// Same vertical cadence as wanderY, but horizontal steps come every 10 frames instead
			// of 30, three times as often.
			case 2: if (Game.frameCount%10==0) posX-=stepX; break;
			case 3: if (Game.frameCount%10==0) posX+=stepX; break;
			default:
			}
		}

	// Subtle horizontal drift
	public void jitterX(int dir)
		{
		// Directions 0 and 1 do nothing here; only 2 (left) and 3 (right) move, on every other
		// frame.
		switch(dir)
			{
			case 2: if (Game.frameCount%2==0) posX-=stepX; break;
			case 3: if (Game.frameCount%2==0) posX+=stepX; break;
			default:
			}
		}

	// Single horizontal step
	public void pushX(int dir)
		{
		switch(dir)
			{
			case 2: posX-=stepX; break;
			case 3: posX+=stepX; break;
			default:
			}
		}

	// Horizontal leap of four steps
	public void dashX(int dir)
		{
		switch(dir)
			{
			// With stepX 4 (kind 1), one call moves 16 pixels.
			case 2: posX-=stepX*4; break;
			case 3: posX+=stepX*4; break;
			default:
			}
		}

	// Convenience to step along current map direction
	public void stepByDirection()
		{
		// Codes above 3, such as facingNW, leave the position unchanged.
		switch(direction)
			{
			case 0: posY-=stepY; break; // N
			case 1: posY+=stepY; break; // S
			case 2: posX-=stepX; break; // W
			case 3: posX+=stepX; break; // E
			default:
			}
		}
	
	public boolean containsPoint(int x,int y)
		{
		// Inclusive box reaching width>>1 and height>>1 from posX,posY; odd sizes round down, so
		// width 25 covers posX-12 to posX+12. Inactive objects never match.
		if(active && x >= posX-(width>>1) && y >= posY-(height>>1) && x <= posX+(width>>1) && y <= posY+(height>>1))
			{
			return true;
			}
		return false;
		}
	
	public boolean collidesWith(int x,int y,int box)
		{
		try{
		// The sprite's box offsets are relative to posX,posY, and the edges count as inside. Any
		// exception yields false, which includes a kind 28 object, whose sprite stays null.
		int boxX=sprite.getBoxX(box);int boxY=sprite.getBoxY(box);int boxWidth=sprite.getBoxWidth(box);int boxHeight=sprite.getBoxHeight(box);
		if(active && x >= boxX+posX && y >= boxY+posY && x <= boxX+posX+boxWidth && y <= boxY+posY+boxHeight)
			{
			return true;
			}
			

		return false;}
		catch(Exception err){return false;}
		}

	public void drawCursor(Graphics g,int x,int y,int gap){
	g.setColor(0x3fff3f);
	// Each arm is 4 pixels long and starts 2+gap pixels from the centre, so gap widens it.
	g.drawLine(x-6-gap,y,x-2-gap,y);
	g.drawLine(x+2+gap,y,x+6+gap,y);
	g.drawLine(x,y-6-gap,x,y-2-gap);
	g.drawLine(x,y+2+gap,x,y+6+gap);
	}

	public void drawSprite(Graphics g, int scrX, int scrY)
		{
		sprite.paint(g,scrX,scrY);
		}
	
	public void paint(Graphics g, int offsetX, int offsetY)
		{
		if(active)
			{
			// Screen position is world position plus the caller's offset; everything below draws
			// relative to sX,sY.
			int sX=offsetX+posX;
			int sY=offsetY+posY;
			
			if(kind!=28)
				{
		
		// Drawn before the sprite, so the sprite covers it: kind 0 gets the crosshair, kind 1
		// nothing, every other sprite kind a dark filled ellipse of width by height centred on
		// sX,sY.
		switch(kind)
			{
				case 0:
				if (!Game.hideCursor){drawCursor(g, sX, sY,Character.cursorSize);}
				break;
				case 1:
				break;
				default:
							g.setColor(0x202020);
							g.fillArc(sX-(width>>1),sY-(height>>1),width,height,0,360);
					break;
			}
				
				if(kind == 0)
					{//main cursor
					if (!Game.hideCursor)
						{
						// The cursor sprite is never drawn above screen row 150+offsetY, while the
						// crosshair still follows posY.
						if(posY<150){sprite.paint(g,sX,150+offsetY);}
						else{sprite.paint(g,sX,sY);}
						}
					}
				else
					{
					// The indicator sits 5 pixels left of and 30 above a kind-4 object, bobbing
					// one pixel on odd frames, and appears only in game state 0 of levels 1 and 2.
					if (Game.gameState==0 && (Game.level==1||Game.level==2) && kind == 4)
						{
						g.drawImage(Game.indicatorImage,sX-5, sY-30+Game.frameCount%2, 0);
						}
						sprite.paint(g,sX, sY);
				
					}
				}
			else
				{
				// frameIndex -1 animates through the strip; any other value draws a fixed offset
				// of the image.
				if (frameIndex==-1)
					{
					// The clip is image-sized with its corner at sX,sY.
					g.setClip(sX,sY,image.getWidth(),image.getHeight());
					// Facing W draws the whole image at sX,sY, without the centring and draw
					// offsets.
					if(direction==facingW)
						{
						g.drawImage(image, sX,sY,0);
						}
					else
						{
						// Every 4 ticks the image shifts left to its next frame of width pixels,
						// back to the first after the last, so it stays within the clip.
						Renderer.drawImage(g,image,(byte)Sprite.TRANS_MIRROR,sX-(width>>1)-width*((tick/4)%(image.getWidth()/width))-drawOffsetX,sY-(height>>1)-drawOffsetY);
						}
					// The clip stays set on g, so it is reset before anything else is drawn.
					Renderer.resetClip(g);
					}
				else
					{
					// Clip and image drop one pixel during ticks 8-15 of every 16, giving a bob;
					// the image shifts left by frameIndex whole image widths.
					g.setClip(sX-(width>>1)-drawOffsetX,sY-(height>>1)-drawOffsetY+(tick/8)%2,image.getWidth(),image.getHeight());
					g.drawImage(image, sX-(width>>1)-(image.getWidth()*frameIndex)-drawOffsetX,sY-(height>>1)-drawOffsetY+(tick/8)%2,0);
					Renderer.resetClip(g);
					
					}
				}
			}
		}
	}
