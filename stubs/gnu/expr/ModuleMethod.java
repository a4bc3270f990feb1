// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure value, run by its module's matchN and applyN.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod {
	public final int selector;
	private final ModuleBody module;
	private final Object name;

	public ModuleMethod(ModuleBody module, int selector, Object name) {
		this.module = module;
		this.selector = selector;
		this.name = name;
	}

	/** Matches the arguments by their count, then applies the procedure; a rejection throws. */
	public Object applyN(Object... args) throws Throwable {
		CallContext ctx = new CallContext();
		int code = args.length == 0 ? module.match0(this, ctx)
				: args.length == 1 ? module.match1(this, args[0], ctx)
				: args.length == 2 ? module.match2(this, args[0], args[1], ctx)
				: args.length == 4 ? module.match4(this, args[0], args[1], args[2], args[3], ctx)
				: ModuleBody.NO_MATCH;
		if (code == ModuleBody.NO_MATCH)
			throw new IllegalArgumentException(name + ": wrong number of arguments");
		// -786431 rejects the first argument, -786430 the second, and so on.
		if (code != 0)
			throw new WrongType(null, String.valueOf(name), code + 786432, args[code + 786431]);
		switch (ctx.pc) {
		case 0:
			return ctx.proc.module.apply0(ctx.proc);
		case 1:
			return ctx.proc.module.apply1(ctx.proc, ctx.value1);
		case 2:
			return ctx.proc.module.apply2(ctx.proc, ctx.value1, ctx.value2);
		default:
			return ctx.proc.module.apply4(ctx.proc, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
		}
	}
}
