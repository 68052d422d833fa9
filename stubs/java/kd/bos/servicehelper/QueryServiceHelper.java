package kd.bos.servicehelper;

import java.util.Comparator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform: queries the rows of an entity that match the filters.
 */
public final class QueryServiceHelper {
  /**
   * The fields argument is ignored: whole stored rows come back, where the platform's query
   * returns only the selected fields.
   */
  public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
    List<DynamicObject> rows = InMemoryStore.find(entity, filters);
    return rows.isEmpty() ? null : rows.get(0);
  }

  /** Sorted by orderBy ("field [asc|desc], ..."); none keeps the stored order. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters,
      String orderBy) {
    DynamicObjectCollection cols = new DynamicObjectCollection();
    cols.addAll(InMemoryStore.find(entity, filters));
    Comparator<DynamicObject> order = (a, b) -> 0;
    for (String term : null == orderBy ? new String[0] : orderBy.split(",")) {
      String[] parts = term.trim().split("\\s+");
      Comparator<DynamicObject> byField = Comparator.comparing(
          row -> (Comparable) row.get(parts[0]), Comparator.nullsFirst(Comparator.naturalOrder()));
      order = order.thenComparing(parts.length > 1 && "desc".equalsIgnoreCase(parts[1])
          ? byField.reversed() : byField);
    }
    cols.sort(order);
    return cols;
  }
}
