/*
 * Looks up a named flow's ordered action list, builds a fresh FlowContext that carries the shared
 * Context, the flow name and the request, then drives the callback's paramValidate, bizValidate,
 * beforeProcess and process hooks, the flow's actions in list order, and afterProcess, returning
 * whatever result the context holds at the end.
 */
package flowengine.template;

import flowengine.action.Action;
import flowengine.context.FlowContext;
import flowengine.process.ProcessTemplateCallBack;
import flowengine.request.BaseRequest;
import flowengine.result.BaseResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import world.context.Context;

/**
 * Runs a flow: the callback's hooks in order, with the flow's actions after process.
 */
public class ServiceTemplateImpl implements ServiceTemplate<BaseRequest> {

    private final Context ctx;

    private final ProcessTemplateCallBack<FlowContext> callBack;

    private final Map<String, List<Action<FlowContext>>> flows;    //流程名 -> 有序操作

    public ServiceTemplateImpl(Context ctx, ProcessTemplateCallBack<FlowContext> callBack,
                               Map<String, List<Action<FlowContext>>> flows) {
        this.ctx = ctx;
        this.callBack = callBack;
        this.flows = flows;
    }

    @Override
    public BaseResult execute(String flow, BaseRequest request) throws IOException {
        List<Action<FlowContext>> actions = this.flows.get(flow);
        // An unknown flow name fails here, before any context is built or any hook runs; an empty
        // action list is accepted and simply runs the hooks with no actions between process and
        // afterProcess.
        if (actions == null) {
            throw new IllegalArgumentException("unknown flow: " + flow);
        }
        FlowContext context = new FlowContext(this.ctx);
        context.setFlow(flow);
        context.setRequest(request);
        this.callBack.paramValidate(context);
        this.callBack.bizValidate(context);
        this.callBack.beforeProcess(context);
        this.callBack.process(context);
        for (Action<FlowContext> action : actions) {
            action.execute(context);
        }
        this.callBack.afterProcess(context);
        return context.getResult();
    }
}
