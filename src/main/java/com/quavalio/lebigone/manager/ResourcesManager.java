/*
 * Loads and holds the game's shared graphics, fonts and themes in one shared instance. A caller
 * first passes in the engine, activity, camera and vertex buffer manager through prepareManager.
 * The load methods then use engine and activity to build texture packs, bitmap atlases and fonts,
 * and store the results in public fields for other code to read. loadGameGraphics picks pack files
 * by resolution suffix and by screen density, loadAsset builds a Theme per asset folder and keeps
 * it in a map that getTheme reads back, and loadGameFonts builds five fonts sized from the screen
 * width. Texture pack parse failures are printed and the method carries on.
 */
package com.quavalio.lebigone.manager;

import android.graphics.Color;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.classes.Theme;

import java.util.AbstractMap;
import java.util.HashMap;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An eager singleton: INSTANCE is built when the class loads and getInstance hands out that one
 * object, so every caller shares the same fields.
 */
public class ResourcesManager
{
	/**
	 * Initial capacity for the theme map; the HashMap grows past it, so loading more than six
	 * themes still stores them all.
	 */
	private static final int NUMBER_THEME = 6;
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
     
    private static ResourcesManager INSTANCE = new ResourcesManager();
     
    /**
     * Set by prepareManager; every load method reads engine and activity without a null check, so
     * prepareManager must run first.
     */
    public Engine engine;
    public GameActivity activity;
    public Camera camera;
    public VertexBufferObjectManager vbom;
    
    /**
     * Keyed by the asset folder name passed to loadAsset; putting the same name again replaces the
     * earlier Theme.
     */
    private AbstractMap<String, Theme> m_ThemeDictionary = new HashMap<String, Theme>(NUMBER_THEME);
    
    /**
     * The four density-chosen packs and their region libraries, filled by the density branch of
     * loadGameGraphics and read right after it to set the sky, back, drop, crack, flake and
     * lightning regions.
     */
    private TexturePack pluieTexturePacker;
    private TexturePackTextureRegionLibrary pluieTexturePackLibrary;
    
    private TexturePack tremblementTexturePacker;
    private TexturePackTextureRegionLibrary tremblementTexturePackLibrary;
    
    private TexturePack neigeTexturePacker;
    private TexturePackTextureRegionLibrary neigeTexturePackLibrary;
    
    private TexturePack orageTexturePacker;
    private TexturePackTextureRegionLibrary orageTexturePackLibrary;
    
    public BuildableBitmapTextureAtlas tempBitmapTextureAtlas;

    //---------------------------------------------
    // TEXTURES
    //---------------------------------------------
     
    // Game
    public ITextureRegion damage_region;
    /**
     * The regions in this group, up to m_MascotteReverse, come by index from the tbo_gui pack,
     * except btn_pause_region, which comes from the tbo_game_gui pack.
     */
    public ITextureRegion score_fond_region;
    public ITextureRegion gamepopup_back_region;
    public ITextureRegion btn_pause_region;
    
    public ITextureRegion btn_pink_region;
    public ITextureRegion m_DisablePinkButtonRegion;
    public ITextureRegion m_greenButtonRegion;
    
    public ITextureRegion m_firstMeteorRegion;
    public ITextureRegion m_secondMeteorRegion;
    
    public ITextureRegion m_CmdJokerRegion;
    public ITextureRegion m_JokerRegion;
    public ITextureRegion m_BonusJokerRegion;
    public ITextureRegion m_MalusJokerRegion;
    
    public ITextureRegion m_IconPopUp;
    
    public ITextureRegion m_MascotteReverse;
    
    /**
     * Filled from the tbo_game_gui pack at indices 2, 3 and 4.
     */
    public ITextureRegion bg_current_region;
    public ITextureRegion bg_done_region;
    public ITextureRegion bg_next_region;
    
    public ITextureRegion fb_btn_region;
    
    public ITextureRegion g_plus_btn_region;
    
 // orage
    public ITextureRegion storm_sky_region;
    /**
     * Set at the end of loadGameGraphics from the orage library, where the sky is index 2 and the
     * two lightning regions are indices 0 and 1.
     */
    public ITextureRegion storm_lightning1_region;
    public ITextureRegion storm_lightning2_region;
    
