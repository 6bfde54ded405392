package unnamed;

import java.util.TimerTask;

public class EngineTimerTask extends TimerTask {
	private MidletEngine engine;
	private int state = 0;
	
	public EngineTimerTask(MidletEngine engine, int state) {
		this.engine = engine;
		this.state = state;
	}
	
	/**
	 * Each time the timer fires, the state given at construction is requested again.
	 */
	public void run() {
		this.engine.requestState(this.state);
	}
}
