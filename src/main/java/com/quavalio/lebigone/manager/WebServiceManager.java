/*
 * Singleton client for the game's JSON web service, which also keeps the state the server returns.
 * Each WS_ method builds a new HTTP client and posts a JSON body, usually with the stored device
 * uuid and session token, to urlServer plus an endpoint name. It then reads the numeric "code"
 * field, where 100 means success. WS_register leads to WS_init, which saves the server config in
 * shared preferences and fills scores, costs, credits, sponsors and reward text; start_game, poll,
 * buy_item and check_transaction refresh game_id or playerData. getInstance(Context) must create
 * the instance, because only that constructor sets context and sPrefs, which every WS_ method
 * reads.
 */
package com.quavalio.lebigone.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.quavalio.lebigone.MenuActivity;
import com.quavalio.lebigone.R;
import com.quavalio.lebigone.classes.Challenge;
import com.quavalio.lebigone.classes.Player;
import com.quavalio.lebigone.classes.PollScheduler;
import com.quavalio.lebigone.interfaces.IUserLifeCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceManager {

	/**
	 * Shared preferences holding key_uuid, token, uname, pseudo and the saved init response under
	 * "config"; it is static, so a second instance would overwrite it.
	 */
	public static SharedPreferences sPrefs;
	private Context context;
	/**
	 * Created lazily by whichever getInstance overload runs first and never replaced afterwards.
	 */
	private static WebServiceManager s_Instance;
	/**
	 * Told the new life count by WS_poll; while it is null the update only reaches
	 * MenuActivity.s_NumberLife.
	 */
	private IUserLifeCallback m_IUserCallback;

	/**
	 * Copied by WS_init from data.credits as a string.
	 */
	String m_Credits;

	/**
	 * Taken by WS_init from the first entry of data.rewards, using the key suffix held in
	 * R.string.lang.
	 */
	private String m_RewardDesc;
	private String m_RewardTitle;
	
	/**
	 * The whole successful init response; when the app is not connected, getDecodeData rebuilds it
	 * from the saved "config" string.
	 */
	private JSONObject gameData;
	/**
	 * Replaced by WS_init (only when logged in), WS_poll, WS_check_transaction and WS_buy_item, so
	 * it always holds the most recent player block from any of them.
	 */
	private JSONObject playerData;
	private JSONObject m_CostData;
	private JSONArray m_Sponsors;

	/**
	 * Rebuilt by each WS_challenges call and null before the first one, so the three challenge
	 * getters need WS_challenges to have run.
	 */
	private ArrayList<Challenge> challenges;
	/**
	 * Filled by the two WS_facebook methods from Graph user lists, not from this service.
	 */
	private ArrayList<Challenge> installedFriends;
	private ArrayList<Challenge> invitableFriends;
	
	/**
	 * Set by WS_start_game, or -1 when the server refuses; WS_report and non-"life" purchases send
	 * it back.
	 */
	private int game_id;
	private int m_TopScore;
	private int topPlayerScore;

	private static final String TAG = "WebServiceManager";
	/**
	 * Value of the response "code" field that means the call succeeded.
	 */
	private static final int SUCCESS_CODE = 100;
	/**
	 * Code WS_init hands back so WS_register can report an outdated app as -2.
	 */
	private static final int VERSION_ERROR_CODE = 410;

	private boolean isLogged;
	private boolean displayGift;
	/**
	 * Becomes true only in WS_register after WS_init succeeds, and it decides whether
	 * getDecodeData trusts gameData in memory.
	 */
	private boolean isApplicationConnected;

	/**
	 * Endpoint names are appended directly, so the base URL, whether from the system property or
	 * the default, must end with a slash.
	 */
	private String urlServer = System.getProperty("lebigone.ws.url", "https://game.example/ws/");

	/**
	 * Leaves context and sPrefs unset, so an instance built here cannot run any WS_ method.
	 */
	private WebServiceManager() {
		isLogged = false;
		displayGift = true;
		isApplicationConnected = false;
	}

	private WebServiceManager(Context p_Context){
		context = p_Context;
		sPrefs = PreferenceManager.getDefaultSharedPreferences(p_Context);
		isLogged = false;
		isApplicationConnected = false;
		displayGift = true;
	}

	/**
	 * Returns whatever instance exists; if this call creates it, there is no Context.
	 */
	public static WebServiceManager getInstance(){
		if(s_Instance == null){
			s_Instance = new WebServiceManager();
		}
		return s_Instance;
	}

	/**
	 * The context is used only when no instance exists yet; later calls ignore the argument.
	 */
	public static WebServiceManager getInstance(Context context){
		if(s_Instance == null){
			s_Instance = new WebServiceManager(context);
		}
		return s_Instance;
	}

	public void setUserCallback(IUserLifeCallback callBack){
		m_IUserCallback = callBack;
	}

	/**
	 * Returns 0 when register and then init both succeed, -2 when init reports a version error,
	 * and -1 for every other outcome, including any exception. The device ANDROID_ID is stored as
	 * key_uuid only the first time, so later calls reuse the saved value.
	 */
	public int WS_register() {

		if (sPrefs.getString("key_uuid",null) == null){
			SharedPreferences.Editor ed = sPrefs.edit();
			String device_uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			ed.putString("key_uuid", device_uuid);
			ed.commit();
		}

		HttpClient hc = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(hc.getParams(), 10000);

		JSONObject json = new JSONObject();
		try {

			// Get application Version
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Keeps major and first minor parts: "2.3.1" gives "2.3", which becomes 2.3f, and "5"
			// gives 5.0f. A non-numeric part throws, and the catch turns that into -1.
			String[] versionSplit = pInfo.versionName.split("\\.");
			String versionMajor = versionSplit[0];
			String versionNum = versionMajor;
			if(versionSplit.length > 1){
				String versionMinor = versionSplit[1];
				versionNum +=".";
				versionNum +=versionMinor;
			}
			Float version = Float.parseFloat(versionNum);

			// MD5 of the APK path
			String apkDir = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.sourceDir;
			// Hashes the path string of the installed APK, not its contents, and writes each byte
			// as two lowercase hex digits; "& 0xff" stops a negative byte such as -1 being
			// sign-extended, so it prints "ff".
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			byte[] data = md5.digest(apkDir.getBytes()) ;
			StringBuffer md5Apkdir = new StringBuffer();
			for( byte b : data )
				md5Apkdir.append( String.format( "%02x" , b & 0xff ) );

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"register");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			// Constant platform id sent with every registration.
			json.put("platform", 1);
			json.put("version", version);
			json.put("md5", md5Apkdir);

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);


			// A timeout, unreadable body or missing "code" field throws and ends at the catch,
			// giving -1.
			HttpResponse response = hc.execute(httpPost);			
			if(response != null)
			{	
				String stringResponse = convertStreamToString(response.getEntity().getContent());
				JSONObject jsonResponse = new JSONObject(stringResponse);
				if(jsonResponse.getInt("code")==SUCCESS_CODE){
					// Init runs only after the server accepts registration, and its code decides
					// the result.
					int code = WS_init();
					if (code == SUCCESS_CODE){
						// Connected only once init has filled gameData; until then getDecodeData
						// uses the stored config.
						isApplicationConnected = true;
						return 0;
					}else if (code == VERSION_ERROR_CODE){
						return -2;
					}else{
						return -1;
					}
				}else{
					return -1;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}


		return -1;
	}

	/**
	 * Returns the Base64-decoded data.gdata string of the init response, or null on a JSON error.
	 * When not connected it reparses the saved config first, so with nothing saved parsing fails
	 * and null comes back.
	 */
	public byte[] getDecodeData(){
		byte[] gdata = null;

		try {
			if (!isApplicationConnected){
				gameData = new JSONObject(sPrefs.getString("config", ""));
			}

			gdata = Base64.decode(gameData.getJSONObject("data").getString("gdata"), Base64.DEFAULT);


		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gdata;
	}


	/**
	 * Sends the given report bytes, Base64-encoded, with uuid, token and the current game_id;
	 * errors are only printed and nothing is returned.
	 */
	public void WS_report(byte[] p_ReportData){

		HttpClient hc = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(hc.getParams(), 10000);

		JSONObject json = new JSONObject();
		try {

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"report");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			json.put("token", sPrefs.getString("token",null));
			json.put("game_id", game_id);

			// Base64.DEFAULT breaks the output into lines, and the JSON string keeps those
			// newlines escaped.
			String reportDataString = Base64.encodeToString(p_ReportData, Base64.DEFAULT);
			json.put("report", reportDataString);

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);

			final HttpResponse response = hc.execute(httpPost);			
			if(response != null){			
				InputStream inputStreamFormatResponse = response.getEntity().getContent();
				String stringFormatResponse = convertStreamToString(inputStreamFormatResponse);
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the server's code, or 0 when there is no response or anything throws before the code
	 * is recorded. On success the code is stored only after every field has been read, so a
	 * success reply with, say, an empty rewards array throws at get(0), returns 0, does not save
	 * "config", and makes WS_register give -1.
	 */
	public int WS_init() {

		HttpClient hc = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(hc.getParams(), 10000);

		JSONObject json = new JSONObject();
		int error_code = 0;

		try {

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"init");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			// A stored token marks the user as logged in; this method never sets isLogged back to
			// false.
			if( sPrefs.getString("token",null) != null){
				json.put("token", sPrefs.getString("token",null));
				isLogged = true;
			}
			// Blocks on a Graph "me" request whose callback may store uname; if it is still
			// missing, the request goes out without it.
			if (sPrefs.getString("uname",null) == null){
				getUserUName();
			}
			if(sPrefs.getString("uname",null) != null){
				json.put("uname", sPrefs.getString("uname",null));
			}

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

			httpPost.setEntity(se);

			HttpResponse response = hc.execute(httpPost);

			if(response != null){			

				InputStream inputStreamformatResponse = response.getEntity().getContent();
				String stringFormatResponse = convertStreamToString(inputStreamformatResponse);
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);

				// Recevoir des datas dans la réponse
				if(jsonResponse.getInt("code")==SUCCESS_CODE){
					// Reparsed from the raw text so gameData is an object separate from
					// jsonResponse.
					gameData = new JSONObject(stringFormatResponse);
					// The player block is read only for logged-in users, so topPlayerScore and
					// playerData stay as they were for guests.
					if(this.isLogged){
						playerData = gameData.getJSONObject("data").getJSONObject("player");
						topPlayerScore = playerData.getInt("top_period_score");
					}

					m_TopScore = jsonResponse.getJSONObject("data").getJSONObject("period").getInt("top_score");
					m_CostData = gameData.getJSONObject("data").getJSONObject("costs");
					m_Credits = gameData.getJSONObject("data").getString("credits");	
					m_Sponsors = gameData.getJSONObject("data").getJSONArray("sponsors");
					JSONObject reward = (JSONObject) gameData.getJSONObject("data").getJSONArray("rewards").get(0);
					// The language string picks localized keys: with "en" it would read
					// description_en and name_en, and a missing key throws.
					m_RewardDesc = reward.getString("description_"+context.getString(R.string.lang));
					m_RewardTitle = reward.getString("name_"+context.getString(R.string.lang));
					// Saving the full response lets getDecodeData work from the last config when
					// the app is not connected.
					SharedPreferences.Editor ed = sPrefs.edit();
					ed.putString("config", gameData.toString());
					ed.commit();
					error_code = jsonResponse.getInt("code");
				}else if(jsonResponse.getInt("code")==VERSION_ERROR_CODE){
					error_code = jsonResponse.getInt("code");
				}
				else{
					error_code = jsonResponse.getInt("code");
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}

		return error_code;
	}

	/**
	 * Posts the given identity fields with the body encoded explicitly as UTF-8. On success it
	 * refreshes state through WS_init and WS_poll, which read uuid and token from preferences, not
	 * from these arguments.
	 */
	public void WS_subscribe(String uuid, String uname, String pseudo, String token, String country, String email){

		HttpClient hc = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(hc.getParams(), 10000);

		JSONObject json = new JSONObject();
		try {

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"subscribe");

			// Construction du JSON
			json.put("uuid", uuid);
			json.put("uname", uname);
			json.put("name", pseudo);
			json.put("token", token);
			json.put("email", email);
			json.put("country", country);

			StringEntity se = new StringEntity(json.toString(), "UTF-8");
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);

			final HttpResponse response = hc.execute(httpPost);			

			if(response != null){			

				InputStream inputStreamFormatResponse = response.getEntity().getContent();
				String stringFormatResponse = convertStreamToString(inputStreamFormatResponse);
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);

				// Recevoir des datas dans la réponse
				if(jsonResponse.getInt("code")==SUCCESS_CODE){
					WS_init();
					WS_poll();
				}
			}

		}  catch (Exception e) {
			e.printStackTrace();

		}
	}

	public void WS_challenges() {

		// The list is reset before the request, so after a failure it is empty rather than left
		// over from an earlier call.
		challenges = new ArrayList<Challenge>();

		HttpClient hc = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(hc.getParams(), 10000);

		JSONObject json = new JSONObject();
		try {

			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"challenges");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			json.put("token", sPrefs.getString("token",null));	

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);

			HttpResponse response = hc.execute(httpPost);

			if(response != null){

				String stringFormatResponse = convertStreamToString(response.getEntity().getContent());
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);

				if(jsonResponse.getInt("code") == SUCCESS_CODE){
					JSONArray jSonArrayChallenges = jsonResponse.getJSONObject("data").getJSONArray("challenges");
					int numberChallenge = jSonArrayChallenges.length();
					for(int i =0; i< numberChallenge;i++){
						JSONObject jsonChallenge = (JSONObject)jSonArrayChallenges.get(i);
						// Each challenge is built from the two player objects and the numeric id
						// of its JSON entry.
						Challenge challenge = new Challenge(jsonChallenge.getJSONObject("player1"), jsonChallenge.getJSONObject("player2"), jsonChallenge.getInt("id"));
						challenges.add(challenge);
					}
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On success it stores the new game_id and polls so lives are current; any other code sets
	 * game_id to -1, while no response or an exception leaves the previous value.
	 */
	public void WS_start_game(){

		HttpClient hc = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(hc.getParams(), 10000);

		JSONObject json = new JSONObject();
		try {

			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"start_game");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			json.put("token", sPrefs.getString("token",null));	

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);

			final HttpResponse response = hc.execute(httpPost);			
			if(response != null){	

				InputStream inputStreamFormatResponse = response.getEntity().getContent();
				String stringFormatResponse = convertStreamToString(inputStreamFormatResponse);
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);
				if(jsonResponse.getInt("code") == SUCCESS_CODE){
					game_id = jsonResponse.getJSONObject("data").getInt("game_id");
					WS_poll();
				}else{
					game_id = -1;
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Refreshes playerData and pushes the life count to MenuActivity and the callback. When
	 * next_live_update is present it schedules another poll 10 units later than that value (120
	 * becomes 130); when it is null no new poll is scheduled.
	 */
	public void WS_poll(){

		HttpClient httpclient = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);

		JSONObject json = new JSONObject();
		try {

			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"poll");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			json.put("token", sPrefs.getString("token",null));	

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);
			final HttpResponse response = httpclient.execute(httpPost);


			if(response != null){			

				InputStream inputStreamFormatResponse = response.getEntity().getContent();
				String stringFormatResponse = convertStreamToString(inputStreamFormatResponse);
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);
				if(jsonResponse.getInt("code") == SUCCESS_CODE){
					playerData = jsonResponse.getJSONObject("data").getJSONObject("player");
					MenuActivity.s_NumberLife = playerData.getInt("lives");
					if(m_IUserCallback != null)
						m_IUserCallback.UpdateMyText(playerData.getInt("lives"));
					if(!playerData.isNull("next_live_update")){
						int nextPollTime = playerData.getInt("next_live_update");
						PollScheduler.getInstance().schedule(nextPollTime+10);
					}
				}
			}

		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the purchase data, signature and product key; on success only playerData changes, and
	 * the caller gets no result.
	 */
	public void WS_check_transaction(String p_ProductKey, String p_Signature, String p_PurchaseData){

		HttpClient httpclient = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);

		JSONObject json = new JSONObject();
		try {

			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"check_transaction");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			json.put("token", sPrefs.getString("token",null));	
			json.put("receipt_data", p_PurchaseData);
			json.put("store_item_key", p_ProductKey);
			json.put("signature", p_Signature);

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);

			final HttpResponse response = httpclient.execute(httpPost);		

			if(response != null){			

				InputStream inputStreamFormatResponse = response.getEntity().getContent();
				String stringFormatResponse = convertStreamToString(inputStreamFormatResponse);
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);

				if(jsonResponse.getInt("code") == SUCCESS_CODE){
					playerData = jsonResponse.getJSONObject("data").getJSONObject("player");
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the server's code, or -1 when there is no response or anything throws; on success
	 * playerData is replaced.
	 */
	public int WS_buy_item(String item_id) {

		HttpClient httpclient = getNewHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);
		JSONObject json = new JSONObject();

		int error_code = -1;

		try {

			context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			//Construction de l'URL
			HttpPost httpPost = new HttpPost(urlServer+"buy_item");

			// Construction du JSON
			json.put("uuid", sPrefs.getString("key_uuid",null));
			json.put("token", sPrefs.getString("token",null));	
			json.put("item_id", item_id);


			// Every item except "life" is bought for the current game, so it carries game_id.
			if(!item_id.equals("life")){
				json.put("game_id",game_id);
			}

			Log.d(TAG,"buy_item::parametre de la requete : item_id = "+item_id);

			StringEntity se = new StringEntity(json.toString());
			se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			httpPost.setEntity(se);

			final HttpResponse response = httpclient.execute(httpPost);			
			if(response != null){			

				InputStream inputStreamFormatResponse = response.getEntity().getContent();
				String stringFormatResponse = convertStreamToString(inputStreamFormatResponse);
				JSONObject jsonResponse = new JSONObject(stringFormatResponse);
				Log.d(TAG,"buy_item::reponse du serveur : "+stringFormatResponse);
				if(jsonResponse.getInt("code") == SUCCESS_CODE){
					playerData = jsonResponse.getJSONObject("data").getJSONObject("player");
					error_code = jsonResponse.getInt("code");
				}else{
					error_code = jsonResponse.getInt("code");
				}
			}

		}  catch (Exception e) {
			e.printStackTrace();
			Log.d("Error", "Cannot Estabilish Connection");
		}

		return error_code;
	}

	/**
	 * Reads the stream line by line, appending "\n" after each line, so the text always ends with
	 * a newline unless empty. The stream is closed in the finally block; a read error returns the
	 * lines read so far.
	 */
	private static String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public int getTopScore(){
		return m_TopScore;
	}

	public JSONObject getCostData(){
		return m_CostData;
	}

	/**
	 * Looks the name up in the init costs object and returns 0 when the key is missing or not an
	 * int.
	 */
	public int getItemCost(String p_ItemName){
		int cost = 0;
		try {
			cost = m_CostData.getInt(p_ItemName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cost;
	}

	/**
	 * Reads "coins" from the latest playerData and returns 0 when the key is missing.
	 */
	public int getNumberOnes(){
		int numberOnes = 0;
		try {
			numberOnes = playerData.getInt("coins");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return numberOnes;
	}

	public JSONObject getGameData(){
		return gameData;
	}

	public JSONObject getPlayerData(){
		return playerData;
	}

	public boolean isLogged(){
		return isLogged;
	}

	public int getGameID(){
		return game_id;
	}

	public void setIsLogged(boolean isLogged){
		this.isLogged = isLogged;
	}

	public void setDisplayGift(boolean display){
		this.displayGift = display;
	}

	public boolean isApplicationConnected(){
		return isApplicationConnected;
	}

	public boolean getDisplayGift(){
		return displayGift;
	}

	public String getRewardDesc(){
		return m_RewardDesc;
	}

	public String getRewardTitle(){
		return m_RewardTitle;
	}

	public int getPlayerTopScore(){
		return topPlayerScore;
	}

	public JSONArray getSponsors(){
		return m_Sponsors;
	}

	/**
	 * Returns the finished challenges and, as it goes, marks as sent those whose player1 name
	 * matches the stored pseudo; the flags change the shared Challenge objects.
	 */
	public ArrayList<Challenge> getFinishedChallenges(){
		ArrayList<Challenge> result = new ArrayList<Challenge>();
		int numberChallenge = challenges.size();
		for(int i = 0; i< numberChallenge;i++){
			if(challenges.get(i).isFinished()){
				if(challenges.get(i).getPlayer1().getName().equals(sPrefs.getString("pseudo", null))){
					challenges.get(i).setIsSend(true);
				}
				result.add(challenges.get(i));
			}
		}
		return result;
	}

	/**
	 * Unfinished challenges started by the local pseudo, marked as sent; only the first one
	 * returned gets the isFirst flag.
	 */
	public ArrayList<Challenge> getSendChallenges(){
		ArrayList<Challenge> result = new ArrayList<Challenge>();
		int numberChallenge = challenges.size();
		for(int i = 0; i< numberChallenge;i++){
			Challenge challenge = challenges.get(i);
			boolean isFinished = challenge.isFinished();
			boolean isSend = challenge.getPlayer1().getName().equals(sPrefs.getString("pseudo", null));
			if(!isFinished&&isSend){
				challenge.setIsSend(true);
				result.add(challenges.get(i));
			}
		}
		if(!result.isEmpty()){
			result.get(0).setIsFirst(true);
		}
		return result;
	}

	/**
	 * Unfinished challenges whose player1 is someone else; with no stored pseudo, equals(null) is
	 * false, so every unfinished challenge lands here.
	 */
	public ArrayList<Challenge> getReceivedChallenges(){
		ArrayList<Challenge> result = new ArrayList<Challenge>();
		int numberChallenge = challenges.size();
		for(int i = 0; i< numberChallenge;i++){
			Challenge challenge = challenges.get(i);
			boolean isFinished = challenge.isFinished();
			boolean isSend = challenge.getPlayer1().getName().equals(sPrefs.getString("pseudo", null));
			if(!isFinished&&!isSend){
				challenge.setIsSend(false);
				result.add(challenges.get(i));
			}
		}
		if(!result.isEmpty()){
			result.get(0).setIsFirst(true);
		}
		return result;
	}

	/**
	 * Wraps each friend as player1 of a placeholder challenge, with the local pseudo as player2,
	 * player id "-1" and challenge id -1.
	 */
	public void WS_facebookInstalledFriends(List<GraphUser> friends){
		installedFriends = new ArrayList<Challenge>();
		for (int i = 0; i < friends.size(); i++) {
			GraphUser fbUser = friends.get(i);
			Challenge friend = new Challenge(new Player(fbUser.getFirstName(),fbUser.getId(),null), new Player(sPrefs.getString("pseudo", null),"-1",null),-1); 
			installedFriends.add(friend);
		}
	}

	/**
	 * Sets flags on the stored objects on each call and returns a new list holding those same
	 * objects; it is empty before WS_facebookInstalledFriends runs.
	 */
	public ArrayList<Challenge> getFacebookInstalledFriends(){
		ArrayList<Challenge> result = new ArrayList<Challenge>();
		if(installedFriends!=null && installedFriends.size()>0){
			int numberFriends = installedFriends.size();
			for(int i = 0; i< numberFriends;i++){
				Challenge friend = installedFriends.get(i);
				friend.setIsSend(false);
				friend.setIsFacebookInstalledFriend(true);
				result.add(friend);
			}
		}
		return result;
	}

	/**
	 * Builds placeholder challenges for invitable friends, with "-1" for both player2 fields and
	 * challenge id -1.
	 */
	public void WS_facebookInvitableFriends(List<GraphUser> friends){

		invitableFriends = new ArrayList<Challenge>();
		for (int i = 0; i < friends.size(); i++) {
			GraphUser fbUser = friends.get(i);
			String pictureUrl = null;
			try {
				// Takes picture.data.url from the raw user JSON and strips backslashes; if any
				// level is missing the friend is still added with a null picture.
				pictureUrl = fbUser.getInnerJSONObject().getJSONObject("picture").getJSONObject("data").getString("url");
				pictureUrl = pictureUrl.replace("\\", "");
				Log.d("FB", "json du user "+fbUser.getName()+" = "+pictureUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Challenge friend = new Challenge(new Player(fbUser.getName(),fbUser.getId(),pictureUrl), new Player("-1","-1",null),-1); 
			invitableFriends.add(friend);
		}
	}

	public ArrayList<Challenge> getFacebookInvitableFriends(){
		ArrayList<Challenge> result = new ArrayList<Challenge>();
		if(invitableFriends!=null && invitableFriends.size()>0){
			int numberFriends = invitableFriends.size();
			for(int i = 0; i< numberFriends;i++){
				Challenge friend = invitableFriends.get(i);
				friend.setIsSend(false);
				friend.setIsFacebookInvitableFriend(true);
				result.add(friend);
			}
		}
		return result;
	}

	public String getCredits(){
		return m_Credits;
	}

	/**
	 * Each call builds a fresh client set to HTTP/1.1 and UTF-8, with plain sockets on port 80 and
	 * SSL on 443, behind a thread-safe connection manager. If setup throws, a default client is
	 * used, and since no client is shared, requests never reuse connections.
	 */
	public HttpClient getNewHttpClient() {
		DefaultHttpClient client;

		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);


			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			client = new DefaultHttpClient();
		}

		return client;
	}

	/**
	 * Blocks the calling thread until the Graph "me" request has completed and its callback has
	 * run.
	 */
	private void getUserUName() {
		Session session = Session.getActiveSession();
		Request request = Request.newMeRequest(session, new GetUserUNameCallback(session));   
		request.executeAndWait();
	}

	/**
	 * Saves the user's id as uname only if the session that started the request is still the
	 * active one and the user and id are non-null; otherwise preferences stay unchanged.
	 */
	private class GetUserUNameCallback implements Request.GraphUserCallback{
		private Session m_Session;

		public GetUserUNameCallback(Session p_Session){
			m_Session = p_Session;
		}
		@Override
		public void onCompleted(GraphUser user, Response response) {
			if(m_Session == Session.getActiveSession()){
				if(user != null){
					if(user.getId()!=null){
						SharedPreferences.Editor ed = sPrefs.edit();
						ed.putString("uname",user.getId());
						ed.commit();
					}
				}
			}
		}
	}
}
