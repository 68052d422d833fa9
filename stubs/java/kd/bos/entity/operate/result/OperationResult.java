package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform: the outcome of an operation, a success when it has no error.
 */
public class OperationResult {
  private final List<ErrorInfo> errors = new ArrayList<>();

  public boolean isSuccess() {
    return errors.isEmpty();
  }

  public List<ErrorInfo> getAllErrorOrValidateInfo() {
    return errors;
  }

  public static class ErrorInfo {
    private final String message;

    public ErrorInfo(String message) {
      this.message = message;
    }

    public String getMessage() {
      return message;
    }
  }
}
