package com.quavalio.lebigone.manager;

import android.content.res.Resources;
import android.util.SparseArray;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.R;
import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.TboItem;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.scene.GameScene;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.andengine.engine.Engine;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Datas and method about Dishes
 * 
 * Texture, number and positions
 */
public class DishManager
{    
    /**
     * Values for p_Type in getDishTexture. Any other value is treated like ITEM, because the
     * suffix stays empty.
     */
    public static final int ITEM         = 0;
    public static final int THUMB        = 1;
    public static final int HIGHLIGHT    = 2;
    
    /**
     * Name the native library gives the joker bonus. That drop uses ResourcesManager's joker
     * region instead of an atlas entry.
     */
    private static final String JOKER_BONUS_NAME = "joker";
    
    /**
     * Static singleton instance
     */
    private static DishManager s_Instance;

    /**
     * Atlas contening all dishes (including thumb and highlight)
     */
    private TexturePackTextureRegionLibrary m_DishLibrary;

    /**
     * List of the regions for each dishes (and its thumb and highlight)
     */
    private HashMap<String, ITextureRegion> m_Dishes;

    /**
     * List of all dishes thrown
     */
    private SparseArray<DishSprite> m_DropDishes;
    
    /**
     * Private Constructor
     */
    private DishManager()
    {

    }
    
    /**
     * 
     * @return the singleton instance
     */
    public static DishManager getInstance()
    {
        // Created on the first call and reused afterwards, so init() is what resets the dish data.
        if( s_Instance == null )
            s_Instance = new DishManager();
        return s_Instance;
    }


    /**
     * Initialize DishManager datas
     * @param p_Engine
     * @param p_Activity
     */
    public void init(Engine p_Engine, GameActivity p_Activity)
    {
        // A fresh array forgets any dishes tracked by an earlier init.
        m_DropDishes = new SparseArray<DishSprite>();

        // Must run before createDishTextures, which reads m_DishLibrary.
        this.loadTexture(p_Engine, p_Activity);

        this.createDishTextures(p_Activity);
    }
    
