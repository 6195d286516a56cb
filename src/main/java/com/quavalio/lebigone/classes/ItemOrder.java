package com.quavalio.lebigone.classes;

import com.quavalio.lebigone.manager.DishManager;
import com.quavalio.lebigone.manager.HudManager;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 *	Sprite item
 */
public class ItemOrder
{
	// Constante
	private static final int BACKGROUND = 0;
	private static final int BACKGROUND_NEXT_ITEM = 1;
	private static final int BACKGROUND_ITEM_DONE = 2;
	private static final int ITEM_ICON = 3;
	private static final int HIGHLIGHT_ITEM_ICON = 4;			
	private static final int NUMBER_SPRITE = 5;
	private static final float BLINK_DURATION = 0.25f;
	
	// Constante interface
	public static final float SHOW_ITEM = 1.0f;
	public static final float HIDE_ITEM = 0.0f;
	
	/// Coordonnée de l'image d'item
	private float m_PosX;
	private float m_PosY;
	/// Sprite d'item
	private Sprite[] m_Sprites;
	/// Flag est-ce que l'item est encore courrant ?
	private boolean m_IsCurrent;
	/// Timer pour l'effect de clignotement
	private TimerHandler m_BlinkTimer;
	/// Compteur pour l'effect de clignotement
	private int m_BlinkCounter;
	
	/**
	 * Constructeur
	 * @param p_PosX Position x de l'item dans des étagéres
	 * @param p_PosY Position y de l'item dans des étagéres
	 */
	public ItemOrder(float p_PosX, float p_PosY)
	{
		m_PosX = p_PosX;
		m_PosY = p_PosY;
		m_IsCurrent = false;
		ResourcesManager vRm = ResourcesManager.getInstance();
		// Timer clignotement
		m_BlinkTimer = new TimerHandler(BLINK_DURATION, true, new BlinkTimerCallback());
		// Elements graphique
		m_Sprites = new Sprite[NUMBER_SPRITE];
		// Indexes 2 to 4 all start with the done background. ITEM_ICON and HIGHLIGHT_ITEM_ICON get
		// their dish textures only from updateItem.
		for (int i = 0; i < NUMBER_SPRITE; i++)
		{
			ITextureRegion vTextureRegion;
			switch (i)
			{
				case BACKGROUND:
					vTextureRegion = vRm.bg_current_region;
					break;
				case BACKGROUND_NEXT_ITEM:
					vTextureRegion = vRm.bg_next_region;
					break;
				default:
					vTextureRegion = vRm.bg_done_region;
			}
			m_Sprites[i] = new Sprite(p_PosX, p_PosY, vTextureRegion, vRm.vbom);
			HudManager.getInstance().addOrderGui(m_Sprites[i]);
		}
	}
	
	public float getPosX()
	{
		return m_PosX;
	}
	
	public float getPosY()
	{
		return m_PosY;
	}
	
	public void validate()
	{
		// The icons are enabled first because setVisible only changes alpha. Then everything is
		// hidden, and only the dish icon and the done background are shown.
		setEnableItemIcons(true);
		setVisible(HIDE_ITEM);
		m_Sprites[ITEM_ICON].setAlpha(SHOW_ITEM);
		m_Sprites[BACKGROUND_ITEM_DONE].setAlpha(SHOW_ITEM);
		m_IsCurrent = false;		
	}
	
	public void setCurrent()
	{
		setVisible(HIDE_ITEM);
		m_Sprites[HIGHLIGHT_ITEM_ICON].setAlpha(SHOW_ITEM);
		m_Sprites[BACKGROUND].setAlpha(SHOW_ITEM);
		m_IsCurrent = true;		
	}
	
	/**
	 * Initalizer le graphique
	 */
	public void init()
	{
		setVisible(HIDE_ITEM);
		// An alpha of 0.6 gives the dimmed look, shown with the next-item background.
		m_Sprites[ITEM_ICON].setAlpha(0.6f);
		m_Sprites[BACKGROUND_NEXT_ITEM].setAlpha(0.6f);
		m_IsCurrent = false;
	}
	
