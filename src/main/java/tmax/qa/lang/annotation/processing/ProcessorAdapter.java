/*
 * Injects values into annotated fields. process walks the declared fields of one class, and for
 * each field that carries the adapter's annotation it asks the subclass's getValue for a value and
 * writes it by reflection. A subclass whose getValue reads pe needs setProcessEnvironment called
 * before process. init and shutdown do nothing here.
 */
package tmax.qa.lang.annotation.processing;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * A processor that sets every field carrying its annotation to getValue(field).
 */
public abstract class ProcessorAdapter implements Processor {

	protected ProcessorEnvironment pe;
	private final Class<? extends Annotation> annotation;

	public ProcessorAdapter(Class<? extends Annotation> annotation) {
		this.annotation = annotation;
	}

	public void init() {
	}

	public void shutdown() {
	}

	public void setProcessEnvironment(ProcessorEnvironment env) {
		this.pe = env;
	}

	public ProcessorEnvironment getProcessEnvironment() {
		return pe;
	}

	/**
	 * When only an object is given, its runtime class is used. With a class but a null object,
	 * Field.set on an instance field throws NullPointerException, which comes out as the "instance
	 * field injected is null" error.
	 */
	public void process(Class classToProcess, Object objectToProcess) {
		if (classToProcess == null && objectToProcess == null)
			throw new AnnotationProcessException("all name of class and annotaion are null.");
		if (classToProcess == null)
			classToProcess = objectToProcess.getClass();

		// getDeclaredFields leaves out inherited fields, so annotated fields declared in a
		// superclass are not set.
		for (Field field : classToProcess.getDeclaredFields()) {
			if (!field.isAnnotationPresent(annotation))
				continue;
			try {
				boolean wasAccessible = field.isAccessible();
				field.setAccessible(true);
				field.set(objectToProcess, getValue(field));
				if (!wasAccessible)
					field.setAccessible(false);
			} catch (IllegalAccessException ex) {
				throw new AnnotationProcessException(annotation, ex);
			} catch (NullPointerException ex) {
				throw new AnnotationProcessException(annotation, "An instance field injected is null.");
			}
		}
	}

	public abstract Object getValue(Field field) throws IllegalArgumentException, IllegalAccessException;
}
