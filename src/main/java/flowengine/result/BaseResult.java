package flowengine.result;

/**
 * The result a flow returns; callers subclass it.
 */
public class BaseResult {
}
