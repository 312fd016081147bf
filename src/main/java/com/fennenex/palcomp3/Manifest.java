package com.fennenex.palcomp3;

/**
 * Constantes de permissão do Manifest.
 *
 */
public final class Manifest {
	public static final class permission {
		/**
		 * Permission name built from the app package; whatever uses this constant must use this
		 * exact string.
		 */
		public static final String C2D_MESSAGE = "com.fennenex.palcomp3.permission.C2D_MESSAGE";
	}
}
