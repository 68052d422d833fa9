package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the platform: conditions on rows, all ANDed; compares "=", "!=" and "in".
 */
public class QFilter {
  private final List<Object[]> conditions = new ArrayList<>();

  public QFilter(String property, String cp, Object value) {
    and(property, cp, value);
  }

  public QFilter and(String property, String cp, Object value) {
    conditions.add(new Object[] {property, cp, value});
    return this;
  }

  public QFilter and(QFilter filter) {
    if (null != filter) {
      conditions.addAll(filter.conditions);
    }
    return this;
  }

  public QFilter[] toArray() {
    return new QFilter[] {this};
  }

  public boolean test(DynamicObject row) {
    return conditions.stream().allMatch(c -> {
      Object actual = row.get((String) c[0]);
      // Compares other than "in" and "=" act as not-equal here, unlike the platform's QFilter,
      // which honours ">" or "like".
      return "in".equals(c[1]) ? ((Collection<?>) c[2]).contains(actual)
          : Objects.equals(actual, c[2]) == "=".equals(c[1]);
    });
  }
}
