/*
 * Generic element of the document tree. Each node holds a name, an optional text value,
 * attributes, a child list and a link to its parent. Children and attributes keep insertion order,
 * so output follows the order in which they were added. toXML and printTree walk the tree
 * recursively and add XML_INDENT spaces per level through getPre. Subclasses override closeNode,
 * toXML and the child and attribute methods to change this behaviour for special nodes.
 */
package de.priletec.lmxp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Basis Node für ein XML Element
 */

public class LMXPNode
{
	/**
	 * Spaces added per nesting level by both toXML and printTree; because it is a mutable static,
	 * changing it affects all later output.
	 */
	public static int XML_INDENT = 4;

///////////////////////////////////////////////////////////////////////////////
//
// Datenvariablen
//

	private Vector ChildNodes;
	private HashMap Attributes;
	private LMXPNode Parent;
	private String Value;
	private String Name;

	
//
// Datenvariablen
//
///////////////////////////////////////////////////////////////////////////////



///////////////////////////////////////////////////////////////////////////////
//
// Objekt-Konstruktoren und Methoden
//

	public LMXPNode()
	{
		// Every constructor allocates its own list and map. Subclasses that rely on the implicit
		// no-argument super call still get them, which the inherited child and attribute methods
		// need.
		this.ChildNodes = new Vector();
		this.Attributes = new LinkedHashMap();
	}
	
	public LMXPNode(LMXPNode Parent)
	{
		this.ChildNodes = new Vector();
		this.Attributes = new LinkedHashMap();
		this.Parent = Parent;
	}
	
	public LMXPNode(String Name)
	{
		this.ChildNodes = new Vector();
		this.Attributes = new LinkedHashMap();
		this.Name = Name;
	}
	
	public LMXPNode(LMXPNode Parent, String Name)
	{
		this.ChildNodes = new Vector();
		this.Attributes = new LinkedHashMap();
		this.Name = Name;
		this.Parent = Parent;
	}
	
	public LMXPNode(String Name, String Value)
	{
		this.ChildNodes = new Vector();
		this.Attributes = new LinkedHashMap();
		this.Name = Name;
		this.setValue(Value);
	}
	
	public LMXPNode(LMXPNode Parent, String Name, String Value)
	{
		this.ChildNodes = new Vector();
		this.Attributes = new LinkedHashMap();
		this.Parent = Parent;
		this.Name = Name;
		this.setValue(Value);
	}
	

	/**
	 * Trims surrounding whitespace from the text and returns the parent, so a caller ending an
	 * element continues one level up; it returns null at the top.
	 */
	public LMXPNode closeNode()
	{
		this.trimValue();
		return this.getParent();
	}

	public void trimValue()
	{
		String s = this.getValue();
		if ((s == null) || (s.equals("")))
		{
			return;
		}
		s = s.trim();
		this.setValue(s);
	}

	/**
	 * The ampersand is replaced first so that the & inside newly written &lt; and &gt; is not
	 * escaped again; a<b&c becomes a&lt;b&amp;c.
	 */
	public static String escapeSpecialChars(String s)
	{
		if (s == null)
		{
			return null;
		}
		return s.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;");
	}

	public static String unescapeSpecialChars(String s)
	{
		if (s == null)
		{
			return null;
		}
		return s.replaceAll("&amp;","&").replaceAll("&lt;","<").replaceAll("&gt;",">");
	}
	
	public void addChild(LMXPNode Child)
	{
		Child.setParent(this);
		this.ChildNodes.add(Child);
	}

	public void delChild(LMXPNode Child)
	{
		this.ChildNodes.removeElement(Child);
	}

	/**
	 * Requires a non-null parent. Removes this node from the parent's list but leaves this node's
	 * own parent link set, then returns the parent.
	 */
	public LMXPNode detach()
	{
		LMXPNode parent = this.getParent();
		parent.delChild(this);
		return parent;
	}

	/**
	 * Returns a fresh array copy, so callers can iterate it while the list changes.
	 */
	public LMXPNode[] getChildNodes()
	{
		LMXPNode[] result = new LMXPNode[this.ChildNodes.size()];
		this.ChildNodes.toArray(result);
		return result;
	}
	
	/**
	 * Returns the first child whose name equals the argument. Unnamed children are skipped, and
	 * null is returned when none match.
	 */
	public LMXPNode getChildNode(String Name)
	{
		LMXPNode[] nodes = this.getChildNodes();
		for (int i = 0 ; i < nodes.length; i++)
		{
			if ((nodes[i].getName() != null) && nodes[i].getName().equals(Name))
				return nodes[i];
		}
		return null;	
	}
	
