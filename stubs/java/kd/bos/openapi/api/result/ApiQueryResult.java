package kd.bos.openapi.api.result;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform: the rows that an open-API query returns.
 */
public class ApiQueryResult {
  private List<Map<String, Object>> rows;

  public ApiQueryResult(List<Map<String, Object>> rows) {
    this.rows = rows;
  }

  public List<Map<String, Object>> getRows() {
    return rows;
  }

  public void setRows(List<Map<String, Object>> rows) {
    this.rows = rows;
  }
}
