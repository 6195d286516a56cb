package com.quavalio.lebigone.checker;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Memory levels: the order is shown, hidden after 5 s, and revealed again for 5 s after each wrong
 * catch.
 */
public class MemoryChecker extends Checker {
    private static final float DELAY = 5.0f;
    private TimerHandler m_HideOrderTimer;  // Timer for hiding the command
    
    public MemoryChecker() {
        // Repeat is set, but the callback unregisters the timer, so each registration hides the
        // order once. It is registered at creation, so the first hide comes 5 s in.
        m_HideOrderTimer = new TimerHandler(DELAY, true, new HideOrderCallback());
        GameScene.getInstance().registerUpdateHandler(m_HideOrderTimer);
    }
    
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
                    
                    // Show the current item position
                    OrderManager.getInstance().showCurrentItem();
                    
                    // If neither the order nor the level is complete => move on and hide the rest of the order
                    if (!p_IsLevelCompleted && !p_IsStepCompleted) {
                        // The caught item stays shown; the pointer moves on and everything from
                        // the new current item is hidden.
                        OrderManager.getInstance().shiftRightCurrentItem();
                        OrderManager.getInstance().hideFromCurrentItem();
                    } else {
                        HudManager.getInstance().showLevelComplete(p_IsLevelCompleted ? HudManager.LEVEL_COMPLETE_INDEX : HudManager.STEP_COMPLETE_INDEX);
                    }
                } else {    // Oh No! Success to pick a bad item!
                    onItemNotForCmdCaught();
                    destroyDish(p_DropDish);

                    // Display a part of the order
                    OrderManager.getInstance().showFromCurrentItem();

                    // Start the Timer
                    m_HideOrderTimer.reset();
                    // reset restarts the full 5 s on every wrong catch; removing before adding
                    // keeps a single registration while the timer still runs.
                    GameScene.getInstance().unregisterUpdateHandler(m_HideOrderTimer);
                    GameScene.getInstance().registerUpdateHandler(m_HideOrderTimer);
                }
            }
        }
    }
    
    private class HideOrderCallback implements ITimerCallback {
        public void onTimePassed(final TimerHandler pTimerHandler) {
            // Hides from the current item, then removes itself until the next wrong catch.
            OrderManager.getInstance().hideFromCurrentItem();
            
            GameScene.getInstance().unregisterUpdateHandler(m_HideOrderTimer);
        }
    }
}
