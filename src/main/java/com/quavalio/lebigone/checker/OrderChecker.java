package com.quavalio.lebigone.checker;

import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.OrderManager;
import com.quavalio.lebigone.scene.GameScene;

/**
 * Order mode: a damaged dish is checked first, then a joker, then whether the dish belongs to the
 * order, so a damaged joker only stops the basket.
 */
public class OrderChecker extends Checker
{	
	@Override
	public void check(boolean p_IsItemForCmd, boolean p_IsLevelCompleted, boolean p_IsStepCompleted,
			  boolean p_IsLevelCanceled, boolean p_IsStempCanceled, boolean p_EraseCmd, 
			  int p_ItemScore, int p_TotalScore, int p_ReachScore, int p_TimeGain, TboItemResult.TboJokerMode p_jokerMode, DishSprite p_DropDish)
	{
		// The base checker runs for every caught dish before any branch here.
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
		// c'est un bon plat pour la commande
		else if (p_IsItemForCmd)
		{
			onItemForCmdCaught(p_TimeGain, p_ItemScore, p_DropDish);
			
			// si on a fini le niveau ou l'étape en cours
			if (p_IsLevelCompleted || p_IsStepCompleted)
			{
				// Passes 1 when the whole level is done and 0 when only the current step is.
				HudManager.getInstance().showLevelComplete(p_IsLevelCompleted ? HudManager.LEVEL_COMPLETE_INDEX : HudManager.STEP_COMPLETE_INDEX);
			}
			// sinon on décale vers la droite l'élément courant de la commande.
			else
			{
				// The order advances only while neither the level nor the step is finished.
				OrderManager.getInstance().shiftRightCurrentItem();
			}
		}
		// le plat n'entre pas dans la commande
		else 
		{
			onItemNotForCmdCaught();
			// This is the only branch here that destroys the caught dish.
			destroyDish(p_DropDish);
		}
	}
}
