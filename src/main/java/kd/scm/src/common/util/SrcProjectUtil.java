package kd.scm.src.common.util;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Helpers of the sourcing project.
 */
public final class SrcProjectUtil {
  /** Whether the project's business bids are opened (a row of src_bidopen with bizopen true). */
  public static boolean hasBizOpen(long projectId) {
    QFilter filter = new QFilter("project", "=", projectId).and("bizopen", "=", true);
    return null != QueryServiceHelper.queryOne("src_bidopen", "id", filter.toArray());
  }
}