	/**
	 * Méthode pour clear le timer
	 */
	public void clearTimer()
	{
		GameScene.getInstance().unregisterUpdateHandler(m_BlinkTimer);
		m_BlinkTimer.reset();
		m_BlinkCounter = 0;
	}
	
	/**
	 * Setter visibilité
	 * @param p_Visibility 0.0f - etain invisible, 1.0f - etain visible
	 */
	public void setVisible(float p_Visibility)
	{
		// This works through alpha only and leaves the sprites' visible flag unchanged.
		for (int i = 0; i < NUMBER_SPRITE; i++)
		{
			m_Sprites[i].setAlpha(p_Visibility);
		}
	}
	/**
	 * Rafraîchir item
	 * @param p_ItemName Nouveau item
	 */
	public void updateItem(String p_ItemName)
	{
		// The old icons must be disabled before their slots are replaced, because they stay
		// attached to the HUD and only this hides them and stops their updates.
		setEnableItemIcons(false);
		
		// Rafraichir les icones d'items
		m_Sprites[HIGHLIGHT_ITEM_ICON] = new Sprite(m_PosX, m_PosY, DishManager.getInstance().getDishTexture(p_ItemName, DishManager.HIGHLIGHT), ResourcesManager.getInstance().vbom);
		m_Sprites[ITEM_ICON] = new Sprite(m_PosX, m_PosY, DishManager.getInstance().getDishTexture(p_ItemName, DishManager.THUMB), ResourcesManager.getInstance().vbom);
		
		m_Sprites[ITEM_ICON].setAlpha(0.6f);
		m_Sprites[HIGHLIGHT_ITEM_ICON].setAlpha(HIDE_ITEM);
		
		HudManager.getInstance().addOrderGui(m_Sprites[ITEM_ICON]);
		HudManager.getInstance().addOrderGui(m_Sprites[HIGHLIGHT_ITEM_ICON]);
	}
	/**
	 * Rendre les sprites de la commande active ou pas
	 * @param p_areEnable Mettre les items commande active ou pas
	 */
	public void setEnableItemIcons(boolean p_areEnable)
	{
		Sprite vCurrentItemIcon = m_Sprites[ITEM_ICON];
		Sprite vCurrentHighlightItem = m_Sprites[HIGHLIGHT_ITEM_ICON];
		
		// Image dish
		vCurrentItemIcon.setVisible(p_areEnable);
		vCurrentItemIcon.setIgnoreUpdate(!p_areEnable);
		vCurrentHighlightItem.setVisible(p_areEnable);
		vCurrentHighlightItem.setIgnoreUpdate(!p_areEnable);
	}
	/**
	 * Lancer le clignotement
	 */
	public void blink()
	{
		GameScene.getInstance().registerUpdateHandler(m_BlinkTimer);
	}
	/**
	 * Arrêter le clignotement et réinitialiser l'affichage de l'item
	 */
	public void stopBlinking()
	{
		// This restores the dimmed look and clears the current flag even if the item was current.
		// The counter restarts so the next blink begins with a hide.
		init();
		m_BlinkCounter = 0;
		GameScene.getInstance().unregisterUpdateHandler(m_BlinkTimer);
	}
	/**
	 * Private classe timer Callback 
	 */	
	private class BlinkTimerCallback implements ITimerCallback
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			// Even ticks hide the item and odd ticks restore the current or dimmed look. With 0.25
			// s ticks, one on-off cycle takes 0.5 s, and it repeats until stopped.
			if (m_BlinkCounter % 2 == 0)
			{
				setVisible(HIDE_ITEM);
			}
			else
			{
				if (m_IsCurrent)
				{
					setCurrent();
				}
				else
				{
					init();
				}
			}
			m_BlinkCounter++;
		}
	}
}
