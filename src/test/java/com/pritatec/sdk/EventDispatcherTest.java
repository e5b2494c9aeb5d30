/*
 * Plain unit tests of EventDispatcher with no Android runner, covering actions registered under an
 * id, callbacks that return an answer, and the pipe that runs them in turn. Each test records
 * calls in the shared calls list and compares their order.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritatec.sdk.utils.ActionN;
import com.pritatec.sdk.utils.CallbackN;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventDispatcherTest {
    private final EventDispatcher dispatcher = new EventDispatcher();
    private final List<String> calls = new ArrayList<>();

    private CallbackN<Boolean> answer(final String name, final boolean result) {
        return args -> {
            calls.add(name + args[0]);
            return result;
        };
    }

    @Test
    public void dispatchReachesActionsInOrderUntilUnregistered() {
        ActionN first = args -> calls.add("first" + args[0]);
        ActionN second = args -> calls.add("second" + args[0]);
        dispatcher.register("id", first);
        dispatcher.register("id", second);
        // A CallbackN under the same id is not reached by dispatch: only the two ActionN entries
        // record calls.
        dispatcher.register("id", answer("callback", true));
        dispatcher.dispatch("id", 1);
        dispatcher.unregister("id", first);
        dispatcher.dispatch("id", 2);
        // Dispatching an id with no registrations adds nothing.
        dispatcher.dispatch("other", 3);
        assertEquals(Arrays.asList("first1", "second1", "second2"), calls);
    }

    @Test
    public void callAndGetAnswerFromTheNewest() {
        // call with nothing registered gives null.
        assertNull(dispatcher.call("id", 0));
        CallbackN<Boolean> newest = answer("newest", false);
        dispatcher.register("id", answer("oldest", true));
        dispatcher.register("id", newest);
        assertEquals(newest, dispatcher.get("id"));
        // call asks only the newest callback, so the older one never records.
        assertEquals(false, dispatcher.call("id", 1));
        assertEquals(Arrays.asList("newest1"), calls);
    }

    @Test
    public void pipeDispatchGoesNewestFirstAndStopsAtFalse() {
        dispatcher.register("id", answer("a", true));
        dispatcher.register("id", answer("b", false));
        dispatcher.register("id", answer("c", true));
        dispatcher.pipeDispatch("id", 1);
        // c answers true, so b runs. b answers false, so a is never reached.
        assertEquals(Arrays.asList("c1", "b1"), calls);
    }
}
