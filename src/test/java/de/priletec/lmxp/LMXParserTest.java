package de.priletec.lmxp;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

/**
 * Tests zum Einlesen mit LMXParser
 */

public class LMXParserTest
{
	private static final String XML = "<?xml version=\"1.1\" encoding=\"ISO-8859-1\"?>\n<!DOCTYPE catalog>\n"
		+ "<catalog name=\"books\">\n\t<book id=\"1\">\n\t\t<title> XML &amp; Java </title>\n\t\t<new/>\n\t</book>\n"
		+ "\t<script><![CDATA[if (a < b) x = 1;]]></script>\n</catalog>\n";

	@Test
	public void parseString() throws Exception
	{
		this.check(LMXParser.parseString(LMXParserTest.XML));
	}

	@Test
	public void parseFile() throws Exception
	{
		Path file = Files.createTempFile("lmxp", ".xml");
		Files.writeString(file, LMXParserTest.XML);
		try
		{
			this.check(LMXParser.parseFile(file.toString()));
		}
		finally
		{
			Files.delete(file);
		}
	}

	@Test
	public void cdataWithBrackets() throws Exception
	{
		LMXPNode root = LMXParser.parseString("<r><c><![CDATA[a[0] = 1]]></c><e><![CDATA[x[i]]]></e>"
			+ "<f><![CDATA[p]]q]]></f><d>y</d></r>").getRootNode();
		assertEquals("a[0] = 1", root.getChildNode("c").getChildNode(0).getValue());
		assertEquals("x[i]", root.getChildNode("e").getChildNode(0).getValue());
		assertEquals("p]]q", root.getChildNode("f").getChildNode(0).getValue());
		assertEquals("y", root.getChildNode("d").getValue());
	}

	@Test
	public void blankBeforeTagEnd() throws Exception
	{
		// Blanks before > and /> are accepted and not written back.
		assertEquals("<r>\n    <br/>\n    <a x=\"1\"/>\n    <b y=\"2\">t</b>\n    <d>y</d>\n</r>\n",
			LMXParser.parseString("<r><br /><a x=\"1\" /><b y=\"2\" >t</b><d>y</d></r>").getRootNode().toXML(0));
		LMXPDocument doc = LMXParser.parseString("<?xml version=\"1.1\" ?><r><d>y</d></r>");
		assertEquals("1.1", doc.getVersion().getAttribute("version"));
		assertEquals("y", doc.getRootNode().getChildNode("d").getValue());
	}

	@Test
	public void newlineAndTabInTags() throws Exception
	{
		// Newline and tab separate parts just like a blank.
		LMXPDocument doc = LMXParser.parseString("<?xml version=\"1.1\"\nencoding=\"ISO-8859-1\"?>\n<!DOCTYPE\tr>\n<r\n\tx=\"1\"\n\ty=\"2\"\n/>");
		assertEquals("ISO-8859-1", doc.getVersion().getAttribute("encoding"));
		assertEquals("r", doc.getDocType().getType());
		assertEquals("<r x=\"1\" y=\"2\"/>\n", doc.getRootNode().toXML(0));
	}

	@Test
	public void comments() throws Exception
	{
		LMXPDocument doc = LMXParser.parseString("<!-- Liste -->\n<r><!-- Do [not] --><a>x</a><!----></r>");
		// Without a DOCTYPE the doc type object still exists, but its type is null.
		assertNull(doc.getDocType().getType());
		// Comments, also ones with brackets or empty ones, leave no nodes.
		assertEquals("<r>\n    <a>x</a>\n</r>\n", doc.getRootNode().toXML(0));
	}

	@Test
	public void textAroundChildren() throws Exception
	{
		// Text around children and comments is joined: "x ", "y " and "z" give "x y z".
		assertEquals("x y z", LMXParser.parseString("<r>x <b>1</b>y <!-- c -->z</r>").getRootNode().getValue());
	}

	private void check(LMXPDocument Doc)
	{
		assertEquals("1.1", Doc.getVersion().getAttribute("version"));
		assertEquals("ISO-8859-1", Doc.getVersion().getAttribute("encoding"));
		assertEquals("catalog", Doc.getDocType().getType());
		LMXPNode root = Doc.getRootNode();
		assertEquals("catalog", root.getName());
		assertEquals("books", root.getAttribute("name"));
		// Whitespace between tags makes no child nodes, so only book and script count.
		assertEquals(2, root.getChildNodes().length);
		LMXPNode book = root.getChildNode("book");
		assertSame(book, root.getChildNode(0));
		assertEquals("1", book.getAttribute("id"));
		// Surrounding blanks are trimmed, but the entity is kept as written, not decoded.
		assertEquals("XML &amp; Java", book.getChildNode("title").getValue());
		LMXPNode single = book.getChildNode(1);
		assertEquals("new", single.getName());
		assertEquals(0, single.getChildNodes().length);
		// CDATA becomes its own child node under script.
		LMXPNode cdata = root.getChildNode("script").getChildNode(0);
		assertTrue(cdata instanceof LMXPDataNode);
		assertEquals("if (a < b) x = 1;", cdata.getValue());
		// An index past the end gives null, not an exception.
		assertNull(root.getChildNode(2));
		assertNull(root.getChildNode("missing"));
	}
}
