package com.quavalio.lebigone.classes;

/**
 * Générer des string aléatoire
 */
public class RandomStringGenerator
{
	/// Les charactères a utilisé
	private static String s_Characters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890+-*/=_";
	
	/**
	 * Générer des String aléatoire
	 * @param p_Length Longet de la String a générer
	 * @return String aléatoire avec length souhaité
	 */
	public static String generateRandomString(int p_Length)
	{
		StringBuffer randomStringbuffer = new StringBuffer();
		int numCarRand;
		int i = 0;
		
		int charactersLength = s_Characters.length();		
		
		while(i < p_Length)
		{		
			// Math.random() is in [0, 1), so the index stays between 0 and length - 1. A length of
			// 0 or less gives an empty string.
			numCarRand = (int)(Math.random()*charactersLength);
			randomStringbuffer.append(s_Characters.charAt(numCarRand));
			i++;
		}		
		
		return randomStringbuffer.toString();
	}

}
