package app.auth;

import app.config.Bootstrap;

public final class Defaults {
	public static final Defaults DEFAULT;

	public final boolean enabled;

	static {
		// Reading the instance makes sure Bootstrap is initialized first.
		Bootstrap instance = Bootstrap.INSTANCE;
		DEFAULT = new Defaults();
	}

	/**
	 * Reading Bootstrap.INSTANCE here forces Bootstrap initialization for every instance; enabled
	 * is always false.
	 */
	public Defaults() {
		Bootstrap instance = Bootstrap.INSTANCE;
		enabled = false;
	}
}
