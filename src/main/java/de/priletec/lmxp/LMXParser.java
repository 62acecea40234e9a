package de.priletec.lmxp;

import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Stack;

/**
 * XML-Parser
 *
 */

public class LMXParser
{

///////////////////////////////////////////////////////////////////////////////
//
// Datenvariablen
//
	private static int PRE               = 1;
	private static int TAG_START         = 2;
	private static int VERSION           = 3;
	private static int DOCTYPE_START     = 4;
	private static int TAG               = 5;
	private static int END_TAG           = 6;
	private static int SINGLE_TAG        = 7;
	private static int ATTRIBUTE_START   = 8;
	private static int ATTRIBUTE         = 9;
	private static int ATTRIBUTE_VALUE   = 10;
	private static int EXCLAMATIONMARK   = 11;
	private static int DOCTYPE_VALUE     = 12;
	private static int CDATA_START       = 13;
	private static int CDATA_VALUE       = 14;
	private static int CDATA_END         = 15;
	private static int COMMENT           = 16;

	private LMXParser()
	{
	}

	
	/**
	 * An empty stack yields PRE, so unbalanced input carries on at text level.
	 */
	private static int pop(Stack stack)
	{
		if (!stack.empty())
			return ((Integer) stack.pop()).intValue();
		else
			return LMXParser.PRE;
	}
 
	private static void push(Stack stack, int newStatus)
	{
		stack.push(new Integer(newStatus));
	}

	public static LMXPDocument parseString(String XMLString) throws Exception
	{
		return parse(new StringReader(XMLString));
	}

	public static LMXPDocument parseFile(String Filename) throws Exception
	{
		return parse(new FileReader(Filename));
	}
	
