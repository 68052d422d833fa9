package kd.scm.src.common.util;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;

/**
 * Helpers of the sourcing bill templates and lists.
 */
public final class SrcBidCompTplUtil {
  /** The common filter of a sourcing bill list: the bills of the signed-in organisation. */
  public static QFilter getBillListFilter(String entity) {
    return new QFilter("org", "=", RequestContext.get().getOrgId());
  }
}
