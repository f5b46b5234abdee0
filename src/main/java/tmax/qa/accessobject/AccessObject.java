/*
 * Annotation kept at runtime on types, methods and fields. It carries optional host, mapped name,
 * connection factory and destination strings, each empty by default.
 */
package tmax.qa.accessobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.TYPE,
               ElementType.METHOD,  
               ElementType.FIELD
               })

@Retention(RetentionPolicy.RUNTIME)
public @interface AccessObject
{
  String host() default "";
  String mappedName() default "";
  String connectionFactory() default "";
  String destination() default "";
}
