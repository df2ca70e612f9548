/*
 * Captures System.out while JVMParameters.main runs, then parses each heap figure from the
 * captured text and checks the figures against each other and against the runtime's maximum heap.
 */
package com.brataro.fieldomobify.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Job 57: JVMParameters.main prints the heap figures (total, free, used, max) in whole megabytes.
 */
public class JVMParametersTest extends ContextTestBase {

	private static long figure(String output, String name) {
		// Each figure must fill its own line as "Name Memory: digits"; multiline mode lets ^ and $
		// match at each line break.
		Matcher matcher = Pattern.compile("(?m)^" + name + " Memory: (\\d+)$").matcher(output);
		assertTrue(name + " missing in " + output, matcher.find());
		return Long.parseLong(matcher.group(1));
	}

	@Test
	public void printsHeapFigures() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Restored in finally so a throwing main does not leave later tests writing into the
		// buffer.
		System.setOut(new PrintStream(captured, true));
		try {
			JVMParameters.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Carriage returns are dropped so the header check also passes with Windows line endings.
		String output = captured.toString().replace("\r", "");
		assertTrue(output.startsWith("***** Heap utilization statistics [MB] *****\n"));
		long total = figure(output, "Total");
		long free = figure(output, "Free");
		long used = figure(output, "Used");
		// each figure reads the runtime afresh, so used need not be exactly total less free
		assertTrue(free <= total && used <= total);
		assertTrue(figure(output, "Max") >= total);
		// The maximum does not change while the JVM runs, so it can be matched exactly: bytes over
		// 1024 * 1024, truncated, so 268435456 bytes gives 256.
		assertEquals(Runtime.getRuntime().maxMemory() / (1024 * 1024), figure(output, "Max"));
	}
}
