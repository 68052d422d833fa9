package kd.bos.openapi.common.custom.annotation;

/**
 * Stand-in for the platform: marks the path of a custom API controller.
 */
public @interface ApiMapping {
  String value();
}
