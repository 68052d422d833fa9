package kd.bos.context;

/**
 * Stand-in for the platform: the signed-in user and organisation of the current request, set by
 * the start and by the tests (sign-in itself is not rebuilt).
 */
public class RequestContext {
  private static final ThreadLocal<RequestContext> CURRENT = ThreadLocal.withInitial(RequestContext::new);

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
