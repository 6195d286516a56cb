/*
 * Draws one falling dish tied to a Box2D body, which the physics world moves while onManagedUpdate
 * checks its height every frame. On vanish levels opacity follows the height; on other levels a
 * single 0.3 s fade starts at a quarter of screen height. At a tenth of screen height the dish
 * disables itself, once. onCaught reports the catch to the native wrapper and then to GameScene.
 * The checkers call anime to fly the dish to the order, while eject spins, pushes and scales it
 * away, and both animations disable the dish when their modifier ends.
 */
package com.quavalio.lebigone.base;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.classes.TboItemResult;
import com.quavalio.lebigone.classes.TboLevel;
import com.quavalio.lebigone.classes.TboLibWrapper;
import com.quavalio.lebigone.interfaces.IAnimationCallback;
import com.quavalio.lebigone.manager.ResourcesManager;
import com.quavalio.lebigone.manager.SoundManager;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Falling dish backed by a Box2D body. setBody must be called before eject, setEnable or anything
 * else that touches m_Body, or those calls throw.
 */
public class DishSprite extends Sprite {
    private String m_Name;
    /**
     * Id passed to LIBremoveDropItem and to GameScene.onDishCaught when the dish is caught.
     */
    private int m_DishId;
    
    // Box2D
    protected Body m_Body;
    protected FixtureDef fixture;
    
    /**
     * Set once the dish reaches a tenth of screen height; it stops all further height checks, so
     * setEnable(false) is posted only once.
     */
    private boolean m_IsDestroyed;
    /**
     * Fixed at construction; a damaged dish gets the tint and overlay from createDamage, and the
     * checkers stop the basket when one is caught.
     */
    private boolean m_IsDamaged;
    private boolean m_IsHeavy;
    
    /**
     * Multipliers on eject's horizontal and vertical impulse; they are 1 by default, so the forces
     * pass through unchanged.
     */
    private float m_XForceCoeff;
    private float m_YForceCoeff;
    
    /**
     * True until the fade is first registered on a non-vanish level.
     */
    private boolean m_CanFade;
    /**
     * One 0.3 s fade from opaque to transparent, made once and reused; eject and anime unregister
     * it to cancel a fade in progress.
     */
    private AlphaModifier alphaModifier;
    
    // CONST
    private static final float ANIMATION_DURATION = 0.5f;
    /**
     * Length of eject's scale animation in seconds; ANIMATION_DURATION is the matching length of
     * anime's move.
     */
    private static final float SCALE_DURATION = 0.5f;
    /**
     * Signs multiplied into eject's horizontal force, so LEFT_EJECT_DIRECTION sends the dish
     * toward negative x.
     */
    public static final int LEFT_EJECT_DIRECTION = -1;
    public static final int RIGHT_EJECT_DIRECTION = 1;
    
