/*
 * Builds the row filter for open API queries of purchase-list rows. Only requests whose data names
 * src_decision as pentitykey get a custom filter; others use the interface default. The parent
 * bill is loaded by billid, and its template, opening status, flow parameter and source class
 * decide whether rows are filtered by project, by component data, or by id 0.
 */
package kd.scm.src.webapi.query;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.openapi.api.plugin.ApiQueryPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.scm.pds.common.util.ExtParameterUtils;
import kd.scm.pds.common.util.TemplateUtil;
import kd.scm.src.common.util.SrcProjectUtil;

/**
 * 采购清单webapi查询插件
 */
public class SrcPurListStandApiQueryPlugin implements ApiQueryPlugin {
  private static final long serialVersionUID = 1L;

  @Override
  public QFilter getFilter(QFilter filter, Map<String, Object> reqData) {
    Object data = reqData.get("data");
    if (null == data) {
      return filter;
    }
    @SuppressWarnings("unchecked")
    Map<String, Object> dataMap = (Map<String, Object>) data;
    Object pentitykey = dataMap.get("pentitykey");
    if (StringUtils.equals(String.valueOf(pentitykey), "src_decision")) {
      return getFilter(dataMap);
    }
    return ApiQueryPlugin.super.getFilter(filter, reqData);
  }

  private QFilter getFilter(Map<String, Object> dataMap) {
    Object billIdStr = dataMap.get("billid");
    // billid must be present and numeric: a missing value becomes "null" and Long.valueOf throws
    // NumberFormatException.
    Long billId = Long.valueOf(String.valueOf(billIdStr));
    QFilter filter = null;
    boolean isFilterProject = false;
    boolean isShowPurlistInfoBeforeBizOpe = false;
    boolean isNeedFilterEntityKey = false;

    Object pentitykey = dataMap.get("pentitykey");
    QFilter billFilter = new QFilter("id", "=", billId);
    // pentitykey is used as the entity name for this lookup; if no bill matches, every flag stays
    // false and the id = 0 filter is returned.
    DynamicObject billObj = QueryServiceHelper.queryOne(String.valueOf(pentitykey),
        "id,srctype,template.id,template.isattachpurlist,sourceclass.number", billFilter.toArray());
    if (null != billObj) {
      // 模板是否关联采购清单
      boolean isattachpurlist = billObj.getBoolean("template.isattachpurlist");
      if (isattachpurlist) {
        // 询价有绑定采购清单行
        isFilterProject = true;
        // 判断是否已开标
        if (!SrcProjectUtil.hasBizOpen(billId)) {
          long sourceFlowId = billObj.getLong("srctype");
          // 是否开标前显示采购清单信息参数 - isShowPurlistInfoBeforeBizOpe
          Object parameterValueById = ExtParameterUtils.getExtParameterValueById(
              "pds_flowconfig", sourceFlowId, "isShowPurlistInfoBeforeBizOpe",
              false, billId);
          // Before opening, the flow configuration parameter decides whether rows are shown; when
          // it is true, filtering switches from project to component data.
          isShowPurlistInfoBeforeBizOpe = ExtParameterUtils.convertToBoolen(parameterValueById);
          if (isShowPurlistInfoBeforeBizOpe) {
            // 开标前显示采购清单信息时不按项目过滤
            isFilterProject = false;
          }
        }
      } else {
        String sourceObjNumber = billObj.getString("sourceclass.number");
        if (Objects.equals("C011402", sourceObjNumber)) {
          // 竞价类型的源单
          Set<String> purlistCompKey = TemplateUtil.getPurListCompKeySet();
          String compKey = String.valueOf(dataMap.get("entitykey"));
          boolean isPurListComp = purlistCompKey.contains(compKey);
          if (isPurListComp) {
            // 竞价且为采购清单组件
            isNeedFilterEntityKey = true;
          }
        }
      }
    }

    // Example: the template is attached and bidding is already open, so filtering is by project =
    // billId and entrystatus C; if not yet open and the parameter is true, the component branch is
    // taken instead.
    if (isFilterProject || isNeedFilterEntityKey) {
      filter = new QFilter("project", "=", billId);
      // 假定头上ID和项目ID相等
      filter.and("entrystatus", "=", "C");
    } else if (isShowPurlistInfoBeforeBizOpe) {
      // 开标前显示采购清单信息，按组件数据过滤
      String entityKey = String.valueOf(dataMap.get("entitykey"));
      DynamicObject obj = TemplateUtil.getComponentData(String.valueOf(billIdStr), entityKey);
      // If no component data is found, billid = 0 is used.
      filter = new QFilter("billid", "=", null == obj ? 0L : obj.getPkValue());
    } else {
      // Fallback for every other case, for example no attached template and a source class other
      // than C011402.
      filter = new QFilter("id", "=", 0L);
    }
    return filter;
  }
}
