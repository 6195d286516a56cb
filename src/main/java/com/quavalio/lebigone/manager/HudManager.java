package com.quavalio.lebigone.manager;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.quavalio.lebigone.GameActivity;
import com.quavalio.lebigone.R;
import com.quavalio.lebigone.classes.GameTimer;
import com.quavalio.lebigone.classes.SpriteButton;
import com.quavalio.lebigone.interfaces.IGameTimerCallback;
import com.quavalio.lebigone.interfaces.ISpriteButtonCallback;
import com.quavalio.lebigone.scene.GameScene;

import java.util.Locale;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Interface that displays element on screen, Score, 
 * time left and screen non dynamic elements  
 *
 */
public class HudManager
{
    /**
     * Values for showLevelComplete's p_EndIndex. Each one selects the pair of labels shown.
     */
    public static final int STEP_COMPLETE_INDEX  = 0;
    public static final int LEVEL_COMPLETE_INDEX = 1;
    public static final int STEP_CANCEL_INDEX    = 2;
    public static final int LEVEL_CANCEL_INDEX   = 3;

    /**
     * Value: Time in seconds for the duration of the Level finished popup
     */
    private static final float LEVEL_COMPLETE_DURATION = 0.5f;
    /**
     * Value: Time in seconds for the duration of the next level launching
     */
    private static final float NEXT_LEVEL_DURATION     = 1.3f;
    
    /**
     * Show LEVEL_COMPLETED on screen
     */
    private Entity m_LevelCompleteEntity;
    /**
     * Display at the center of screen (indic if STEP or level CANCELED)
     */
    private Text   m_CompleteLabel;
    /**
     * Display at the center of screen (indic if STEP or level completed)
     */
    private Text   m_LevelLabel;
    /**
     * All the GUI elements not related to the Order
     */
    private HUD      m_HUD;
    
    /**
     * Objective score for the current step
     */
    private Text textScoreToReach;
    
    /**
     * Game Countdown
     */
    private Text      timerTxt;
    
    /**
     * Button to call pause pop-up
     */
    private SpriteButton btnPauseSprite;
    
    /**
     * Score which displays text
     */
    private Text      scoreTxt;
    
    /**
     * Score during the current game
     */
    private int       score;
    
    /**
     * Global time for the game instance
     */
    private int m_GlobalTime;
    
    /**
     * Time for the time step
     */
    private int m_StepTime;

    /**
     * Time in seconds
     */
    private int       time;
    
    /**
     * All the GUI elements related to the Order
     */
    private IEntity   m_OrderGUINode;
    
    /**
     * Game's timer
     */
    private GameTimer m_GameTimer;
    
    /**
     * Static singleton instance
     */
    private static HudManager s_Instance;
    
    /**
     * False == Game is NOT paused, True == Game is paused
     */
    private boolean isPaused;
    /**
     * Objective score for the current step
     */
    private int m_ScoreToReach;
    /**
     * Score of the step before the current one
     */
    private int m_PreviousScore;
    
    //Timer GUI blink counter
    private int redCpt = 0;
    
    
    /**
     * Pause SpriteButton callback
     */
    private ISpriteButtonCallback m_PauseButtonCallback = new ISpriteButtonCallback()
    {
        @Override
        public void OnSpriteButtonTouch()
        {
            // At 0 the time-up pop-up is shown instead, so the pause request is ignored.
            if(time != 0)
            {
                OrderManager.getInstance().hideItem();
                pauseGame();
                //Show the pause popup
                PopUpManager.getInstance().showPause();
            }
        }
    };
    
    /**
     * Private Constructor
     */
    private HudManager()
    {
    }
    
    /**
     * Get the current score
     * @return
     */
    public int getScore()
    {
        return score;
    }

    /**
     * Set the score to the given value (never below 0)
     * @param p_Score
     */
    public void setScore(int p_Score)
    {
        this.score = p_Score;
        // Score never goes negative: setScore(-5) stores and shows 0.
        if (this.score < 0)
            this.score = 0;
        
        scoreTxt.setText("" + this.score);
    }
    
    /**
     * Set the level time value in second
     * @param p_Time
     */
    public void setTime(int p_Time)
    {
    	time = p_Time;
    }
    
