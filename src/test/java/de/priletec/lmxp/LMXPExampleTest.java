/*
 * Runs LMXPExample.main on a temporary XML file and checks that its captured output holds both the
 * indented XML and the printed tree. An empty or missing argument yields only the no-file message.
 */
package de.priletec.lmxp;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

/**
 * Tests zum Kommandozeilenprogramm LMXPExample
 */

public class LMXPExampleTest
{
	@Test
	public void printsXMLAndTree() throws Exception
	{
		Path file = Files.createTempFile("lmxp", ".xml");
		Files.writeString(file, "<a x=\"1\"><b>t</b></a>");
		String out;
		try
		{
			out = LMXPDocumentTest.printed(() -> LMXPExample.main(new String[] { file.toString() }));
		}
		finally
		{
			// Deleted in finally so the temporary file is removed even if main throws.
			Files.delete(file);
		}
		assertTrue(out.contains("\n<a x=\"1\">\n    <b>t</b>\n</a>\n"));
		assertTrue(out.contains("\n    + a\n      -> x = 1\n        + b\n         VALUE = t\n"));
	}

	@Test
	public void noFileGiven()
	{
		assertEquals("no XML File given!!!!\n", LMXPDocumentTest.printed(() -> LMXPExample.main(new String[] { "" })));
		assertEquals("no XML File given!!!!\n", LMXPDocumentTest.printed(() -> LMXPExample.main(new String[0])));
	}
}