    public ITextureRegion rain_sky_region;
    public ITextureRegion rain_back_region;
    public ITextureRegion rain_drop1_region;
    public ITextureRegion rain_drop2_region;
    public ITextureRegion rain_drop3_region;
    
    public ITextureRegion crack1_region;
    public ITextureRegion crack2_region;
    public ITextureRegion crack3_region;
    
    public ITextureRegion snow_sky_region;
    public ITextureRegion snow_back_region;
    public ITextureRegion snow_flake1_region;
    public ITextureRegion snow_flake2_region;
    public ITextureRegion snow_flake3_region;
    
    /**
     * Set by loadGameGraphics, with each region placed at (0, 0) of its own atlas; the fire and
     * sparkle atlases are local variables there and are reachable only through their regions.
     */
    public BitmapTextureAtlas mOkParticleAtlas;
    public BitmapTextureAtlas mKoParticleAtlas;
    public TextureRegion mOkParticleTexture;
    public TextureRegion mKoParticleTexture;
    public TextureRegion mFireParticuleTexture;
    public TextureRegion mSparkleTexture;

    //---------------------------------------------
    // FONTS
    //---------------------------------------------
    public Font font;
    /**
     * All four of these and m_RobotoFont are filled by loadGameFonts and stay null until it runs.
     */
    public Font fontWhite;
    public Font fontPink;
    public Font fontRed;
    
    public Font m_RobotoFont;
    
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
     
    public void loadGameResources()
    {
        // Only graphics are loaded here; fonts need a separate loadGameFonts call.
        loadGameGraphics();
    }
    
