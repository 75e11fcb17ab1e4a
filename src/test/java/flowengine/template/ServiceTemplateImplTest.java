/*
 * Checks that execute calls the hooks and actions in a fixed order and hands each action the
 * context, request and flow name it was given.
 */
package flowengine.template;

import static org.junit.Assert.*;

import flowengine.action.Action;
import flowengine.context.FlowContext;
import flowengine.process.ProcessTemplateCallBack;
import flowengine.request.BaseRequest;
import flowengine.result.BaseResult;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import world.context.Context;

/**
 * Runs a flow through ServiceTemplateImpl.
 */
public class ServiceTemplateImplTest {

    @Test
    @SuppressWarnings("unchecked")
    public void runsHooksThenActionsInOrder() throws Exception {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements the callback: every interface method invoked on it appends
        // its own name to calls and returns null, so hook order is recorded without a hand-written
        // implementation.
        ProcessTemplateCallBack callBack = (ProcessTemplateCallBack) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ProcessTemplateCallBack.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        Context ctx = new Context();
        BaseRequest request = new BaseRequest();
        BaseResult result = new BaseResult();
        List<Action<FlowContext>> actions = new ArrayList<>();
        // Each action asserts it sees the exact Context and request passed in and logs its name
        // with the flow name, such as "a1:pay". It then sets the shared result, so the assertSame
        // below shows that execute returns the result the actions left in the context.
        for (String name : new String[]{"a1", "a2"}) {
            actions.add(context -> {
                assertSame(ctx, context.getContext());
                assertSame(request, context.getRequest());
                calls.add(name + ":" + context.getFlow());
                context.setResult(result);
            });
        }
        assertSame(result, new ServiceTemplateImpl(ctx, callBack, Collections.singletonMap("pay", actions))
                .execute("pay", request));
        assertEquals(Arrays.asList("paramValidate", "bizValidate", "beforeProcess", "process",
                "a1:pay", "a2:pay", "afterProcess"), calls);
    }
}
