/*
 * Narrows open API queries of decision bills: when the request carries a data part, the incoming
 * filter is combined with the current user's view data-rule filter, a common bill-list filter, and
 * the external filter configured under pds_extfilter.
 */
package kd.scm.src.webapi.query;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.openapi.api.plugin.ApiQueryPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.scm.pds.common.extfilter.ExtFilterUtils;
import kd.scm.src.common.util.SrcBidCompTplUtil;

/**
 * 定标单webapi查询插件
 */
public class SrcDecisionApiQueryPlugin implements ApiQueryPlugin {
  private static final long serialVersionUID = 1L;

  @Override
  public QFilter getFilter(QFilter filter, Map<String, Object> reqData) {
    Object data = reqData.get("data");
    // Without a data entry, the filter is returned as is, with no permission or list restriction.
    if (null == data) {
      return filter;
    }
    //过滤外部筛选
    QFilter decisionQfilter =
        ExtFilterUtils.getExtQFilters("pds_extfilter",
            "src_decision", null, null);
    QFilter commFilter = SrcBidCompTplUtil.getBillListFilter("src_decision");
    //过滤数据权限
    long userId = RequestContext.get().getCurrUserId();
    StringBuilder tips = new StringBuilder();
    QFilter dataRuleFilter = PermissionServiceHelper.getOperationRuleFilter(userId, "0DUM2+6E41IA",
        "src_decision", "view", tips);
    // A null rule filter means no data-permission condition is added.
    if (null != dataRuleFilter) {
      filter = filter.and(dataRuleFilter);
    }
    return filter.and(commFilter.and(decisionQfilter));
  }
}
