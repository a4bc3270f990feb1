// Stand-in for Kawa's gnu.mapping.Values: only the empty value that a procedure with no result returns.
package gnu.mapping;

public class Values {
	public static final Values empty = new Values();
}
