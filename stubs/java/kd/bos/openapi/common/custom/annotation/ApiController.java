package kd.bos.openapi.common.custom.annotation;

/**
 * Stand-in for the platform: marks a custom API controller and its app.
 */
public @interface ApiController {
  String value();
  String desc() default "";
}
