/*
 * Checks SolsaVelStorage's list of send-once campaign ids on top of an in-memory Storage: ids are
 * kept in the order added, duplicates included, and removing an id drops all its copies. Each
 * suspend call is driven from Java with runBlocking, so it finishes before the next assertion.
 */
package solsavel.storage;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import persistence.Storage;

public class SolsaVelStorageTest {

    /** Keeps values in a map, as a caller's storage would keep them on disk. */
    static class MapStorage implements Storage {
        /**
         * Holds the very object put receives, with no serialization.
         */
        final Map<String, Object> values = new HashMap<>();

        @Override
        public <T> void put(String key, T value, Class<T> type) {
            values.put(key, value);
        }

        @Override
        public <T> T get(String key, Class<T> type) {
            // Class.cast returns null for a missing key and throws ClassCastException for a stored
            // value of another type.
            return type.cast(values.get(key));
        }
    }

    @Test
    public void keepsAndRemovesSendOnceCampaignIds() throws InterruptedException {
        // The unconfined dispatcher starts the storage's work in the calling thread.
        SolsaVelStorage storage = new SolsaVelStorage(new MapStorage(), Dispatchers.getUnconfined());
        // A storage with nothing saved yields an empty list, not null.
        assertEquals(List.of(), ids(storage));
        // runBlocking gets a lambda over the continuation c, which is how Java calls a suspend
        // function.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> storage.addSendOnceCampaign("a", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> storage.addSendOnceCampaign("b", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> storage.addSendOnceCampaign("a", c));
        // Adding an id that is already present appends another copy.
        assertEquals(List.of("a", "b", "a"), ids(storage));

        // Removing drops every copy of the id.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> storage.removeSendOnceCampaign("a", c));
        assertEquals(List.of("b"), ids(storage));
    }

    private static List<String> ids(SolsaVelStorage storage) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> storage.getSendOnceCampaignIds(c));
    }
}
