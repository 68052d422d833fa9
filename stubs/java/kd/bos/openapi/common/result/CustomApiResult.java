package kd.bos.openapi.common.result;

/**
 * Stand-in for the platform: a custom API's answer, a success with its data or a failure with an
 * error code and message.
 */
public class CustomApiResult<T> {
  private String errorCode;
  private String message;
  private T data;

  public static <T> CustomApiResult<T> success(T data) {
    CustomApiResult<T> result = new CustomApiResult<>();
    result.data = data;
    return result;
  }

  public static <T> CustomApiResult<T> fail(String errorCode, String message) {
    CustomApiResult<T> result = new CustomApiResult<>();
    result.errorCode = errorCode;
    result.message = message;
    return result;
  }

  public boolean isStatus() {
    return null == errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }

  public T getData() {
    return data;
  }
}
