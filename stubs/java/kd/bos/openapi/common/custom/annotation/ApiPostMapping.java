package kd.bos.openapi.common.custom.annotation;

/**
 * Stand-in for the platform: marks a custom API answering POST at this path.
 */
public @interface ApiPostMapping {
  String value();
}
