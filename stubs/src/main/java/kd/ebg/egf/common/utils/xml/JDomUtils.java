/* Stand-in for the receipt framework's JDOM helper, on the real JDOM2. */
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

	public static Element addChild(Element parent, Element child) {
		parent.addContent(child);
		return child;
	}

	public static Element addChild(Element parent, String name) {
		return addChild(parent, new Element(name));
	}

	public static Element addChild(Element parent, String name, String text) {
		return addChild(parent, name).setText(text);
	}

	public static String doc2StrGBK(Document doc) {
		return new XMLOutputter(Format.getPrettyFormat().setEncoding("GBK")).outputString(doc);
	}

	public static Document str2DocGBK(String xml) {
		try {
			return new SAXBuilder().build(new StringReader(xml));
		} catch (JDOMException | IOException e) {
			throw new IllegalArgumentException("bad XML: " + e.getMessage(), e);
		}
	}

	public static Element string2Root(String xml, String charset) {
		try {
			return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(charset))).getRootElement();
		} catch (JDOMException | IOException e) {
			throw new IllegalArgumentException("bad XML: " + e.getMessage(), e);
		}
	}

	public static Element getUnNullChildElement(Element parent, String name) {
		Element child = parent.getChild(name);
		if (child == null) {
			throw new IllegalArgumentException("missing element " + name + " in " + parent.getName());
		}
		return child;
	}
}