	public static LMXPDocument parse(Reader Input) throws Exception
	{
		// row and col are kept only for logline. '\r' counts as its own line break, so "\r\n" adds
		// two rows.
		int status, onechar, row=1, col=0;
		LMXPDocument result = new LMXPDocument();
		Stack stack = new Stack();
		LMXPNode current = result;
		StringBuffer sb = new StringBuffer();
		StringBuffer tagBuffer = new StringBuffer();
		String attrName = new String();
		StringBuffer attrBuffer = new StringBuffer();

		status = LMXParser.PRE;
		while ((onechar = Input.read()) != -1)
		{
			// Zeilen- und Spaltenposition mitzählen, '\r' wird als '\n' behandelt
			if (onechar == '\n')
			{
				row++;
				col = 0;
			}
			else if (onechar == '\r')
			{
				onechar = '\n';
				row++;
				col = 0;
			}
			else
			{
				col++;
			}

			if (status == LMXParser.PRE)
			{
				if (onechar == '<')
				{
					if (current != null)
					{
						// Text vor und nach Kindknoten aneinanderhängen
						if (sb.length() > 0)
							current.setValue(current.emptyValue() ? sb.toString() : current.getValue().concat(sb.toString()));
						sb = new StringBuffer();
					}
					LMXParser.push(stack,status);
					status = LMXParser.TAG_START;
	
					// A nameless child is added before the kind of markup is known. Declarations,
					// comments, CDATA and end tags remove it again.
					LMXPNode node = new LMXPNode();
					current.addChild(node);
					current = node;
				}
				else
				{
					sb.append((char) onechar);
				}
				continue;
			}
			if (status == LMXParser.TAG_START)
			{
				if (onechar == '?')
				{
					// The placeholder is removed, and declaration attributes go to the document's
					// version node.
					current.detach();
					LMXParser.push(stack,status);
					status = LMXParser.VERSION;
					current = result.getVersion();
				}
				else if (onechar == '!')
				{
					current.detach();
					LMXParser.push(stack,status);
					status = LMXParser.EXCLAMATIONMARK;
				}
				else if (onechar == '/')
				{
					// There is no push here. The pop at '>' of the end tag restores the PRE that
					// was pushed at '<'.
					status = LMXParser.END_TAG;
				}
				else
				{
					LMXParser.push(stack,status);
					status = LMXParser.TAG;
// einlesen des Knotennamens
					tagBuffer.append((char) onechar);
				}
				continue;
			}
			if (status == LMXParser.EXCLAMATIONMARK)
			{
				// Characters other than 'D', '[' and '-' are skipped while waiting.
				if (onechar == 'D')
				{
					status = LMXParser.DOCTYPE_START;
					current = result.getDocType();
				}
				else if (onechar == '[')
				{
					status = LMXParser.CDATA_START;
				}
				else if (onechar == '-')
				{
					status = LMXParser.COMMENT;
				}
				continue;
			}
			// Kommentar überlesen bis '-->'
			if (status == LMXParser.COMMENT)
			{
				// tagBuffer holds the comment body plus the second '-'. For "<!---->", the buffer
				// reaches "--" just before '>'.
				if ((onechar == '>') && tagBuffer.toString().endsWith("--"))
				{
					tagBuffer = new StringBuffer();
					current = current.detach();
					LMXParser.pop(stack);
					status = LMXParser.pop(stack);
				}
				else
				{
					tagBuffer.append((char) onechar);
				}
				continue;
			}
			// Leerzeichen vor '/', '>' oder '?': das Tag-Ende behandelt der Status des Tags
			if ((status == LMXParser.ATTRIBUTE_START) && ((onechar == '/') || (onechar == '>') || (onechar == '?')))
			{
				status = LMXParser.pop(stack);
			}
			if (status == LMXParser.VERSION)
			{
				if (onechar == '>')
				{
					tagBuffer = new StringBuffer();
					// The first pop discards TAG_START, and the second restores PRE.
					LMXParser.pop(stack);
					status = LMXParser.pop(stack);
					current = result;
				}
				else if (Character.isWhitespace((char) onechar))
				{
					LMXParser.push(stack,status);
					status = LMXParser.ATTRIBUTE_START;
				}
				continue;
			}
			if (status == LMXParser.DOCTYPE_START)
			{
				// Skips the rest of "DOCTYPE" up to the first whitespace.
				if (Character.isWhitespace((char) onechar))
				{
					status = LMXParser.DOCTYPE_VALUE;
				}
				continue;
			}
			if (status == LMXParser.DOCTYPE_VALUE)
			{
				if (onechar == '>')
				{
					// Everything after that whitespace up to '>' becomes the type.
					result.getDocType().setType(tagBuffer.toString());
					tagBuffer = new StringBuffer();
					LMXParser.pop(stack);
					status = LMXParser.pop(stack);
					current = result;
				}
				else
				{
					tagBuffer.append((char) onechar);
				}
				continue;
			}
			if (status == LMXParser.CDATA_START)
			{
				// Skips "CDATA" up to the second '['.
				if (onechar == '[')
				{
					status = LMXParser.CDATA_VALUE;
				}
				continue;
			}
			if (status == LMXParser.CDATA_VALUE)
			{
				if (onechar == ']')
				{
					// The character read ahead here bypasses row and col counting.
					if ((onechar = Input.read()) == ']')
						status = LMXParser.CDATA_END;
					else
						tagBuffer.append(']').append((char) onechar);
				}
				else
				{
					tagBuffer.append((char) onechar);
				}
				continue;
			}
			if (status == LMXParser.CDATA_END)
			{
				if (onechar == '>')
				{
					// current is still the placeholder. Detaching it returns the real parent, and
					// addChild re-links the data node to that parent.
					LMXPDataNode cnode = new LMXPDataNode(current);
					cnode.setValue(tagBuffer.toString());
					current = current.detach();
					current.addChild(cnode);

					
					tagBuffer = new StringBuffer();
					LMXParser.pop(stack);
					status = LMXParser.pop(stack);
				}
				else if (onechar == ']')
				{
					// In "]]]>", every ']' beyond the closing pair belongs to the data.
					tagBuffer.append(']');
				}
				else
				{
					// A "]]" not followed by '>' is restored into the data.
					status = LMXParser.CDATA_VALUE;
					tagBuffer.append("]]").append((char) onechar);
				}
				continue;
			}
			if (status == LMXParser.TAG)
			{
				if (onechar == '>')
				{
					// The node stays current, so following text and children go into it.
					current.setName(tagBuffer.toString());
					tagBuffer = new StringBuffer();
					LMXParser.pop(stack);
					status = LMXParser.pop(stack);
				}
				else if (onechar == '/')
				{
					// The characters between '/' and '>' are ignored.
					status = LMXParser.SINGLE_TAG;
				}
				else if (Character.isWhitespace((char) onechar))
				{
					LMXParser.push(stack,status);
					status = LMXParser.ATTRIBUTE_START;
				}
				else
				{
					tagBuffer.append((char) onechar);
				}
				continue;
			}
			if (status == LMXParser.SINGLE_TAG)
			{
				if (onechar == '>')
				{
					current.setName(tagBuffer.toString());
					current = current.closeNode();
					tagBuffer = new StringBuffer();
					LMXParser.pop(stack);
					status = LMXParser.pop(stack);
				}
				continue;
			}
			if (status == LMXParser.END_TAG)
			{
				if (onechar == '>')
				{
					// Aktuellen Knoten dem Parent wieder entziehen
					if (current != null)
					{
						LMXPNode parent = current.getParent();
						parent.delChild(current);
						current = parent.closeNode();
					}
					status = LMXParser.pop(stack);
					tagBuffer = new StringBuffer();
				}
				continue;
			}
			if (status == LMXParser.ATTRIBUTE_START)
			{
				if (Character.isWhitespace((char) onechar))
				{
					continue;
				}
				attrBuffer = new StringBuffer();
				attrBuffer.append((char) onechar);
				status = LMXParser.ATTRIBUTE;
				continue;
			}
			if (status == LMXParser.ATTRIBUTE)
			{
				if (Character.isWhitespace((char) onechar))
				{
					continue;
				}
				// Whitespace around '=' is skipped, so both a="x" and a = "x" are read the same.
				if (onechar == '=')
				{
					attrName = attrBuffer.toString();
					attrBuffer = new StringBuffer();
					continue;
				}
				if (onechar == '"')
				{
					status = LMXParser.ATTRIBUTE_VALUE;
					continue;
				}
				attrBuffer.append((char) onechar);
				continue;
			}
			if (status == LMXParser.ATTRIBUTE_VALUE)
			{
				if (onechar == '"')
				{
					current.addAttribute(attrName, attrBuffer.toString());
					// Returns to TAG or VERSION. The next whitespace opens a new attribute.
					status = LMXParser.pop(stack);
					continue;
				}
				else
				{
					attrBuffer.append((char) onechar);
					continue;
				}
			}
		}

		return result;
	}

	private static void logline(int row, int col, String msg)
	{
		System.out.println("LOG ==> " + msg + " <== @ " + row + ", " + col);
	}
	
//
// Objekt-Konstruktoren und Methoden
//
///////////////////////////////////////////////////////////////////////////////
}
