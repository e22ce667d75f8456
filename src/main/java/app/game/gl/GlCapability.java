/*
 * Names three rendering features: depth buffering, face culling and lighting.
 */
package app.game.gl;

public enum GlCapability {

	Z_BUFFER,
	FACE_CULLING,
	LIGHTING

}
