// Stand-in for the ad service's ad request.
package unnamed;

public class c {
}
