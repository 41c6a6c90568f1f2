/*
 * Tests ApiManager.getApi for two interfaces: one that a contract class registers and one that
 * none does. The registered case must return the same CounterApiImpl every time, shown by its
 * counter advancing across calls. The unregistered case must return an object that reports itself
 * unavailable and answers false, zero and null.
 */
package com.jalrevo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ApiManagerTest {

    /**
     * Its contract is com.jalrevo.api.contract.ICounterApi$$Contract (test sources).
     */
    public interface ICounterApi extends IApi {
        int next();
    }

    /**
     * No module offers this one: it has no contract.
     */
    public interface IMissingApi extends IApi {
        boolean open(String name);

        long size();

        Object builder();
    }

    public static class CounterApiImpl implements ICounterApi {
        /**
         * The count belongs to the instance, so the second call returns 2 only if getApi handed
         * back the same object.
         */
        private int count;

        @Override
        public int next() {
            return ++count;
        }
    }

    @Test
    public void contractHandsOutOneInstanceOfItsImplementation() {
        ICounterApi api = ApiManager.getInstance().getApi(ICounterApi.class);

        assertTrue(api instanceof CounterApiImpl);
        assertTrue(api.isAvailable());
        assertSame(api, ApiManager.getInstance().getApi(ICounterApi.class));
        assertEquals(1, api.next());
        assertEquals(2, ApiManager.getInstance().getApi(ICounterApi.class).next());
    }

    @Test
    public void apiWithoutContractIsUnavailableAndDoesNothing() {
        IMissingApi api = ApiManager.getInstance().getApi(IMissingApi.class);

        // Each answer is the default for its return type: boolean false, long 0 and object null.
        assertFalse(api.isAvailable());
        assertFalse(api.open("x"));
        assertEquals(0L, api.size());
        assertNull(api.builder());
    }
}