    /**
     * Add in second the given time to the global instance timer
     * @param p_GlobalTime
     */
    public void addGlobalTime(int p_GlobalTime)
    {
        m_GlobalTime += p_GlobalTime;
    }

    /**
     * Clear current score
     */
    public void clearScore()
    {
        this.score = 0;
        this.scoreTxt.setText("" + this.score);
    }

    /**
     * Creates a text entity with the given properties
     * @param pPosX
     * @param pposY
     * @param pTextSize
     * @param pTextFont
     * @param pTextString
     * @param p_TextOptions
     * @return
     */
    private Text createText(float pPosX, float pposY, float pTextSize, Font pTextFont, String pTextString, TextOptions p_TextOptions)
    {
        Text textEntity = null;
        // 128 is the character capacity of the Text. Later setText calls cannot display more
        // characters than that.
        if(p_TextOptions != null)
            textEntity = new Text(pPosX, pposY, 
                    pTextFont, pTextString, 128,
                    p_TextOptions,
                    ResourcesManager.getInstance().vbom);
        else
            
            textEntity = new Text(pPosX, pposY, 
                    pTextFont, pTextString, 128,
                    ResourcesManager.getInstance().vbom);
        textEntity.setScale(pTextSize);
        // Every text made here is attached directly to m_HUD.
        m_HUD.attachChild(textEntity);
        
        return textEntity;
    }

    /**
     * Creates a background sprite with the given properties
     * @param pPosX
     * @param pposY
     * @param pBackgroundTexture
     * @return
     */
    private Sprite createBackground(float pPosX, float pposY, ITextureRegion pBackgroundTexture)
    {
        Sprite backgroundEntity = new Sprite(pPosX, pposY, pBackgroundTexture, ResourcesManager.getInstance().vbom);
        m_HUD.attachChild(backgroundEntity);
        
        return backgroundEntity;
    }

    public static HudManager getInstance()
    {
        // Created on the first call and reused afterwards, so init() is what resets the HUD data.
        if(s_Instance == null)
            s_Instance = new HudManager();
        
        return s_Instance;
    }
    
    /**
     * @return the m_HUD
     */
    public HUD getHUD()
    {
        return m_HUD;
    }
    
    public void init()
    {
        // Rebuilds the whole HUD. It must run before setScore, createCountDown and the other
        // methods that use m_HUD, scoreTxt or textScoreToReach.
        m_HUD = new HUD();
        m_OrderGUINode = new Entity();
        
        isPaused = false;
        score = 0;
        m_GlobalTime = 0;
        m_PreviousScore = 0;
        m_StepTime = 0;
        
        float l_ScorePosY = (GameActivity.SCREENHEIGHT*93.5f)/100.0f;
        float l_DescriptionPosY = (GameActivity.SCREENHEIGHT*97.0f)/100.0f;
        float l_ScorePosX = (GameActivity.SCREENWIDTH*57.5f)/100.0f;
        
        TextOptions l_DefaultTextOption = new TextOptions(HorizontalAlign.LEFT);
        
        // Objective score
        textScoreToReach = new Text(GameActivity.SCREENWIDTH*0.7f, (GameActivity.SCREENHEIGHT*79.0f)/100.0f,
	    			ResourcesManager.getInstance().fontPink, "Objectif : " + m_ScoreToReach, 
	    			256,
	    			new TextOptions( HorizontalAlign.RIGHT ),
	    			ResourcesManager.getInstance().vbom);
    	// Standard alpha blending, so the alpha below takes effect.
    	textScoreToReach.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        textScoreToReach.setScale(0.8f);
        // Stays hidden until setVisibleScoreToReach(true).
        textScoreToReach.setAlpha(0);
    	m_HUD.attachChild(textScoreToReach);
        
        //Pause button
        btnPauseSprite = new SpriteButton((GameActivity.SCREENWIDTH*8.0f)/100.0f,(GameActivity.SCREENHEIGHT*94.0f)/100.0f,ResourcesManager.getInstance().btn_pause_region);
        btnPauseSprite.setSpriteButtonCallback(m_PauseButtonCallback);
        
        
        //Score
        createBackground(l_ScorePosX, l_ScorePosY,ResourcesManager.getInstance().score_fond_region);
        scoreTxt = createText(0.68f * GameActivity.SCREENWIDTH, l_ScorePosY, 0.95f, ResourcesManager.getInstance().fontWhite, ""+score,null);
        // The right edge is anchored at 68% of the width, so extra digits grow to the left.
        scoreTxt.setAnchorCenterX(1.0f);
        
        createText(l_ScorePosX, l_DescriptionPosY, 0.7f, ResourcesManager.getInstance().font, "SCORE", l_DefaultTextOption);

        m_HUD.attachChild(btnPauseSprite);
        
        // Order GUI
        m_HUD.attachChild(m_OrderGUINode);
        
        initLevelCompleteEntity();
    }
    
