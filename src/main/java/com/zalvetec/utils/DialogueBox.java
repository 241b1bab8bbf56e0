/*
 * Builds dialog boxes whose size, padding and font scale follow the current screen size, themed
 * from the "sprites/menuui" atlas. Both constructors build a label from the title, set its font
 * scale and then call initialize(), which lays out padding, the title and the background. Callers
 * then chain button() calls, which map known captions onto atlas image buttons. The overridden
 * getPrefWidth() and getPrefHeight() feed every layout value, so the layout depends on the window
 * size at construction.
 */
package com.zalvetec.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalvetec.manager.AssetsManager;

public class DialogueBox extends Dialog {
    private TextureAtlas menuAtlas; // Menu Texture Atlas
    public Label label;
    /**
     * Picks the skin: 0 selects the "bg" background region, and any other value selects "gp".
     */
    private int type;
    public DialogueBox(String title,int type) {
        super(title, AssetsManager.SKIN);
        this.type=type;
        label = new Label(title, AssetsManager.SKIN);
        // For type 0 the scale comes from an integer division, so a 1300-pixel-wide screen gives 2
        // and a 600-pixel-wide one gives 0, which falls back to 0.5. Otherwise the scale is screen
        // width / 2.5 / 250, so a 1000-pixel-wide screen gives 1.6.
        if(type==0)
            label.setFontScale(Gdx.graphics.getWidth()/650<= 0? 0.5f : Gdx.graphics.getWidth()/650);
        else
            label.setFontScale(getPrefWidth()/250);
        initialize();
    }

    public DialogueBox(String title,int type,float width,float height) {
        super(title, AssetsManager.SKIN);
        this.type=type;
        label = new Label(title, AssetsManager.SKIN);
        // This constructor always scales from the preferred width, whatever its type value is.
        label.setFontScale(getPrefWidth()/250);
        initialize();
    }
    private void initialize() {

        // The atlas must already be loaded in AssetsManager before any dialog is built.
        menuAtlas = AssetsManager.getInstance().get("sprites/menuui");

        // On a 1920x1080 screen the preferred size is 768x720, which gives a top pad of 180, a
        // button height of about 84.7, a button width of 256 and a bottom pad of 90.
        padTop(getPrefHeight() / 4);
        // Adding button and padding.
        getButtonTable().defaults().height(getPrefHeight() / 8.5f);
        getButtonTable().defaults().width(getPrefWidth()/3);
        padBottom(getPrefHeight() / 8);
        getButtonTable().defaults().pad(7);

        setZIndex(10000);

        // Adding Title and its scale and alignment
        getTitleLabel().setFontScale(6);
        getTitleLabel().setHeight(50);
        getTitleLabel().setAlignment(Align.center);
        getContentTable().add(label);

        this.setModal(false);
        this.setMovable(true);
        this.setResizable(false);

        // The chosen region is wrapped as the dialog's whole background drawable.
        TextureRegion bodyTexture;

        if(type==0) {
            bodyTexture = menuAtlas.findRegion("bg");
        }else {
            bodyTexture = menuAtlas.findRegion("gp");
        }
        Drawable drawableMenu = new TextureRegionDrawable(bodyTexture);
        this.background(drawableMenu);

        this.setResizeBorder(4);
    }

    @Override
    public DialogueBox text(String text) {
        super.text(label);
        return this;
    }

    /**
     * Maps the caption to an image: "Run again" gives "back", "Resume" gives "resume", and every
     * other caption, including "Restart" and "Exit", gives "retry". Buttons are made with empty
     * text, so only the image shows. It returns this so that calls can be chained.
     */
    public DialogueBox button(String buttonText, ClickListener listener) {

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        TextButton button;


        if(buttonText.equals("Run again")) {
            TextureRegion ButtonTexture = menuAtlas.findRegion("back");
            style.up = new TextureRegionDrawable(ButtonTexture);
            style.down = new TextureRegionDrawable(ButtonTexture);
            style.font = AssetsManager.getInstance().font;
            // setScale on the font data changes the shared AssetsManager font, not a copy, so
            // every user of that font sees the 0.5 scale.
            style.font.getData().setScale(0.5f);

            button = new TextButton("", style);
        }
        else if(buttonText.equals("Restart")) {
            TextureRegion ButtonTexture = menuAtlas.findRegion("retry");
            style.up = new TextureRegionDrawable(ButtonTexture);
            style.down = new TextureRegionDrawable(ButtonTexture);
            style.font = AssetsManager.getInstance().font;
            style.font.getData().setScale(0.5f);

            button = new TextButton("", style);
        }
        else if(buttonText.equals("Exit")) {
            TextureRegion ButtonTexture = menuAtlas.findRegion("retry");
            style.up = new TextureRegionDrawable(ButtonTexture);
            style.down = new TextureRegionDrawable(ButtonTexture);
            style.font = AssetsManager.getInstance().font;
            style.font.getData().setScale(0.5f);

            button = new TextButton("", style);
        }
        else if(buttonText.equals("Resume")) {
            TextureRegion ButtonTexture = menuAtlas.findRegion("resume");
            style.up = new TextureRegionDrawable(ButtonTexture);
            style.down = new TextureRegionDrawable(ButtonTexture);
            style.font = AssetsManager.getInstance().font;
            style.font.getData().setScale(0.5f);
            button = new TextButton("", style);
        }
        else {
            TextureRegion ButtonTexture = menuAtlas.findRegion("retry");
            style.up = new TextureRegionDrawable(ButtonTexture);
            style.down = new TextureRegionDrawable(ButtonTexture);
            style.font = AssetsManager.getInstance().font;
            style.font.getData().setScale(0.5f);
            button = new TextButton("", style);
        }

        button.addListener(listener);
        button(button);
        // Uses the same screen-width rule as the type-0 label, with 0.5 when the width is under
        // 650.
        button.getLabel().setFontScale(Gdx.graphics.getWidth()/650<= 0? 0.5f : Gdx.graphics.getWidth()/650);
        return this;
    }

    /**
     * Overriding both preferred sizes makes the dialog 40% of the screen width and two thirds of
     * its height, and initialize() derives all padding from them.
     */
    @Override
    public float getPrefWidth() {

        return Gdx.graphics.getWidth()/2.5f;
    }

    @Override
    public float getPrefHeight() {

        return Gdx.graphics.getHeight()/1.5f;
    }

}
