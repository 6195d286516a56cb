package com.quavalio.lebigone.manager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.quavalio.lebigone.base.DishSprite;
import com.quavalio.lebigone.classes.SpriteUserData;
import com.quavalio.lebigone.classes.TboLevel;
import com.quavalio.lebigone.scene.GameScene;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.math.MathUtils;

public class PhysicsManager {

	// Private constructor
	private PhysicsManager() {
	}

	// AndEngine PhysicsWorld. Allows to create a box2d world
	// and to get access to its connectors
	private PhysicsWorld m_PhysicsWorld;

	// Constants used for the dish ejection
	private static final float X_FORCE = 30000;
	private static final float Y_FORCE = 50000;
	private static final float EJECT_ANGLE = 9.424778f;
	private static final float FROM_SCALE = 1;
	private static final float TO_SCALE = 0;

	private static final String DISH_KEY = "dish";
	// x2 the gravity for heavy sprites
	private static final float HEAVY_GRAVITY_SCALE = 2.0f;

	private Sprite basketSprite;

	private FixtureDef rectL_def;
	private Body rectL_body;
	private Rectangle rectL;

	private FixtureDef rectR_def;
	private Body rectR_body;
	private Rectangle rectR;

	private FixtureDef rectB_def;
	private Body rectB_body;
	private Rectangle rectB;

	private FixtureDef topRect_def;
	private Body topRect_body;
	private Rectangle topRect;

	// Gravity in the Box2D world
	private Vector2 gravity;
	private Vector2 maj;

	private static PhysicsManager s_Instance = null;

	public PhysicsWorld getPhysicsWorld() {
		return m_PhysicsWorld;
	}

	public static PhysicsManager getInstance() {
		if (s_Instance == null) {
			s_Instance = new PhysicsManager();
		}
		return s_Instance;
	}