    // ---------------------------------------------
    // Constructor
    // ---------------------------------------------
    public DishSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, String pName, int pId, boolean p_isDamaged, boolean p_IsHeavy) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        m_Name = pName;
        m_DishId = pId;
        
        m_IsDestroyed = false;
        m_IsDamaged = p_isDamaged;
        m_IsHeavy = p_IsHeavy;
        
        m_XForceCoeff = 1.0f;
        m_YForceCoeff = 1.0f;
        
        // The tint and 0.8 opacity set here last only until eject or anime sets alpha back to 1.
        if (m_IsDamaged) {
            createDamage();
        }
        m_CanFade = true;        
        alphaModifier = new AlphaModifier( 0.3f, 1, 0);
    }
    
    // ---------------------------------------------
    // Getters
    // ---------------------------------------------
    public String getName() {
        return m_Name;
    }
    
    public int getDishId() {
        return m_DishId;
    }
    
    public FixtureDef getFixture() {
        return fixture;
    }
    
    public Body getBody() {
        return m_Body;
    }
    
    // ---------------------------------------------
    // Setter
    // ---------------------------------------------
    public void setFixture(FixtureDef fixtureDef) {
        fixture = fixtureDef;
    }
    
    public void setBody(Body p_Body) {
        m_Body = p_Body;
    }
    
    // ---------------------------------------------
    // Public functions
    // ---------------------------------------------
    public boolean isDamaged() {
        return m_IsDamaged;
    }
    
    public boolean isHeavy() {
        return m_IsHeavy;
    }
    
    public void setXForceCoeff(float p_Coeff) {
        m_XForceCoeff = p_Coeff;
    }
    
    public void setYForceCoeff(float p_Coeff) {
        m_YForceCoeff = p_Coeff;
    }
    
    /**
     * Removes the dish from the native drop list first, then passes the resulting TboItemResult
     * and the dish id to GameScene.
     */
    public void onCaught() {
        TboItemResult result = TboLibWrapper.LIBremoveDropItem(m_DishId, true);
        GameScene.getInstance().onDishCaught(result, m_DishId);
    }

    // ---------------------------------------------
    // Animations
    // ---------------------------------------------
    public void eject(float p_Angle, float p_ForceX, float p_ForceY, float p_ScaleFrom, float pScaleTo, int p_Direction) {
        // Spins the body with p_Angle as an angular velocity, applies one impulse at its centre of
        // mass, and starts a scale from p_ScaleFrom to pScaleTo that disables the dish when it
        // ends.
        SoundManager.getInstance().playSound(SoundManager.BOUNCE);

        // Rotate
        unregisterEntityModifier(alphaModifier);
        // Any running fade is cancelled and opacity restored; onManagedUpdate will not restart the
        // fade once m_CanFade is false.
        setAlpha(1);
        // rotate sets an angular rate, not an angle. For the impulse that follows, direction
        // LEFT_EJECT_DIRECTION with p_ForceX 5, p_ForceY 3 and coefficients 2 and 1 gives (-10,
        // 3).
        rotate(p_Angle);
        
        // Push towards the eject direction
        impulse(new Vector2(p_Direction * p_ForceX * m_XForceCoeff, p_ForceY * m_YForceCoeff));
        
        // The dish is disabled when this 0.5 s scale ends, so an ejected dish disappears after
        // half a second wherever it is.
        scale(p_ScaleFrom, pScaleTo);
    }
    
    /**
     * Flies the dish in a straight line from its current position to (p_toX, p_toY) over 0.5 s; on
     * arrival it is disabled, and then the callback runs if there is one.
     */
    public void anime(float p_toX, float p_toY, IAnimationCallback p_AnimationCallback) {
        // Cancels any running fade and restores full opacity so the dish stays visible during the
        // flight.
        unregisterEntityModifier(alphaModifier);
        setAlpha(1);
        registerEntityModifier(new AnimationDishMoveModifier(ANIMATION_DURATION, getX(), getY(), p_toX, p_toY, p_AnimationCallback));
    }
    
    /**
     * Deferred through runOnUpdateThread, so the visibility, update-skipping and body changes
     * happen later on the engine's update thread, not at once in the caller.
     */
    public void setEnable(final boolean p_IsEnable) {
        ResourcesManager.getInstance().runOnUpdateThread(new Runnable() {
            public void run() {
                DishSprite.this.setVisible(p_IsEnable);
                DishSprite.this.setIgnoreUpdate(!p_IsEnable);
                m_Body.setActive(false);
            }
        });
    }
    
    // ---------------------------------------------
    // Update
    // ---------------------------------------------
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Registered modifiers run first, then the height checks below.
        super.onManagedUpdate(pSecondsElapsed);

        if (!m_IsDestroyed) {
            if (GameScene.getInstance().getType() == TboLevel.TboLevelType.tboLevelTypeVanish) {
                
                if (getAlpha() > 0.01) {
                    // Opacity is the height above a quarter of the screen, as a fraction of screen
                    // height. With SCREENHEIGHT 800, y 600 gives (600-200)/800 = 0.5, and y 208
                    // gives 0.01, after which the guard above stops any further change.
                    setAlpha(((getY() - GameActivity.SCREENHEIGHT*25.0f/100.0f)) / GameActivity.SCREENHEIGHT);
                }
            } else {

                // Other levels: the first time the dish falls to a quarter of screen height, the
                // 0.3 s fade starts; m_CanFade keeps it from being registered again every frame.
                if (m_CanFade && getY() <= GameActivity.SCREENHEIGHT * 0.25f) {
                    registerEntityModifier( alphaModifier );
                    m_CanFade = false;
                }
                
            }
            // Verify below screen
            if (getY() <= GameActivity.SCREENHEIGHT * 0.1f) {
                // With SCREENHEIGHT 800 this triggers at y 80 or lower; the flag keeps it to a
                // single time.
                m_IsDestroyed = true;
                setEnable(false);
            }                
        }
    }
    
    // ---------------------------------------------
    // Private functions
    // ---------------------------------------------
    private void createDamage() {
        // The overlay is a child placed at half the dish's width and height, centring it in the
        // dish's local coordinates so it moves with the dish.
        Sprite damageSprite = new Sprite(getWidth()/2, getHeight()/2, ResourcesManager.getInstance().damage_region, ResourcesManager.getInstance().vbom);
        
        // The tint and 0.8 opacity mark the dish as damaged.
        this.setColor(0.5f, 0.734f, 0.5f);
        setAlpha(0.8f);
        attachChild(damageSprite);
    }

    /**
     * Sets angular velocity directly, replacing any spin the body already has.
     */
    private void rotate(float p_Angle) {
        m_Body.setAngularVelocity(p_Angle);
    }
    
    /**
     * An impulse at the world centre of mass adds no torque; the final true wakes a sleeping body.
     */
    private void impulse(Vector2 p_Force) {
        m_Body.applyLinearImpulse(p_Force, m_Body.getWorldCenter(), true);
    }
    
    private void scale(float p_fromScale, float p_toScale) {
        registerEntityModifier(new AnimationDishScaleModifier(SCALE_DURATION, p_fromScale, p_toScale));
    }
    
    // ---------------------------------------------
    // INTERNAL CLASS
    // ---------------------------------------------
    private class AnimationDishMoveModifier extends MoveModifier {
        /**
         * May be null; anime passes the caller's callback through unchanged.
         */
        private IAnimationCallback m_AnimationCallback;
        
        public AnimationDishMoveModifier(float p_AnimationDuration, float p_FromX, float p_FromY, float p_ToX, float p_ToY, IAnimationCallback p_AnimationCallback) {
            super(p_AnimationDuration, p_FromX, p_FromY, p_ToX, p_ToY);
            m_AnimationCallback = p_AnimationCallback;
        }
        
        protected void onModifierStarted(IEntity pItem) {
            super.onModifierStarted(pItem);
        }
        
        /**
         * setEnable only posts the disable, so the callback runs before the dish is actually
         * hidden.
         */
        protected void onModifierFinished(IEntity pItem) {
            DishSprite.this.setEnable(false);
            if (m_AnimationCallback != null) {
                m_AnimationCallback.onAnimationFinish();
            }
        }
    }
    
    private class AnimationDishScaleModifier extends ScaleModifier {
        public AnimationDishScaleModifier(float pDuration, float pFromScale, float pToScale) {
            super(pDuration, pFromScale, pToScale);
        }
        
        protected void onModifierStarted(IEntity pItem) {
        }

        /**
         * Every eject ends by disabling the dish here.
         */
        protected void onModifierFinished(IEntity pItem) {
            DishSprite.this.setEnable(false);
        }
    }
}
