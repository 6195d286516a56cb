/*
 * Base for game scenes: each one takes the shared camera from ResourcesManager when it is built
 * and must supply its own disposeScene cleanup.
 */
package com.quavalio.lebigone.base;

import com.quavalio.lebigone.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;

public abstract class BaseScene extends Scene {
    protected Camera camera;
    
    public BaseScene() {
        camera = ResourcesManager.getInstance().camera;
    }
    
    public abstract void disposeScene();
}
