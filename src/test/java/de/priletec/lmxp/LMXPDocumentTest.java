/*
 * Checks LMXP output from parsed strings via toXML and printTree, and checks a document built in
 * code with attributes, a CDATA data node, lookup, detach and removal. The printed helper captures
 * what is written to System.out as a string, and the example tests reuse it.
 */
package de.priletec.lmxp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/**
 * Tests zur Ausgabe als XML und als Baum, und zum Aufbau in Code
 */

public class LMXPDocumentTest
{
	@Test
	public void toXML() throws Exception
	{
		LMXPDocument doc = LMXParser.parseString("<?xml version=\"1.0\"?>\n<!DOCTYPE a>\n"
			+ "<a name=\"books\" owner=\"Lisa\">\n<b>t</b><c/><d><![CDATA[<&>]]></d></a>");
		// The expected output writes the header with UTF-8 encoding, keeps the DOCTYPE, indents
		// four spaces per level and puts the CDATA section on its own deeper line.
		assertEquals("<?xml  version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE a>\n<a name=\"books\" owner=\"Lisa\">\n"
			+ "    <b>t</b>\n    <c/>\n    <d>\n        <![CDATA[<&>]]>\n    </d>\n</a>\n", doc.toXML());
		assertEquals("<?xml  version=\"1.0\" encoding=\"UTF-8\"?>\n<a>\n    <b>x</b>\n</a>\n", LMXParser.parseString("<a><b>x</b></a>").toXML());
		assertEquals("<v>a &amp; b &lt; c &gt; d</v>\n", new LMXPNode("v", "a & b < c > d").toXML(0));
		LMXPNode mixed = new LMXPNode("m", "a < b");
		mixed.addChild(new LMXPNode("c"));
		// With a child present, the escaped text follows the children without indentation.
		assertEquals("<m>\n    <c/>\na &lt; b</m>\n", mixed.toXML(0));
	}

	@Test
	public void printTree() throws Exception
	{
		LMXPDocument doc = LMXParser.parseString("<a x=\"1\"><b>t</b></a>");
		assertEquals("+ null\n    + a\n      -> x = 1\n        + b\n         VALUE = t\n", LMXPDocumentTest.printed(doc::printTree));
	}

	@Test
	public void buildTree()
	{
		LMXPDocument doc = new LMXPDocument();
		LMXPDocType type = new LMXPDocType();
		type.setType("list");
		doc.setDocType(type);
		LMXPNode list = new LMXPNode("list");
		doc.addChild(list);
		LMXPNode item = new LMXPNode("item", "a");
		item.addAttribute("n", "1");
		list.addChild(item);
		list.addChild(new LMXPDataNode("raw <b>"));
		list.addChild(new LMXPNode("item", "b"));
		assertNull(list.getChildNode("missing"));
		list.addChild(new LMXPNode("gone"));
		// detach returns the parent; index 2 then holds item b, after item a and the data node, so
		// item b is the node removed.
		assertSame(list, list.getChildNode("gone").detach());
		list.delChild(list.getChildNode(2));
		assertTrue(doc.toXML().endsWith("?>\n<!DOCTYPE list>\n<list>\n    <item n=\"1\">a</item>\n    <![CDATA[raw <b>]]>\n</list>\n"));
	}

	/**
	 * Liefert, was Code auf System.out schreibt.
	 */
	static String printed(Runnable Code)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			Code.run();
		}
		finally
		{
			// Restored in finally so that a throwing Code cannot leave System.out redirected.
			System.setOut(old);
		}
		return out.toString();
	}
}
