/*
 * Exception for failures while processing annotated members. The constructors that take an
 * annotation put "@" and its simple name in front of the message, so a failure under @Foo reads
 * "@Foo: " followed by the cause or text.
 */
package tmax.qa.lang.annotation.processing;

import java.lang.annotation.Annotation;

/**
 * Thrown when an annotated member cannot be processed.
 */
public class AnnotationProcessException extends RuntimeException {
	public AnnotationProcessException(String msg) {
		super(msg);
	}

	public AnnotationProcessException(Class<? extends Annotation> annotation, Throwable cause) {
		super("@" + annotation.getSimpleName() + ": " + cause, cause);
	}

	public AnnotationProcessException(Class<? extends Annotation> annotation, String msg) {
		super("@" + annotation.getSimpleName() + ": " + msg);
	}
}
