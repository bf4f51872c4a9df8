/*
 * MIDlet entry point: the constructor builds one Game and exposes it, the Display and this MIDlet
 * through static fields, and startApp makes the game the current screen.
 */
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class iApp extends MIDlet
	{
	
	public static Display display;
	
	public static Game game;
	public static iApp instance;
	
	public iApp()
	{
		display = Display.getDisplay(this);
		game = new Game(this);
		instance = this;
	}
		public static void vibrate(int duration) {
		
		if (Game.vibrationEnabled) {
			// Vibrates at level 50 on the 0 to 100 scale for duration milliseconds, only while
			// Game.vibrationEnabled is set.
			DeviceControl.startVibra(50, duration);
		}
	}

	protected void pauseApp() {
		notifyPaused();
	}

	protected void startApp() throws MIDletStateChangeException {
		Display.getDisplay(this).setCurrent(game);
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		notifyDestroyed();
	}
	}
