/*
 * Keeps one lazily created shared object that holds the "Archery" preferences and two sound
 * effects. Every getter returns a default (0, 0, "" or false) for a missing key, and every setter
 * flushes right after writing. InitSound must run before playShoot or playHit can make any sound.
 * Both play methods read SOUNDOFF on each call, so a toggle applies at once.
 */
package com.dordatro.archery;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class MyUitls {
	public static MyUitls instance;
	
	private Sound soundHit;
	
	private Sound soundShoot;
	
	private Preferences preferences;
	
	/**
	 * Created on first call. The constructor reads preferences, so Gdx.app must already be set up
	 * by then.
	 */
	static public MyUitls getInstance(){
		if(instance == null){
			instance = new MyUitls();
		}
		return instance;
	}
	
	public MyUitls(){
		preferences = Gdx.app
				.getPreferences("Archery");
	}
	
	/**
	 * Another example: an endPoint directly above location gives atan2 = 90 degrees, plus 180,
	 * which makes 270.
	 */
	public float GetRotationByPoints(Vector2 location,Vector2 endPoint){
		float x = endPoint.x - location.x;
		float y = endPoint.y - location.y;
		// Adding 180 makes the angle point from endPoint
		// back to location, giving 0 to 360. For example, an endPoint directly right of location
		// gives 0 + 180 = 180.
		return MathUtils.radiansToDegrees * MathUtils.atan2(y, x) + 180;
	}
	
	public void InitSound(){
		soundShoot = Gdx.audio.newSound(Gdx.files.internal("shoot.wav"));
		soundHit = Gdx.audio.newSound(Gdx.files.internal("hit.wav"));
	}
	
	public void playShoot(){
		// When sound is off, this branch does nothing, so no sound plays.
		if(GetLocalDataBoolean("SOUNDOFF")){
			
		}else{
			// soundShoot stays null until InitSound has run, so calls made before that are silent.
			if(soundShoot != null){
				soundShoot.play();
			}
		}
	}
	
	public void playHit(){
		if(GetLocalDataBoolean("SOUNDOFF")){
			
		}else{
			if(soundHit != null){
				soundHit.play();
			}
		}
	}
	
	public int GetLocalDataInt(String key){
		return preferences.getInteger(key,0);
	}
	
	public float GetLocalDataFloat(String key){
		return preferences.getFloat(key,0);
	}
	
	public String GetLocalDataString(String key){
		return preferences.getString(key,"");
	}
	
	/**
	 * Returns a boxed Boolean, which is false when the key has never been saved.
	 */
	public Boolean GetLocalDataBoolean(String key){
		return preferences.getBoolean(key,false);
	}
	
	public void SetLocalDataInt(String key,int value){
		preferences.putInteger(key, value);
		preferences.flush();
	}

	public void SetLocalDataFloat(String key,float value){
		preferences.putFloat(key, value);
		preferences.flush();
	}
	
	public void SetLocalDataString(String key,String value){
		preferences.putString(key, value);
		preferences.flush();
	}
	
	public void SetLocalDataBoolean(String key,boolean value){
		preferences.putBoolean(key, value);
		preferences.flush();
	}
}