    private void loadGameGraphics()
    {
        // In Game
        try
        {
            // If GameActivity.resolution is X, this gives folder gfx/game/tbo_gui_X/ and
            // descriptor tbo_gui_X.xml; the same suffix picks the tbo_game_gui files further down.
            String resolution = "_" + GameActivity.resolution;
        	String path = "gfx/game/tbo_gui" + resolution + "/";
        	TexturePackLoader texturePackLoader = 
            		new TexturePackLoader(engine.getTextureManager(), path);
            TexturePack texturePack = texturePackLoader.loadFromAsset(activity.getAssets(), "tbo_gui" + resolution + ".xml");
            // The texture is loaded before any region is read. The indices below are positions in
            // the pack's region list, so reordering the sprites in the pack changes which image
            // each field gets.
            texturePack.loadTexture();
            TexturePackTextureRegionLibrary atlas = texturePack.getTexturePackTextureRegionLibrary();
            damage_region = atlas.get(2);
            score_fond_region = atlas.get(11);
            gamepopup_back_region = atlas.get(3);
            btn_pink_region = atlas.get(1);
            m_DisablePinkButtonRegion = atlas.get(0);
            m_firstMeteorRegion = atlas.get(9);
            m_secondMeteorRegion = atlas.get(10);
            m_CmdJokerRegion = atlas.get(5);
            m_JokerRegion = atlas.get(4);
            m_BonusJokerRegion = atlas.get(6);
            m_MalusJokerRegion = atlas.get(7);
            m_IconPopUp = atlas.get(12);
            m_MascotteReverse = atlas.get(8);
           
            path = "gfx/game/tbo_game_gui" + resolution + "/";
        	TexturePackLoader gameGuiTexturePackLoader = 
            		new TexturePackLoader(engine.getTextureManager(), path);
            TexturePack gameGuiTexturePack = gameGuiTexturePackLoader.loadFromAsset(activity.getAssets(), "tbo_game_gui" + resolution + ".xml");
            gameGuiTexturePack.loadTexture();
            TexturePackTextureRegionLibrary gameGuiAtlas = gameGuiTexturePack.getTexturePackTextureRegionLibrary();
            btn_pause_region = gameGuiAtlas.get(0);
            bg_current_region = gameGuiAtlas.get(2);
            bg_done_region = gameGuiAtlas.get(3);
            bg_next_region = gameGuiAtlas.get(4);
        }
        catch (final TexturePackParseException e)
        {
        	// A parse failure in either pack skips the rest of the assignments in this block;
        	// fields already assigned keep their regions, and loading moves on to the particle
        	// atlases.
        	e.printStackTrace();
        }
        
        // Each atlas holds one image at its origin, so each image must fit within the width and
        // height given here. Only the fire atlas asks for premultiplied-alpha bilinear filtering;
        // the others take the default options.
        mOkParticleAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 84, 64);
        mKoParticleAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 84, 64);
        BitmapTextureAtlas mFireParticuleAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        BitmapTextureAtlas mSparkleAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 84, 84);
        mOkParticleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOkParticleAtlas, activity, "gfx/game/star1.png", 0, 0);
        mKoParticleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mKoParticleAtlas, activity, "gfx/game/cloud.png", 0, 0);
        mFireParticuleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFireParticuleAtlas, activity, "gfx/game/f4.png", 0, 0);
        mSparkleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSparkleAtlas, activity, "gfx/game/sparkle.png", 0, 0);
        // The atlases are loaded only after their regions are created from the asset files.
        mOkParticleAtlas.load();
        mKoParticleAtlas.load();
        mFireParticuleAtlas.load();
        mSparkleAtlas.load();
        
        // DishManager gets the same engine and activity; the call comes after the particle atlases
        // load and before the density-specific packs.
        DishManager.getInstance().init(engine, activity);
        
        try
        {
	        // Density is compared for exact equality: 1.0, 1.5 and 2.0 each select their own set
	        // of descriptor files, and any other value, for example 1.3 or 3.0, falls through to
	        // the last branch.
	        if(GameActivity.getDensity() == 1.0)
	        {
				//chargement du pack de la pluie
				String path = "gfx/atlas/pluie/";
				// Each pack reuses the path variable for its folder, and the descriptor name is
				// resolved inside that folder.
				pluieTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "pluie_mdpi.xml");
				pluieTexturePacker.loadTexture();
				pluieTexturePackLibrary = pluieTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de tremblement
				path = "gfx/atlas/tremblement/";
				tremblementTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "tremblement_mdpi.xml");
				tremblementTexturePacker.loadTexture();
				tremblementTexturePackLibrary = tremblementTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de la neige
				path = "gfx/atlas/neige/";
				neigeTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "neige_mdpi.xml");
				neigeTexturePacker.loadTexture();
				neigeTexturePackLibrary = neigeTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de l'orage
				path = "gfx/atlas/orage/";
				orageTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "orage_mdpi.xml");
				orageTexturePacker.loadTexture();
				orageTexturePackLibrary = orageTexturePacker.getTexturePackTextureRegionLibrary();
	        }
	        else if(GameActivity.getDensity() == 1.5)
	        {
	        	//chargement du pack de la pluie
				String path = "gfx/atlas/pluie/";
				pluieTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "pluie_hdpi.xml");
				pluieTexturePacker.loadTexture();
				pluieTexturePackLibrary = pluieTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de tremblement
				path = "gfx/atlas/tremblement/";
				tremblementTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "tremblement_mdpi.xml");
				tremblementTexturePacker.loadTexture();
				tremblementTexturePackLibrary = tremblementTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de la neige
				path = "gfx/atlas/neige/";
				neigeTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "neige_hdpi.xml");
				neigeTexturePacker.loadTexture();
				neigeTexturePackLibrary = neigeTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de l'orage
				path = "gfx/atlas/orage/";
				orageTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "orage_hdpi.xml");
				orageTexturePacker.loadTexture();
				orageTexturePackLibrary = orageTexturePacker.getTexturePackTextureRegionLibrary();
	        }
	        else if(GameActivity.getDensity() == 2.0)
	        {
	        	//chargement du pack de la pluie
				String path = "gfx/atlas/pluie/";
				pluieTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "pluie_xhdpi.xml");
				pluieTexturePacker.loadTexture();
				pluieTexturePackLibrary = pluieTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de tremblement
				path = "gfx/atlas/tremblement/";
				tremblementTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "tremblement_xhdpi.xml");
				tremblementTexturePacker.loadTexture();
				tremblementTexturePackLibrary = tremblementTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de la neige
				path = "gfx/atlas/neige/";
				neigeTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "neige_xhdpi.xml");
				neigeTexturePacker.loadTexture();
				neigeTexturePackLibrary = neigeTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de l'orage
				path = "gfx/atlas/orage/";
				orageTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "orage_xhdpi.xml");
				orageTexturePacker.loadTexture();
				orageTexturePackLibrary = orageTexturePacker.getTexturePackTextureRegionLibrary();
	        }
	        else
	        {
	        	//chargement du pack de la pluie
				String path = "gfx/atlas/pluie/";
				// In this branch pluie, neige and orage take _xxhdpi descriptors, while
				// tremblement takes _xhdpi.
				pluieTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "pluie_xxhdpi.xml");
				pluieTexturePacker.loadTexture();
				pluieTexturePackLibrary = pluieTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de tremblement
				path = "gfx/atlas/tremblement/";
				tremblementTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "tremblement_xhdpi.xml");
				tremblementTexturePacker.loadTexture();
				tremblementTexturePackLibrary = tremblementTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de la neige
				path = "gfx/atlas/neige/";
				neigeTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "neige_xxhdpi.xml");
				neigeTexturePacker.loadTexture();
				neigeTexturePackLibrary = neigeTexturePacker.getTexturePackTextureRegionLibrary();
				
				//chargement du pack de l'orage
				path = "gfx/atlas/orage/";
				orageTexturePacker = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), "orage_xxhdpi.xml");
				orageTexturePacker.loadTexture();
				orageTexturePackLibrary = orageTexturePacker.getTexturePackTextureRegionLibrary();
	        }
        }
        catch (final TexturePackParseException e)
        {
        	// On failure the stack trace is printed and execution continues to the index lookups
        	// below.
        	e.printStackTrace();
        }
        
        // Indices are positions in each library: for pluie and neige, 0 is the back, 1 to 3 are
        // the three drops or flakes, and 4 is the sky; tremblement supplies three cracks at 0 to
        // 2.
        rain_back_region = pluieTexturePackLibrary.get(0);
        rain_drop1_region = pluieTexturePackLibrary.get(1);
        rain_drop2_region = pluieTexturePackLibrary.get(2);
        rain_drop3_region = pluieTexturePackLibrary.get(3);
        rain_sky_region = pluieTexturePackLibrary.get(4);
        
        crack1_region = tremblementTexturePackLibrary.get(0);
        crack2_region = tremblementTexturePackLibrary.get(1);
        crack3_region = tremblementTexturePackLibrary.get(2);
        
        snow_back_region = neigeTexturePackLibrary.get(0);
        snow_flake1_region = neigeTexturePackLibrary.get(1);
        snow_flake2_region = neigeTexturePackLibrary.get(2);
        snow_flake3_region = neigeTexturePackLibrary.get(3);
        snow_sky_region = neigeTexturePackLibrary.get(4);
        
        storm_sky_region = orageTexturePackLibrary.get(2);
        storm_lightning1_region = orageTexturePackLibrary.get(0);
        storm_lightning2_region = orageTexturePackLibrary.get(1);
    }

    /**
     * Forwards the runnable to the engine's update thread; this needs engine to have been set by
     * prepareManager.
     */
    public void runOnUpdateThread(Runnable p_Runnable)
    {
    	engine.runOnUpdateThread(p_Runnable);
    }
    
    /**
     * Only loadAsset adds themes, and only after the Theme has been built and initialised.
     */
    private void addTheme(String p_ThemeName, Theme p_theme)
    {
    	m_ThemeDictionary.put(p_ThemeName, p_theme);
    }
    
    public Theme getTheme(String p_ThemeName)
    {
    	// Returns null for any name never loaded through loadAsset, or whose only load attempt
    	// failed to parse.
    	return(m_ThemeDictionary.containsKey(p_ThemeName) ? m_ThemeDictionary.get(p_ThemeName) : null);
    }
    
    /**
     * The theme name is both the folder and the file prefix: for name T and resolution X, it reads
     * gfx/atlas/T/T_X.xml and stores the result under T.
     */
    public void loadAsset(String p_ThemeAsset)
    {
        try
        {
        	String resolution = "_" + GameActivity.resolution;
        	String path = "gfx/atlas/" + p_ThemeAsset + "/";
            TexturePack assetThemeTexturePack = new TexturePackLoader(engine.getTextureManager(), path).loadFromAsset(activity.getAssets(), p_ThemeAsset + resolution + ".xml");
            assetThemeTexturePack.loadTexture();
            TexturePackTextureRegionLibrary textureLibrary = assetThemeTexturePack.getTexturePackTextureRegionLibrary();
            // init() runs before the theme is stored, so getTheme only ever hands out themes that
            // went through init.
            Theme theme = new Theme(textureLibrary);
            theme.init();
            addTheme(p_ThemeAsset, theme);
        }
        catch (final TexturePackParseException e)
        {
        	// A parse failure stores nothing, so a later getTheme for this name returns null
        	// unless an earlier load succeeded.
        	e.printStackTrace();
        }
    }
    
    public void loadGameFonts()
    {
        // Set before any createStrokeFromAsset call, so font.ttf and Roboto-Regular.ttf are looked
        // up under font/.
        FontFactory.setAssetBasePath("font/");
         
        // Each font gets its own screen-sized atlas.
        final ITexture fontTexture = new BitmapTextureAtlas(activity.getTextureManager(), (int) GameActivity.SCREENWIDTH,(int) GameActivity.SCREENHEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final ITexture fontWhiteTexture = new BitmapTextureAtlas(activity.getTextureManager(), (int) GameActivity.SCREENWIDTH,(int) GameActivity.SCREENHEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final ITexture fontPinkTexture = new BitmapTextureAtlas(activity.getTextureManager(), (int) GameActivity.SCREENWIDTH,(int) GameActivity.SCREENHEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final ITexture robotoFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), (int) GameActivity.SCREENWIDTH,(int) GameActivity.SCREENHEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final ITexture fontRedTexture = new BitmapTextureAtlas(activity.getTextureManager(), (int) GameActivity.SCREENWIDTH,(int) GameActivity.SCREENHEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        
        // The size is 6% of screen width, so a width of 720 gives 43.2. Only this font draws a
        // visible stroke: its width is 0.5% of screen width (3.6 at 720), in a colour different
        // from the fill.
        font = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontTexture, activity.getAssets(), "font.ttf", GameActivity.SCREENWIDTH * 6f / 100f, true, Color.rgb(245, 245, 245), GameActivity.SCREENWIDTH * 0.005f, Color.rgb(146, 43, 91));
        // This font and the ones below pass a zero stroke width with the stroke colour equal to
        // the fill, so only the fill colour sets them apart. m_RobotoFont uses a different file
        // with the same 0.06 size factor.
        fontWhite = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontWhiteTexture, activity.getAssets(), "font.ttf", GameActivity.SCREENWIDTH * 6f / 100f, true, Color.rgb(245, 245, 245),  0f, Color.rgb(245, 245, 245));
        fontPink = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontPinkTexture, activity.getAssets(), "font.ttf", GameActivity.SCREENWIDTH * 6f / 100f, true, Color.rgb(208, 23, 110),  0f, Color.rgb(208, 23, 110));
        fontRed = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontRedTexture, activity.getAssets(), "font.ttf", GameActivity.SCREENWIDTH * 6f / 100f, true, Color.rgb(255, 0, 0),  0f, Color.rgb(255, 0, 0));
        
        m_RobotoFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), robotoFontTexture, activity.getAssets(), "Roboto-Regular.ttf", GameActivity.SCREENWIDTH * 0.06f, true, Color.rgb(208, 23, 110),  0f, Color.rgb(208, 23, 110));
        
        // Each font is loaded here, after all five have been created.
        font.load();
        fontWhite.load();
        fontPink.load();
        fontRed.load();
        m_RobotoFont.load();
    }

    /**
     * Must run before any load method or runOnUpdateThread, since those read engine and activity
     * without checks.
     */
    public void prepareManager(Engine p_Engine, GameActivity p_Activity, Camera p_Camera, VertexBufferObjectManager p_Vbom)
    {
        engine = p_Engine;
        activity = p_Activity;
        camera = p_Camera;
        vbom = p_Vbom;
    }
     
    /**
     * Returns the single instance created when the class loaded.
     */
    public static ResourcesManager getInstance()
    {
        return INSTANCE;
    }
}
