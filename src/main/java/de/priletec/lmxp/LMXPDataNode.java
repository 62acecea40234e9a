/*
 * A CDATA leaf node. It holds only text, which it writes inside a CDATA section, and it ignores
 * every request to add or remove children or attributes.
 */
package de.priletec.lmxp;

public class LMXPDataNode extends LMXPNode
{
	
///////////////////////////////////////////////////////////////////////////////
//
// Datenvariablen
//

	private String Data;

//
// Datenvariablen
//
///////////////////////////////////////////////////////////////////////////////



///////////////////////////////////////////////////////////////////////////////
//
// Objekt-Konstruktoren und Methoden
//

	public LMXPDataNode()
	{
	}

	/**
	 * When the node is opened under a parent, its name is fixed to CDATA, so tree printing and
	 * name lookups show it under that label.
	 */
	public LMXPDataNode(LMXPNode Parent)
	{
		setParent(Parent);
		setName("CDATA");
	}

	public LMXPDataNode(String Value)
	{
		setValue(Value);
	}

	/**
	 * Unlike the base class, this does not trim the text, so whitespace inside the section
	 * survives closing.
	 */
	public LMXPNode closeNode()
	{
		return this.getParent();
	}

	public void addChild(LMXPNode Child)
	{
	}

	public void delChild(LMXPNode Child)
	{
	}

	public void addAttribute(String Name, String Value)
	{
	}

	/**
	 * The value is written without the escaping the base class applies, and a null value prints as
	 * null.
	 */
	public String toXML(int indent)
	{
		String result = new String();
		String pre = LMXPNode.getPre(indent);
		result = result.concat(pre + "<![CDATA[" + this.getValue() + "]]>\n");
		return result;
	}

//
// Objekt-Konstruktoren und Methoden
//
///////////////////////////////////////////////////////////////////////////////

}