    /**
     * Attach the sprite to the OrderGUI
     * @param p_Sprite
     */
    public void addOrderGui(Sprite p_Sprite)
    {
    	m_OrderGUINode.attachChild(p_Sprite);
    }
    
    private void initLevelCompleteEntity()
    {
        //Level complete
        m_LevelCompleteEntity = new Entity();
        Sprite l_MascotteSprite = new Sprite(
                0,
                0,
                ResourcesManager.getInstance().m_MascotteReverse,
                ResourcesManager.getInstance().vbom
                );
        
        m_LevelLabel = new Text(
                l_MascotteSprite.getWidth() * 0.72f,
                0,
                ResourcesManager.getInstance().fontPink,
                "",
                256,
                ResourcesManager.getInstance().vbom);
        m_LevelLabel.setScale(0.8f);
        // Placed one level-label height under the level label and slightly further right.
        m_CompleteLabel = new Text(
                l_MascotteSprite.getWidth()*0.85f,
                -m_LevelLabel.getHeight(),
                ResourcesManager.getInstance().fontPink,
                "",
                256,
                ResourcesManager.getInstance().vbom);

        m_LevelCompleteEntity.attachChild(l_MascotteSprite);
        m_LevelCompleteEntity.attachChild(m_LevelLabel);
        m_LevelCompleteEntity.attachChild(m_CompleteLabel);
        
        // Parked at a negative y, below the visible screen. showLevelComplete slides it up from
        // here.
        m_LevelCompleteEntity.setPosition(GameActivity.SCREENWIDTH * 0.3f, -GameActivity.SCREENHEIGHT * 0.5f);
        
        m_HUD.attachChild(m_LevelCompleteEntity);
    }
    
    /**
     * Display Level complete mascotte and setup for the next step
     */
    public void showLevelComplete( int p_EndIndex )
    {
        String l_LevelLabel = "";
        String l_CompleteLabel = "";
        Resources l_Resources = ResourcesManager.getInstance().activity.getResources();
        
        // The scene is paused first. The banner animation runs on m_LevelCompleteEntity, which is
        // attached to the HUD.
        pauseGame();
        
        // An index outside the four constants leaves both labels empty but still plays the
        // animation and sound.
        switch( p_EndIndex )
        {
            // Step complete
            case STEP_COMPLETE_INDEX:
                String l_Precision = "";
                String l_LocaleLanguage = l_Resources.getConfiguration().locale.getLanguage();
                // The "e" suffix is added only when the device language is French, whatever its
                // country.
                if( Locale.FRENCH.getLanguage().equals(l_LocaleLanguage) ||
                        Locale.FRANCE.getLanguage().equals(l_LocaleLanguage) )
                {
                    l_Precision = "e";
                }
                l_LevelLabel = l_Resources.getString(R.string.step_label);
                l_CompleteLabel = l_Resources.getString(R.string.complete_label) + l_Precision;
                break;
            // Level complete
            case LEVEL_COMPLETE_INDEX:
                l_LevelLabel = l_Resources.getString(R.string.level_label);
                l_CompleteLabel = l_Resources.getString(R.string.complete_label);
                break;
            case STEP_CANCEL_INDEX:
                l_LevelLabel = l_Resources.getString(R.string.cancel_label);
                l_CompleteLabel = l_Resources.getString(R.string.cancel_step_label);
                break;
            case LEVEL_CANCEL_INDEX:
                l_LevelLabel = l_Resources.getString(R.string.cancel_label);
                l_CompleteLabel = l_Resources.getString(R.string.cancel_level_label);
                break;
        }

        m_LevelLabel.setText(l_LevelLabel);
        // The banner moves from its parked position to mid-height over 0.5 s while scaling from 0
        // to 1. It then holds for 1.3 s, is parked again, and GameScene.nextLevel() runs. Cancel
        // indices advance the same way, about 1.8 s after the call.
        m_CompleteLabel.setText(l_CompleteLabel);
        
        // Display CONGRATS and level complete
        m_LevelCompleteEntity.registerEntityModifier(
                new LevelCompleteModifier(LEVEL_COMPLETE_DURATION, 
                        m_LevelCompleteEntity.getX(), m_LevelCompleteEntity.getY(), 
                        m_LevelCompleteEntity.getX(), GameActivity.SCREENHEIGHT * 0.5f));
        
        SoundManager.getInstance().playSound(SoundManager.STEP_FINISHED);
    }
    
