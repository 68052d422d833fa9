/*
 * Narrows open API queries of sourcing projects: when the request carries a data part, the current
 * user's view data-rule filter (if any) and the common bill-list filter are added to the incoming
 * filter.
 */
package kd.scm.src.webapi.query;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.openapi.api.plugin.ApiQueryPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.scm.src.common.util.SrcBidCompTplUtil;

/**
 * 寻源项目webapi查询插件
 */
public class SrcProjectApiQueryPlugin implements ApiQueryPlugin {
  private static final long serialVersionUID = 1L;

  @Override
  public QFilter getFilter(QFilter filter, Map<String, Object> reqData) {
    Object data = reqData.get("data");
    // Without a data entry, no permission or list condition is applied.
    if (null == data) {
      return filter;
    }
    QFilter commFilter = SrcBidCompTplUtil.getBillListFilter("src_project");
    //过滤数据权限
    long userId = RequestContext.get().getCurrUserId();
    StringBuilder tips = new StringBuilder();
    QFilter dataRuleFilter = PermissionServiceHelper.getOperationRuleFilter(userId, "0DUM2+6E41IA",
        "src_project", "view", tips);
    if (null != dataRuleFilter) {
      filter = filter.and(dataRuleFilter);
    }
    return filter.and(commFilter);
  }
}
