/*
 * Top node of a document tree. It keeps a version declaration and a doctype beside its ordinary
 * children and writes both before them when producing XML. The constructor fills both with fresh
 * defaults, and the setters link the passed object back to this document as its parent. The first
 * child is taken as the root element.
 */
package de.priletec.lmxp;

public class LMXPDocument extends LMXPNode
{

///////////////////////////////////////////////////////////////////////////////
//
// Datenvariablen
//

	private LMXPVersion Version;
	private LMXPDocType DocType;

//
// Datenvariablen
//
///////////////////////////////////////////////////////////////////////////////



///////////////////////////////////////////////////////////////////////////////
//
// Objekt-Konstruktoren und Methoden
//

	public LMXPDocument()
	{
		this.Version = new LMXPVersion();
		this.DocType = new LMXPDocType();
	}

	/**
	 * Null when the document has no children yet.
	 */
	public LMXPNode getRootNode()
	{
		return this.getChildNode(0);
	}

	public void setVersion(LMXPVersion version)
	{
		this.Version = version;
		this.Version.setParent(this);
	}

	public LMXPVersion getVersion()
	{
		return this.Version;
	}

	public void setDocType(LMXPDocType doctype)
	{
		this.DocType = doctype;
		this.DocType.setParent(this);
	}

	public LMXPDocType getDocType()
	{
		return this.DocType;
	}

	/**
	 * XML-Ausgabe, die Elemente werden neu Formatiert.
	 * @return xml String
	 */
	public String toXML()
	{
		return this.toXML(0);
	}
	public String toXML(int indent)
	{
		String result = LMXPNode.getPre(indent)+this.getVersion().toXML();
		// The doctype line is written only when it carries a type, so a default doctype with a
		// null type adds nothing.
		if (this.getDocType().getType() != null)
			result += LMXPNode.getPre(indent)+this.getDocType().toXML();
		LMXPNode[] childs = this.getChildNodes();
		if (childs.length != 0)
		{
			for (int i = 0; i < childs.length; i++)
			{
				// Children stay at the document's own indent rather than one level deeper.
				result = result.concat(childs[i].toXML(indent));
			}
		}
		return result;
	}

	/**
	 * Baumausgabe auf System.out
	 */
	public void printTree()
	{
		super.printTree(0);
	}

//
// Objekt-Konstruktoren und Methoden
//
///////////////////////////////////////////////////////////////////////////////
}