    /**
     * Create the countdown display and the game timer
     */
    public void createCountDown()
    {
        //Time on two digit (0:0-->00:00)
        // 125 s shows "02:05".
        int seconds = time % 60;
        int minutes = time / 60;
        
    	//Timer
        // The previous step's countdown comes off, so only the live one shows.
        if (timerTxt != null)
            timerTxt.detachSelf();
        timerTxt = new Text(
    			GameActivity.SCREENWIDTH*30.0f/100.0f,
    			(GameActivity.SCREENHEIGHT*93.5f)/100.0f, 
    			ResourcesManager.getInstance().fontWhite, 
    			String.format("%02d:%02d", minutes, seconds), 
    			new TextOptions(HorizontalAlign.RIGHT), ResourcesManager.getInstance().vbom);
            timerTxt.setScale(0.95f);

    	Resources l_Resources = ResourcesManager.getInstance().activity.getResources();
    	Text timerLbl = new Text(
    			GameActivity.SCREENWIDTH*30.0f/100.0f,
    			(GameActivity.SCREENHEIGHT*97.0f)/100.0f, 
    			ResourcesManager.getInstance().font,
    			l_Resources.getString(R.string.game_display_time), 
    			new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
        timerLbl.setScale(0.7f);
        
        Sprite time_bg = new Sprite(
                GameActivity.SCREENWIDTH*30.0f/100.0f,
                GameActivity.SCREENHEIGHT*93.5f/100.0f,
                ResourcesManager.getInstance().score_fond_region, 
                ResourcesManager.getInstance().vbom);

        // Ticks once per second, and each tick runs OnGameTimePassed.
        m_GameTimer = new GameTimer(time, 1.0f,new OnGameTimePassed());
        // OnTriggerTimePassed alternates the timer colour: odd calls red, even calls white.
        m_GameTimer.setTrigger(10, 0.5f, new OnTriggerTimePassed());
        
        m_HUD.attachChild(time_bg);
        m_HUD.attachChild(timerTxt);
        m_HUD.attachChild(timerLbl);
    }
    
    
    public void setVisibleScoreToReach(boolean p_IsVisible)
    {
    	textScoreToReach.setAlpha(p_IsVisible ? 1 : 0);
    }
    
    public void retry()
    {
        // The timer and the field are both reset to 30 s, shown as "00:30". Step time and global
        // time are left unchanged.
        m_GameTimer.setTime(30);
        setTime(30);
        timerTxt.setText(String.format("%02d:%02d", this.time / 60, this.time % 60));
    }
    
    public void updateScoreToReach(int p_ScoreToReach)
    {
    	textScoreToReach.setText("Objectif : " + p_ScoreToReach);
    }
    
    /**
     * Start the game timer
     */
    public void start()
    {
        m_GameTimer.start();
        resumeGame();
    }
    
    public void resumeGame()
    {
        isPaused = false;
        GameScene.getInstance().setIgnoreUpdate(false);
    }
    
    public void pauseGame()
    {
        isPaused = true;
        GameScene.getInstance().setIgnoreUpdate(true);
    }
    
    public boolean isPaused()
    {
        return isPaused;
    }
    
    public Sprite getBtnPause()
    {
        return btnPauseSprite;
    }
    
    /**
     * Get game time
     * @return
     */
    public int getTime()
    {
        return time;
    }
    
    /**
     * Add in seconds the given time to the game timer
     * @param p_Time
     */
    public void addTime(int p_Time)
    {
        time += p_Time;
        // The timer must be given the new total, because each tick copies its value back into
        // time.
        m_GameTimer.setTime(time);
        // Added time also counts toward the global time; step time is not changed.
        addGlobalTime(p_Time);
    }
    
    /**
     * Return the global time
     * @return
     */
    public int getGlobalTime()
    {
        return m_GlobalTime;
    }

    /**
     * Return the current step score (compare current level score if previous level score)
     * @return
     */
    public int getStepScore()
    {
        // e.g. a score of 450 after saveScore at 300 gives 150.
        return score - m_PreviousScore;
    }
    
    /**
     * Return the time that has passed with the current step in SECOND
     * @return
     */
    public int getStepTime()
    {
        return m_StepTime;
    }    


    /**
     * Save the current score
     */
    public void saveScore()
    {
        // Marks the start of a new step for getStepScore.
        m_PreviousScore = score;
    }

    /**
     * Reset the step time
     */
    public void clearStepTime()
    {
        m_StepTime = 0;
    }
    private class OnGameTimePassed implements IGameTimerCallback 
    {
        @Override
        public void onGameTimePassed()
        {
            // The timer is the source of truth; the field only mirrors it for getTime and the
            // pause check.
            time = m_GameTimer.getTime();
            // Counts ticks, one per second with the 1.0 s interval, until clearStepTime.
            m_StepTime++;
            int seconds = time % 60;
            int minutes = time / 60;

            timerTxt.setText(String.format("%02d:%02d", minutes, seconds));
        }
        
        @Override
        public void OnGameTimeStop()
        {
            // Resets the blink so the next countdown starts at white.
            redCpt = 0;
            timerTxt.setColor(Color.WHITE);
            pauseGame();
            //Show the TimeUp pop-up
            PopUpManager.getInstance().showTimeUpMessage(score, GameActivity.s_IsLoggon);
            PopUpManager.getInstance().setVisibile(true);
        }
    };
    
    private class OnTriggerTimePassed implements ITimerCallback 
    {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) 
        {
            // Odd counts show red and even counts show white.
            redCpt++;
            Color timeTextColor = (redCpt%2)==0?Color.WHITE:Color.RED;
            timerTxt.setColor(timeTextColor);
        }
    };
    
