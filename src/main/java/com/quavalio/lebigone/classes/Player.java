package com.quavalio.lebigone.classes;

import org.json.JSONObject;

/**
 * Classe de joueur
 */
public class Player
{
	private static final int NO_SCORE = -1;
	///Nom du joueur
	private String m_Name;
	///Nom utilisateur du joueur
	private String m_Uname;
	///Score du joueur par rapport à ce défi
	private int m_Score = NO_SCORE;
	//JSON original de ce joueur
	private JSONObject m_OriginalJSON;
	//Lien vers son image sur son profil facebook
	private String profilPictureUrl;
	
	public Player(JSONObject p_Player)
	{
		m_OriginalJSON = p_Player;
		try {
			// A missing name or uname makes getString throw. The error is only logged, so the
			// object is still built, with the fields not yet read left unset and the score at
			// NO_SCORE.
			m_Name = p_Player.getString("name");	
			m_Uname = p_Player.getString("uname");
			// Le score affecte a -1 si null par defaut
			if(p_Player.has("score"))
			{
				m_Score = p_Player.getInt("score");
			}
			else
			{
				m_Score = NO_SCORE;
			}
			
		} catch (Exception e) {
			//Erreur de parsing
			System.err.println("Player::Exception = " + e);
		}
	}
	/**
	 * Players built here have no original JSON, so getOriginalJSON returns null. JSON-built
	 * players have no picture URL.
	 */
	public Player(String p_name, String p_uname, String p_ProfilPictureUrl)
	{
		m_Name = p_name;	
		m_Uname = p_uname;
		m_Score = NO_SCORE;
		profilPictureUrl = p_ProfilPictureUrl;
	}
	
	/**
	 * Récuperer le JSON original. Utilisé pour déclerer || envoyer données
	 * @return JSON original utilisé dans le constructeur
	 */
	public JSONObject getOriginalJSON()
	{
		return m_OriginalJSON;
	}
	
	/**
	 * Méthode getter nom du joueur
	 * @return Nom du joueur
	 */
	public String getName()
	{
		return m_Name;
	}
	/**
	 * Getter nom utilisateur du joueur
	 * @return Nom utilisateur du joueur
	 */
	public String getUname()
	{
		return m_Uname;
	}
	/**
	 * Getter score du joueur
	 * @return Score du joueur
	 */
	public int getScore()
	{
		return m_Score;
	}
	
	public String getURL()
	{
		return profilPictureUrl;
	}
	
	/**
	 * Est ce que le joueur a fini ce défi
	 * @return Vrai si score est définit; Faux si non
	 */
	public boolean hasFinishedChallenge()
	{
		return m_Score != NO_SCORE;
	}
}
