/*
 * Compile-time switch for logging in the update services; false keeps them quiet.
 */
package com.pelvofen.updata.manager;

public final class UpdataConstants {

	/** Logs the update services' steps. */
	public static final boolean DEBUG = false;

	private UpdataConstants() {
	}
}
