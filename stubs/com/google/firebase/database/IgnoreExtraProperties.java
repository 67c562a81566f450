// Stand-in for the Firebase Realtime Database client and server: the annotation that marks a bean
// whose unknown stored keys are skipped when it is read. DataSnapshot.getValue always skips them.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
