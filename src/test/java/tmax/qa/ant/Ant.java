package tmax.qa.ant;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runs Ant as users run a suite build: a JVM of its own with the build listener and the
 * environment it reads.
 */
public class Ant {
	public static final File BUILD = new File("test-classes/ant/build.xml").getAbsoluteFile();

	/** Runs java with these arguments in dir; returns its output and exit code as "...\nEXIT=n". */
	public static String java(File dir, Map<String, String> env, String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		command.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
		pb.environment().remove("TS_HOME");
		pb.environment().remove("TS_ENV");
		pb.environment().remove("JEUS_HOME");
		pb.environment().putAll(env);
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return out + "\nEXIT=" + p.waitFor();
	}

	/** Runs the targets of build.xml (-D options before them) with the server's version, if any. */
	public static String run(File dir, Map<String, String> env, String jeusVersion, String... options)
			throws IOException, InterruptedException {
		List<String> args = new ArrayList<String>();
		if (jeusVersion != null)
			args.add("-Djeus.server.version=" + jeusVersion);
		args.addAll(Arrays.asList("org.apache.tools.ant.Main",
				"-listener", "tmax.qa.ant.listener.TSBuildListener", "-f", BUILD.getPath(),
				"-Dtest.classpath=" + System.getProperty("java.class.path")));
		args.addAll(Arrays.asList(options));
		return java(dir, env, args.toArray(new String[0]));
	}
}
