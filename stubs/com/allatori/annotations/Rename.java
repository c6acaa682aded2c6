// Stand-in for the Allatori obfuscator's marker annotation, which no registry serves.
// It only marks an element for renaming by the obfuscator and has no effect at run time.
package com.allatori.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface Rename {
}
