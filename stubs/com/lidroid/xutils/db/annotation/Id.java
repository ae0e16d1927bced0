/* Stand-in for lidroid xUtils 2 (com.lidroid.xutils), which is not served: the primary key field of an entity (int/long keys count up by themselves). */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
