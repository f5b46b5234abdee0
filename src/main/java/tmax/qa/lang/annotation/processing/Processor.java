package tmax.qa.lang.annotation.processing;

/**
 * Sets the annotated members of a class or of an object.
 */
public interface Processor {
	void init();

	void shutdown();

	void setProcessEnvironment(ProcessorEnvironment env);

	void process(Class classToProcess, Object objectToProcess);
}
