/*
 * Opens an 800x480 desktop window titled Archery and runs MainGame in it through the LWJGL3
 * backend.
 */
package com.dordatro.archery;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Archery");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new MainGame(), config);
	}
}
