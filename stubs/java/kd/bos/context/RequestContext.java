package kd.bos.context;

/**
 * Stand-in for the platform: the current request's signed-in user and organisation, set by the
 * start and the tests (sign-in is not rebuilt).
 */
public class RequestContext {
  private static final ThreadLocal<RequestContext> CURRENT =
      ThreadLocal.withInitial(RequestContext::new);
  private long currUserId;
  private long orgId;

  public static RequestContext get() {
    return CURRENT.get();
  }

  public long getCurrUserId() {
    return currUserId;
  }

  public void setCurrUserId(long currUserId) {
    this.currUserId = currUserId;
  }

  public long getOrgId() {
    return orgId;
  }

  public void setOrgId(long orgId) {
    this.orgId = orgId;
  }
}
