// Stand-in for AndEngine's HUD (no rendering): a scene over the camera, updated by the camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
