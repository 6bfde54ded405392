package unnamed;

import java.util.TimerTask;

public class EngineTimerTask extends TimerTask {
	private MidletEngine engine;
	private int delay = 0;
	
	public EngineTimerTask(MidletEngine engine, int delay) {
		this.engine = engine;
		this.delay = delay;
	}
	
	/**
	 * Each time the timer fires, the delay given at construction is passed on unchanged.
	 */
	public void run() {
		this.engine.requestState(this.delay);
	}
}
