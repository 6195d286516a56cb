package com.quavalio.lebigone.classes;

import com.quavalio.lebigone.interfaces.IGameTimerCallback;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Timer de jeu
 */
public class GameTimer
{
	/// Interval en second quand ce timer est en etat trigger
	private int m_TriggerTime;
	/// Timer de trigger
	private TimerHandler m_TriggerTimer;
	/// Nbr de seconde manquant au jeu
	private int m_GameTime;
	/// Timer du jeu
	private TimerHandler m_GameTimer;
	/// Etat trigged du timer
	private boolean m_IsTrigged;
	/// Callback appelé à chaque intervalle du timer du jeu
	private IGameTimerCallback m_OnGameTimePassed;
	
	public GameTimer(int p_GameTime, float p_TimeDelay, IGameTimerCallback p_OnGameTimePassed)
	{
		m_GameTime = p_GameTime;
		m_IsTrigged = false;
		// The handler repeats every p_TimeDelay seconds but only runs after start() registers it.
		// Each tick removes exactly one unit from m_GameTime, so it counts seconds only when the
		// delay is 1.
		m_GameTimer = new TimerHandler(p_TimeDelay, true, new TimePassedCallback());
		m_OnGameTimePassed = p_OnGameTimePassed;
	}
	
	/**
	 * Lancer le timer du jeu
	 */
	public void start()
	{
		GameScene.getInstance().registerUpdateHandler(m_GameTimer);
	}
	/**
	 * Stopper le timer du jeu
	 */
	public void stop()
	{
		// Resetting before unregistering makes a later start() wait a full interval instead of
		// firing on leftover elapsed time.
		m_GameTimer.reset();
		GameScene.getInstance().unregisterUpdateHandler(m_GameTimer);
		m_OnGameTimePassed.OnGameTimeStop();
		if (m_TriggerTimer != null)
		{
			stopTriggerTimer();
		}
		m_IsTrigged = false;
	}
	/**
	 * Accéder au temps du jeu
	 * @return Nbre de seconde du jeu
	 */
	public int getTime()
	{
		return m_GameTime;
	}
	/**
	 * Mettre le temps du jeu
	 * @param p_GameTime Durée en seconde
	 */
	public void setTime(int p_GameTime)
	{
		m_GameTime = p_GameTime;
	}
	/**
	 * Initializer le timer de trigger
	 * @param p_TriggerTime Durée en second quand le timer de trigger est activé
	 * @param p_TriggerDelay L'interval de seconde quand le callback est appelé
	 * @param p_OnTriggerTimePassed Callback onTimePassed
	 */
	public void setTrigger(int p_TriggerTime, float p_TriggerDelay, ITimerCallback p_OnTriggerTimePassed)
	{
		m_TriggerTimer = new TimerHandler(p_TriggerDelay, true, p_OnTriggerTimePassed);
		m_TriggerTime = p_TriggerTime;
	}
	/**
	 * Private méthode lancer le timer de trigger quand le temps restant atteint le temps de trigger
	 */
	private void startTriggerTimer()
	{
		GameScene.getInstance().registerUpdateHandler(m_TriggerTimer);
	}
	/**
	 * Private méthode stopper le timer de trigger
	 */
	private void stopTriggerTimer()
	{
		GameScene.getInstance().unregisterUpdateHandler(m_TriggerTimer);
		m_TriggerTimer.reset();
	}
	/**
	 * Private classe Callback onTimePassed appelle par le timer du jeu à chaque intervalle
	 */
	private class TimePassedCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			// The listener is notified after the decrement, so on the last tick it already sees 0
			// before stop() runs.
			m_GameTime--;
			m_OnGameTimePassed.onGameTimePassed();
			if (m_TriggerTimer != null && !m_IsTrigged)
			{
				//Gere le flag quant l'activation du timer trigger
				if (m_GameTime <= m_TriggerTime)
				{
					startTriggerTimer();
					m_IsTrigged = true;
				}
			}
			if (m_GameTime == 0)
			{
				stop();
			}
		}
	}
}
