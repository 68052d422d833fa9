package kd.bos.openapi.common.result;

/**
 * Stand-in for the platform: the response of an open-API call, carrying its data.
 */
public class OpenApiResult {
  private final Object data;

  public OpenApiResult(Object data) {
    this.data = data;
  }

  public Object getData() {
    return data;
  }
}
