/*
 * A TimerTask that advances a SpriteComponent by one frame per period on its own Timer, using
 * start and stop.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class SpriteAnimator extends TimerTask {
	
	private Timer timer = null;
	private TimerTask task = null;
	private SpriteComponent sprite = null;
	private int period = 0;

	public SpriteAnimator(SpriteComponent sprite, int period) throws NullPointerException {
		super();
		
		if(sprite == null) {
			throw new NullPointerException("Sprite component may not be null for sprite component animator.");
		}
		else {
			this.sprite = sprite;
			this.period = period;
		}
	}
	
	public final synchronized void start() {
		if(timer == null) {
			timer = new Timer();
			// A fresh task is scheduled because a TimerTask can be scheduled only once; this lets
			// stop and start be called repeatedly.
			task = new SpriteAnimator(sprite, period);
			
			// The first frame advances at once, and then every period milliseconds.
			timer.scheduleAtFixedRate(task, 0, period);
		}
	}
	
	public final synchronized void stop() {
		if(timer != null) {
			// Cancelling discards the timer; the next start creates a new one.
			timer.cancel();
			timer = null;
			task = null;
		}			
	}
	
	public final void run() {	
		sprite.nextFrame();
	}
}