	public LMXPNode getChildNode(int i)
	{
		LMXPNode[] nodes = this.getChildNodes();
		if ((i < 0) || (i >= nodes.length))
			return null;

		return nodes[i];
	}

	/**
	 * A repeated name overwrites the value but keeps that attribute's original position in the
	 * ordering.
	 */
	public void addAttribute(String Name, String Value)
	{
		this.Attributes.put(Name,Value);
	}

	public String getAttribute(String Name)
	{
		return (String) this.Attributes.get(Name);
	}

	public String[] getAttributes()
	{
		String[] result = new String[this.Attributes.size()];
		int i = 0;
		Iterator iter = this.Attributes.keySet().iterator();
		while (iter.hasNext())
		{
			result[i] = (String) iter.next();
			i++;
		}
		return result;
	}

	public void setValue(String Value)
	{
		this.Value = Value;
	}

	public String getValue()
	{
		return this.Value;
	}

	public boolean emptyValue()
	{
		return (this.getValue() == null) || (this.getValue().equals(""));
	}
	
	public void setName(String Name)
	{
		this.Name = Name;		
	}
	
	public String getName()
	{
		return this.Name;
	}

	public void setParent(LMXPNode Parent)
	{
		this.Parent = Parent;
	}
	
	public LMXPNode getParent()
	{
		return this.Parent;
	}

	public String toXML(int indent)
	{
		String result = new String();
		// Unescaping before escaping keeps already escaped text from being escaped twice: a &amp;
		// b < c becomes a &amp; b &lt; c.
		String value = this.escapeSpecialChars(this.unescapeSpecialChars(this.Value));
		String pre = this.getPre(indent);
		LMXPNode[] childs = this.getChildNodes();
		// There are three shapes. No children and no text gives a self-closing tag, and no
		// children with text gives a single line. Otherwise the tags wrap the children.
		if (childs.length == 0)
		{
			if (this.emptyValue())
			{
				result = result.concat(pre + "<" + this.getName() + this.getAttrString() + "/>\n");
			}
			else
			{
				result = result.concat(pre + "<" + this.getName() + this.getAttrString() + ">" + value + "</" + this.getName() + ">\n");
			}
		}
		else
		{
			result = result.concat(pre + "<" + this.getName() + this.getAttrString() + ">\n");
			for (int i = 0; i < childs.length; i++)
			{
				result = result.concat(childs[i].toXML(indent+LMXPNode.XML_INDENT));		
			}
			if (!this.emptyValue())
			{
				// The text follows the children with no newline before the closing tag. For node a
				// with child b and value x at indent 0, the lines are <a>, four spaces then <b/>,
				// then x</a>.
				result = result.concat(pre + value);
			}
			result = result.concat(pre + "</" + this.getName() + ">\n");
		}
		return result;
	}

	protected String getAttrString()
	{
		String result = new String();
		String[] attrs = this.getAttributes();
		for (int i = 0; i < attrs.length; i++)
		{
			// Each attribute adds a leading space plus name="value", with the value written as
			// stored.
			result = result.concat(" " + attrs[i] + "=\"" + this.getAttribute(attrs[i]) + "\"");
		}
		return result;
	}
		
	public void printTree(int indent)
	{
		String pre = getPre(indent);
		System.out.println(pre + "+ " + this.getName());
		String[] attrs = this.getAttributes();
		for (int i=0; i<attrs.length; i++)
		{
			System.out.println(pre + "  -> " + attrs[i] +
												" = " + this.getAttribute(attrs[i]));
		}
		if (this.getValue() != null)
		{
			System.out.println(pre + " VALUE = " + this.getValue());
		}
		LMXPNode[] childs = this.getChildNodes();
		for (int i=0; i<childs.length; i++)
		{
			childs[i].printTree(indent+LMXPNode.XML_INDENT);		
		}
	}

	/**
	 * An indent of zero or below yields the empty string.
	 */
	protected static String getPre(int indent)
	{
		String result = new String();
		for (int i = 0; i < indent; i++)
		{
			result = result.concat(" ");
		}
		return result;
	}

	
//
// Objekt-Konstruktoren und Methoden
//
///////////////////////////////////////////////////////////////////////////////
}
