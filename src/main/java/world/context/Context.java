package world.context;

/**
 * The caller's context that every flow's FlowContext carries.
 */
public class Context {
}
