/*
 * Interpolates a Vector4 component by component. It boxes each of x, y, z and w, passes them
 * through the Float evaluator, and writes the results into a new Vector4, so neither input is
 * modified.
 */
package app.anim.evaluator;

import app.math.Vector4;

public class RectEvaluator extends Evaluator {

	/**
	 * Filled on the first evaluate call from the shared cache rather than in the constructor.
	 */
	public Evaluator floatEvaluator = null;

	public RectEvaluator() {

		super(Vector4.class);

	}

	@Override
	public Object evaluate(float fraction, Object from, Object to) {

		if (this.floatEvaluator == null)
			this.floatEvaluator = Evaluator.getEvaluator(Float.class);

		Vector4 fromRect = (Vector4) from;
		Vector4 toRect = (Vector4) to;

		Vector4 interpolatedRect = new Vector4(0, 0, 0, 0);

		// Going through interpolate rather than evaluate repeats the null and Float checks, and
		// clamps each component to an end when the fraction is outside 0 to 1.
		interpolatedRect.setX(((Float) this.floatEvaluator.interpolate(
				fraction, Float.valueOf(fromRect.getX()), Float.valueOf(toRect.getX())))
				.floatValue());
		interpolatedRect.setY(((Float) this.floatEvaluator.interpolate(
				fraction, Float.valueOf(fromRect.getY()), Float.valueOf(toRect.getY())))
				.floatValue());
		interpolatedRect.setZ(((Float) this.floatEvaluator.interpolate(
				fraction, Float.valueOf(fromRect.getZ()), Float.valueOf(toRect.getZ())))
				.floatValue());
		interpolatedRect.setW(((Float) this.floatEvaluator.interpolate(
				fraction, Float.valueOf(fromRect.getW()), Float.valueOf(toRect.getW())))
				.floatValue());

		return interpolatedRect;

	}
}
