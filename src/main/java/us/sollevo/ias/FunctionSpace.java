package us.sollevo.ias;

/**
 * Call frame for one function call, named after the function, e.g. "f invocation".
 */
public class FunctionSpace extends MemorySpace {
	FunctionSymbol def; // function symbol that defines params etc...
	public FunctionSpace(FunctionSymbol func) {
		super(func.name+" invocation");
		def = func;
	}
}
