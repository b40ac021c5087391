// Stand-in for the navigation engine's 2D vector used by the gesture code.
package hmi.packages;

public class HPVector2D {
	public float x;
	public float y;

	public HPVector2D() {
	}

	public HPVector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
