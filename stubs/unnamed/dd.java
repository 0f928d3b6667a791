// Stand-in for the online configuration's listener: a() when the online values have arrived.
package unnamed;

public interface dd {
	void a();
}
