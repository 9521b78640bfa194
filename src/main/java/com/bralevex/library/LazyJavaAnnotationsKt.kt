/*
 * Extension on LazyJavaResolverContext that wraps a Java annotation owner in LazyJavaAnnotations
 * bound to this context.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner

internal fun LazyJavaResolverContext.createLazyJavaAnnotations(annotationsOwner: JavaAnnotationOwner) : Annotations = LazyJavaAnnotations(this, annotationsOwner)
