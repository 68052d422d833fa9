/*
 * Serializes open API responses as JSON and, for query results, reorders the rows. The row ids are
 * re-queried on src_purlistf7, sorted by the orderby001 rule, and the original row maps are
 * reattached in the order returned.
 */
package kd.scm.src.webapi.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.openapi.api.plugin.ApiSerializerPlugin;
import kd.bos.openapi.api.plugin.SerializerResult;
import kd.bos.openapi.api.result.ApiQueryResult;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.common.util.JacksonJsonUtil;
import kd.scm.pds.common.util.PdsOrderByUtils;

/**
 * 采购清单ApiSerializerPlugin
 * 
 */
public class SrcPurListStandSerialPlugin implements ApiSerializerPlugin {
  private static final long serialVersionUID = 1L;

  @Override
  public SerializerResult serialize(Object response, String accept, String contentType) {
    try {
      // A null content type is handled as JSON; form-urlencoded is also serialized as JSON.
      if (null == contentType || contentType.equals("application/json")
          || contentType.equals("application/x-www-form-urlencoded")) {
        if (response instanceof OpenApiResult) {
          OpenApiResult result = (OpenApiResult) response;
          Object data = result.getData();
          if (data instanceof ApiQueryResult) {
            ApiQueryResult dataResult = (ApiQueryResult) data;
            List<Map<String, Object>> rowsList = dataResult.getRows();
            // Rows are indexed by id; rows sharing an id keep only the last one, and an id that is
            // not a Long raises ClassCastException, rethrown below.
            Map<Long, Map<String, Object>> entryIdMap = new HashMap<>(rowsList.size());
            for (Map<String, Object> rowMap : rowsList) {
              Long entryId = (Long) rowMap.get("id");
              entryIdMap.put(entryId, rowMap);
            }
            List<Map<String, Object>> newRowsList = new ArrayList<>();
            if (entryIdMap.size() > 0) {
              // 按排序规则重新查询分录，以确定行顺序
              QFilter filter = new QFilter("id", "in",entryIdMap.keySet());
              DynamicObjectCollection cols = this.getData(filter);
              for (DynamicObject col : cols) {
                Long entryId = col.getLong("id");
                Map<String, Object> dataMap = entryIdMap.get(entryId);
                // Rows whose id the sorted query does not return are left out. Example: ids 5, 3,
                // 9 with a query returning 3, 5 give rows [3, 5].
                if (null != dataMap) {
                  newRowsList.add(dataMap);
                }
              }
            }
            // If the sorted query returns nothing, the original rows are kept unchanged.
            if (newRowsList.size() > 0) {
              dataResult.setRows(newRowsList);
            }
          }
        }
        return new SerializerResult("application/json", JacksonJsonUtil.toJSON(response));
      } else if (!contentType.equals("application/xml")) {
        return null;
      } else {
        return null;
      }
    } catch (Exception e) {
      // Any failure, including a cast or serialization error, is rethrown unchecked.
      throw new RuntimeException(e);
    }
  }

  private DynamicObjectCollection getData(QFilter filter) {
    // The order clause comes from the orderby001 rule; only ids are queried, since the row data
    // itself comes from the original result.
    String orderBy = PdsOrderByUtils.getOrderByString("orderby001");
    return QueryServiceHelper.query("src_purlistf7", "id",filter.toArray(), orderBy);
  }
}
