/*
 * Part of the backend stand-in: what the app has sent, kept in memory for the life of the server.
 * Each kind of thing (accounts, articles, comments, ...) is a list of records with a numeric id.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    private final Map<String, List<Map<String, Object>>> kinds = new LinkedHashMap<>();
    private long nextId = 1;

    /** Keeps record under kind, giving it an "id"; returns the record. Wakes those waiting on the store (the chat's held pulls). */
    public synchronized Map<String, Object> add(String kind, Map<String, Object> record) {
        record.put("id", nextId++);
        list(kind).add(record);
        notifyAll();
        return record;
    }

    /** The records of kind that match, in the order they were added. */
    public synchronized List<Map<String, Object>> find(String kind, Predicate<Map<String, Object>> match) {
        return list(kind).stream().filter(match).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> first(String kind, Predicate<Map<String, Object>> match) {
        List<Map<String, Object>> found = find(kind, match);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized boolean remove(String kind, Predicate<Map<String, Object>> match) {
        return list(kind).removeIf(match);
    }

    private List<Map<String, Object>> list(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }
}
