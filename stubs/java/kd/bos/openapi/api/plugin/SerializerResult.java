package kd.bos.openapi.api.plugin;

/**
 * Stand-in for the platform: a written response and its content type.
 */
public class SerializerResult {
  private final String contentType;
  private final String result;

  public SerializerResult(String contentType, String result) {
    this.contentType = contentType;
    this.result = result;
  }

  public String getContentType() {
    return contentType;
  }

  public String getResult() {
    return result;
  }
}
