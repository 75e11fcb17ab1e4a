package flowengine.request;

/**
 * The request a flow runs for; callers subclass it.
 */
public class BaseRequest {
}
