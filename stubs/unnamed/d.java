// Stand-in for the ad service's ad size; b is the banner size, in dp.
package unnamed;

public class d {
	public static final d b = new d(320, 50);
	public final int width, height;

	public d(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
