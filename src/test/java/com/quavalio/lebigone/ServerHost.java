package com.quavalio.lebigone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavalio.lebigone.manager.WebServiceManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;


import stubs.server.GameServer;

/**
 * Test host set-up: the server stand-in on an ephemeral port with the settings pointed at it, and
 * helpers to follow the screens.
 */
public final class ServerHost {

	public static final Path DATA = Paths.get("stubs/server/data.json");

	private ServerHost() {}

	/** Starts the server stand-in on the given data file and points both settings at it. */
	public static GameServer start(Path data) throws IOException {
		return pointAt(GameServer.start(0, data));
	}

	/** Points both settings at the given server, and returns it. */
	public static GameServer pointAt(GameServer server) {
		System.setProperty("lebigone.ws.url", server.wsUrl());
		System.setProperty("facebook.graph.url", server.graphUrl());
		return server;
	}

	/** A copy of the example data file (with its game configuration) where one text is replaced. */
	public static Path dataWith(String text, String replacement) throws IOException {
		Path dir = Files.createTempDirectory(Paths.get("target/tmp"), "data");
		Files.copy(DATA.resolveSibling("game.conf"), dir.resolve("game.conf"));
		String data = new String(Files.readAllBytes(DATA), "UTF-8");
		if (!data.contains(text)) throw new IllegalArgumentException(text);
		return Files.write(dir.resolve("data.json"), data.replace(text, replacement).getBytes("UTF-8"));
	}

	/** A copy of the example data file beside the given game configuration (format: tboLib.c). */
	public static Path dataWithConf(String conf) throws IOException {
		Path dir = Files.createTempDirectory(Paths.get("target/tmp"), "data");
		Files.write(dir.resolve("game.conf"), conf.getBytes("UTF-8"));
		return Files.copy(DATA, dir.resolve("data.json"));
	}

	/** A fresh WebServiceManager reading the current settings, as at the application's start. */
	public static WebServiceManager resetWebService(Context context) {
		try {
			Field instance = WebServiceManager.class.getDeclaredField("s_Instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return WebServiceManager.getInstance(context);
	}

	/** Registers as the splash screen does, opens the menu and logs in with its Facebook button. */
	public static MenuActivity logIn() {
		MenuActivity menu = GameDriver.menu();
		menu.findViewById(R.id.loginButton).performClick();
		idle();
		return menu;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the activity started, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
