/*
 * Interpolates a Vector3 by running its x, y and z through the cached Float evaluator, fetched on
 * first use, into a fresh Vector3.
 */
package app.anim.evaluator;

import app.math.Vector3;

public class Vector3Evaluator extends Evaluator {

	public Evaluator floatEvaluator = null;

	public Vector3Evaluator() {

		super(Vector3.class);

	}

	@Override
	public Object evaluate(float fraction, Object from, Object to) {

		if (this.floatEvaluator == null)
			this.floatEvaluator = Evaluator.getEvaluator(Float.class);

		Vector3 fromVector = (Vector3) from;
		Vector3 toVector = (Vector3) to;

		Vector3 interpolatedVector = new Vector3();

		// Each component goes through interpolate, so the clamping at 0 and 1 applies separately
		// to x, y and z.
		interpolatedVector.x = (Float) this.floatEvaluator.interpolate(
				fraction, fromVector.x, toVector.x);
		interpolatedVector.y = (Float) this.floatEvaluator.interpolate(
				fraction, fromVector.y, toVector.y);
		interpolatedVector.z = (Float) this.floatEvaluator.interpolate(
				fraction, fromVector.z, toVector.z);

		return interpolatedVector;

	}
}
