/*
 * Drives chase levels, where progress through the order is timed. A good catch that leaves the
 * order unfinished moves the current item right and restarts two one-shot timers. At 4.5 s the
 * current item starts blinking; at 9 s the native side drops its last command item and the current
 * item moves back left. Neither timer runs before the first such catch, and each callback
 * unregisters its timer after it fires.
 */
package com.quavalio.lebigone.checker;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class ChaseChecker extends Checker {
    /**
     * Seconds allowed to catch the next item before one step is lost; blinking starts halfway, at
     * BLINK_DELAY.
     */
    private static final float DELAY = 9.0f;
    private static final float BLINK_DELAY = 4.5f;
    private TimerHandler m_ShiftLeftCurrentItemTimer;   // Timer for shifting the current item
    private TimerHandler m_BlinkItemTimer;              // Timer for blinking items
    
    public ChaseChecker() {
        // Both timers are built without auto-reset and are not registered here, so nothing is
        // timed until the first good catch.
        m_ShiftLeftCurrentItemTimer = new TimerHandler(DELAY, false, new ShiftLeftCurrentItemCallback());
        m_BlinkItemTimer = new TimerHandler(BLINK_DELAY, false, new BlinkItemCallback());
    }
    
    /**
     * Runs the base score update, then takes one branch. A damaged dish stops the basket and
     * nothing else happens. A joker goes to onJokerCaught, a good item advances the order, and a
     * wrong item plays the failure feedback and the dish is disabled.
     */
    @Override
    public void check(boolean p_IsItemForCmd, boolean p_IsLevelCompleted, boolean p_IsStepCompleted, boolean p_IsLevelCanceled, boolean p_IsStempCanceled, boolean p_EraseCmd, int p_ItemScore, int p_TotalScore, int p_ReachScore, int p_TimeGain, TboItemResult.TboJokerMode p_jokerMode, DishSprite p_DropDish) {
        super.check(p_IsItemForCmd, p_IsLevelCompleted, p_IsStepCompleted, p_IsLevelCanceled, p_IsStempCanceled, p_EraseCmd, p_ItemScore, p_TotalScore, p_ReachScore, p_TimeGain, p_jokerMode, p_DropDish);
        
        if (p_DropDish.isDamaged()) {
            GameScene.getInstance().stopBasket();                   // Basket is destroyed!!
        } else {
            if (p_jokerMode != TboItemResult.TboJokerMode.tboJokerModeNone) {     // Succeed to pick a Joker
                onJokerCaught(p_IsLevelCompleted, p_IsStepCompleted, p_IsLevelCanceled, p_IsStempCanceled, p_ItemScore, p_TimeGain, p_jokerMode, p_DropDish);
            } else {
                if (p_IsItemForCmd) {   // Yes! Succeed to pick a good item!
                    onItemForCmdCaught(p_TimeGain, p_ItemScore, p_DropDish);
                    
                    // Stop the Blink timer
                    OrderManager.getInstance().stopCurrentItemBlinking();
                    // Removing the blink timer here also covers the finished-order branch, where
                    // it is not registered again.
                    GameScene.getInstance().unregisterUpdateHandler(m_BlinkItemTimer);

                    // If neither the order nor the level is complete => move to the next command item
                    if (!p_IsLevelCompleted && !p_IsStepCompleted) {
                        OrderManager.getInstance().shiftRightCurrentItem();

                        // Reset timers
                        m_ShiftLeftCurrentItemTimer.reset();
                        // reset rewinds timers that may already have fired; unregistering before
                        // each register keeps one registration per timer.
                        m_BlinkItemTimer.reset();
                        
                        // Stop the All ShiftLeft timer
                        GameScene.getInstance().unregisterUpdateHandler(m_ShiftLeftCurrentItemTimer);
                        
                        // Restart the All ShiftLeft timer
                        GameScene.getInstance().registerUpdateHandler(m_ShiftLeftCurrentItemTimer);
                        
                        GameScene.getInstance().unregisterUpdateHandler(m_BlinkItemTimer);
                        GameScene.getInstance().registerUpdateHandler(m_BlinkItemTimer);
                    } else {
                        // The order is done, so it is no longer shifted back.
                        GameScene.getInstance().unregisterUpdateHandler(m_ShiftLeftCurrentItemTimer);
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
    // Internal Class
    // ---------------------------------------------
    private class ShiftLeftCurrentItemCallback implements ITimerCallback {
        public void onTimePassed(final TimerHandler pTimerHandler) { 
            // The native side loses its last command item before the order display moves the
            // current item left.
            TboLibWrapper.LIBremoveLastCommandItem();

            OrderManager.getInstance().stopCurrentItemBlinking();
            OrderManager.getInstance().shiftLeftCurrentItem();
            
            // One shift per expiry; the next good catch that leaves the order unfinished registers
            // the timer again.
            GameScene.getInstance().unregisterUpdateHandler(m_ShiftLeftCurrentItemTimer);
        }
    }
        
    private class BlinkItemCallback implements ITimerCallback {
        public void onTimePassed(final TimerHandler pTimerHandler) {
            OrderManager.getInstance().blinkCurrentItem();
            
            // pTimerHandler is m_BlinkItemTimer, the only timer that uses this callback.
            GameScene.getInstance().unregisterUpdateHandler(pTimerHandler);
        }
    }
}
