package com.quavalio.lebigone.classes;

import org.json.JSONObject;

/**
 *	Model défi
 */
public class Challenge
{
	/// Modèle du premier joueur
	private Player m_Player1;
	/// Modèle du deuxieme joueur
	private Player m_Player2;
	/// Id du défi
	private int m_Id;	
	/// Est ce que m_Player1 est le joueur principal ?
	private boolean isFirst;
	/// Flag est ce que le défi a été envoyé ?
	private boolean m_IsSend;
	/// Est ce que l'utilisateur est dans la liste des amis avec le même jeu installé sur son handset
	private boolean m_IsFacebookInstalledFriend;
	/// Est ce que l'utilisateur est dans la liste des amis avec le même jeu SANS le même jeu installé sur son handset
	private boolean m_IsFacebookInvitableFriend;
	
	/*
	 * player1 joueur 1, 
	 * player2 joueur 2, 
	 * idchallenge pour identifier la partie
	 */
	public Challenge(JSONObject p_Player1, JSONObject p_Player2, int id)
	{
		// Player catches its own parsing errors, so a malformed player object never makes this
		// constructor throw. Fields it could not read stay null.
		m_Player1 = new Player(p_Player1);
		m_Player2 = new Player(p_Player2);		
		m_Id = id;
		// Every flag starts false here. The Player-based constructor gets the same false values
		// from Java defaults, and m_IsSend is false in both.
		isFirst = false;
		m_IsFacebookInstalledFriend = false;
		m_IsFacebookInvitableFriend = false;
	}
	/*
	 * player1 joueur 1, 
	 * player2 joueur 2, 
	 * id challenge pour identifier la partie
	 */
	public Challenge(Player p_Player1, Player p_Player2, int id)
	{
		// The given Player instances are stored as they are, so later changes made to them by the
		// caller are seen by this challenge.
		m_Player1 = p_Player1;
		m_Player2 = p_Player2;		
		m_Id = id;
	}	
	
	/**
	 * Retourne le premier joueur qui existe toujours
	 * @return Premier joueur
	 */
	public Player getPlayer1()
	{
		return m_Player1;
	}
	/**
	 * Retourne le deuxieme joueur qui existe toujours
	 * @return Deuxième joueur
	 */
	public Player getPlayer2()
	{
		return m_Player2;
	}
	/**
	 * Retourne l'id d'un défi
	 * @return ID du défi
	 */
	public int getId()
	{
		return m_Id;
	}
	/**
	 * Tester si le défi est terminé
	 * @return Défi terminé ou no
	 */
	public boolean isFinished()
	{
		// Only the second player's score decides completion. The challenge counts as finished once
		// player 2 has any score other than -1, whatever player 1 holds.
		return m_Player2.hasFinishedChallenge();
	}	
	/**
	 * Mettre le challenge comme le premier joueur
	 * @param p_IsFirst Est ce que L'utilisateur actuel est le premier joueur dans un défi
	 */
	public void setIsFirst(boolean p_IsFirst)
	{
		isFirst = p_IsFirst;
	}
	/**
	 * Mettre le challenge comme envoyé
	 * @param p_IsSend Est ce que le défi a été envoyé
	 */
	public void setIsSend(boolean p_IsSend)
	{
		m_IsSend = p_IsSend;
	}
	/**
	 * Accéder au flag défi envoyé
	 * @return True - défi est envoyé, false - défi n'est pas encore envoyé
	 */
	public boolean isSend()
	{
		return m_IsSend;
	}
	/**
	 * Accéder au flag premier joueur
	 * @return l'utilisateur actuel est le premier joueur dans un défi
	 */
	public boolean isFirst()
	{
		return isFirst;
	}
	/**
	 * Accéder au flag is facebook installed friend
	 * @return True si l'utilisateur est dans la liste des amis avec le même jeu installé sur son handset
	 */
	public boolean isFacebookInstalledFriend()
	{
		return m_IsFacebookInstalledFriend;
	}
	/**
	 * Mettre l'utilisateur installé le même jeu sur son handset
	 * @param p_IsFacebookInstalledFriend Est ce que l'utilisateur est une friend avec le même jeu installé sur son handset
	 */
	public void setIsFacebookInstalledFriend(boolean p_IsFacebookInstalledFriend)
	{
		m_IsFacebookInstalledFriend = p_IsFacebookInstalledFriend;
	}
	/**
	 * Accéder au flag is facebook invitable friend
	 * @return True si l'utilisateur est dans la liste des amis avec le même jeu SANS le même jeu installé sur son handset
	 */
	public boolean isFacebookInvitableFriend()
	{
		return m_IsFacebookInvitableFriend;
	}
	/**
	 * Mettre l'utilisateur non installé le même jeu sur son handset
	 * @param p_IsFacebookInvitableFriend Est ce que l'utilisateur est une friend SANS même installé jeu sur son handset
	 */
	public void setIsFacebookInvitableFriend(boolean p_IsFacebookInvitableFriend)
	{
		m_IsFacebookInvitableFriend = p_IsFacebookInvitableFriend;
	}
}
