// Stand-in for Kawa's gnu.mapping.WrongType: an argument of the wrong type, by procedure and position.
package gnu.mapping;

public class WrongType extends IllegalArgumentException {
	public WrongType(ClassCastException cause, String procname, int n, Object argValue) {
		super(procname + ": argument " + n + " has the wrong type: " + argValue, cause);
	}
}
