/*
 * Defines a menu screen that, once shown, queues game assets and acts as a loading screen. show()
 * queues the menu assets and then the full asset set, and creates the loading display. Each
 * render() frame advances asset loading, draws the loading progress and, once the asset progress
 * reaches 1, asks the shared screen manager to build the play screen.
 */
package com.zalvetec.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zalvetec.BaseClass;
import com.zalvetec.manager.AssetsManager;
import com.zalvetec.manager.CallbackManager;
import com.zalvetec.manager.LoadingManager;
import com.zalvetec.manager.Screen2dManager;
import com.zalvetec.manager.ScreenManager;
import com.zalvetec.utils.DialogueBox;

public class MenuScreen extends Screen2dManager {

    private Image backgroundImage;
    private TextureAtlas menuAtlas; // Menu Texture Atlas
    private TextButton playButton , scoreButton , exitButton;
    private TextButton.TextButtonStyle playButtonStyle , scoreButtonStyle, exitButtonStyle;
    private DialogueBox dialogueBox;
    private boolean isHelpMenuClicked = false , playScale = false , helpButton = false;
    private LoadingManager loading ;
    private int n = 2;
    private CallbackManager cbManager;

    /**
     * Only stores the callback manager; loading starts later in show().
     */
    public MenuScreen(CallbackManager cbManager) {
        this.cbManager = cbManager;
    }

    @Override
    public void show() {
        super.show();

        // The menu-screen assets are queued before the full asset set, and the LoadingManager is
        // created here, so render() must not run before show().
        AssetsManager.getInstance().loadMenuScreenAsset();
        loading = new LoadingManager();
        AssetsManager.getInstance().loadAssets();
    }



    @Override
    public void render(float delta) {
        super.render(delta);
        // Each update() call advances the queued loading, so progress only moves while this screen
        // renders.
        AssetsManager.getInstance().update();
        loading.renderLoading(delta, batch);
        System.out.println("Assets Status : " + AssetsManager.getInstance().getProgress());
        // The test is an exact float equality, so it passes only once progress reports exactly 1.
        if(AssetsManager.getInstance().getProgress() == 1) {
            BaseClass.getManagerScreen().createScreen(ScreenManager.PLAYSCREEN);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
