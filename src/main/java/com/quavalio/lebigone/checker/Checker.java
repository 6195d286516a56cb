/*
 * Base rules for reacting to a caught dish, with one subclass per level type chosen by
 * CheckerFactory. check itself only refreshes the total score and pops up the item score.
 * Subclasses call it first, then choose among the protected helpers for good items, wrong items,
 * jokers and removal. A joker flies to the order's joker slot; when the flight ends, the joker is
 * shown, followed by any level-end screen chosen from the flags.
 */
package com.quavalio.lebigone.checker;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.interfaces.IAnimationCallback;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.scene.GameScene;

public class Checker {

    public Checker() {
    }
    
    /**
     * Uses only p_TotalScore and p_ItemScore; an item score of 0 shows no popup.
     */
    public void check(boolean p_IsItemForCmd, boolean p_IsLevelCompleted, boolean p_IsStepCompleted, boolean p_IsLevelCanceled, boolean p_IsStempCanceled, boolean p_EraseCmd, int p_ItemScore, int p_TotalScore, int p_ReachScore, int p_TimeGain, TboItemResult.TboJokerMode p_jokerMode, DishSprite p_DropDish) {
        // Update score
        HudManager.getInstance().setScore(p_TotalScore);
        
        // Show the score 
        if (p_ItemScore != 0) {
            GameScene.getInstance().showScore(p_ItemScore, false);
        }
    }
    
    protected void destroyDish(DishSprite p_Dish) {
        // Only posts the disable; it takes effect later on the update thread.
        p_Dish.setEnable(false);
    }
    
    /**
     * Plays the good-item sound, flies the dish to the current order item with no callback, passes
     * p_TimeGain to HudManager.addTime and shows positive basket particles; p_ItemScore is not
     * used here.
     */
    protected void onItemForCmdCaught(int p_TimeGain, int p_ItemScore, DishSprite p_DropDish) {
        SoundManager.getInstance().playSound(SoundManager.GOOD_ITEM);
        
        p_DropDish.anime(OrderManager.getInstance().getCurrentItemPosX(),
                         OrderManager.getInstance().getCurrentItemPosY(), null);
        
        HudManager.getInstance().addTime( p_TimeGain );
        GameScene.getInstance().showBasketParticules(true);
    }
    
    /**
     * Feedback only; the caller is left to disable the dish.
     */
    protected void onItemNotForCmdCaught() {
        SoundManager.getInstance().playSound(SoundManager.WRONG_ITEM);
        
        GameScene.getInstance().showBasketParticules(false);
        GameScene.getInstance().getBasket().animBasketKo();
    }
    
    public void clearTimer() {
    }
    
    // ---------------------------------------------
    // JOKER
    // ---------------------------------------------
    protected void onJokerCaught(boolean p_IsLevelCompleted, boolean p_IsStepCompleted, boolean p_IsLevelCanceled, boolean p_IsStempCanceled, int p_ItemScore, int p_TimeGain, TboItemResult.TboJokerMode p_JokerMode, DishSprite p_DropDish) {
        // The dish flies to the current joker slot rather than the current item. Item score takes
        // priority over time gain for the popup, and a joker with both at zero shows none.
        SoundManager.getInstance().playSound(SoundManager.JOKER_ITEM);
        
        // The callback gets this joker's index below and reads it when the animation ends.
        JokerAnimationCallback callback = new JokerAnimationCallback(p_JokerMode);
        // anime's move lasts 0.5 s, so the index assigned at the end of this method is in place
        // before onAnimationFinish reads it.
        p_DropDish.anime(OrderManager.getInstance().getCurrentJokerPosX(),
                         OrderManager.getInstance().getCurrentJokerPosY(),
                         callback);
        
        // Show the score 
        if (p_ItemScore != 0) {
            // Joker ITEM
            GameScene.getInstance().showScore(p_ItemScore, false);
        } else if (p_TimeGain != 0) {
            // Joker TIME
            GameScene.getInstance().showScore(p_TimeGain, true);
        }
        
        // Add time of Joker TIME
        HudManager.getInstance().addTime( p_TimeGain );
        
        // Verify if level is completed or/and canceled
        int index = -1;
        // -1 is none; the others are checked in this priority.
        if (p_IsStepCompleted || p_IsLevelCompleted || p_IsStempCanceled || p_IsLevelCanceled) {
            // Example: level completed and step canceled both true gives LEVEL_COMPLETE_INDEX,
            // because completion is checked before cancellation.
            if (p_IsLevelCompleted) {
                index = HudManager.LEVEL_COMPLETE_INDEX;
            } else if (p_IsStepCompleted) {
                index = HudManager.STEP_COMPLETE_INDEX;
            } else if (p_IsLevelCanceled) {
                index = HudManager.LEVEL_CANCEL_INDEX;
            } else {
                index = HudManager.STEP_CANCEL_INDEX;
            }
        }
        callback.m_Index = index;
    }
    
    private class JokerAnimationCallback implements IAnimationCallback {
        private TboItemResult.TboJokerMode m_JokerMode;
        private int m_Index;
        
        public JokerAnimationCallback(TboItemResult.TboJokerMode p_JokerMode) {
            m_JokerMode = p_JokerMode;
        }
        
        public void onAnimationFinish() {
            // The joker is shown first, then the level-end screen if its index was set.
            OrderManager.getInstance().showCurrentJoker(m_JokerMode);
            
            // With index -1 only the joker is shown and play continues.
            if (m_Index != -1) {
                HudManager.getInstance().showLevelComplete(m_Index);
            }
        }
    }
}
