/*
 * Tracks a cursor over six order item slots and a second cursor over two joker slots, all placed
 * along the bottom of the screen. init must run before any other method, because it builds both
 * arrays and resets both cursors. Slots before the item cursor are validated, the slot at the
 * cursor is set current, and later slots are reset with init. The shift, show and update methods
 * keep that split. Jokers are filled one per showCurrentJoker call.
 */
package com.quavalio.lebigone.manager;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.classes.ItemOrder;
import com.quavalio.lebigone.classes.JokerOrder;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.classes.TboLibWrapper;

public class OrderManager {

	private static OrderManager s_Instance = null;
	private static final int NUMBER_ITEM = 6;
	private static final int NUMBER_JOKER = 2;

	// Number of items displayed in the order frame

	private ItemOrder[] m_ItemOrder;
	private JokerOrder[] m_JokerOrder;

	// Current position
	private int m_CurrentItem;
	/**
	 * Index of the next joker slot to fill; it reaches NUMBER_JOKER once both jokers have been
	 * shown.
	 */
	private int m_CurrentJoker;

	// Private constructor
	private OrderManager() {
	}

	public static OrderManager getInstance() {
		if (s_Instance == null) {
			s_Instance = new OrderManager();
		}
		return s_Instance;
	}

	public float getCurrentItemPosX() {
		return m_ItemOrder[m_CurrentItem].getPosX();
	}

	public float getCurrentItemPosY() {
		return m_ItemOrder[m_CurrentItem].getPosY();
	}

	public float getCurrentJokerPosX() {
		return m_JokerOrder[m_CurrentJoker].getPosX();
	}

	public float getCurrentJokerPosY() {
		return m_JokerOrder[m_CurrentJoker].getPosY();
	}

	/**
	 * Unlike showItem, this leaves the slots before the cursor untouched.
	 */
	public void showFromCurrentItem() {
		m_ItemOrder[m_CurrentItem].setCurrent();
		for (int x = m_CurrentItem + 1; x < NUMBER_ITEM; x++) {
			m_ItemOrder[x].init();
		}
	}

	public void hideItem() {
		for (int x = 0; x < NUMBER_ITEM; x++) {
			m_ItemOrder[x].setVisible(ItemOrder.HIDE_ITEM);
		}
	}

	public void showItem() {
		for (int x = 0; x < NUMBER_ITEM; x++) {
			if (x < m_CurrentItem) {
				m_ItemOrder[x].validate();
			} else if (x == m_CurrentItem) {
				m_ItemOrder[x].setCurrent();
			} else {
				m_ItemOrder[x].init();
			}
		}
	}

	public void hideFromCurrentItem() {
		for (int x = m_CurrentItem; x < NUMBER_ITEM; x++) {
			m_ItemOrder[x].setVisible(ItemOrder.HIDE_ITEM);
		}
	}

	public void showCurrentItem() {
		m_ItemOrder[m_CurrentItem].setVisible(ItemOrder.SHOW_ITEM);
	}

	public void init() {
		m_CurrentItem = 0;

		float posY = (GameActivity.SCREENHEIGHT * 85) / 100.0f;

		// Jokers sit at 78% and 93% of the screen width, since 15 is added after each one.
		float jokerX = 78;
		float jokerY = GameActivity.SCREENHEIGHT * 0.94f;
		m_CurrentJoker = 0;
		m_JokerOrder = new JokerOrder[NUMBER_JOKER];
		for (int x = 0; x < NUMBER_JOKER; x++) {
			m_JokerOrder[x] = new JokerOrder(
					(GameActivity.SCREENWIDTH * jokerX) / 100.0f, jokerY);
			m_JokerOrder[x].init();
			jokerX += 15;
		}
		
		// Items start at 10% of the width and step by 16%, giving 10, 26, 42, 58, 74 and 90%, all
		// at 85% of the height.
		float posX = 10;
		m_ItemOrder = new ItemOrder[NUMBER_ITEM];
		for (int x = 0; x < NUMBER_ITEM; x++) {
			m_ItemOrder[x] = new ItemOrder(
					(GameActivity.SCREENWIDTH * posX) / 100.0f, posY);
			posX += 16;
		}
	}

	/**
	 * Neither shift checks bounds, so callers must shift right only while the cursor is below 5
	 * and shift left only while it is above 0.
	 */
	public void shiftRightCurrentItem() {
		m_ItemOrder[m_CurrentItem].validate();
		m_CurrentItem++;
		m_ItemOrder[m_CurrentItem].setCurrent();
	}

	public void shiftLeftCurrentItem() {
		m_ItemOrder[m_CurrentItem].init();
		m_CurrentItem--;
		m_ItemOrder[m_CurrentItem].setCurrent();
	}

	/**
	 * Updates items icons.
	 * 
	 * @param p_IsCurrentCmd
	 *            : boolean indicating if we are reading the current command or
	 *            a new one.
	 */
	public void updateItemFromCurrent(boolean p_IsCurrentCmd) {
		String[] newCommand = null;
		if (p_IsCurrentCmd) {
			newCommand = TboLibWrapper.LIBgetCurrentCommand();
		} else {
			newCommand = TboLibWrapper.LIBgetNewCommand();
		}

		// Slot x reads command entry x, so the returned array needs at least NUMBER_ITEM entries;
		// entries before the cursor are skipped.
		for (int x = m_CurrentItem; x < NUMBER_ITEM; x++) {
			m_ItemOrder[x].updateItem(newCommand[x]);
			m_ItemOrder[x].init();
		}
		m_ItemOrder[m_CurrentItem].setCurrent();
	}

	public void showCurrentJoker(TboItemResult.TboJokerMode p_JokerMode) {
		// Calls after both jokers are used do nothing.
		if (m_CurrentJoker < NUMBER_JOKER) {
			m_JokerOrder[m_CurrentJoker].showMode(p_JokerMode);
			m_CurrentJoker++;
		}
	}

	public void updateCurrentItemIcon(String p_ItemName) {
		m_ItemOrder[m_CurrentItem].updateItem(p_ItemName);
	}

	public void clearItems() {
		for (int x = 0; x < NUMBER_ITEM; x++) {

			m_ItemOrder[x].init();
			m_ItemOrder[x].setEnableItemIcons(false);
			m_ItemOrder[x].clearTimer();

		}
		// Only the item cursor is reset here; the joker cursor keeps its value until init runs
		// again.
		m_CurrentItem = 0;
	}

	public void blinkCurrentItem() {
		m_ItemOrder[m_CurrentItem].blink();
	}

	public void blinkItemsFromCurrent() {
		for (int x = m_CurrentItem; x < NUMBER_ITEM; x++) {
			m_ItemOrder[x].blink();
		}
	}

	public void stopCurrentItemBlinking() {
		m_ItemOrder[m_CurrentItem].stopBlinking();
	}

	public void stopItemsBlinkingFromCurrent() {
		for (int x = m_CurrentItem; x < NUMBER_ITEM; x++) {
			m_ItemOrder[x].stopBlinking();
		}
	}
}
