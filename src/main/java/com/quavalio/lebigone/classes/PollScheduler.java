/*
 * Single lazily created scheduler that runs one WebServiceManager poll after a delay given in
 * seconds. Each call to schedule cancels the previous Timer, so a new call replaces any poll still
 * waiting.
 */
package com.quavalio.lebigone.classes;

import com.quavalio.lebigone.manager.WebServiceManager;

import java.util.Timer;
import java.util.TimerTask;

public class PollScheduler
{
	private static final int MILLIS_CONVERTER = 1000;
	private static PollScheduler s_Instance;
	
	private Timer timer;
	
	private PollScheduler(){}
	
	public static PollScheduler getInstance()
	{
		if(s_Instance == null)
		{
			s_Instance = new PollScheduler();
		}
		
		return s_Instance;
	}
	
	public void schedule(int p_Delay)
	{
		if(timer != null)
		{
			// On annule le scheduler actuel car un nouveau va le remplacer
			timer.cancel();
			timer = null;
		}
		
		timer = new Timer();
		// Converts seconds to milliseconds, so a delay of 5 gives 5000 ms. The task runs once, on
		// the Timer's thread.
		timer.schedule(new PollTimerTask(), p_Delay * MILLIS_CONVERTER);	
	}
	
	private class PollTimerTask extends TimerTask
	{

		@Override
		public void run()
		{
			WebServiceManager.getInstance().WS_poll();
		}
	}
}