    /**
     * Load dishes image resources
     * 
     * @param p_Engine
     * @param p_Activity
     */
    private void loadTexture(Engine p_Engine, GameActivity p_Activity)
    {
        try 
        {
            // One atlas per resolution: the file name ends with an underscore and
            // GameActivity.resolution.
            final String dpiSuffix = "_"+GameActivity.resolution;
            TexturePackLoader l_DishPackLoader = new TexturePackLoader(p_Engine.getTextureManager(), "gfx/atlas/dish/");
            TexturePack l_DishPack = l_DishPackLoader.loadFromAsset(p_Activity.getAssets(), "atlas_dish"+dpiSuffix+".xml");
            l_DishPack.loadTexture();
            m_DishLibrary = l_DishPack.getTexturePackTextureRegionLibrary();
        } 
        catch (final TexturePackParseException e) 
        {
            // On a parse failure m_DishLibrary is left unset.
            e.printStackTrace();
        }
    }
    
    
    /**
     * Create the texture region for each dishes
     * @param p_Activity
     */
    private void createDishTextures(GameActivity p_Activity)
    {
        // R.java properties/Fields of type R.integer
        Field[] l_DishesName = R.integer.class.getFields();
        final int l_NumberDishes = l_DishesName.length;
        
        // Every R.integer field becomes an entry keyed by its field name. Thumb and highlight
        // variants are looked up later as name plus "_thumb" or "_highlight", so each needs its
        // own integer.
        m_Dishes = new HashMap<String, ITextureRegion>(l_NumberDishes);
        
        // Resources used to read the atlas index stored in each integer
        Resources l_Resouces = p_Activity.getResources();
        
        for (int i = 0; i < l_NumberDishes; i++)
        {            
            Field l_CurrentDishName = l_DishesName[i];

            try 
            {
                // getInt(null) reads the static resource id, and getInteger then reads the atlas
                // index stored in that resource.
                int l_DishId = l_Resouces.getInteger(l_CurrentDishName.getInt(null));
                
                m_Dishes.put(l_CurrentDishName.getName(), m_DishLibrary.get(l_DishId));
            }
            catch (Resources.NotFoundException e)
            {
                // A failing entry is skipped and the remaining dishes still load.
                e.printStackTrace();
            }
            catch (IllegalAccessException e) 
            {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) 
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Return the correct dish texture for the given type
     * @param p_TextureName
     * @param p_Type One of the ITEM THUMB HIGHLIGHT
     * @return the correct TextureRegion
     */
    public ITextureRegion getDishTexture(String p_TextureName, int p_Type)
    {
        ITextureRegion l_Region = null;
        // Only the base name is checked. The result is null when the name is unknown, and also
        // when the suffixed variant has no entry.
        if(m_Dishes.containsKey(p_TextureName))
        {
            String l_SuffixeName = "";
            switch (p_Type)
            {
                case ITEM:
                    break;                    
                case THUMB:
                    l_SuffixeName = "_thumb";
                    break;
                case HIGHLIGHT:
                    l_SuffixeName = "_highlight";
                    break;
            }
            
            l_Region = m_Dishes.get(p_TextureName+l_SuffixeName);
        }
        
        return l_Region;
    }
    
    /**
     * Create a dish that will fall from the sky
     * 
     * @param p_IsSmallMode
     */
    public void nextDropDish(boolean p_IsSmallMode)
    {   
        // Let the native library decide the dish
        TboItem l_TboDropedItem = TboLibWrapper.LIBgetNextDropDish(); 
        
        // The name picks the texture. The sprite starts at an x between 7% and 93% of the screen
        // width (for 800 px: 56 to 744) and at a y of 107% of the height, above the visible area.
        String l_DishName = l_TboDropedItem.getName();
        
        // Get the correct texture
        ITextureRegion l_RegionDish;
        
        // The joker bonus has its own texture
        if(JOKER_BONUS_NAME.equals(l_DishName))
            l_RegionDish = ResourcesManager.getInstance().m_JokerRegion;
        else
            l_RegionDish = this.getDishTexture(l_DishName, DishManager.ITEM);
        
        // The dish begins out of the screen and fall from the sky
        DishSprite l_DropDish = new DishSprite(
                (float)((GameActivity.SCREENWIDTH*7.0f)/100.0f+GameActivity.SCREENWIDTH*Math.random()*86/100),
                (GameActivity.SCREENHEIGHT*107.0f)/100.0f, 
                l_RegionDish, 
                ResourcesManager.getInstance().vbom,
                l_DishName,
                l_TboDropedItem.getId(),
                l_TboDropedItem.isDamaged(),
                l_TboDropedItem.isHeavy());

        // Different mode difficulty modify dishes sizes
        if ( p_IsSmallMode )
        {
            // Small mode halves both the size and the X/Y force coefficients, e.g. a 120x80 dish
            // becomes 60x40.
            l_DropDish.setSize(l_DropDish.getWidth() / 2, l_DropDish.getHeight() / 2);
            l_DropDish.setXForceCoeff(0.5f);
            l_DropDish.setYForceCoeff(0.5f);
        }
        
        // Dishes are in front of everything
        l_DropDish.setZIndex(2);
        
        // Add the dish forces
        PhysicsManager.getInstance().setDishPhysics(l_DropDish);
        
        // Save the dish for future use
        addDropDish(l_DropDish);

        // Display the dish
        GameScene.getInstance().attachChild(l_DropDish);
        
        // Reorder the Z-order with the new entity
        GameScene.getInstance().sortChildren();
    }
    
    /**
     * Return the thrown dish with the given id
     * @param p_DishId
     * @return
     */
    public DishSprite getDropDish(int p_DishId)
    {
        // Null when no tracked dish has that id.
        return m_DropDishes.get(p_DishId);
    }

    /**
     * Return the number of dish thrown
     */
    public int getDishCount()
    {
        return m_DropDishes.size();
    }
    
    /**
     * Save a dish for future use
     * @param p_Dish
     */
    private void addDropDish(DishSprite p_Dish)
    {
        // Keyed by dish id, so a second dish with the same id replaces the first.
        m_DropDishes.put(p_Dish.getDishId(), p_Dish);
    }

    /**
     * Clear the dish list
     */
    public void clearDishes()
    {
        // Only forgets the tracked dishes; sprites attached to GameScene stay attached.
        m_DropDishes.clear();
    }
}
