package kd.bos.openapi.common.custom.annotation;

/**
 * Stand-in for the platform: marks a parameter of a custom API.
 */
public @interface ApiParam {
  String value() default "";
  boolean required() default false;
}
