package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform's database: each entity's rows, in memory, in the order put in.
 */
public final class InMemoryStore {
  private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

  public static DynamicObject put(String entity, Map<String, Object> values) {
    DynamicObject row = new DynamicObject(entity);
    row.putAll(values);
    ROWS.computeIfAbsent(entity, key -> new ArrayList<>()).add(row);
    return row;
  }

  public static void clear() {
    ROWS.clear();
  }

  /**
   * Matches come in insertion order, which the tests rely on; a database gives no set order
   * without an order by.
   */
  public static List<DynamicObject> find(String entity, QFilter[] filters) {
    return ROWS.getOrDefault(entity, new ArrayList<>()).stream()
        .filter(row -> Arrays.stream(filters).allMatch(f -> f.test(row)))
        .collect(Collectors.toList());
  }

  public static int remove(String entity, QFilter[] filters) {
    List<DynamicObject> rows = find(entity, filters);
    ROWS.getOrDefault(entity, new ArrayList<>()).removeAll(rows);
    return rows.size();
  }
}