    private class LevelCompleteModifier extends MoveModifier
    {

        public LevelCompleteModifier(float pDuration, float pFromX,
                float pFromY, float pToX, float pToY)
        {
            super(pDuration, pFromX, pFromY, pToX, pToY);
        }
        
        @Override
        protected void onSetValues( IEntity pEntity, float pPercentageDone, float pX, float pY )
        {
            super.onSetValues(pEntity, pPercentageDone, pX, pY);
            // Scale follows progress, so the banner grows from 0 to full size as it moves.
            pEntity.setScale(pPercentageDone);
        }
        
        @Override
        protected void onModifierFinished(IEntity pItem)
        {
            super.onModifierFinished(pItem);
            // Holds the banner on screen for 1.3 s before moving on.
            m_LevelCompleteEntity.registerUpdateHandler( new TimerHandler( NEXT_LEVEL_DURATION, new NextLevelTimerCallback() ) );
        }
    }
    
    private class NextLevelTimerCallback implements ITimerCallback
    {
        @Override
        public void onTimePassed(TimerHandler pTimerHandler)
        {
            // Reparks the banner so the next showLevelComplete slides in from the same place.
            m_LevelCompleteEntity.setPosition(GameActivity.SCREENWIDTH * 0.3f, -GameActivity.SCREENHEIGHT * 0.5f);
            m_LevelCompleteEntity.unregisterUpdateHandler(pTimerHandler);
            GameScene.getInstance().nextLevel();
        }
    }
}
