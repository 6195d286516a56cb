/*
 * Drives jackpot levels, where the order keeps changing on a clock. Both timers are registered in
 * the constructor, so GameScene must exist first. Every 9 s the repeating timer stops the
 * blinking, updates items from the current one and restarts the one-shot blink timer, which makes
 * those items blink 4.5 s later. Catches never touch the timers: a good catch only stops the
 * current item's blinking and moves right, so the 9 s cycle runs regardless of the player.
 */
package com.quavalio.lebigone.checker;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class JackpotChecker extends Checker {
    private static final float DELAY = 9.0f;
    private static final float BLINK_DELAY = 4.5f;
    private TimerHandler m_UpdateOrderTimer;    // Timer for updating the command position by levels type
    private TimerHandler m_BlinkItemsTimer;     // Timer for blinking items
    
    public JackpotChecker() {
        // true makes the order timer fire every 9 s; the blink timer fires once and stays idle
        // until restartBlinkTimer resets it.
        m_UpdateOrderTimer = new TimerHandler(DELAY, true, new UpdateOrderCallback());
        m_BlinkItemsTimer = new TimerHandler(BLINK_DELAY, false, new BlinkItemsCallback());
        
        // Registered at once, so the first blink comes 4.5 s and the first order update 9 s after
        // construction.
        GameScene.getInstance().registerUpdateHandler(m_UpdateOrderTimer);
        GameScene.getInstance().registerUpdateHandler(m_BlinkItemsTimer);
    }
    
    @Override
    public void check(boolean p_IsItemForCmd, boolean p_IsLevelCompleted, boolean p_IsStepCompleted, boolean p_IsLevelCanceled, boolean p_IsStempCanceled, boolean p_EraseCmd, int p_ItemScore, int p_TotalScore, int p_ReachScore, int p_TimeGain, TboItemResult.TboJokerMode p_jokerMode, DishSprite p_DropDish) {
        // Same branching as the other checkers; a good catch stops only the current item's
        // blinking, while the timed update stops blinking from the current item onward.
        super.check(p_IsItemForCmd, p_IsLevelCompleted, p_IsStepCompleted, p_IsLevelCanceled, p_IsStempCanceled, p_EraseCmd, p_ItemScore, p_TotalScore, p_ReachScore, p_TimeGain, p_jokerMode, p_DropDish);
        
        if (p_DropDish.isDamaged()) {
            GameScene.getInstance().stopBasket();                   // Basket is destroyed!!
        } else {
            if (p_jokerMode != TboItemResult.TboJokerMode.tboJokerModeNone) {     // Succeed to pick a Joker
                onJokerCaught(p_IsLevelCompleted, p_IsStepCompleted, p_IsLevelCanceled, p_IsStempCanceled, p_ItemScore, p_TimeGain, p_jokerMode, p_DropDish);
            } else {
                if (p_IsItemForCmd) {   // Yes! Succeed to pick a good item!
                    onItemForCmdCaught(p_TimeGain, p_ItemScore, p_DropDish);
                    
                    // If neither the order nor the level is complete => move to the next command item
                    if (!p_IsLevelCompleted && !p_IsStepCompleted) {
                        OrderManager.getInstance().stopCurrentItemBlinking();
                        OrderManager.getInstance().shiftRightCurrentItem();
                    } else {
                        // Level completion takes priority over step completion when both flags are
                        // set.
                        HudManager.getInstance().showLevelComplete(p_IsLevelCompleted ? HudManager.LEVEL_COMPLETE_INDEX : HudManager.STEP_COMPLETE_INDEX);
                    }
                } else {    // Oh No! Success to pick a bad item!
                    onItemNotForCmdCaught();
                    destroyDish(p_DropDish);
                }
            }
        }
    }
    
    // ---------------------------------------------
    // Private Functions
    // ---------------------------------------------
    private void restartBlinkTimer() {
        // Rewinds the 4.5 s countdown; unregistering before registering leaves one registration,
        // so blinking comes 4.5 s after each order update.
        m_BlinkItemsTimer.reset();
        
        // Stop the blink items timer
        GameScene.getInstance().unregisterUpdateHandler(m_BlinkItemsTimer);
        
        // Restart the blink items timer
        GameScene.getInstance().registerUpdateHandler(m_BlinkItemsTimer);
    }
    
    // ---------------------------------------------
    // Internal Class
    // ---------------------------------------------
    private class UpdateOrderCallback implements ITimerCallback {
        public void onTimePassed(final TimerHandler pTimerHandler) {
            OrderManager.getInstance().stopItemsBlinkingFromCurrent();
            // Example: with the timer registered at time 0, updates fall at 9, 18 and 27 s, and
            // blinks at 4.5, 13.5 and 22.5 s.
            OrderManager.getInstance().updateItemFromCurrent(false);

            restartBlinkTimer();
        }
    }
        
    private class BlinkItemsCallback implements ITimerCallback {
        public void onTimePassed(final TimerHandler pTimerHandler) {
            // Does not unregister itself; a fired one-shot TimerHandler stays idle until it is
            // reset.
            OrderManager.getInstance().blinkItemsFromCurrent();
        }
    }
}
