/*
 * Defines a marker for types carrying one required string value. It is kept at runtime, so
 * reflection can read it.
 */
package cz.qualezo.dbrunk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
	
	public String value();
}
