/*
 * Builds the title menu on an 800x480 stretched stage: a background, a centred logo, a play button
 * and two sound buttons stacked in the same top-left spot. Only one sound button is visible at a
 * time, chosen from the stored SOUNDOFF flag, and clicking it swaps to the other and saves the new
 * value. Clicking play hands control to mainGame.showGameScreen. Every texture is created through
 * loadTexture so that dispose can free it together with the stage.
 */
package com.dordatro.archery;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;

public class MenuScreen implements Screen {
	private MainGame mainGame;

	private Stage stage;

	private MyActor menuBg;

	private MyActor logo;

	private ImageButton btnPlay;
	

	private ImageButton btnSound;

	private ImageButton btnSoundOff;

	private ArrayList<Texture> textures = new ArrayList<Texture>();// 本屏加载的纹理，销毁时释放

	public MenuScreen(MainGame mainGame) {
		this.mainGame = mainGame; 
		// All positions below are in these 800x480 virtual units, e.g. a 200-wide logo sits at x =
		// 400 - 100 = 300.
		stage = new Stage(new StretchViewport(800, 480));
		// Input is routed here from construction on, since show() does nothing.
		Gdx.input.setInputProcessor(stage);

		menuBg = new MyActor(new TextureRegion(loadTexture("menuBg.png")));
		stage.addActor(menuBg);

		logo = new MyActor(new TextureRegion(loadTexture("logo.png")));
		logo.setPosition(400 - logo.getWidth() / 2, 290);
		stage.addActor(logo);

		btnPlay = new ImageButton(
				new TextureRegionDrawable(
						new TextureRegion(loadTexture("play.png"))));
		btnPlay.setPosition(400 - btnPlay.getWidth() / 2, 100);
		stage.addActor(btnPlay);
		
		btnPlay.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) { 
				MenuScreen.this.mainGame.showGameScreen();
			}
		});
		
		btnSound = new ImageButton(
				new TextureRegionDrawable(
						new TextureRegion(loadTexture("soundOn.png"))));
		// y = 480 - height - 10 keeps the button 10 units under the top edge; btnSoundOff uses the
		// same spot so the two overlap.
		btnSound.setPosition(20,480 - btnSound.getHeight() - 10);
		btnSound.setVisible(false);
		stage.addActor(btnSound);

		btnSoundOff = new ImageButton(
				new TextureRegionDrawable(
						new TextureRegion(loadTexture("soundOff.png"))));
		btnSoundOff.setPosition(20,480 - btnSoundOff.getHeight() - 10);
		btnSoundOff.setVisible(false);
		stage.addActor(btnSoundOff);
		
		// A missing key reads as false, so on first run the sound-on button is shown.
		if(MyUitls.getInstance().GetLocalDataBoolean("SOUNDOFF")){
			btnSoundOff.setVisible(true);
		}else{
			btnSound.setVisible(true);
		}
		
		btnSound.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				btnSound.setVisible(false);
				btnSoundOff.setVisible(true);
				// The value is flushed at once, and MyUitls checks it on every playShoot/playHit,
				// so the change takes effect on the next sound.
				MyUitls.getInstance().SetLocalDataBoolean("SOUNDOFF",true);
			}
		});
		
		btnSoundOff.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				btnSound.setVisible(true);
				btnSoundOff.setVisible(false);
				MyUitls.getInstance().SetLocalDataBoolean("SOUNDOFF",false);
			}
		});
	}
	
	public Stage getMenuStage(){
		return stage;
	}

	@Override
	public void show() {
 
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// act runs before draw so that this frame's actions are applied before drawing.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		if (stage != null){
			stage.dispose();
		}  
		// The stage does not free these textures, so they are released here after it.
		for (Texture texture : textures)
			texture.dispose();
	}

	/**
	 * 加载纹理，并记下以便销毁
	 */
	Texture loadTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		textures.add(texture);
		return texture;
	}

}
