package us.sollevo.ias;

/** Used to signal "return expression" for functions */
public class ReturnValue extends Error {
    /**
     * As an Error, it passes through catch (Exception) blocks on its way out.
     */
    public Object value;
    public ReturnValue() {
        super("");
    }
}
