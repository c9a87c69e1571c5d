/* Stand-in for MagicWindow mLink (cn.magicwindow.mlink.annotation.MLinkRouter): marks an activity with the mLink
 * keys it answers. Not the maker's code. */
package cn.magicwindow.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkRouter {
    String[] keys();
}