	public void init() {
		gravity = new Vector2(0.0f, -4.0f);
		maj = new Vector2(0.0f, 0.0f);
		maj.set(gravity);
		// The world starts with zero gravity and gets the real gravity just below. It steps 60
		// times per second.
		m_PhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0.0f, 0.0f),
				false);
		m_PhysicsWorld.setGravity(gravity);

		// Registers the ContactListener defined below
		m_PhysicsWorld.setContactListener(createContactListener());
	}

	public void destroyBody(DishSprite p_Dish) {

		// Must be detached and unregistered manually
		PhysicsConnector physicsConnector = m_PhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						p_Dish);
		// The connector goes first so it stops syncing the sprite with a body that is about to be
		// destroyed.
		m_PhysicsWorld.unregisterPhysicsConnector(physicsConnector);

		// Fixture has to be detached first
		Fixture fixture = p_Dish.getBody().getFixtureList().get(0);
		p_Dish.getBody().destroyFixture(fixture);

		m_PhysicsWorld.destroyBody(p_Dish.getBody());

	}

	public void setDishPhysics(DishSprite dishSprite) {
		// Create and set new fixture
		dishSprite.setFixture(PhysicsFactory.createFixtureDef(100, 0.0f, 0.0f));
		// Create new box
		dishSprite.setBody(PhysicsFactory.createCircleBody(m_PhysicsWorld,
				dishSprite, BodyDef.BodyType.DynamicBody, dishSprite.getFixture()));

		Body body = dishSprite.getBody();

		// Gravity scale follows the level speed
		float gravityScale = GameScene.getInstance().getLevel().getSpeed() / 100f;
		if (dishSprite.isHeavy()) {
			gravityScale *= HEAVY_GRAVITY_SCALE;
		}

		body.setGravityScale(gravityScale);

		// Defines a more precised radius.
		body.getFixtureList().get(0).getShape().setRadius(
				(body.getFixtureList().get(0).getShape().getRadius() * 40) / 100);

		// The contact listener identifies dishes by this key and uses the false flag to catch each
		// dish only once.
		body.setUserData(new SpriteUserData(DISH_KEY, dishSprite, false));

		// Register it to the world
		m_PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				dishSprite, body, true, true));
	}

	public void setBasketColliders(Sprite basketBotSprite) {

		basketSprite = basketBotSprite;

		// A little sprite which represents the left side of the basket
		// Argument 3 and 4 define the rectangle size
		rectL = new Rectangle(0, basketBotSprite.getHeight() / 2, 5,
				basketBotSprite.getHeight() * 0.8f, ResourcesManager
						.getInstance().vbom);

		// Invisible
		rectL.setVisible(false);

		// In memory levels the left wall leans the other way, is thicker and sits 15 % of the
		// basket width inside. The catch test in beginContact uses its x, and
		// updateBasketColliders repeats its -10 degree angle.
		if (GameScene.getInstance().getType()
				.equals(TboLevel.TboLevelType.tboLevelTypeMemory)) {
			// Angle
			rectL.setRotation(-10);
			rectL.setWidth(10);
			rectL.setX(basketBotSprite.getWidth() * 0.15f);
		} else {
			// Angle
			rectL.setRotation(5);
		}
		// Attach it to the bot sprite
		basketBotSprite.attachChild(rectL);
		// Create new fixture
		rectL_def = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);
		// Create new box
		rectL_body = PhysicsFactory.createBoxBody(m_PhysicsWorld, rectL,
				BodyDef.BodyType.StaticBody, rectL_def);
		// Register it to the world
		m_PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(rectL,
				rectL_body, false, false));

		// Useful for contact listener
		rectL_body.setUserData(new SpriteUserData("basketL", basketBotSprite,
				false));

		// A little sprite which represents the right side of the basket
		// Argument 1 and 2 define the rectangle position
		rectR = new Rectangle(basketBotSprite.getWidth(),
				basketBotSprite.getHeight() / 2, 5, basketBotSprite.getHeight()
						* 0.8f, ResourcesManager.getInstance().vbom);

		// Invisible
		rectR.setVisible(false);

		// Angle
		rectR.setRotation(-5);

		// Attach it to the bot sprite
		basketBotSprite.attachChild(rectR);

		// Create new fixture
		rectR_def = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);

		// Create new box
		rectR_body = PhysicsFactory.createBoxBody(m_PhysicsWorld, rectR,
				BodyDef.BodyType.StaticBody, rectR_def);

		// Register it to the world
		m_PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(rectR,
				rectR_body, false, false));

		// Useful for contact listener
		rectR_body.setUserData(new SpriteUserData("basketR", basketBotSprite,
				false));

		// Here, we create a sprite which represents the bottom of the basket
		rectB = new Rectangle(basketBotSprite.getWidth() / 2,
				0.15f * basketBotSprite.getHeight(),
				basketBotSprite.getWidth() * 0.8f,
				1, ResourcesManager.getInstance().vbom);

		// Invisible
		rectB.setVisible(false);

		// Attach it to the bot sprite
		basketBotSprite.attachChild(rectB);

		// Create new fixture
		rectB_def = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f);

		// Create new box
		rectB_body = PhysicsFactory.createBoxBody(m_PhysicsWorld, rectB,
				BodyDef.BodyType.StaticBody, rectB_def);
		// Register it to the world
		m_PhysicsWorld.registerPhysicsConnector(new PhysicsConnector(rectB,
				rectB_body, false, false));

		// Useful for contact listener
		rectB_body.setUserData(new SpriteUserData("basketB", basketBotSprite,
				false));

	}

	/**
	 * Only valid after setBasketColliders has created the three bodies.
	 */
	public void detachBasketColliders() {
		m_PhysicsWorld.destroyBody(rectB_body);
		m_PhysicsWorld.destroyBody(rectR_body);
		m_PhysicsWorld.destroyBody(rectL_body);
	}

	/**
	 * Modifies colliders position according to touch position.
	 * 
	 * @param basketBotSprite
	 *            : The sprite representing the basket.
	 * @param pSceneTouchEvent
	 *            : Touch position
	 */
	public void updateBasketColliders(Sprite basketBotSprite,
			TouchEvent pSceneTouchEvent) {
		// Positions are converted from pixels to meters
		if (GameScene.getInstance().getType()
				.equals(TboLevel.TboLevelType.tboLevelTypeMemory)) {
			// Angle
			rectL_body.setTransform(
					(pSceneTouchEvent.getX() - basketBotSprite.getWidth() * 0.4f)
							/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, basketBotSprite.getY()
							/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					MathUtils.degToRad(-10f));

		} else {
			// Angle
			rectL_body.setTransform((pSceneTouchEvent.getX() - basketBotSprite
					.getWidth() * 50 / 100)
					/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					basketBotSprite.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
					MathUtils.degToRad(5f));

		}
		rectR_body.setTransform(
				(pSceneTouchEvent.getX() + basketBotSprite.getWidth() * 50 / 100)
						/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				basketBotSprite.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				MathUtils.degToRad(-5f));

		// The bottom is centred on the touch and lowered by 20 % of the basket height.
		rectB_body.setTransform(pSceneTouchEvent.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				(basketBotSprite.getY() - basketBotSprite.getHeight() * 20
						/ 100)
						/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);

	}

	// Contact listener anonymous class
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact) {

				// Get the two colliders whose userdata match with
				// defined conditions
				Object userDataA = contact.getFixtureA().getBody().getUserData();
				Object userDataB = contact.getFixtureB().getBody().getUserData();

				if (userDataA instanceof SpriteUserData
						&& userDataB instanceof SpriteUserData) {

					SpriteUserData spriteUserDataA = (SpriteUserData) userDataA;
					SpriteUserData spriteUserDataB = (SpriteUserData) userDataB;

					// The dish may be either side of the contact
					SpriteUserData dishUserData = DISH_KEY
							.equals(spriteUserDataA.getKey()) ? spriteUserDataA
							: spriteUserDataB;
					DishSprite dishSprite = (DishSprite) dishUserData
							.getDish();

					// If the user data stored as userarg are the
					// basket bottom rectangle and a dish
					if ((("basketB".equals(spriteUserDataA.getKey())
							&& !spriteUserDataB.hasCollision() && DISH_KEY
								.equals(spriteUserDataB.getKey())) || ("basketB"
							.equals(spriteUserDataB.getKey())
							&& !spriteUserDataA.hasCollision() && DISH_KEY
								.equals(spriteUserDataA.getKey())))) {

						// The dish is above the basket...

						float[] dishLocalCoordinates = basketSprite
								.convertSceneCoordinatesToLocalCoordinates(
										dishSprite.getX(), dishSprite.getY());

						// Local x between the two side walls means the dish came in from above the
						// opening rather than from the side.
						if (dishLocalCoordinates[0] >= rectL.getX()
								&& dishLocalCoordinates[0] <= rectR.getX()) {

							// Then we mark it as caught
							dishUserData.setHasCollision(true);
							dishSprite.onCaught();

						}
					} else if (("basketR".equals(spriteUserDataA.getKey()) && DISH_KEY
							.equals(spriteUserDataB.getKey()))
							|| ("basketR".equals(spriteUserDataB.getKey()) && DISH_KEY
									.equals(spriteUserDataA.getKey()))) {
						// The dish hit the basket
						dishSprite.eject(EJECT_ANGLE, X_FORCE, Y_FORCE,
								FROM_SCALE, TO_SCALE, DishSprite.RIGHT_EJECT_DIRECTION);
					} else if (("basketL".equals(spriteUserDataA.getKey()) && DISH_KEY
							.equals(spriteUserDataB.getKey()))
							|| ("basketL".equals(spriteUserDataB.getKey()) && DISH_KEY
									.equals(spriteUserDataA.getKey()))) {
						// The dish hit the basket
						dishSprite.eject(EJECT_ANGLE, X_FORCE, Y_FORCE,
								FROM_SCALE, TO_SCALE, DishSprite.LEFT_EJECT_DIRECTION);
					}
				}

			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

				// Check if two dishes are colliding
				Object userDataA = contact.getFixtureA().getBody().getUserData();
				Object userDataB = contact.getFixtureB().getBody().getUserData();

				if (userDataA instanceof SpriteUserData
						&& userDataB instanceof SpriteUserData) {
					SpriteUserData spriteUserDataA = (SpriteUserData) userDataA;
					SpriteUserData spriteUserDataB = (SpriteUserData) userDataB;

					// Dishes don't interact with each other
					if (DISH_KEY.equals(spriteUserDataA.getKey()))
						if (DISH_KEY.equals(spriteUserDataB.getKey()))
							contact.setEnabled(false);
				}

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
		// Simple return but necessary to handle the box2d collisions
		return contactListener;
	}
}
