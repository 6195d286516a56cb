package com.quavalio.lebigone.checker;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.scene.GameScene;

/**
 * Score mode: p_IsItemForCmd is ignored, so every dish that is neither damaged nor a joker counts
 * as a good dish.
 */
public class ScoreChecker extends Checker
{	
	@Override
	public void check(boolean p_IsItemForCmd, boolean p_IsLevelCompleted, boolean p_IsStepCompleted,
			  boolean p_IsLevelCanceled, boolean p_IsStempCanceled, boolean p_EraseCmd, 
			  int p_ItemScore, int p_TotalScore, int p_ReachScore, int p_TimeGain, TboItemResult.TboJokerMode p_jokerMode, DishSprite p_DropDish)
	{
		super.check(p_IsItemForCmd, p_IsLevelCompleted, p_IsStepCompleted, p_IsLevelCanceled, p_IsStempCanceled, p_EraseCmd, p_ItemScore, p_TotalScore, p_ReachScore, p_TimeGain, p_jokerMode, p_DropDish);
		
		// le plat est un déchet.
		if (p_DropDish.isDamaged())
		{
			GameScene.getInstance().stopBasket();
		}
		// c'est un joker.
		else if (p_jokerMode != TboItemResult.TboJokerMode.tboJokerModeNone)
		{
			onJokerCaught(p_IsLevelCompleted, p_IsStepCompleted, p_IsLevelCanceled, p_IsStempCanceled, p_ItemScore, p_TimeGain, p_jokerMode, p_DropDish);
		}
		// c'est un bon plat pour le score
		else 
		{
			onItemForCmdCaught(p_TimeGain, p_ItemScore, p_DropDish);
			
			// The score to reach is refreshed on every good dish, even the one that completes the
			// level or step.
			HudManager.getInstance().updateScoreToReach(p_ReachScore);
			
			//  si on a fini le niveau ou l'étape en cours
			if (p_IsLevelCompleted || p_IsStepCompleted)
			{
				HudManager.getInstance().showLevelComplete(p_IsLevelCompleted ? HudManager.LEVEL_COMPLETE_INDEX : HudManager.STEP_COMPLETE_INDEX);
			}
			// on efface la commande
			else if (p_EraseCmd)
			{
				// Erasing applies only when neither the level nor the step was completed by this
				// dish.
				OrderManager.getInstance().clearItems();
			}
			// sinon on met à jour l'icone et on décale vers la droite l'élément courant.
			else
			{
				// The icon is set before the shift so it lands on the item that is current when
				// the dish is caught.
				OrderManager.getInstance().updateCurrentItemIcon(p_DropDish.getName());
				OrderManager.getInstance().shiftRightCurrentItem();
			}
		}
	}
}
